package com.lorrezo.hotsports.Model;

/**
 * One row of a player's career table: the stat name and its Test, ODI, T20 and IPL figures.
 */
public class BattingInfo {

    private String name;
    private String test;
    private String odi;
    private String t20;
    private String ipl;

    public BattingInfo(String name, String test, String odi, String t20, String ipl) {
        this.name = name;
        this.test = test;
        this.odi = odi;
        this.t20 = t20;
        this.ipl = ipl;
    }

    public String getName() {
        return name;
    }

    public String getTest() {
        return test;
    }

    public String getOdi() {
        return odi;
    }

    public String getT20() {
        return t20;
    }

    public String getIpl() {
        return ipl;
    }
}
