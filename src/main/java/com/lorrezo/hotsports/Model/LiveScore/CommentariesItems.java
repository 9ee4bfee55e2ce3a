/*
 * Holds one commentary entry as three strings, score, ovb and text. They are set in the
 * constructor and can be replaced through setters, with no null or format checks.
 */
package com.lorrezo.hotsports.Model.LiveScore;

public class CommentariesItems {
    private String score;
    private String ovb;
    private String text;

    /**
     * Arguments are stored as given, in the order score, ovb, text.
     */
    public CommentariesItems(String score, String ovb, String text) {
        this.score = score;
        this.ovb = ovb;
        this.text = text;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getOvb() {
        return ovb;
    }

    public void setOvb(String ovb) {
        this.ovb = ovb;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
