package com.lorrezo.hotsports.Model;

/**
 * One ranked player: name, image path, country, rating points, rank position and the path of the
 * player's profile page.
 */
public class PlayerRanking {

    private String name;
    private String img;
    private String country;
    private String points;
    private String rankPosition;
    private String playerDetails;

    /**
     * The creators pass the JSON "rating" as points and the JSON "id" as the rank position.
     */
    public PlayerRanking(String name, String img, String country, String points, String rankPosition, String playerDetails) {
        this.name = name;
        this.img = img;
        this.country = country;
        this.points = points;
        this.rankPosition = rankPosition;
        this.playerDetails = playerDetails;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getCountry() {
        return country;
    }

    public String getPoints() {
        return points;
    }

    public String getRankPosition() {
        return rankPosition;
    }

    public String getPlayerDetails() {
        return playerDetails;
    }
}
