/*
 * Holds one bowler's live figures as plain strings. The constructor fills every field, and each
 * getter and setter pair reads or replaces one field. Nothing is parsed, validated or
 * null-checked, so values show exactly as supplied.
 */
package com.lorrezo.hotsports.Model.LiveScore;

public class BowlerItems {

    private String bowlerName;
    private String overs;
    private String maidens;
    private String r_bowler;
    private String wickets;
    private String econ;

    /**
     * All six parameters are strings, so a call with two arguments swapped still compiles and
     * silently mislabels the figures.
     */
    public BowlerItems(String bowlerName, String overs, String maidens, String r_bowler, String wickets, String econ) {
        this.bowlerName = bowlerName;
        this.overs = overs;
        this.maidens = maidens;
        this.r_bowler = r_bowler;
        this.wickets = wickets;
        this.econ = econ;
    }

    public String getBowlerName() {
        return bowlerName;
    }

    public void setBowlerName(String bowlerName) {
        this.bowlerName = bowlerName;
    }

    /**
     * The short accessor names getO, getM and getW map to the overs, maidens and wickets fields.
     */
    public String getO() {
        return overs;
    }

    public void setO(String overs) {
        this.overs = overs;
    }

    public String getM() {
        return maidens;
    }

    public void setM(String maidens) {
        this.maidens = maidens;
    }

    public String getR_bowler() {
        return r_bowler;
    }

    public void setR_bowler(String r_bowler) {
        this.r_bowler = r_bowler;
    }

    public String getW() {
        return wickets;
    }

    public void setW(String wickets) {
        this.wickets = wickets;
    }

    public String getEcon() {
        return econ;
    }

    public void setEcon(String econ) {
        this.econ = econ;
    }
}
