package com.lorrezo.hotsports.Model;

/**
 * One paragraph of a news article, as the server sends it (it may hold HTML).
 */
public class DetailsNews {

    private String desc;

    public DetailsNews(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
