/*
 * Checks the home tab's live and recent lists and the upcoming tab of MainActivity against the
 * shared test data, each test starting the activity with start() and reading rows through the
 * AppTestBase helpers. A test that needs other replies parses the data with data(), changes one
 * endpoint and installs it with useData before the activity starts, because the lists request
 * their data during setup. The tap tests seed the shared preferences before start, then compare
 * MainActivity.googleInterstitialAd before and after the tap: a tap that is due an ad must replace
 * the preloaded instance, and a tap between ads must leave it. KeyLog's static fields, reset
 * before each test by AppTestBase, must hold the tapped match's URLs when the score screen is
 * started.
 */
package com.lorrezo.hotsports.Fragment.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorrezo.hotsports.AppTestBase;
import com.lorrezo.hotsports.R;
import com.lorrezo.hotsports.Support.KeyLog;
import com.lorrezo.hotsports.View.DetailsScoreActivity;
import com.lorrezo.hotsports.View.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;


public class HomeTabsTest extends AppTestBase {

    /**
     * Runs MainActivity through setup, which creates, starts, resumes and shows it, so the home
     * lists send their requests; it returns before any reply, so callers wait through rows or
     * waitUntil.
     */
    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Switches the bottom navigation to the upcoming tab and waits for its list, whose fragment is
     * only attached once waitUntil idles the main looper; the window's root view is returned so
     * the tab's errorTv can be looked up under it.
     */
    private static View upcomingTab(MainActivity activity) {
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.nav_upcoming);
        waitUntil(() -> activity.findViewById(R.id.fexRecyclerView) != null);
        return activity.findViewById(R.id.fexRecyclerView).getRootView();
    }

    @Test
    public void liveListShowsEachMatch() {
        View row = rows(start().findViewById(R.id.liveScoreRecyclerView)).get(0);

        // The first live row comes from the first entry of the data's live list; its score field
        // shows both innings joined by a newline.
        assertEquals("Cup * Alpha vs Beta", text(row, R.id.seriesNameDescTv));
        assertEquals("Alpha", text(row, R.id.team1NameTv));
        assertEquals("120/3\n45/1", text(row, R.id.team1Score));
        assertEquals("Live", text(row, R.id.textView4));
        assertEquals("Alpha opt to bat", text(row, R.id.venueTv));
        assertEquals(View.VISIBLE, row.findViewById(R.id.cardview_live).getVisibility());
    }

    @Test
    public void recentListShowsEachMatch() {
        View row = rows(start().findViewById(R.id.upcomingRecyclerView)).get(0);

        // A finished recent match shows "Complete" as its status and its result line in venueTv.
        assertEquals("Cup * Gamma vs Delta", text(row, R.id.seriesNameDescTv));
        assertEquals("150", text(row, R.id.team2Score));
        assertEquals("Complete", text(row, R.id.textView4));
        assertEquals("Gamma won", text(row, R.id.venueTv));
    }

    @Test
    public void aRecentMatchStartingSoonShowsItsStartTime() throws Exception {
        JSONObject data = data();
        // Only the first recent match's status_note changes, to "Starts Soon", which makes its row
        // show "Preview" and a start time in place of the result.
        data.getJSONObject("endpoints").getJSONObject("recentM").getJSONArray("recent").getJSONObject(0).put("status_note", "Starts Soon");
        useData(data);
        View row = rows(start().findViewById(R.id.upcomingRecyclerView)).get(0);

        assertEquals("Preview", text(row, R.id.textView4));
        assertTrue(text(row, R.id.venueTv).startsWith("Starts at: "));
    }

    @Test
    public void upcomingListShowsEachMatch() {
        MainActivity activity = start();
        // The upcoming list exists only after the tab switch, so its rows are read under the view
        // upcomingTab returns.
        View row = rows(upcomingTab(activity).findViewById(R.id.fexRecyclerView)).get(0);

        assertEquals("Cup 2026", text(row, R.id.seriesNameDescTv));
        assertEquals("Alpha", text(row, R.id.team1NameTv));
        assertEquals("Park", text(row, R.id.venueTv));
        // Only the end of the date and the label before the time are fixed; the rest of each text
        // is left unchecked.
        assertTrue(text(row, R.id.DateTv).endsWith("Dec, 2026"));
        assertTrue(text(row, R.id.timeAndDateTv).startsWith("Start At \n"));
    }

    @Test
    public void emptyListsSayNothingIsAvailable() throws Exception {
        JSONObject data = data();
        JSONObject endpoints = data.getJSONObject("endpoints");
        // The three lists are emptied but kept, so each request still succeeds and each list must
        // show its own not-available message instead of the server error.
        endpoints.put("liveM", new JSONObject().put("live", new JSONArray()));
        endpoints.put("recentM", new JSONObject().put("recent", new JSONArray()));
        endpoints.put("upcomingM", new JSONObject().put("upcoming", new JSONArray()));
        useData(data);
        MainActivity activity = start();
        View home = activity.getWindow().getDecorView();

        // Waiting for the progress bar to be gone as well as for the message makes the check see
        // the finished state of the live list.
        waitUntil(() -> text(home, R.id.errorTv).length() > 0 && activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals("Live Match Not Available!", text(activity.findViewById(R.id.liveScoreRecyclerView).getRootView(), R.id.errorTv));
        // Several errorTv views sit in one window and findViewById on the root returns the first,
        // so the recent list's message is looked up under that list's parent.
        View recent = ((View) activity.findViewById(R.id.upcomingRecyclerView).getParent());
        waitUntil(() -> text(recent, R.id.errorTv).length() > 0);
        assertEquals("Recent Match Not Available!", text(recent, R.id.errorTv));
        View upcoming = upcomingTab(activity);
        waitUntil(() -> text(upcoming, R.id.errorTv).length() > 0);
        assertEquals("Upcoming Match Not Available!", text(upcoming, R.id.errorTv));
    }

    @Test
    public void serverErrorsShowTheirText() throws Exception {
        JSONObject data = data();
        // With the endpoints removed the backend answers every list with an error, and each list
        // must show SERVER_ERROR.
        data.getJSONObject("endpoints").remove("liveM");
        data.getJSONObject("endpoints").remove("recentM");
        data.getJSONObject("endpoints").remove("upcomingM");
        useData(data);
        MainActivity activity = start();

        // The live list sits two levels below the layout that holds its errorTv, hence the
        // grandparent.
        View live = (View) activity.findViewById(R.id.liveScoreRecyclerView).getParent().getParent();
        View recent = (View) activity.findViewById(R.id.upcomingRecyclerView).getParent();
        waitUntil(() -> text(live, R.id.errorTv).length() > 0 && text(recent, R.id.errorTv).length() > 0);
        assertEquals(SERVER_ERROR, text(live, R.id.errorTv));
        assertEquals(SERVER_ERROR, text(recent, R.id.errorTv));
        View upcoming = upcomingTab(activity);
        waitUntil(() -> text(upcoming, R.id.errorTv).length() > 0);
        assertEquals(SERVER_ERROR, text(upcoming, R.id.errorTv));
    }

    @Test
    public void pullToRefreshReloadsTheLiveList() throws Exception {
        MainActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.liveScoreRecyclerView);
        // Waiting for the first load before changing the data makes the refresh the only request
        // that can see the added match.
        rows(list);
        JSONObject data = data();
        JSONArray live = data.getJSONObject("endpoints").getJSONObject("liveM").getJSONArray("live");
        // Appends a copy of the first live match renamed "Omega", so the refreshed list counts 1 +
        // 1 = 2 rows.
        live.put(new JSONObject(live.getJSONObject(0).toString()).put("teamName1", "Omega"));
        useData(data);

        pullToRefresh(activity.findViewById(R.id.swipe_live));

        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // The second row may not be laid out yet, so the list scrolls to it and waits for its view
        // holder.
        list.scrollToPosition(1);
        waitUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Omega", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.team1NameTv));
    }

    @Test
    public void aLiveMatchTapShowsTheDueAdThenOpensItsScores() {
        // Ads on every second tap with no click counted yet: this tap is due the ad, and the count
        // goes from unset to 1.
        prefs().edit().putString("adsControl", "2").putInt("showAdsAfter", 2).putString("interstitial", "inter-1").commit();
        MainActivity activity = start();
        // The preload must be in place before the tap, as the test compares against that instance.
        waitUntil(() -> MainActivity.googleInterstitialAd != null);
        InterstitialAd preloaded = MainActivity.googleInterstitialAd;

        rows(activity.findViewById(R.id.liveScoreRecyclerView)).get(0).performClick();
        Intent opened = nextStarted();
        // After the tap the test waits for the next preload, which must be a different instance.
        waitUntil(() -> MainActivity.googleInterstitialAd != null);
        assertEquals(DetailsScoreActivity.class.getName(), opened.getComponent().getClassName());
        assertNotSame(preloaded, MainActivity.googleInterstitialAd);
        // A live row sets both URLs from its match and marks KeyLog.isLive.
        assertEquals("/live/11/a-vs-b", KeyLog.liveUrl);
        assertEquals("/scorecard/11/a-vs-b", KeyLog.scrCardUrl);
        assertTrue(KeyLog.isLive);
        assertEquals(1, prefs().getInt("myClickCount", -1));
    }

    @Test
    public void aRecentMatchTapBetweenAdsOpensItsScoresAtOnce() {
        // Starting from a count of 1 with ads every second tap, this tap is not due one; the count
        // goes to 2 and the preloaded instance stays.
        prefs().edit().putString("adsControl", "2").putInt("showAdsAfter", 2).putInt("myClickCount", 1).putString("interstitial", "inter-1").commit();
        MainActivity activity = start();
        waitUntil(() -> MainActivity.googleInterstitialAd != null);
        InterstitialAd preloaded = MainActivity.googleInterstitialAd;

        rows(activity.findViewById(R.id.upcomingRecyclerView)).get(0).performClick();

        Intent opened = nextStarted();
        assertEquals(DetailsScoreActivity.class.getName(), opened.getComponent().getClassName());
        assertSame(preloaded, MainActivity.googleInterstitialAd);
        assertEquals("/live/12/c-vs-d", KeyLog.liveUrl);
        assertEquals("/scorecard/12/c-vs-d", KeyLog.scrCardUrl);
        // A recent row sets the same two URLs but leaves isLive false.
        assertEquals(false, KeyLog.isLive);
        assertEquals(2, prefs().getInt("myClickCount", -1));
    }
}
