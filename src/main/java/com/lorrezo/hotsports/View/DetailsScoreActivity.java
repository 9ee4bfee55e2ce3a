/*
 * Shows live score tabs. After the two helper checks allow it, subContentView binds a ViewPager to
 * the tab adapter and links the TabLayout to it. A banner ad follows only when the stored
 * adsControl preference exists and is not "off". When either check fails, a dialog built from
 * Apis.message1 and Apis.message2 is shown instead, and its OK button closes the screen.
 */
package com.lorrezo.hotsports.View;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.lorrezo.hotsports.Adapter.TabAdapter.LiveScoreTabAdapter;
import com.lorrezo.hotsports.R;
import com.lorrezo.hotsports.Support.Apis;
import com.lorrezo.hotsports.Support.KeyLog;
import com.lorrezo.hotsports.Support.NoInternet;
import com.lorrezo.hotsports.Support.SSLCapturing;

public class DetailsScoreActivity extends AppCompatActivity {

    private LiveScoreTabAdapter liveScoreTabAdapter;

    private ViewPager viewPager;

    private TabLayout tabLayout;


    /**
     * Read in onCreate only after both checks pass, so it stays null otherwise.
     */
    public SharedPreferences share_pref;

    /**
     * The text "null" stands for a key missing from shared preferences.
     */
    private String adsControl, bannerAds;

    private LinearLayout bannerAdsContainer;
    private AdView googleBannerAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_score);

        // Both failure branches pass the same title and message here, so the user sees one dialog
        // for either check.
        if (NoInternet.checkConnection(this)) {
            if (SSLCapturing.checkSSLStatus()) {
                noInternetConnection(Apis.message1, Apis.message2);
            } else {
                // Tabs are set up before the ad code runs, so the content appears even when ads
                // are skipped.
                subContentView();
                share_pref = getSharedPreferences(KeyLog.MYE_SHARED_PREF, 0);

                adsControl = share_pref.getString("adsControl", "null");
                bannerAds = share_pref.getString("banner","null");

                // A banner loads only for a stored value other than "off". For example, "on" loads
                // it, while a missing key or "off" does not.
                if (!adsControl.equals("null")){
                    if (!adsControl.equals("off")){
                        laodBannerAds(bannerAds);
                    }
                }
            }
        } else {
            noInternetConnection(Apis.message1, Apis.message2);
        }


    }

    /**
     * Creates the AdView in code and adds it to the container. The ad unit id must be set before
     * loadGoogleBanner requests an ad.
     */
    private void laodBannerAds(String bannerId) {
        bannerAdsContainer = findViewById(R.id.bannerAdsContainer);
        googleBannerAdView = new AdView(this);
        googleBannerAdView.setAdUnitId(bannerId);
        bannerAdsContainer.addView(googleBannerAdView);
        loadGoogleBanner();
    }

    private void loadGoogleBanner() {
        // Marks this one device as a test device in the ad request.
        String testDeviceId = "B3EEABB8EE11C2BE770B684D95219ECB";

        AdRequest adRequest = new AdRequest.Builder().addTestDevice(testDeviceId).build();
        AdSize adSize = getAdSize();
        googleBannerAdView.setAdSize(adSize);
        googleBannerAdView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Pixels divided by density gives dp, with the fraction dropped. For example, 720 px at
        // density 2.0 gives 360.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void subContentView() {

        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);

        // The activity's own fragment manager hosts the tab pages.
        liveScoreTabAdapter = new LiveScoreTabAdapter(getSupportFragmentManager());

        viewPager.setAdapter(liveScoreTabAdapter);

        // Builds one tab per adapter page and takes the tab titles from the adapter, so it must
        // run after setAdapter.
        tabLayout.setupWithViewPager(viewPager);

        // Opens on the first tab.
        viewPager.setCurrentItem(0);

    }

    /**
     * Shows the given text in a dialog that cannot be dismissed with the back key or an outside
     * tap. OK finishes the activity.
     */
    private void noInternetConnection(String title, String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(DetailsScoreActivity.this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.show();

    }

    /**
     * Takes the clicked View so it can serve as a click handler, and then behaves like the system
     * back key.
     */
    public void backPress(View view) {
        onBackPressed();
    }

}
