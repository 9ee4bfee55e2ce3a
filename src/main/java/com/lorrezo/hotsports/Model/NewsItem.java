package com.lorrezo.hotsports.Model;

/**
 * One news list entry: title, description, publication date, cover image and the article's guid,
 * which is the address the article screen asks the server for.
 */
public class NewsItem {

    private String title;
    private String description;
    private String pubdate;
    private String coverImages;
    private String guid;

    public NewsItem(String title, String description, String pubdate, String coverImages, String guid) {
        this.title = title;
        this.description = description;
        this.pubdate = pubdate;
        this.coverImages = coverImages;
        this.guid = guid;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPubdate() {
        return pubdate;
    }

    public String getCoverImages() {
        return coverImages;
    }

    public String getGuid() {
        return guid;
    }
}
