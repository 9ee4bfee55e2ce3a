/*
 * Covers the point-table tab's series list and the two table screens behind it. PtbViewActivity
 * shows a series' table at once when the data gives one table, or a list of groups otherwise, and
 * a group tap starts PointTwoDtlsActivity with that group's table. Table screens are opened
 * straight from an Intent by open(), either one the app started or one built with the same extra
 * keys, so each screen can be checked on its own. The last test removes the table endpoints to
 * check that every screen hides its progress bar and that Back finishes it.
 */
package com.lorrezo.hotsports.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorrezo.hotsports.AppTestBase;
import com.lorrezo.hotsports.R;
import com.lorrezo.hotsports.View.MainActivity;
import com.lorrezo.hotsports.View.PointTwoDtlsActivity;
import com.lorrezo.hotsports.View.PtbViewActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class PointTablesTest extends AppTestBase {

    /**
     * The series list view exists only after the point tab's fragment is attached.
     */
    private static MainActivity pointTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.nav_point);
        waitUntil(() -> activity.findViewById(R.id.ptbTableRecyclerView) != null);
        return activity;
    }

    /**
     * Builds the screen with the given Intent and runs it through setup, which sends its request.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void aSeriesTapShowsTheDueAdThenOpensItsTable() {
        // Ad setting "3" with no showAdsAfter set; the test expects this tap to show the ad and
        // replace the preload.
        prefs().edit().putString("adsControl", "3").putString("interstitial", "inter-1").commit();
        MainActivity.googleInterstitialAd = null;
        MainActivity screen = pointTab();
        waitUntil(() -> MainActivity.googleInterstitialAd != null);
        InterstitialAd preloaded = MainActivity.googleInterstitialAd;

        // Row 0 is the one-table series, whose row shows just its name; the tap goes to row 1,
        // whose name and table path become the extras.
        assertEquals("[Single Cup]", texts(rows(screen.findViewById(R.id.ptbTableRecyclerView)).get(0)).toString());
        rows(screen.findViewById(R.id.ptbTableRecyclerView)).get(1).performClick();
        Intent opened = nextStarted();
        assertEquals(PtbViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Group Cup", opened.getStringExtra("name"));
        assertEquals("/series/2/table", opened.getStringExtra("url"));
        assertNotSame(preloaded, MainActivity.googleInterstitialAd);
    }

    @Test
    public void aSeriesWithOneTableShowsIt() {
        PtbViewActivity activity = open(PtbViewActivity.class, new Intent().putExtra("name", "Single Cup").putExtra("url", "/series/1/table"));
        View screen = activity.getWindow().getDecorView();

        // All texts of the first table row are read in layout order and compared as one string.
        assertEquals("[1, Alpha, 3, 2, 1, 0, 4, +0.5]", texts(rows(screen.findViewById(R.id.detailsPointRecView)).get(0)).toString());
        assertEquals("Single Cup", text(screen, R.id.tvCategoryName));
        // With a single table the details layout shows and the group layout stays hidden.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.detailsLayoutView).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.groupLayoutView).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void aSeriesWithGroupsListsThemAndAGroupTapOpensItsTable() {
        PtbViewActivity groups = open(PtbViewActivity.class, new Intent().putExtra("name", "Group Cup").putExtra("url", "/series/2/table"));
        // A series with groups shows the group list, each row titled by its group, and hides the
        // details layout.
        View row = rows(groups.findViewById(R.id.groupPointRcvView)).get(0);
        assertEquals("Group A", text(row, R.id.seriesNamTv));
        assertEquals(View.GONE, groups.findViewById(R.id.detailsLayoutView).getVisibility());

        row.performClick();
        Intent opened = nextStarted();
        assertEquals(PointTwoDtlsActivity.class.getName(), opened.getComponent().getClassName());
        // The Intent the group row started is fed to open, so the table screen runs with the
        // extras the app itself set.
        PointTwoDtlsActivity table = open(PointTwoDtlsActivity.class, opened);

        assertEquals("[1, Gamma, 2, 2, 0, 0, 4, +1.1]", texts(rows(table.findViewById(R.id.detailsPointRecView)).get(0)).toString());
        assertEquals("Group A", text(table.getWindow().getDecorView(), R.id.tvCategoryName));
    }

    @Test
    public void serverErrorsHideTheProgressBarAndBackClosesEachScreen() throws Exception {
        JSONObject data = data();
        // Without the three ptb endpoints every table request gets an error reply.
        data.getJSONObject("endpoints").remove("ptb01");
        data.getJSONObject("endpoints").remove("ptb02");
        data.getJSONObject("endpoints").remove("ptb03");
        useData(data);

        MainActivity list = pointTab();
        waitUntil(() -> list.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        // The two table screens are opened with hand-built extras; PointTwoDtlsActivity reads its
        // path from the key "mUlr".
        Activity[] screens = {open(PtbViewActivity.class, new Intent().putExtra("name", "Single Cup").putExtra("url", "/series/1/table")),
                open(PointTwoDtlsActivity.class, new Intent().putExtra("id", "7").putExtra("mUlr", "/series/2/table").putExtra("name", "Group A"))};
        for (Activity screen : screens) {
            waitUntil(() -> screen.findViewById(R.id.progressBar).getVisibility() == View.GONE);
            assertEquals(View.GONE, screen.findViewById(R.id.detailsLayoutView).getVisibility());
            // Back is a control in the title bar, found by its text; tapping it must finish the
            // screen.
            viewWithText(screen.getWindow().getDecorView(), "Back").performClick();
            assertTrue(screen.isFinishing());
        }
    }
}
