/*
 * Robolectric tests for CricketRecordsActivity, with its Batsmen and Bowlers tabs, and for
 * RecordsDetailsActivity. A records row opens the details screen with the extras url, status,
 * state and category, as aRecordTapOpensItsDetails checks. details() builds that screen directly
 * from the same four extras, so the details tests do not depend on a tap. The open/close test
 * relies on the expandable layout's 300 ms animation.
 */
package com.lorrezo.hotsports.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.tabs.TabLayout;
import com.lorrezo.hotsports.AppTestBase;
import com.lorrezo.hotsports.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

public class RecordsTest extends AppTestBase {

    /**
     * The extra names must match those the records row sends; the tap test pins them.
     */
    private static RecordsDetailsActivity details(String url, String status, String state, String category) {
        Intent intent = new Intent().putExtra("url", url).putExtra("status", status).putExtra("state", state).putExtra("category", category);
        return Robolectric.buildActivity(RecordsDetailsActivity.class, intent).setup().get();
    }

    /**
     * Rows use the same tvS1 to tvS4 ids as the screen's column titles. Called on the screen, this
     * gives the titles; called on a row, it gives that player's values.
     */
    private static List<String> headers(View screen) {
        return Arrays.asList(text(screen, R.id.tvS1), text(screen, R.id.tvS2), text(screen, R.id.tvS3), text(screen, R.id.tvS4));
    }

    @Test
    public void batsmenAndBowlersTabsListTheirRecordsByType() {
        CricketRecordsActivity activity = Robolectric.buildActivity(CricketRecordsActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals("Batsmen", tabs.getTabAt(0).getText().toString());
        assertEquals("Bowlers", tabs.getTabAt(1).getText().toString());

        View batsmen = page(activity, 0);
        // Each list type has its own first record: Test gives "Most runs", ODI "Highest score" and
        // T20 "Most sixes". This is how the test tells which type is showing.
        assertEquals(Arrays.asList("1", "Most runs"), texts(rows(batsmen.findViewById(R.id.rvCategory)).get(0)));
        assertEquals(Arrays.asList("1", "Highest score"), rowAfterTapping(batsmen, R.id.odiBtnClick));
        assertEquals(Arrays.asList("1", "Most sixes"), rowAfterTapping(batsmen, R.id.t20BtnClick));
        View bowlers = page(activity, 1);
        // Only the Test and ODI types are checked on the bowlers page.
        assertEquals(Arrays.asList("1", "Most wickets"), texts(rows(bowlers.findViewById(R.id.rvCategory)).get(0)));
        assertEquals(Arrays.asList("1", "Best economy"), rowAfterTapping(bowlers, R.id.odiBtnClick));
    }

    @Test
    public void aTypeTappedBeforeTheLastReplyShowsOnlyItsOwnRecords() throws Exception {
        CricketRecordsActivity activity = Robolectric.buildActivity(CricketRecordsActivity.class).setup().get();
        for (int position = 0; position < 2; position++) {
            // Both pages take the same two taps: Test, then ODI.
            assertOnlyTheLastTapShows("page " + position, page(activity, position), R.id.testBtnClick, R.id.odiBtnClick);
        }
    }

    @Test
    public void leavingTheRecordsBeforeTheirRepliesEndsTheirRequests() throws Exception {
        JSONObject data = data();
        // Only the bowlers' list endpoint is removed.
        data.getJSONObject("endpoints").remove("bowlingRecord");
        useData(data);
        leaveBeforeTheReply(Robolectric.buildActivity(CricketRecordsActivity.class));
    }

    @Test
    public void recordServerErrorsShowTheirText() throws Exception {
        JSONObject data = data();
        // Both list endpoints and the batting details endpoint are removed, so both tabs and the
        // details screen must show the error.
        data.getJSONObject("endpoints").remove("battingRecord");
        data.getJSONObject("endpoints").remove("bowlingRecord");
        data.getJSONObject("endpoints").remove("battingDetails");
        useData(data);
        CricketRecordsActivity activity = Robolectric.buildActivity(CricketRecordsActivity.class).setup().get();

        for (int position = 0; position < 2; position++) {
            View page = page(activity, position);
            waitUntil(() -> page.findViewById(R.id.errorTV).getVisibility() == View.VISIBLE);
            assertEquals(SERVER_ERROR, text(page, R.id.errorTV));
        }
        // The details screen is an activity, so its decor view serves as the root for the text and
        // wait helpers.
        View screen = details("/bat/1", "1", "Batting", "Most runs").getWindow().getDecorView();
        waitUntil(() -> screen.findViewById(R.id.errorTV).getVisibility() == View.VISIBLE);
        assertEquals(SERVER_ERROR, text(screen, R.id.errorTV));
    }

    @Test
    public void aRecordTapOpensItsDetails() {
        CricketRecordsActivity activity = Robolectric.buildActivity(CricketRecordsActivity.class).setup().get();
        rows(page(activity, 0).findViewById(R.id.rvCategory)).get(0).performClick();

        Intent opened = nextStarted();
        assertEquals(RecordsDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("/bat/1", opened.getStringExtra("url"));
        assertEquals("1", opened.getStringExtra("status"));
        assertEquals("Batting", opened.getStringExtra("state"));
        assertEquals("Most runs", opened.getStringExtra("category"));
    }

    @Test
    public void battingDetailsListThePlayersAndARowOpensAndCloses() {
        View screen = details("/bat/1", "1", "Batting", "Most runs").getWindow().getDecorView();
        // Row views come from rvItemsList, not from rvCategory as on the lists.
        View row = rows(screen.findViewById(R.id.rvItemsList)).get(0);

        assertEquals("Most runs", text(screen, R.id.tvCategoryName));
        assertEquals(Arrays.asList("M", "I", "R", "Avg"), headers(screen));
        assertEquals("Bat One", text(row, R.id.tvParentTxt));
        assertEquals(Arrays.asList("10", "12", "500", "45.5"), headers(row));
        // Only the start of the child text is checked: "HS- 99", a line break, then "BF-700".
        assertTrue(text(row, R.id.tvChildTxt).startsWith("HS- 99\nBF-700\n"));

        View details = row.findViewById(R.id.expandableLayout);
        ImageView arrow = row.findViewById(R.id.viewIndicator);
        // A row starts closed: 0 height and the down arrow.
        assertEquals(0, details.getHeight());
        assertEquals(R.drawable.ic_keyboard_arrow_down_black_24dp, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        row.findViewById(R.id.clickExpandLayout).performClick();
        // Idling 500 ms outlasts the 300 ms animation. On its last step the layout switches to its
        // full content height, so the height is above 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(details.getHeight() > 0);
        assertEquals(R.drawable.ic_keyboard_arrow_up_black_24dp, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        // A second click animates back to 0 and restores the down arrow.
        row.findViewById(R.id.clickExpandLayout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, details.getHeight());
        assertEquals(R.drawable.ic_keyboard_arrow_down_black_24dp, shadowOf(arrow.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void bowlingDetailsListThePlayersUnderTheirColumns() {
        // "Blowing" is the state value that gives the bowling columns M, O, W and Avg.
        View screen = details("/bowl/1", "1", "Blowing", "Most wickets").getWindow().getDecorView();
        View row = rows(screen.findViewById(R.id.rvItemsList)).get(0);

        assertEquals(Arrays.asList("M", "O", "W", "Avg"), headers(screen));
        assertEquals("Bowl One", text(row, R.id.tvParentTxt));
        assertEquals(Arrays.asList("9", "300", "36", "22.1"), headers(row));
        assertTrue(text(row, R.id.tvChildTxt).startsWith("Inns- 16\nRun-800\n"));
    }

    @Test
    public void aBowlingStatusWithoutColumnsKeepsTheDefaultHeaders() {
        View screen = details("/bowl/4", "4", "Blowing", "Nothing here").getWindow().getDecorView();
        // Status "4" returns no rows to wait for, so the test waits for the progress bar to go
        // instead.
        waitUntil(() -> screen.findViewById(R.id.progressBar).getVisibility() == View.GONE);

        // The titles stay the batting set, M, I, R and Avg, which the batting details also show.
        assertEquals(Arrays.asList("M", "I", "R", "Avg"), headers(screen));
    }
}
