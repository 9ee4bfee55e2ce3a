/*
 * Shows a player profile as swipeable tabbed pages: a PlayerProfileAdapter built on the support
 * fragment manager supplies the ViewPager's pages, and the TabLayout takes its tabs from that
 * pager. The same preference flag used on the other screens decides whether an adaptive banner,
 * sized to the screen width, is added to the bottom container. backBtn lets a layout button
 * trigger the normal back behaviour.
 */
package com.lorrezo.hotsports.View;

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
import com.lorrezo.hotsports.Adapter.PlayerProfileAdapter;
import com.lorrezo.hotsports.R;
import com.lorrezo.hotsports.Support.KeyLog;

public class PlayerProfileActivity extends AppCompatActivity {

    private PlayerProfileAdapter playerProfileAdapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private String bannerAds, adsControl;

    private AdView googleBannerAdView;
    private LinearLayout bannerAdsContainer;
    public SharedPreferences share_pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_profile);

        viewPager = findViewById(R.id.viewPager);
        playerProfileAdapter = new PlayerProfileAdapter(getSupportFragmentManager());
        viewPager.setAdapter(playerProfileAdapter);
        tabLayout = findViewById(R.id.tabs);
        // setupWithViewPager follows setAdapter so the tabs are built from the adapter's pages and
        // their titles.
        tabLayout.setupWithViewPager(viewPager);

        share_pref = getSharedPreferences(KeyLog.MYE_SHARED_PREF, MODE_PRIVATE);
        adsControl = share_pref.getString("adsControl", "null");
        bannerAds = share_pref.getString("banner", "null");

        // The banner is added only when a flag is stored and it is not "off".
        if (!(adsControl.equals("null") || adsControl.equals("off"))){
            laodBannerAds(bannerAds);
        }



    }

    private void laodBannerAds(String bannerAds) {
        bannerAdsContainer = findViewById(R.id.bannerAdsContainer);

        googleBannerAdView = new AdView(this);
        googleBannerAdView.setAdUnitId(bannerAds);

        // The view joins the container before loading, so the container must be present in
        // activity_player_profile.
        bannerAdsContainer.addView(googleBannerAdView);
        loadGoogleBanner();
    }

    private void loadGoogleBanner() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        googleBannerAdView.setAdSize(adSize);

        // Start loading the ad in the background.
        googleBannerAdView.loadAd(adRequest);

    }


    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Pixel width divided by density gives the width in dp, truncated; for example 1440 px at
        // density 3.5 gives 411.4, cast to 411.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }



    /**
     * Declared with a View parameter so the layout can bind it as a click handler.
     */
    public void backBtn(View view) {
        onBackPressed();

    }
}
