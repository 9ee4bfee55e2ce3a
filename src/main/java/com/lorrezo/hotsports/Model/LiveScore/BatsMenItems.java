package com.lorrezo.hotsports.Model.LiveScore;

/**
 * One batsman's live row: name, runs, balls, fours, sixes and strike rate, kept as given.
 */
public class BatsMenItems {

    private String batsmen;
    private String r_batsmen;
    private String b;
    private String fours;
    private String sixs;
    private String sr;

    public BatsMenItems(String batsmen, String r_batsmen, String b, String fours, String sixs, String sr) {
        this.batsmen = batsmen;
        this.r_batsmen = r_batsmen;
        this.b = b;
        this.fours = fours;
        this.sixs = sixs;
        this.sr = sr;
    }

    public String getBatsmen() {
        return batsmen;
    }

    public String getR_batsmen() {
        return r_batsmen;
    }

    public String getB() {
        return b;
    }

    public String getFours() {
        return fours;
    }

    public String getSixs() {
        return sixs;
    }

    public String getSr() {
        return sr;
    }
}
