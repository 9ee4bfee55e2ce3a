package com.lorrezo.hotsports.Model.Ptb;

/**
 * One team's row of a points table, all figures kept as text.
 */
public class PointTwo {

    private String rexId;
    private String teamName;
    private String mat;
    private String won;
    private String lost;
    private String tied;
    private String nr;
    private String pts;
    private String nnr;

    /**
     * The first argument is the row number shown in the first column.
     */
    public PointTwo(String rexId, String teamName, String mat, String won, String lost, String tied, String nr, String pts, String nnr) {
        this.rexId = rexId;
        this.teamName = teamName;
        this.mat = mat;
        this.won = won;
        this.lost = lost;
        this.tied = tied;
        this.nr = nr;
        this.pts = pts;
        this.nnr = nnr;
    }

    public String getRexId() {
        return rexId;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getMat() {
        return mat;
    }

    public String getWon() {
        return won;
    }

    public String getLost() {
        return lost;
    }

    public String getNr() {
        return nr;
    }

    public String getPts() {
        return pts;
    }

    public String getNnr() {
        return nnr;
    }
}
