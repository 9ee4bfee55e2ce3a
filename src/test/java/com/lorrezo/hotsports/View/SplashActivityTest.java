/*
 * Robolectric tests for SplashActivity, which stores the "setting" reply in preferences and then
 * starts MainActivity, or shows a dialog whose negative button closes the screen. startSplash()
 * waits until either the "adsControl" preference or an alert dialog appears, the two ways a start
 * can end. The tests vary the served settings through data() and useData before each start. They
 * read the results from prefs() and from Robolectric's record of started activities.
 */
package com.lorrezo.hotsports.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.lorrezo.hotsports.AppTestBase;
import com.lorrezo.hotsports.Support.KeyLog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

public class SplashActivityTest extends AppTestBase {

    private SplashActivity startSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Returns once either outcome is visible, so callers can check stored settings or the
        // dialog right away.
        waitUntil(() -> prefs().contains("adsControl") || ShadowAlertDialog.getLatestAlertDialog() != null);
        return splash;
    }

    @Test
    public void storesTheSettingsThenOpensTheMainScreenAfterTwoSeconds() {
        SplashActivity splash = startSplash();

        assertEquals("crk-test", prefs().getString("crkReg", null));
        assertEquals("2", prefs().getString("adsControl", null));
        assertEquals(2, prefs().getInt("showAdsAfter", -1));
        assertEquals("app-1", prefs().getString("ads_id", null));
        assertEquals("banner-1", prefs().getString("banner", null));
        assertEquals("inter-1", prefs().getString("interstitial", null));
        // "reworded" is the key name as stored, used as it stands.
        assertEquals("reward-1", prefs().getString("reworded", null));

        // After 1900 ms of idle time nothing has started, and 100 ms more starts MainActivity, so
        // the delay ends within that last step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void clickCountRestartsOnlyWhenTheAdIntervalChangesOrAdsAreOff() throws Exception {
        // stored interval, stored count, server value -> interval and count after the settings
        Object[][] cases = {{3, 2, "5", 5, 0}, {3, 2, "3", 3, 2}, {3, 2, "off", 0, 0}};
        for (Object[] c : cases) {
            // commit() writes synchronously, so the values are in place before the splash reads
            // them. clear() stops an earlier case's keys from carrying over.
            prefs().edit().clear().putInt("showAdsAfter", (Integer) c[0]).putInt("myClickCount", (Integer) c[1]).commit();
            JSONObject data = data();
            // ads_control is set inside settings, so only that value differs between cases.
            data.getJSONObject("endpoints").getJSONObject("setting").getJSONObject("settings").put("ads_control", c[2]);
            useData(data);

            startSplash();

            assertEquals("interval for " + c[2], c[3], prefs().getInt("showAdsAfter", -1));
            assertEquals("count for " + c[2], c[4], prefs().getInt("myClickCount", -1));
        }
    }

    @Test
    public void failedStartsEndInABlockingDialogWhoseOkClosesTheScreen() throws Exception {
        // There are three failures: the endpoint is missing, ads_control is missing, or
        // ads_control is a word instead of a number. The first gives KeyLog.title1 as the dialog
        // title; the other two give the "not Complete" title.
        JSONObject noSettings = data();
        noSettings.getJSONObject("endpoints").remove("setting");
        JSONObject malformed = data();
        malformed.getJSONObject("endpoints").getJSONObject("setting").getJSONObject("settings").remove("ads_control");
        JSONObject wordyAdsControl = data();
        wordyAdsControl.getJSONObject("endpoints").getJSONObject("setting").getJSONObject("settings").put("ads_control", "sometimes");

        useData(noSettings);
        assertBlocked(startSplash(), KeyLog.title1);
        useData(malformed);
        assertBlocked(startSplash(), "Something is wrong! App Setting not Complete!");
        useData(wordyAdsControl);
        assertBlocked(startSplash(), "Something is wrong! App Setting not Complete!");
    }

    private static void assertBlocked(SplashActivity splash, String title) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        assertTrue(dialog.isShowing());
        // The negative button must finish the splash without starting any other activity.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Reset is needed because startSplash's wait also ends when any dialog exists; without it,
        // the next start would see this old dialog and return at once.
        ShadowAlertDialog.reset();
    }
}
