package com.lorrezo.hotsports.Model;

/**
 * One ranked team: rank, name, rating and points, kept as given.
 */
public class TeamRanking {

    private String teamRank;
    private String teamName;
    private String rating;
    private String points;

    public TeamRanking(String teamRank, String teamName, String rating, String points) {
        this.teamRank = teamRank;
        this.teamName = teamName;
        this.rating = rating;
        this.points = points;
    }

    public String getTeamRank() {
        return teamRank;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getRating() {
        return rating;
    }

    public String getPoints() {
        return points;
    }
}
