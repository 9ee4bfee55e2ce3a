/*
 * Holds one bowler's scorecard row as six strings, set together in the constructor and read or
 * replaced one at a time, with no parsing or checks.
 */
package com.lorrezo.hotsports.Model.ScoreBoard;

public class BowlingT1Item {

    private String runs;
    private String econ;
    private String playerName;
    private String wickets;
    private String maidens;
    private String overs;


    /**
     * Parameter order is runs, econ, playerName, wickets, maidens, overs. This differs from the
     * BowlerItems constructor, so callers cannot reuse that order.
     */
    public BowlingT1Item(String runs, String econ, String playerName, String wickets, String maidens, String overs) {

        this.runs = runs;
        this.econ = econ;
        this.playerName = playerName;
        this.wickets = wickets;
        this.maidens = maidens;
        this.overs = overs;
    }

    /**
     * The one-letter accessors R, W, M and O map to the runs, wickets, maidens and overs fields.
     */
    public void setR(String runs) {
        this.runs = runs;
    }

    public String getR() {
        return runs;
    }

    public void setEcon(String econ) {
        this.econ = econ;
    }

    public String getEcon() {
        return econ;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setW(String wickets) {
        this.wickets = wickets;
    }

    public String getW() {
        return wickets;
    }

    public void setM(String maidens) {
        this.maidens = maidens;
    }

    public String getM() {
        return maidens;
    }

    public void setO(String overs) {
        this.overs = overs;
    }

    public String getO() {
        return overs;
    }

}
