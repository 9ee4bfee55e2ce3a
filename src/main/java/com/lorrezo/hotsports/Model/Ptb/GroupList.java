package com.lorrezo.hotsports.Model.Ptb;

/**
 * One group of a series' points table: its id, name and the series link it belongs to.
 */
public class GroupList {

    private String id;
    private String name;
    private String url;

    public GroupList(String id, String name, String url) {
        this.id = id;
        this.name = name;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
