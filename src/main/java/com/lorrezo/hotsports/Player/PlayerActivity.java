/*
 * Plays the video at the "vdoUrl" intent extra full screen through ExoMedia, with an optional
 * adaptive banner ad. onCreate builds the player only when NoInternet.checkConnection returns true
 * and SSLCapturing.checkSSLStatus returns false; otherwise a blocking dialog ends the activity.
 * Playback begins in onPrepared. A playback error hides the video and shows a dialog that leaves
 * the screen. The banner loads only when the stored "adsControl" preference exists and is not
 * "off".
 */
package com.lorrezo.hotsports.Player;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lorrezo.hotsports.R;
import com.lorrezo.hotsports.Support.Apis;
import com.lorrezo.hotsports.Support.KeyLog;
import com.lorrezo.hotsports.Support.NoInternet;
import com.lorrezo.hotsports.Support.SSLCapturing;

//Player Activity
public class PlayerActivity extends AppCompatActivity implements OnPreparedListener {

    private VideoView videoView;
    private String small_url;
    public SharedPreferences share_pref;
    private String adsControl;
    private String bannerAds;
    private AdView googleBannerAdView;
    private LinearLayout bannerAdsContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar has to be removed before setContentView, since window features cannot be
        // requested once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_player);


            if (NoInternet.checkConnection(PlayerActivity.this)) {

                if (SSLCapturing.checkSSLStatus()) {
                    noInternetConnection(Apis.message1,Apis.message2);
                } else {
                    // Only this branch reads the extra and builds the player, so videoView stays
                    // null whenever a dialog is shown instead.
                    small_url = getIntent().getStringExtra("vdoUrl");
                    setCustomeContent(small_url);
                }

            } else {

                noInternetConnection(Apis.message1,Apis.message2);
            }

    }

    private void setCustomeContent(String small_url) {

        //Full View
        videoView = findViewById(R.id.video_view);
        videoView.setOnPreparedListener(this);
        // repeat the current item
        videoView.setRepeatMode(1);
        videoView.setVideoRotation(0);

        if (TextUtils.isEmpty(small_url))
            videoView.setVideoURI(Uri.parse(small_url));
        else
            videoView.setVideoURI(Uri.parse(small_url));

        // Hiding the view leaves only the dialog on screen, and that dialog's OK button dismisses
        // it and goes back.
        videoView.setOnErrorListener(new OnErrorListener() {
            @Override
            public boolean onError(Exception e) {

                alertMessage();
                videoView.setVisibility(View.GONE);
                return false;
            }


        });

        // A missing key reads as the literal string "null", so an unset adsControl counts as ads
        // off, the same as "off". Any other value, even an empty one, loads the banner with
        // whatever unit id is stored under "banner".
        share_pref = getSharedPreferences(KeyLog.MYE_SHARED_PREF, Context.MODE_PRIVATE);

        adsControl =share_pref.getString("adsControl","null");
        bannerAds =share_pref.getString("banner","null");

        if (!adsControl.equals("null") && !adsControl.equals("off")) {
            laodBannerAds(bannerAds);
        }


    }

    /**
     * Creates the AdView in code and adds it to bannerAdsContainer; loadGoogleBanner then sizes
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
        // The request registers one test device id. The ad size has to be set on the view before
        // loadAd.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        AdSize adSize = getAdSize();
        googleBannerAdView.setAdSize(adSize);
        googleBannerAdView.loadAd(adRequest);
    }

    /**
     * Converts the screen width from pixels to density-independent units for the adaptive banner.
     * For example, 1080 px at density 3.0 gives 360, and the int cast drops any fraction, so 1080
     * at 2.625 gives 411.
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

    /**
     * OK dismisses the dialog and calls onBackPressed, which leaves the screen and pauses the
     * video.
     */
    private void alertMessage() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Please try another link");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                onBackPressed();
            }
        });
        builder.show();

    }

    /**
     * Playback starts only here, once ExoMedia reports the source is prepared.
     */
    @Override
    public void onPrepared() {
        videoView.start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        videoView.pause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The stream and its decoder are let go with this screen.
        if (videoView != null) {
            videoView.release();
        }
    }

    /**
     * The dialog cannot be cancelled by back or an outside touch, so OK, which finishes the
     * activity, is the only way out.
     */
    private void noInternetConnection(String title, String s) {

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(s);
        builder.setCancelable(false);
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        builder.show();
    }
}
