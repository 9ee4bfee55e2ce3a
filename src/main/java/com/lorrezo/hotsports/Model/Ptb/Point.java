package com.lorrezo.hotsports.Model.Ptb;

/**
 * One series with a points table: its id, the link the table is fetched with, and its title.
 */
public class Point {

    private String id;
    private String link;
    private String title;

    public Point(String id, String link, String title) {
        this.id = id;
        this.link = link;
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }
}
