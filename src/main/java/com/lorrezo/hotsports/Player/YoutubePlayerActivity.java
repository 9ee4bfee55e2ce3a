/*
 * Plays a YouTube video full screen, passing the "vdoUrl" intent extra to loadVideo as the video
 * id, with an optional adaptive banner below. The player view is registered as a lifecycle
 * observer so it follows the activity's lifecycle. The video is loaded only from onReady, once the
 * embedded player can accept commands. The banner logic matches PlayerActivity and runs only when
 * the stored "adsControl" preference exists and is not "off". No connectivity check runs before
 * the player is set up.
 */
package com.lorrezo.hotsports.Player;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.lorrezo.hotsports.R;
import com.lorrezo.hotsports.Support.KeyLog;

//Youtube Player
public class YoutubePlayerActivity extends AppCompatActivity {

    private YouTubePlayerView youTubePlayerView;
    private String small_url;

    public SharedPreferences share_pref;
    private String adsControl;
    private String bannerAds;
    private AdView googleBannerAdView;
    private LinearLayout bannerAdsContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_youtube_player);

        // small_url is captured here so the onReady callback, which runs later, can read it.
        small_url = getIntent().getStringExtra("vdoUrl");

        youTubePlayerView = findViewById(R.id.youtube_player_view);
        getLifecycle().addObserver(youTubePlayerView);
        youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                // The second argument is the start time in seconds, so playback begins from the
                // start.
                youTubePlayer.loadVideo(small_url, 0);
            }
        });

        share_pref = getSharedPreferences(KeyLog.MYE_SHARED_PREF, Context.MODE_PRIVATE);

        // Absent keys come back as the string "null", which is treated the same as "off".
        adsControl =share_pref.getString("adsControl","null");
        bannerAds =share_pref.getString("banner","null");

        if (!adsControl.equals("null") && !adsControl.equals("off")) {
            laodBannerAds(bannerAds);
        }

    }

    /**
     * Builds the AdView in code and attaches it to bannerAdsContainer, then loadGoogleBanner sizes
     * and loads it.
     */
    private void laodBannerAds(String adUnitId) {
        bannerAdsContainer = findViewById(R.id.bannerAdsContainer);
        googleBannerAdView = new AdView(this);
        googleBannerAdView.setAdUnitId(adUnitId);
        bannerAdsContainer.addView(googleBannerAdView);
        {
           loadGoogleBanner();
        }

    }

    private void loadGoogleBanner() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        AdSize adSize = getAdSize();
        googleBannerAdView.setAdSize(adSize);
        googleBannerAdView.loadAd(adRequest);
    }

    /**
     * Width in dp is pixels divided by density, truncated, so 1440 px at density 3.5 gives 411.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float densityDpi = outMetrics.density;
        float adWidthPixels = widthPixels;
        int adWidth = (int)(adWidthPixels / densityDpi);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,adWidth);

    }

}
