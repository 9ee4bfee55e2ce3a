/*
 * Holds one batter's scorecard row as seven strings. They are set together in the constructor,
 * then read or replaced field by field. Nothing is parsed, validated or null-checked, so numbers
 * stay as text.
 */
package com.lorrezo.hotsports.Model.ScoreBoard;

public class BattingT1Item {

    private String runs;
    private String balls;
    private String howOut;
    private String playerName;
    private String jsonMember6s;
    private String jsonMember4s;
    private String sr;


    /**
     * Because all seven parameters are strings, a misordered call compiles and silently mislabels
     * columns. The order is runs, balls, howOut, playerName, jsonMember6s, jsonMember4s, sr.
     */
    public BattingT1Item(String runs, String balls, String howOut, String playerName, String jsonMember6s, String jsonMember4s, String sr) {

        this.runs = runs;
        this.balls = balls;
        this.howOut = howOut;
        this.playerName = playerName;
        this.jsonMember6s = jsonMember6s;
        this.jsonMember4s = jsonMember4s;
        this.sr = sr;
    }

    /**
     * setR/getR and setB/getB act on the runs and balls fields.
     */
    public void setR(String runs) {
        this.runs = runs;
    }

    public String getR() {
        return runs;
    }

    public void setB(String balls) {
        this.balls = balls;
    }

    public String getB() {
        return balls;
    }

    public void setHowOut(String howOut) {
        this.howOut = howOut;
    }

    public String getHowOut() {
        return howOut;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setJsonMember6s(String jsonMember6s) {
        this.jsonMember6s = jsonMember6s;
    }

    public String getJsonMember6s() {
        return jsonMember6s;
    }

    public void setJsonMember4s(String jsonMember4s) {
        this.jsonMember4s = jsonMember4s;
    }

    public String getJsonMember4s() {
        return jsonMember4s;
    }

    public void setSr(String sr) {
        this.sr = sr;
    }

    public String getSr() {
        return sr;
    }

}
