package com.lorrezo.hotsports.Support;

/**
 * Shared names and texts, and the values one screen hands to the next: the match a details screen
 * shows and the player a profile screen shows.
 */
public class KeyLog {
    public static final String MYE_SHARED_PREF = "hotsports_prefs";

    // Dialog shown when the connection can't be trusted or the server can't be reached.
    public static final String title1 = "Connection Problem!";
    public static final String message1 = "The server can't be reached safely. Turn off any proxy or VPN and try again.";
    // Dialog shown without a connection.
    public static final String title3 = "No Internet Connection!";
    public static final String message3 = "Please connect to the internet and try again.";

    // The site that match links are relative to; the score requests send it joined to the link.
    public static final String base_url = "https://www.cricbuzz.com";

    public static String liveUrl;
    public static String scrCardUrl;
    public static boolean isLive;

    public static String playerId;
    public static String playerName;
    public static String playerCountry;
    public static String playerImg;
    public static String playerDetailsProfileLink;
}
