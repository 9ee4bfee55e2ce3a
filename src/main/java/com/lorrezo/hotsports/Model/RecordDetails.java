package com.lorrezo.hotsports.Model;

/**
 * One player's row of a record table: the name, four stats under the screen's four headers, the
 * multi-line details text, and whether the row can be expanded to show that text.
 */
public class RecordDetails {

    private String playerName;
    private String s1;
    private String s2;
    private String s3;
    private String s4;
    private String subText;
    private boolean expandable;

    public RecordDetails(String playerName, String s1, String s2, String s3, String s4, String subText, boolean expandable) {
        this.playerName = playerName;
        this.s1 = s1;
        this.s2 = s2;
        this.s3 = s3;
        this.s4 = s4;
        this.subText = subText;
        this.expandable = expandable;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getS1() {
        return s1;
    }

    public String getS2() {
        return s2;
    }

    public String getS3() {
        return s3;
    }

    public String getS4() {
        return s4;
    }

    public String getSubText() {
        return subText;
    }

    public boolean isExpandable() {
        return expandable;
    }
}
