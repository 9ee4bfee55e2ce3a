package com.lorrezo.hotsports.Support;

/**
 * The backend's endpoints and the app's fixed links. Every endpoint is built from one base address,
 * the system property "hotsports.api.base" (this machine's loopback by default), so a build can be
 * pointed at any server that answers them.
 */
public class Apis {
    public static final String base = System.getProperty("hotsports.api.base", "http://127.0.0.1:8080/");

    // Sent as "key" by the score, ranking and table screens, and as "api_key" by the settings and
    // stream requests.
    public static final String api_key = "hs-api-7f3a91";
    public static final String apis_key = "hs-apis-2c5e08";

    public static final String setting = base + "setting";
    public static final String liveM = base + "liveM";
    public static final String recentM = base + "recentM";
    public static final String upcomingM = base + "upcomingM";
    public static final String liveScrDtls = base + "liveScrDtls";
    public static final String scoreCardDtls = base + "scoreCardDtls";
    public static final String ptb01 = base + "ptb01";
    public static final String ptb02 = base + "ptb02";
    public static final String ptb03 = base + "ptb03";
    public static final String liveTv = base + "liveTv";
    public static final String batting = base + "batting";
    public static final String bowling = base + "bowling";
    public static final String allRounder = base + "allRounder";
    public static final String teams = base + "teams";
    public static final String womanBatting = base + "womanBatting";
    public static final String womanBowling = base + "womanBowling";
    public static final String womanAllRounder = base + "womanAllRounder";
    public static final String womanTeams = base + "womanTeams";
    public static final String playerProfile = base + "playerProfile";
    public static final String battingRecord = base + "battingRecord";
    public static final String bowlingRecord = base + "bowlingRecord";
    public static final String battingDetails = base + "battingDetails";
    public static final String bowlingDetails = base + "bowlingDetails";
    public static final String news = base + "news";
    public static final String dtls_news = base + "dtls_news";

    // Title and message of the blocking dialog shown without a usable connection.
    public static final String message1 = "No Internet Connection!";
    public static final String message2 = "Please check your internet connection and try again.";

    public static final String supportEmail = "support@hotsports.example";
    public static final String privacy_policy = "https://hotsports.example/privacy-policy";
    public static final String FACEBOOK_URL = "https://www.facebook.com/hotsports.example";
    public static final String FACEBOOK_PAGE_ID = "hotsports.example";
}
