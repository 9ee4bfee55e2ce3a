/*
 * Robolectric tests that drive the men's and women's ranking screens and the player profile
 * screen, reading each list's rows as text and each format button's background as a colour. A test
 * that needs a failure takes data(), removes endpoints under "endpoints", installs the result with
 * useData before building the activity, and expects SERVER_ERROR in errorTV. Which entry comes
 * first in a list tells which format's list is showing. The chosen player travels from a ranking
 * row to PlayerProfileActivity through static KeyLog fields. profile() fills those fields itself
 * before it builds the screen.
 */
package com.lorrezo.hotsports.View;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;
import com.lorrezo.hotsports.AppTestBase;
import com.lorrezo.hotsports.R;
import com.lorrezo.hotsports.Support.KeyLog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

public class RankingsTest extends AppTestBase {
    /**
     * Background colours a format button must show when it is chosen and when it is not; the
     * second carries an alpha byte, so the comparison includes transparency.
     */
    private static final int SELECTED = Color.parseColor("#0B6C77");
    private static final int UNSELECTED = Color.parseColor("#B7E0E0E0");

    /**
     * Texts of the first row in the page's rvCategory list, in column order.
     */
    private static List<String> firstRow(View page) {
        return texts(rows(page.findViewById(R.id.rvCategory)).get(0));
    }

    /**
     * The cast means a view whose background is not a ColorDrawable throws ClassCastException, and
     * a null background throws NullPointerException, instead of failing the assertion.
     */
    private static int background(View page, int id) {
        return ((ColorDrawable) page.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void menTabsSplitEachListIntoTestOdiAndT20() {
        ICCMenRankingActivity activity = Robolectric.buildActivity(ICCMenRankingActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Tabs 0 to 2 hold player lists and tab 3 holds teams, so the loop below stops before 3.
        assertEquals("Teams", tabs.getTabAt(3).getText().toString());

        for (int position = 0; position < 3; position++) {
            View page = page(activity, position);
            // Each player page opens on Test. The served lists differ per format: entry n shows
            // rank n, "Player n-1", "Cn-1" and 801-n, so Test shows entry 1 (800), ODI entry 2
            // (799) and T20 entry 3 (798).
            assertEquals("Test of tab " + position, Arrays.asList("1", "Player 0", "C0", "800"), firstRow(page));
            assertEquals(SELECTED, background(page, R.id.testBg));
            assertEquals(Arrays.asList("2", "Player 1", "C1", "799"), rowAfterTapping(page, R.id.odiBtnClick));
            assertEquals(SELECTED, background(page, R.id.odiBg));
            // Choosing ODI must also clear Test's highlight, not only set ODI's.
            assertEquals(UNSELECTED, background(page, R.id.testBg));
            assertEquals(Arrays.asList("3", "Player 2", "C2", "798"), rowAfterTapping(page, R.id.t20BtnClick));
            // A chosen button also turns its label white.
            assertEquals(Color.WHITE, ((TextView) page.findViewById(R.id.t20TV)).getCurrentTextColor());
        }
        View teams = page(activity, 3);
        // Team rows have five columns: the third is empty, and the two numbers drop by one per
        // entry (120/3000, then 119/2999, then 118/2998).
        assertEquals(Arrays.asList("1", "Team 0", "", "120", "3000"), firstRow(teams));
        assertEquals(Arrays.asList("3", "Team 2", "", "118", "2998"), rowAfterTapping(teams, R.id.t20BtnClick));
    }

    @Test
    public void womenTabsSplitEachListIntoOdiAndT20() {
        // The women's screen opens on ODI and its second format is Test, so its buttons are
        // checked in that order.
        ICCWomenRankingActivity activity = Robolectric.buildActivity(ICCWomenRankingActivity.class).setup().get();

        for (int position = 0; position < 3; position++) {
            View page = page(activity, position);
            assertEquals(Arrays.asList("1", "Player 0", "C0", "800"), firstRow(page));
            assertEquals(SELECTED, background(page, R.id.odiBg));
            assertEquals(Arrays.asList("2", "Player 1", "C1", "799"), rowAfterTapping(page, R.id.testBtnClick));
            assertEquals(SELECTED, background(page, R.id.testBg));
            assertEquals(UNSELECTED, background(page, R.id.odiBg));
        }
        View teams = page(activity, 3);
        assertEquals(Arrays.asList("1", "Team 0", "", "120", "3000"), firstRow(teams));
        assertEquals(Arrays.asList("2", "Team 1", "", "119", "2999"), rowAfterTapping(teams, R.id.testBtnClick));
    }

    @Test
    public void rankingServerErrorsShowTheirText() throws Exception {
        JSONObject data = data();
        // Every ranking endpoint of both screens is removed, so every page of either screen meets
        // the error.
        for (String endpoint : new String[]{"batting", "bowling", "allRounder", "teams", "womanBatting", "womanBowling", "womanAllRounder", "womanTeams"}) {
            data.getJSONObject("endpoints").remove(endpoint);
        }
        useData(data);
        for (Class<? extends AppCompatActivity> screen : Arrays.asList(ICCMenRankingActivity.class, ICCWomenRankingActivity.class)) {
            AppCompatActivity activity = Robolectric.buildActivity(screen).setup().get();
            for (int position = 0; position < 4; position++) {
                View page = page(activity, position);
                // The pager has made the next page too: its first load must meet the error data as well.
                for (int made = position; made < Math.min(position + 2, 4); made++) {
                    View view = madePage(activity, made).getView();
                    waitUntil(() -> view.findViewById(R.id.errorTV).getVisibility() == View.VISIBLE);
                }
                // The message names the screen and position, so a failure shows which page kept
                // its error hidden.
                assertEquals(screen.getSimpleName() + " " + position, SERVER_ERROR, text(page, R.id.errorTV));

                // With full data the ODI tap must load rows and hide errorTV again, so a good
                // reply clears an earlier error.
                useData(data());
                page.findViewById(R.id.odiBtnClick).performClick();
                rows(page.findViewById(R.id.rvCategory));
                assertEquals(View.GONE, page.findViewById(R.id.errorTV).getVisibility());
                // The broken data goes back before the next position; without it, later pages and
                // the women's screen would load successfully and never show their error.
                useData(data);
            }
        }
    }

    @Test
    public void aTabTappedBeforeTheLastReplyShowsOnlyItsOwnRows() throws Exception {
        for (Class<? extends AppCompatActivity> screen : Arrays.asList(ICCMenRankingActivity.class, ICCWomenRankingActivity.class)) {
            AppCompatActivity activity = Robolectric.buildActivity(screen).setup().get();
            // Each screen gets two buttons it has. The men's pages tap ODI then T20, the women's
            // pages tap ODI then Test.
            int[] taps = screen == ICCMenRankingActivity.class ? new int[]{R.id.odiBtnClick, R.id.t20BtnClick} : new int[]{R.id.odiBtnClick, R.id.testBtnClick};
            for (int position = 0; position < 4; position++) {
                assertOnlyTheLastTapShows(screen.getSimpleName() + " " + position, page(activity, position), taps[0], taps[1]);
            }
        }
    }

    @Test
    public void leavingTheRankingsBeforeTheirRepliesEndsTheirRequests() throws Exception {
        JSONObject data = data();
        // Only "batting" is removed, and the same data then serves both screens in turn.
        data.getJSONObject("endpoints").remove("batting");
        useData(data);
        leaveBeforeTheReply(Robolectric.buildActivity(ICCMenRankingActivity.class));
        leaveBeforeTheReply(Robolectric.buildActivity(ICCWomenRankingActivity.class));
    }

    @Test
    public void aPlayerTapOpensTheProfileOfThatPlayer() {
        ICCMenRankingActivity activity = Robolectric.buildActivity(ICCMenRankingActivity.class).setup().get();
        // The first row of the men's Test page is entry 1, "Player 0".
        rows(page(activity, 0).findViewById(R.id.rvCategory)).get(0).performClick();

        Intent opened = nextStarted();
        assertEquals(PlayerProfileActivity.class.getName(), opened.getComponent().getClassName());
        // The tap must leave all four player fields in KeyLog, the same values profile() sets
        // below.
        assertEquals("Player 0", KeyLog.playerName);
        assertEquals("C0", KeyLog.playerCountry);
        assertEquals("https://www.cricbuzz.com/img0", KeyLog.playerImg);
        assertEquals("https://www.cricbuzz.com/profiles/0/p", KeyLog.playerDetailsProfileLink);
    }

    /**
     * Sets the KeyLog fields a tap on "Player 0" leaves, then builds the screen. The fields are
     * static, so they must be set before setup().
     */
    private static PlayerProfileActivity profile() {
        KeyLog.playerName = "Player 0";
        KeyLog.playerCountry = "C0";
        KeyLog.playerImg = "https://www.cricbuzz.com/img0";
        KeyLog.playerDetailsProfileLink = "https://www.cricbuzz.com/profiles/0/p";
        return Robolectric.buildActivity(PlayerProfileActivity.class).setup().get();
    }

    @Test
    public void profileInfoTabShowsThePlayer() {
        PlayerProfileActivity activity = profile();
        View info = page(activity, 0);
        assertEquals("Player 0", text(info, R.id.tvPlayerName));
        assertEquals("C0", text(info, R.id.tvCountryPlayer));
        // The detail fields are read only after noDataLayoutGOn turns visible, which the test
        // treats as the sign that the profile reply has been shown.
        waitUntil(() -> info.findViewById(R.id.noDataLayoutGOn).getVisibility() == View.VISIBLE);

        assertEquals("1 Jan 1990", text(info, R.id.tvBorn));
        assertEquals("Town", text(info, R.id.tvBarthPlace));
        assertEquals("Batsman", text(info, R.id.tvRole));
        assertEquals("Right", text(info, R.id.tvBattingStyle));
        assertEquals("Leg spin", text(info, R.id.tvBowllingStyle));
        assertEquals("C0", text(info, R.id.tvTeams));
        // The profile text is compared trimmed, so surrounding whitespace in it does not count.
        assertEquals("Long profile", text(info, R.id.tvProfile).trim());
        assertEquals(Arrays.asList("Info", "Batting", "Bowling"), Arrays.asList(tabText(activity, 0), tabText(activity, 1), tabText(activity, 2)));
    }

    private static String tabText(PlayerProfileActivity activity, int position) {
        return ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(position).getText().toString();
    }

    @Test
    public void profileBattingAndBowlingTabsListTheCareerTables() {
        PlayerProfileActivity activity = profile();

        // Tab 1 lists batting and tab 2 lists bowling; each first row is a label followed by four
        // numbers.
        assertEquals(Arrays.asList("Runs", "100", "200", "300", "400"), firstRow(page(activity, 1)));
        assertEquals(Arrays.asList("Wickets", "1", "2", "3", "4"), firstRow(page(activity, 2)));
    }

    @Test
    public void profileServerErrorsShowTheirTextOnEachTab() throws Exception {
        JSONObject data = data();
        // Removing only playerProfile must put the error on all three tabs, not just Info.
        data.getJSONObject("endpoints").remove("playerProfile");
        useData(data);
        PlayerProfileActivity activity = profile();

        for (int position = 0; position < 3; position++) {
            View page = page(activity, position);
            // Each tab is waited for on its own before its error text is read.
            waitUntil(() -> page.findViewById(R.id.errorTV).getVisibility() == View.VISIBLE);
            assertEquals(SERVER_ERROR, text(page, R.id.errorTV));
        }
    }
}
