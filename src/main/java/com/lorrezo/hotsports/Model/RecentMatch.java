/*
 * Holds one match entry with the same sixteen String fields and the same constructor order as
 * LiveMatchs, each with a plain getter and setter and no other logic. The two classes share no
 * type, so one cannot be passed where the other is expected.
 */
package com.lorrezo.hotsports.Model;

public class RecentMatch {
    /**
     * The fields are package-private and not final, so classes in the same package can change them
     * directly, bypassing the setters.
     */
    String link, status, day, vanue, subtitle, title, time, localTime, startat, image1,
            teamName1, teamScore1, image2, teamName2, teamScore2, status_note;

    /**
     * Sixteen positional String parameters: the call must list them in exactly this order, since a
     * swap of any two still compiles. Nothing is checked, so null or empty values are stored
     * unchanged.
     */
    public RecentMatch(String link, String status, String day, String vanue, String subtitle, String title, String time, String localTime, String startat, String image1, String teamName1, String teamScore1, String image2, String teamName2, String teamScore2, String status_note) {
        this.link = link;
        this.status = status;
        this.day = day;
        this.vanue = vanue;
        this.subtitle = subtitle;
        this.title = title;
        this.time = time;
        this.localTime = localTime;
        this.startat = startat;
        this.image1 = image1;
        this.teamName1 = teamName1;
        this.teamScore1 = teamScore1;
        this.image2 = image2;
        this.teamName2 = teamName2;
        this.teamScore2 = teamScore2;
        this.status_note = status_note;
    }

    /**
     * Getters hand back the stored reference, null included.
     */
    public String getLink() {
        return link;
    }

    /**
     * Setters overwrite a single field only; no other field is derived from it or updated with it.
     */
    public void setLink(String link) {
        this.link = link;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getVanue() {
        return vanue;
    }

    public void setVanue(String vanue) {
        this.vanue = vanue;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLocalTime() {
        return localTime;
    }

    public void setLocalTime(String localTime) {
        this.localTime = localTime;
    }

    public String getStartat() {
        return startat;
    }

    public void setStartat(String startat) {
        this.startat = startat;
    }

    public String getImage1() {
        return image1;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public String getTeamName1() {
        return teamName1;
    }

    public void setTeamName1(String teamName1) {
        this.teamName1 = teamName1;
    }

    public String getTeamScore1() {
        return teamScore1;
    }

    public void setTeamScore1(String teamScore1) {
        this.teamScore1 = teamScore1;
    }

    public String getImage2() {
        return image2;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public String getTeamName2() {
        return teamName2;
    }

    public void setTeamName2(String teamName2) {
        this.teamName2 = teamName2;
    }

    public String getTeamScore2() {
        return teamScore2;
    }

    public void setTeamScore2(String teamScore2) {
        this.teamScore2 = teamScore2;
    }

    public String getStatus_note() {
        return status_note;
    }

    public void setStatus_note(String status_note) {
        this.status_note = status_note;
    }
}
