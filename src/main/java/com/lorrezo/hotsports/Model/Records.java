package com.lorrezo.hotsports.Model;

/**
 * One record category: its id, name, the path of its table, the status that picks the table's
 * columns, and whether it is a "Batting" or a bowling record.
 */
public class Records {

    private String id;
    private String category;
    private String link;
    private String status;
    private String state;

    public Records(String id, String category, String link, String status, String state) {
        this.id = id;
        this.category = category;
        this.link = link;
        this.status = status;
        this.state = state;
    }

    public String getCategory() {
        return category;
    }

    public String getLink() {
        return link;
    }

    public String getStatus() {
        return status;
    }

    public String getState() {
        return state;
    }
}
