/*
 * Starts every listed screen and every main tab under one of two conditions, no active network or
 * a set http.proxyHost, and checks the first text of the latest dialog against the title expected
 * for that condition. Each table row keeps one expected title per condition, and the test picks it
 * by column index: 2 for no connection, 3 for a proxy. After the check the dialog's button is
 * pressed and the activity must be finishing. The proxy property is cleared before each test by
 * AppTestBase and again after the proxy test.
 */
package com.lorrezo.hotsports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorrezo.hotsports.Player.PlayerActivity;
import com.lorrezo.hotsports.Support.Apis;
import com.lorrezo.hotsports.Support.KeyLog;
import com.lorrezo.hotsports.View.CricketNewsActivity;
import com.lorrezo.hotsports.View.CricketRecordsActivity;
import com.lorrezo.hotsports.View.DetailsNewsViewActivity;
import com.lorrezo.hotsports.View.DetailsScoreActivity;
import com.lorrezo.hotsports.View.ICCMenRankingActivity;
import com.lorrezo.hotsports.View.ICCWomenRankingActivity;
import com.lorrezo.hotsports.View.MainActivity;
import com.lorrezo.hotsports.View.PlayerProfileActivity;
import com.lorrezo.hotsports.View.RecordsDetailsActivity;
import com.lorrezo.hotsports.View.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Without a connection, or through a proxy, each screen shows its blocking dialog instead of
 * loading, and the dialog's only button closes the screen.
 */
public class GuardsTest extends AppTestBase {
    /**
     * Extras that the news detail screen is started with here: the article link, image, date and
     * intro.
     */
    private static final Intent NEWS = new Intent().putExtra("news_url", "https://news.example/a1").putExtra("image", "cov1")
            .putExtra("date", "2026-12-11 18:40:00").putExtra("intro", "Alpha win");
    /**
     * Extras that the record detail screen is started with here: path, status, state and category.
     */
    private static final Intent RECORD = new Intent().putExtra("url", "/bat/1").putExtra("status", "1").putExtra("state", "Batting").putExtra("category", "Most runs");

    /** Screen, its intent, the dialog title without a connection and through a proxy. */
    private static final Object[][] SCREENS = {
            {SplashActivity.class, new Intent(), KeyLog.title1, KeyLog.title1},
            {DetailsScoreActivity.class, new Intent(), Apis.message1, Apis.message1},
            {CricketRecordsActivity.class, new Intent(), KeyLog.title3, KeyLog.title1},
            {RecordsDetailsActivity.class, RECORD, KeyLog.title3, KeyLog.title1},
            {CricketNewsActivity.class, new Intent(), KeyLog.title3, KeyLog.title1},
            {DetailsNewsViewActivity.class, NEWS, KeyLog.title3, KeyLog.title1},
            {PlayerProfileActivity.class, new Intent(), KeyLog.title3, KeyLog.title1},
            {PlayerActivity.class, new Intent().putExtra("vdoUrl", "http://streams.example/a.m3u8"), Apis.message1, Apis.message1},
            {ICCMenRankingActivity.class, new Intent(), KeyLog.title3, KeyLog.title1},
            {ICCWomenRankingActivity.class, new Intent(), KeyLog.title3, KeyLog.title1},
    };

    /** Main screen tab, the dialog title without a connection and through a proxy. */
    private static final Object[][] TABS = {
            {R.id.nav_home, Apis.message1, Apis.message1},
            {R.id.nav_upcoming, Apis.message1, Apis.message1},
            {R.id.nav_tv, KeyLog.title3, KeyLog.title1},
            {R.id.nav_point, KeyLog.title3, KeyLog.title1},
    };

    /**
     * Tab rows have no Intent, so their titles sit one column earlier: column 3 picks index 3 for
     * a screen and index 2 for a tab.
     */
    private static void assertEachScreenBlocks(int column) {
        for (Object[] screen : SCREENS) {
            Class<? extends Activity> type = ((Class<?>) screen[0]).asSubclass(Activity.class);
            // Each activity gets a copy of the row's Intent, so the shared static one is never
            // handed out.
            Activity activity = Robolectric.buildActivity(type, new Intent((Intent) screen[1])).setup().get();
            assertBlocked(activity, (String) screen[column], type.getSimpleName());
        }
        for (Object[] tab : TABS) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            ((BottomNavigationView) activity.findViewById(R.id.bottomNavigationView)).setSelectedItemId((Integer) tab[0]);
            // A condition that is at once true makes waitUntil idle the main looper a single time,
            // which lets the tab's fragment start and show its dialog.
            waitUntil(() -> true);
            assertBlocked(activity, (String) tab[column - 1], "tab " + tab[0]);
        }
    }

    private static void assertBlocked(Activity activity, String title, String screen) {
        // The screen's name is the assertion message, so a failure names the screen; the title is
        // the dialog's first text.
        assertEquals(screen, title, dialogTexts().get(0));
        // The dialogs differ in their button label, so "Close" is pressed when it is shown and
        // "OK" otherwise.
        pressDialogButton(dialogTexts().contains("Close") ? "Close" : "OK");
        assertTrue(screen, activity.isFinishing());
    }

    @Test
    public void withoutAConnectionEachScreenBlocks() {
        // A null active network makes every screen see no connection.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEachScreenBlocks(2);
    }

    @Test
    public void throughAProxyEachScreenBlocks() {
        // Any proxy host is enough for this condition; the finally block removes it even when an
        // assertion fails.
        System.setProperty("http.proxyHost", "10.0.2.2");
        try {
            assertEachScreenBlocks(3);
        } finally {
            System.clearProperty("http.proxyHost");
        }
    }
}
