/*
 * Holds a match title, a stream_url and a cover as three Strings, with a getter and setter for
 * each and no other logic.
 */
package com.lorrezo.hotsports.Model;

public class LiveTv {

    String match_title;
    String stream_url;
    String cover;

    /**
     * All three parameters are Strings, so a swapped argument compiles unnoticed; values are
     * stored as given.
     */
    public LiveTv(String match_title, String stream_url, String cover) {
        this.match_title = match_title;
        this.stream_url = stream_url;
        this.cover = cover;
    }

    public String getMatch_title() {
        return match_title;
    }

    public void setMatch_title(String match_title) {
        this.match_title = match_title;
    }

    public String getStream_url() {
        return stream_url;
    }

    public void setStream_url(String stream_url) {
        this.stream_url = stream_url;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
