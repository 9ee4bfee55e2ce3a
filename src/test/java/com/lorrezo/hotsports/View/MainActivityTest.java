/*
 * Robolectric tests for the main screen. They cover its five bottom tabs, the title each tab sets,
 * how the data's database section controls the Watch Live tab, the one-time push subscription, and
 * when ads load. start() builds a new MainActivity each time. The shared preferences, the static
 * googleInterstitialAd field and the messaging topics all outlive each build, so the tests either
 * reset them first or measure against what was already there.
 */
package com.lorrezo.hotsports.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Menu;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lorrezo.hotsports.AppTestBase;
import com.lorrezo.hotsports.Fragment.FixturesFragment;
import com.lorrezo.hotsports.Fragment.HomeFragment;
import com.lorrezo.hotsports.Fragment.MoreFragment;
import com.lorrezo.hotsports.Fragment.PointTableFragment;
import com.lorrezo.hotsports.Fragment.VideoFragment;
import com.lorrezo.hotsports.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTestBase {

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void opensWithFiveTabsAndTheLiveTitleThenTheDatabaseRenamesAndHidesWatchLive() {
        MainActivity activity = start();
        Menu menu = ((BottomNavigationView) activity.findViewById(R.id.bottomNavigationView)).getMenu();

        assertEquals("Live Matches", text(activity.getWindow().getDecorView(), R.id.titleTv));
        assertEquals(5, menu.size());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof HomeFragment);
        // The tab title changes to TV only once the database reply has been applied, so this wait
        // marks that reply; in the default data the tab then stays hidden.
        waitUntil(() -> menu.findItem(R.id.nav_tv).getTitle().toString().equals("TV"));
        assertFalse(menu.findItem(R.id.nav_tv).isVisible());
    }

    @Test
    public void databaseShowsWatchLiveWhenVisible() throws Exception {
        JSONObject data = data();
        // Adds a MyItem entry, with visibility true and its own title, to the database section of
        // the copy.
        data.getJSONObject("database").put("MyItem", new JSONObject().put("visibility", true).put("title", "Streams"));
        useData(data);
        Menu menu = ((BottomNavigationView) start().findViewById(R.id.bottomNavigationView)).getMenu();

        waitUntil(() -> menu.findItem(R.id.nav_tv).getTitle().toString().equals("Streams"));
        assertTrue(menu.findItem(R.id.nav_tv).isVisible());
    }

    @Test
    public void eachTabShowsItsScreenAndTitle() {
        MainActivity activity = start();
        BottomNavigationView nav = activity.findViewById(R.id.bottomNavigationView);
        // Each entry holds a menu id, the fragment class expected in the container, and the
        // expected title. Home comes last, so switching back from another tab is tested too.
        Object[][] tabs = {{R.id.nav_upcoming, FixturesFragment.class, "Upcoming Matches"}, {R.id.nav_point, PointTableFragment.class, "All PointTable"},
                {R.id.nav_tv, VideoFragment.class, "Watch Live"}, {R.id.nav_more, MoreFragment.class, "More Info"}, {R.id.nav_home, HomeFragment.class, "Live Matches"}};
        for (Object[] tab : tabs) {
            nav.setSelectedItemId((Integer) tab[0]);
            // Fragment transactions commit asynchronously, so the test waits for the container's
            // fragment to change class before reading the title.
            waitUntil(() -> ((Class<?>) tab[1]).isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container)));
            assertEquals(tab[2], text(activity.getWindow().getDecorView(), R.id.titleTv));
        }
    }

    @Test
    public void subscribesToThePushTopicOnce() {
        // Topics recorded by earlier tests are counted first, because the messaging instance is
        // shared across builds.
        int before = FirebaseMessaging.getInstance().getTopics().size();
        start();
        waitUntil(() -> "yes".equals(prefs().getString("firebaseSubscriptionFCM", null)));
        // The first start has stored yes under firebaseSubscriptionFCM; the second start must find
        // it and not subscribe again, so the count grows by exactly one and the new topic sits at
        // index before.
        start();
        waitUntil(() -> true);

        assertEquals(before + 1, FirebaseMessaging.getInstance().getTopics().size());
        assertEquals("APPNoti", FirebaseMessaging.getInstance().getTopics().get(before));
    }

    @Test
    public void adsLoadOnlyWhenAdsControlIsStoredAndNotOff() {
        // Three cases: no setting stored, off, and 2. Only 2 should load the banner and the
        // interstitial.
        for (String adsControl : new String[]{null, "off", "2"}) {
            // The static field outlives each activity, so it is cleared first; otherwise an ad
            // left by an earlier case would pass the check.
            MainActivity.googleInterstitialAd = null;
            // clear() drops any adsControl left by the previous case before the unit ids are
            // stored again.
            prefs().edit().clear().putString("banner", "banner-1").putString("interstitial", "inter-1").commit();
            if (adsControl != null) {
                prefs().edit().putString("adsControl", adsControl).commit();
            }
            LinearLayout banner = start().findViewById(R.id.bannerAdsContainer);
            waitUntil(() -> true);

            if ("2".equals(adsControl)) {
                assertEquals("banner-1", ((AdView) banner.getChildAt(0)).getAdUnitId());
                assertNotNull(MainActivity.googleInterstitialAd);
            } else {
                // The message is the case's setting, so a null case prints as null.
                assertEquals(adsControl, 0, banner.getChildCount());
                assertNull(adsControl, MainActivity.googleInterstitialAd);
            }
        }
    }

    @Test
    public void rateOpensThisAppsStorePage() {
        MainActivity activity = start();
        viewWithText(activity.getWindow().getDecorView(), "Rate").performClick();

        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The store link names the app by its package name.
        assertEquals("http://play.google.com/store/apps/details?id=com.lorrezo.hotsports", intent.getDataString());
    }
}
