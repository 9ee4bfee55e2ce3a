/*
 * Hosts the bottom-navigation shell: each menu selection swaps a freshly built fragment into the
 * main container and sets the header text, and the home fragment is placed on creation. On
 * creation it reads ad settings from shared preferences and, unless the control flag is missing or
 * "off", attaches an adaptive banner and preloads an interstitial into a public static field. It
 * subscribes to a messaging topic until a success marker is stored in preferences. It also keeps a
 * realtime database listener on "MyItem" that sets the title and visibility of the watch tab, and
 * onDestroy removes that listener.
 */
package com.lorrezo.hotsports.View;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lorrezo.hotsports.Fragment.FixturesFragment;
import com.lorrezo.hotsports.Fragment.HomeFragment;
import com.lorrezo.hotsports.Fragment.MoreFragment;
import com.lorrezo.hotsports.Fragment.PointTableFragment;
import com.lorrezo.hotsports.Fragment.VideoFragment;
import com.lorrezo.hotsports.R;
import com.lorrezo.hotsports.Support.KeyLog;

public class MainActivity extends AppCompatActivity {

    /**
     * Ad unit ids and the on/off flag, filled from shared preferences in onCreate; each holds the
     * text "null" when its key was never stored.
     */
    private String bannerAds, interstitial, adsControl;

    private AdView googleBannerAdView;
    private LinearLayout bannerAdsContainer;
    /**
     * Static, so it is not tied to one activity instance; it holds the last preloaded
     * interstitial, stays null until onAdLoaded runs, and is reset to null after a failed load.
     */
    public static InterstitialAd googleInterstitialAd;

    private static final String TAG = "ADS_LOADING_LOG";
    public SharedPreferences share_pref;

    /**
     * Taken once from share_pref and used later by the asynchronous subscription callback.
     */
    private SharedPreferences.Editor share_prefEditor;
    private BottomNavigationView bottomNavigationView;
    private FirebaseDatabase database;
    /**
     * Kept so onDestroy can detach this exact listener from "MyItem".
     */
    private ValueEventListener itemListener;
    private TextView titleTv;

    /**
     * Each branch builds a new fragment, so reselecting a tab discards the previous instance; an
     * id not listed changes nothing but still returns true, which shows that item as selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navListener =
            new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(MenuItem item) {
                    switch (item.getItemId()){
                        case R.id.nav_home:
                            HomeFragment homeFragment = new HomeFragment();
                            mChangeFragment(homeFragment);
                            titleTv.setText("Live Matches");
                            break;
                        case R.id.nav_upcoming:
                            FixturesFragment fixturesFragment = new FixturesFragment();
                            mChangeFragment(fixturesFragment);
                            titleTv.setText("Upcoming Matches");
                            break;
                        case R.id.nav_point:
                            PointTableFragment pointTableFragment = new PointTableFragment();
                            mChangeFragment(pointTableFragment);
                            titleTv.setText("All PointTable");
                            break;
                        case R.id.nav_tv:
                            VideoFragment videoFragment = new VideoFragment();
                            mChangeFragment(videoFragment);
                            titleTv.setText("Watch Live");
                            break;
                        case R.id.nav_more:
                            MoreFragment moreFragment = new MoreFragment();
                            mChangeFragment(moreFragment);
                            titleTv.setText("More Info");
                        break;
                    }
                    return true;
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        titleTv = findViewById(R.id.titleTv);
        bottomNavigationView = findViewById(R.id.bottomNavigationView);
        bottomNavigationView.setOnNavigationItemSelectedListener(navListener);
        database = FirebaseDatabase.getInstance();

        // titleTv is not set here, so the header keeps the layout's text until a tab is chosen.
        mChangeFragment(new HomeFragment());

        share_pref = getSharedPreferences(KeyLog.MYE_SHARED_PREF, MODE_PRIVATE);
        share_prefEditor = share_pref.edit();

        // Missing keys default to the literal string "null", so the equals checks below never meet
        // a Java null.
        adsControl = share_pref.getString("adsControl", "null");
        bannerAds = share_pref.getString("banner", "null");
        interstitial = share_pref.getString("interstitial", "null");

        // Ads load only for a stored flag other than "null" or "off"; for example "on" loads both
        // the banner and the interstitial.
        if (!(adsControl.equals("null") || adsControl.equals("off"))){
            laodBannerAds(bannerAds);
            preLoadGoogleInterstitialAds(interstitial);
        }

        // The marker is written only after a successful subscription, so a failed attempt is tried
        // again on the next launch.
        String firebaseSubStatus = share_pref.getString("firebaseSubscriptionFCM", "null");
        if (firebaseSubStatus.equals("null")){
            firebaseSubscribe();
        }
        ItemVisibilityAndTitle();

    }

    private void ItemVisibilityAndTitle() {
        // addValueEventListener reports the current data once and then every later change, so the
        // tab follows the database for as long as the listener stays attached.
        itemListener = database.getReference().child("MyItem").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // When the node is absent, the tab keeps the title and visibility it already has.
                if (snapshot.exists()){
                    boolean mVisibility = snapshot.child("visibility").getValue(Boolean.class);
                    String mTitle = snapshot.child("title").getValue(String.class);
                    // The nav_tv item receives the stored title and is shown or hidden by the
                    // stored flag.
                    MenuItem itemVisible = bottomNavigationView.getMenu().findItem(R.id.nav_tv);
                    itemVisible.setTitle(mTitle);
                    itemVisible.setVisible(mVisibility);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the listener added in ItemVisibilityAndTitle so later database changes no
        // longer reach this activity's views.
        database.getReference().child("MyItem").removeEventListener(itemListener);
    }

    /**
     * Subscribes the device to the "APPNoti" topic; the result arrives later on the returned task.
     */
    private void firebaseSubscribe() {
        FirebaseMessaging.getInstance().subscribeToTopic("APPNoti")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            // apply writes the marker in the background, so a later onCreate skips
                            // the subscription.
                            share_prefEditor.putString("firebaseSubscriptionFCM", "yes");
                            share_prefEditor.apply();
                        } else {
                            String errorFirebaseMessage = task.getException().getMessage();
                        }
                    }
                });
    }

    /**
     * Builds the banner view in code and adds it to bannerAdsContainer before loading, so that
     * container must exist in activity_main; the unit id comes from the value read in onCreate.
     */
    private void laodBannerAds(String bannerAds) {
        bannerAdsContainer = findViewById(R.id.bannerAdsContainer);

        googleBannerAdView = new AdView(this);
        googleBannerAdView.setAdUnitId(this.bannerAds);

        bannerAdsContainer.addView(googleBannerAdView);
        loadGoogleBanner();
    }

    /**
     * The adaptive size is set on the view before loadAd.
     */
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

        // Converts pixel width to density-independent pixels, truncating the fraction; for example
        // 1080 px at density 2.75 gives 392.7, cast to 392.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }




    /**
     * Loading is asynchronous; googleInterstitialAd keeps its current value until one of the
     * callbacks below runs.
     */
    private void preLoadGoogleInterstitialAds(String interstitial) {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, interstitial, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // Only stored here; showing the ad is left to code that reads the static field.
                googleInterstitialAd = interstitialAd;
                Log.i(TAG, "Google Interstitial Ads is onAdLoaded. Ads Preloaded");

            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.i(TAG, "Error= " + loadAdError.getMessage() + loadAdError.getResponseInfo());

                // Clearing the field means an ad from an earlier load is not kept after a failed
                // reload.
                googleInterstitialAd = null;
            }
        });

    }



    /**
     * replace removes whatever fragment is in main_fragment_container and adds the target; with no
     * back-stack entry, Back leaves the activity instead of returning to the previous tab, and
     * commit applies the change asynchronously.
     */
    private void mChangeFragment(Fragment targetFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.main_fragment_container, targetFragment);
        fragmentTransaction.commit();

    }


    /**
     * Takes a View so it can serve as an XML onClick handler; it opens the store listing for this
     * app's own package name through an ACTION_VIEW intent.
     */
    public void globalAppRating(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
        startActivity(intent);
    }
}
