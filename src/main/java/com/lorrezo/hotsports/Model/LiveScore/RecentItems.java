/*
 * Wraps a single string, rcnt, set at construction and replaceable through its setter.
 */
package com.lorrezo.hotsports.Model.LiveScore;

public class RecentItems {
    private String rcnt;

    public RecentItems(String rcnt) {
        this.rcnt = rcnt;
    }

    public String getRcnt() {
        return rcnt;
    }

    public void setRcnt(String rcnt) {
        this.rcnt = rcnt;
    }
}
