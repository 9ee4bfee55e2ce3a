/*
 * Robolectric tests for the match details screen: its live tab, its scorecard tab, and how it
 * reloads and fails. open() sets the static KeyLog fields that name the match and whether it is
 * live, then builds the activity, so those fields must be set before each build. changeLiveScore()
 * edits a copy of the data served for the live page and installs it, so the screen's next reload
 * gets the new values. fiveSecondsLater() advances the screen's clock by five seconds and then
 * pumps the looper while a reply arrives.
 */
package com.lorrezo.hotsports.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.lorrezo.hotsports.AppTestBase;
import com.lorrezo.hotsports.R;
import com.lorrezo.hotsports.Support.KeyLog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

public class DetailsScoreActivityTest extends AppTestBase {
    /**
     * The key under which the data answers the live page of match 11/a-vs-b; changeLiveScore edits
     * the scorecard stored under it.
     */
    private static final String LIVE = "https://www.cricbuzz.com/live/11/a-vs-b";

    /**
     * The activity is built only after the three fields are set, so it finds them already in
     * place; the 100 ms idle lets the work it posts at startup run.
     */
    private static DetailsScoreActivity open(String match, boolean live) {
        KeyLog.liveUrl = "/live/" + match;
        KeyLog.scrCardUrl = "/scorecard/" + match;
        KeyLog.isLive = live;
        DetailsScoreActivity activity = Robolectric.buildActivity(DetailsScoreActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    private static void changeLiveScore(String status, String score) throws Exception {
        JSONObject data = data();
        // Walks from endpoints through liveScrDtls, answers and the LIVE key down to scorecard in
        // a fresh copy of the data; getJSONObject throws JSONException if any step is missing.
        JSONObject card = data.getJSONObject("endpoints").getJSONObject("liveScrDtls").getJSONObject("answers").getJSONObject(LIVE).getJSONObject("scorecard");
        card.put("status", status).put("teamScore1", score);
        useData(data);
    }

    /** Lets five seconds of the screen's clock pass and any request it sends be answered. */
    private static void fiveSecondsLater() throws InterruptedException {
        // The first idle moves the clock five seconds on, firing any timer due by then. The loop
        // then gives a reply from another thread up to about a second of real time (100 passes of
        // 10 ms) to be posted and run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void liveTabShowsTheMatchAndReloadsItEveryFiveSeconds() throws Exception {
        DetailsScoreActivity activity = open("11/a-vs-b", true);
        View screen = activity.getWindow().getDecorView();
        // Waiting on the team score ensures the first reply has been drawn before the other fields
        // are read.
        waitUntil(() -> text(screen, R.id.fragment_live_score_teamScore1).equals("120/3"));

        assertEquals("A vs B", text(screen, R.id.fragment_live_score_title));
        assertEquals("Cup 2026", text(screen, R.id.fragment_live_score_series_name));
        assertEquals("AAA", text(screen, R.id.fragment_live_score_teamName1));
        assertEquals("Yet to bat", text(screen, R.id.fragment_live_score_teamScore2));
        assertEquals("A opt to bat", text(screen, R.id.fragment_live_score_status_note));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.liveStatusView).getVisibility());
        assertEquals("P: 40(30)", text(screen, R.id.fragment_live_score_current_partnership));
        // The run rate follows from the scorecard's 120 runs in 20 overs, 120 / 20 = 6.00.
        assertEquals("CRR: 6.00", text(screen, R.id.fragment_live_score_crr));
        assertEquals("Venue: Oval", text(screen, R.id.fragment_live_score_venue));
        assertEquals("A won the toss", text(screen, R.id.fragment_live_score_toss));
        // A row's texts come in view order. The batting row shows runs before balls, and 50 runs
        // off 40 balls gives a strike rate of 50 / 40 × 100 = 125.00. On the bowling row, 20 runs
        // over 4 overs gives 5.00.
        assertEquals("[Bat One, 50, 40, 5, 1, 125.00]", texts(rows(screen.findViewById(R.id.fragment_live_score_batsmen_recyclerview)).get(0)).toString());
        assertEquals("[Bowler One, 4, 0, 20, 1, 5.00]", texts(rows(screen.findViewById(R.id.fragment_live_score_bowlering_recyclerview)).get(0)).toString());
        assertEquals("[19.0, 2, ball 0]", texts(rows(screen.findViewById(R.id.fragment_live_score_commentaries_recyclerview)).get(0)).toString());

        // The new score is installed first; then five seconds pass on the clock, so the screen's
        // periodic reload fetches it.
        changeLiveScore("Live", "130/3");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitUntil(() -> text(screen, R.id.fragment_live_score_teamScore1).equals("130/3"));
    }

    @Test
    public void recentBallsAreColouredAsTheCommentaryColoursThem() {
        View screen = open("11/a-vs-b", true).getWindow().getDecorView();
        List<View> balls = rows(screen.findViewById(R.id.fragment_live_score_recent_recyclerview));
        List<View> comments = rows(screen.findViewById(R.id.fragment_live_score_commentaries_recyclerview));

        // The parent of the first ball view holds every recent ball, so its texts are the whole
        // strip, in order.
        assertEquals("[2, .]", texts((View) balls.get(0).getParent()).toString());
        assertEquals(Color.parseColor("#0c2461"), ((ColorDrawable) balls.get(0).getBackground()).getColor());
        // The first ball's colour must equal the colour strip on the first commentary row, which
        // ties both to the same delivery.
        assertEquals(((ColorDrawable) comments.get(0).findViewById(R.id.fragment_recyclerview_commentaries_color).getBackground()).getColor(),
                ((ColorDrawable) balls.get(0).getBackground()).getColor());
        assertEquals(Color.parseColor("#6c5ce7"), ((ColorDrawable) balls.get(1).getBackground()).getColor());
    }

    @Test
    public void aLiveMatchThatIsNoLongerLiveStopsReloading() throws Exception {
        // The data already says Complete before the screen opens, so the very first reply is one
        // that is no longer live.
        changeLiveScore("Complete", "120/3");
        View screen = open("11/a-vs-b", true).getWindow().getDecorView();
        waitUntil(() -> text(screen, R.id.fragment_live_score_status).equals("Complete"));
        assertEquals("Complete", text(screen, R.id.fragment_live_score_series_no_live));

        changeLiveScore("Complete", "130/3");
        // A changed score is served and five seconds pass; the old score must remain, showing that
        // no reload happened.
        fiveSecondsLater();
        assertEquals("120/3", text(screen, R.id.fragment_live_score_teamScore1));
    }

    @Test
    public void aFinishedMatchLoadsOnceWithoutPullToRefresh() throws Exception {
        // With live set to false, the screen loads once; the checks below also confirm that
        // pull-to-refresh is turned off.
        View screen = open("12/c-vs-d", false).getWindow().getDecorView();
        waitUntil(() -> text(screen, R.id.fragment_live_score_status).equals("Complete"));

        assertFalse(screen.findViewById(R.id.fragment_live_score_refresh).isEnabled());
        assertEquals(View.GONE, screen.findViewById(R.id.liveStatusView).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.fragment_live_score_commentaries_text).getVisibility());
    }

    @Test
    public void aServerErrorToastsAndGoesBack() throws Exception {
        JSONObject data = data();
        // With the endpoint removed, the first request fails; the screen then toasts and finishes
        // itself.
        data.getJSONObject("endpoints").remove("liveScrDtls");
        useData(data);
        DetailsScoreActivity activity = open("11/a-vs-b", true);

        waitUntil(activity::isFinishing);
        assertEquals("Please try again. Thank you.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingTheMatchBeforeItsReplyEndsItsRequests() throws Exception {
        JSONObject data = data();
        data.getJSONObject("endpoints").remove("liveScrDtls");
        useData(data);
        // The fields are set directly instead of through open(), because leaveBeforeTheReply takes
        // the unbuilt controller and drives the lifecycle itself.
        KeyLog.liveUrl = "/live/11/a-vs-b";
        KeyLog.scrCardUrl = "/scorecard/11/a-vs-b";
        leaveBeforeTheReply(Robolectric.buildActivity(DetailsScoreActivity.class));
    }

    @Test
    public void aFailedScoreCardRefreshStopsItsSpinner() throws Exception {
        DetailsScoreActivity activity = open("11/a-vs-b", true);
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        View screen = activity.getWindow().getDecorView();
        waitUntil(() -> screen.findViewById(R.id.fragment_score_card_nested_scrollview).getVisibility() == View.VISIBLE);
        JSONObject data = data();
        // The scorecard endpoint is removed only after the first load has succeeded, so only the
        // refresh fails.
        data.getJSONObject("endpoints").remove("scoreCardDtls");
        useData(data);

        SwipeRefreshLayout swipe = screen.findViewById(R.id.fragment_score_card__swipe_refresh);
        // The spinner is turned on by hand, so the test can check that the failure path turns it
        // off again.
        swipe.setRefreshing(true);
        pullToRefresh(swipe);
        waitUntil(() -> screen.findViewById(R.id.fragment_score_card_no_data).getVisibility() == View.VISIBLE);
        assertEquals("Error occured. Please try again later.", text(screen, R.id.fragment_score_card_no_data));
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void scoreCardTabShowsBothTeamsAndTheirBlocksOpenAndClose() {
        DetailsScoreActivity activity = open("11/a-vs-b", true);
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        View screen = activity.getWindow().getDecorView();
        waitUntil(() -> screen.findViewById(R.id.fragment_score_card_nested_scrollview).getVisibility() == View.VISIBLE);

        assertEquals("ALP", text(screen, R.id.fragment_score_card_batsman_s_name_team_one));
        assertEquals("120/3 (20)", text(screen, R.id.fragment_score_batsman_card_score_team_one));
        assertEquals("BET", text(screen, R.id.fragment_score_card_batsman_s_name_team_two));
        assertEquals("90/2", text(screen, R.id.fragment_score_batsman_card_score_team_two));
        assertEquals("[Bat One, not out, 50, 40, 5, 1, 125.00]", texts(rows(screen.findViewById(R.id.fragment_score_card_recyclerview_batsman_team_one)).get(0)).toString());
        assertEquals("[Bowler One, 4, 0, 20, 1, 5.00]", texts(rows(screen.findViewById(R.id.fragment_score_card_recyclerview_bowling_team_one)).get(0)).toString());
        assertEquals("Extras 5", text(screen, R.id.fragment_score_card_extra_batsman_team_one));
        assertEquals("Total 120/3", text(screen, R.id.fragment_score_card_total_batsman_team_one));
        assertEquals("1-10 (X)", text(screen, R.id.fragment_score_card_bowling_fall_of_wickets_team_one));
        RecyclerView teamTwoBatting = screen.findViewById(R.id.fragment_score_card_recyclerview_batsman_team_two);
        // A player with no figures shows zeros in every column of the batting row.
        assertEquals("[Player, 0, 0, 0, 0, 0, 0]", texts(rows(teamTwoBatting).get(0)).toString());

        View header = screen.findViewById(R.id.fragment_constraintLayoutClickTeamOne);
        View block = screen.findViewById(R.id.fragment_score_card_batsman_parent_team_one);
        ImageView arrow = screen.findViewById(R.id.fragment_score_card_batsman_arrow_team_one);
        // Each click on the team-one header toggles its block. The first click hides the block and
        // sets the up arrow, and the second restores it with the down arrow. The team-two block
        // stays shown throughout.
        header.performClick();
        assertEquals(View.GONE, block.getVisibility());
        // getCreatedFromResId tells which drawable resource the arrow now holds, since a drawable
        // keeps no resource id of its own.
        assertEquals(R.drawable.ic_arrow_up, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        header.performClick();
        assertEquals(View.VISIBLE, block.getVisibility());
        assertEquals(R.drawable.ic_arrow_down, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        assertTrue(screen.findViewById(R.id.fragment_score_card_batsman_parent_team_two).isShown());
    }
}
