/*
 * Shows men's ranking tabs. onCreate runs the two helper checks; when both pass, subContentView
 * binds a ViewPager to the ranking adapter and links the TabLayout, and after that a banner ad is
 * added if the stored adsControl value is set and not "off". Each failed check shows its own title
 * and message from KeyLog in a dialog, and its OK button closes the screen. The banner is created
 * in code, sized to the screen width in dp and then loaded.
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
import com.lorrezo.hotsports.Adapter.TabAdapter.RankingTabLayoutAdapter;
import com.lorrezo.hotsports.R;
import com.lorrezo.hotsports.Support.KeyLog;
import com.lorrezo.hotsports.Support.NoInternet;
import com.lorrezo.hotsports.Support.SSLCapturing;

public class ICCMenRankingActivity extends AppCompatActivity {


    private ViewPager viewPager;
    private TabLayout tabLayout;
    private RankingTabLayoutAdapter tabLayoutAdapter;


    /**
     * Only assigned after both checks pass.
     */
    public SharedPreferences share_pref;

    /**
     * Copied from preferences in onCreate, with the text "null" standing in for a missing key.
     */
    private String adsControl, bannerAds;

    private LinearLayout bannerAdsContainer;
    private AdView googleBannerAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_i_c_c_men_ranking);

        // The two checks lead to different dialogs: title1 and message1 when checkSSLStatus
        // reports true, and title3 and message3 when checkConnection reports false.
        if (NoInternet.checkConnection(this)) {
            if (SSLCapturing.checkSSLStatus()) {
                noInternetConnection(KeyLog.title1, KeyLog.message1);
            } else {
                // Content is set up before the ad code, so the tabs show even when ads are off.
                subContentView();
                share_pref = getSharedPreferences(KeyLog.MYE_SHARED_PREF, 0);
                adsControl = share_pref.getString("adsControl", "null");
                bannerAds = share_pref.getString("banner","null");

                // Both conditions must hold for a banner: the key was stored, and its value is not
                // "off".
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
     * Builds the AdView, sets its unit id, puts it into the container and then asks
     * loadGoogleBanner to fetch an ad.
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
        // Size and unit id are both in place before loadAd runs.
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

        // Width in dp, truncated. For example, 1440 px at density 3.5 gives 411.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void subContentView() {

        viewPager = findViewById(R.id.viewPager);

        // The activity's fragment manager hosts the ranking pages.
        tabLayoutAdapter = new RankingTabLayoutAdapter(getSupportFragmentManager());

        viewPager.setAdapter(tabLayoutAdapter);

        tabLayout = findViewById(R.id.tabs);
        // Linking after setAdapter lets the TabLayout create one tab per page, with titles from
        // the adapter.
        tabLayout.setupWithViewPager(viewPager);

    }

    /**
     * A dialog that cannot be dismissed with the back key or an outside tap. OK finishes the
     * activity, so the screen closes whenever a check fails.
     */
    private void noInternetConnection(String title, String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(ICCMenRankingActivity.this);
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
     * Takes the clicked View so it can serve as a click handler, and then acts like the system
     * back key.
     */
    public void backBtn(View view) {
        onBackPressed();
    }
}
