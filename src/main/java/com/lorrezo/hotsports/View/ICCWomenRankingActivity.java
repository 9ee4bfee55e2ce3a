/*
 * Shows women's ranking tabs. onCreate runs the two helper checks; when both pass, subContentView
 * connects a ViewPager to the women's ranking adapter and links the TabLayout to it. A banner ad
 * is then added if the stored adsControl value exists and is not "off". A failed check shows a
 * dialog with KeyLog text, and its OK button finishes the activity. The banner is created in code,
 * sized to the screen width in dp and loaded.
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
import com.lorrezo.hotsports.Adapter.TabAdapter.WomanRankingTabLayoutAdapter;
import com.lorrezo.hotsports.R;
import com.lorrezo.hotsports.Support.KeyLog;
import com.lorrezo.hotsports.Support.NoInternet;
import com.lorrezo.hotsports.Support.SSLCapturing;

public class ICCWomenRankingActivity extends AppCompatActivity {

    /**
     * Supplies the ranking pages and their titles to the ViewPager.
     */
    private WomanRankingTabLayoutAdapter womanRankingTabLayout;

    private ViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * Assigned only when both checks pass.
     */
    public SharedPreferences share_pref;

    /**
     * The text "null" marks a key missing from shared preferences.
     */
    private String adsControl, bannerAds;

    private LinearLayout bannerAdsContainer;
    private AdView googleBannerAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_i_c_c_women_ranking);

        // title1 and message1 are shown when checkSSLStatus reports true, and title3 and message3
        // when checkConnection reports false.
        if (NoInternet.checkConnection(this)) {
            if (SSLCapturing.checkSSLStatus()) {
                noInternetConnection(KeyLog.title1, KeyLog.message1);
            } else {
                // Tabs are set up first, so they appear whether or not a banner follows.
                subContentView();
                share_pref = getSharedPreferences(KeyLog.MYE_SHARED_PREF, 0);
                adsControl = share_pref.getString("adsControl", "null");
                bannerAds = share_pref.getString("banner","null");

                // A banner needs a stored adsControl value that is not "off". For example, "on"
                // passes, while a missing key does not.
                if (!adsControl.equals("null")){
                    if (!adsControl.equals("off")){
                        laodBannerAds(bannerAds);
                    }
                }
            }
        } else {
            noInternetConnection(KeyLog.title3, KeyLog.message3);
        }

    }

    /**
     * Creates the AdView, assigns its unit id, inserts it into the container and then calls
     * loadGoogleBanner.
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
        // The adaptive size must be set before loadAd.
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

        // Pixels over density gives dp, with the fraction dropped. For example, 1080 px at density
        // 3.0 gives 360.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void subContentView() {

        viewPager = findViewById(R.id.viewPager);

        // The activity's fragment manager hosts the women's ranking pages.
        womanRankingTabLayout = new WomanRankingTabLayoutAdapter(getSupportFragmentManager());
        viewPager.setAdapter(womanRankingTabLayout);

        tabLayout = findViewById(R.id.tabs);
        // Must follow setAdapter so the TabLayout can create one tab per page, titled by the
        // adapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Builds a dialog that cannot be dismissed with the back key or an outside tap. Pressing OK
     * finishes the activity.
     */
    private void noInternetConnection(String title, String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(ICCWomenRankingActivity.this);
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
    public void backBtn(View view) {
        onBackPressed();
    }
}
