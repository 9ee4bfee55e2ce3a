/*
 * Opens the More tab of MainActivity and taps its rows, checking the Intent each tap starts, as
 * taken by nextStarted from the shadow application's record of started activities. Rate, privacy
 * and Facebook start view intents with a link; share is a chooser and support is read the same
 * way, with the intent to send held in EXTRA_INTENT. Content rows start the app's own screens, and
 * with ads switched on in the preferences the tap must also replace the preloaded interstitial and
 * count the click.
 */
package com.lorrezo.hotsports.Fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorrezo.hotsports.AppTestBase;
import com.lorrezo.hotsports.R;
import com.lorrezo.hotsports.Support.Apis;
import com.lorrezo.hotsports.View.CricketNewsActivity;
import com.lorrezo.hotsports.View.CricketRecordsActivity;
import com.lorrezo.hotsports.View.ICCMenRankingActivity;
import com.lorrezo.hotsports.View.ICCWomenRankingActivity;
import com.lorrezo.hotsports.View.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MoreTabTest extends AppTestBase {

    /**
     * The ICC men's ranking row exists only once the More fragment is attached, so its presence
     * marks the tab as shown.
     */
    private static MainActivity moreTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.nav_more);
        waitUntil(() -> activity.findViewById(R.id.iccRankingManClick) != null);
        return activity;
    }

    /**
     * nextStarted takes the Intent off the record, so each click in a row of clicks sees only its
     * own.
     */
    private static Intent click(MainActivity activity, int row) {
        activity.findViewById(row).performClick();
        return nextStarted();
    }

    @Test
    public void rateShareSupportAndPrivacyStartTheirIntents() {
        MainActivity activity = moreTab();

        Intent rate = click(activity, R.id.rateTheAppClick);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate link is checked exactly, including its http scheme, while the shared text uses
        // https.
        assertEquals("http://play.google.com/store/apps/details?id=com.lorrezo.hotsports", rate.getDataString());

        Intent share = click(activity, R.id.shareAppClick);
        // The chooser carries the intent to send as EXTRA_INTENT, and subject and text are read
        // from that inner intent.
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("Share With", share.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("Hot Sports", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://play.google.com/store/apps/details?id=com.lorrezo.hotsports", sent.getStringExtra(Intent.EXTRA_TEXT));

        // The support row's intent also holds its mail intent in EXTRA_INTENT, addressed to
        // Apis.supportEmail alone.
        Intent mail = ((Intent) click(activity, R.id.supportClick).getParcelableExtra(Intent.EXTRA_INTENT));
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{Apis.supportEmail}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        Intent privacy = click(activity, R.id.privacyPolicyClick);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(Apis.privacy_policy, privacy.getDataString());
    }

    @Test
    public void facebookOpensTheAppsLinkWhenItIsInstalledAndTheWebPageOtherwise() {
        MainActivity activity = moreTab();
        // With no Facebook app installed the row opens the page's web address.
        assertEquals(Apis.FACEBOOK_URL, click(activity, R.id.facebookClick).getDataString());

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        // Version codes 3002850 and, below, 3002849 fall on either side of the point where the
        // link changes from the facewebmodal form to the page-id form.
        facebook.versionCode = 3002850;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(facebook);
        assertEquals("fb://facewebmodal/f?href=" + Apis.FACEBOOK_URL, click(activity, R.id.facebookClick).getDataString());

        facebook.versionCode = 3002849;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(facebook);
        assertEquals("fb://page/" + Apis.FACEBOOK_PAGE_ID, click(activity, R.id.facebookClick).getDataString());
    }

    @Test
    public void contentRowsOpenTheirScreens() {
        // Ads are off, so each click goes straight to its screen and only the started class is
        // checked.
        prefs().edit().putString("adsControl", "off").commit();
        MainActivity activity = moreTab();
        // Each pair holds a row's id and the activity class its tap must start.
        Object[][] rows = {{R.id.iccRankingManClick, ICCMenRankingActivity.class}, {R.id.iccRabkingWomanClick, ICCWomenRankingActivity.class},
                {R.id.recordsClick, CricketRecordsActivity.class}, {R.id.newsAllClick, CricketNewsActivity.class}};
        for (Object[] row : rows) {
            assertEquals(((Class<?>) row[1]).getName(), click(activity, (Integer) row[0]).getComponent().getClassName());
        }
    }

    @Test
    public void aContentRowShowsTheDueAdFirst() {
        // The same ad settings as the home tests with no click counted, so this first tap is due
        // the ad and the count becomes 1.
        prefs().edit().putString("adsControl", "2").putInt("showAdsAfter", 2).putString("interstitial", "inter-1").commit();
        MainActivity activity = moreTab();
        waitUntil(() -> MainActivity.googleInterstitialAd != null);
        InterstitialAd preloaded = MainActivity.googleInterstitialAd;

        assertEquals(CricketNewsActivity.class.getName(), click(activity, R.id.newsAllClick).getComponent().getClassName());
        // The started screen is checked first; the replacement preload is then awaited before it
        // is compared.
        waitUntil(() -> MainActivity.googleInterstitialAd != null);
        assertNotSame(preloaded, MainActivity.googleInterstitialAd);
        assertEquals(1, prefs().getInt("myClickCount", -1));
    }
}
