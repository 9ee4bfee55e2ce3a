/*
 * Builds a menu screen whose rows open the ranking, records and news screens, rate and share
 * actions, a social page, a support mail chooser and a privacy page. Four navigation rows pass
 * through an ad gate. Ad settings, read once from shared preferences, decide whether the
 * interstitial held in MainActivity.googleInterstitialAd is shown first. A stored click counter,
 * read by getCount and advanced by each goTo method, spaces the ads out. The ad callbacks and the
 * not-ready path all end in the same goTo method, and a shown ad starts loading the next one into
 * the shared field.
 */
package com.lorrezo.hotsports.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.lorrezo.hotsports.R;
import com.lorrezo.hotsports.Support.Apis;
import com.lorrezo.hotsports.Support.KeyLog;
import com.lorrezo.hotsports.View.CricketNewsActivity;
import com.lorrezo.hotsports.View.CricketRecordsActivity;
import com.lorrezo.hotsports.View.ICCMenRankingActivity;
import com.lorrezo.hotsports.View.ICCWomenRankingActivity;
import com.lorrezo.hotsports.View.MainActivity;

public class MoreFragment extends Fragment {
    private ConstraintLayout iccRankingManClick;
    private ConstraintLayout iccRabkingWomanClick;
    private ConstraintLayout recordsClick;
    private ConstraintLayout newsAllClick;
    private ConstraintLayout rateTheAppClick;
    private ConstraintLayout shareAppClick;
    private ConstraintLayout facebookClick;
    private ConstraintLayout privacyPolicyClick;
    private ConstraintLayout supportClick;
    /**
     * Opened in onCreateView; holds the ad settings and the click counter used by getCount and
     * increaseClickCount.
     */
    public SharedPreferences share_pref;
    private SharedPreferences.Editor share_prefEditor;
    /**
     * Any value other than "off", including the "null" default when nothing is stored, keeps the
     * ad gate on.
     */
    private String adsControl;

    private int myClickCount;
    /**
     * Upper bound of the click counter cycle; it is 0 when nothing is stored, which puts every
     * gated click on the ad path.
     */
    private int showAdsAfter;
    /**
     * Ad unit passed to preLoadGoogleInterstitialAds when reloading after an ad has been shown.
     */
    private String interstitialAdsCode;
    private static final String TAG = "INTERSTITIAL_ADS_LOG";


    private View view;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_more, container, false);

        iccRankingManClick = view.findViewById(R.id.iccRankingManClick);
        iccRabkingWomanClick = view.findViewById(R.id.iccRabkingWomanClick);
        recordsClick = view.findViewById(R.id.recordsClick);
        newsAllClick = view.findViewById(R.id.newsAllClick);
        rateTheAppClick = view.findViewById(R.id.rateTheAppClick);
        shareAppClick = view.findViewById(R.id.shareAppClick);
        facebookClick = view.findViewById(R.id.facebookClick);
        supportClick = view.findViewById(R.id.supportClick);
        privacyPolicyClick = view.findViewById(R.id.privacyPolicyClick);

        // Uses getActivity(), which is attached while onCreateView runs.
        share_pref = getActivity().getSharedPreferences(KeyLog.MYE_SHARED_PREF, Context.MODE_PRIVATE);
        share_prefEditor = share_pref.edit();

        //ads settings get
        adsControl = share_pref.getString("adsControl", "null");
        // Settings are read once per view creation, so values stored later only take effect when
        // the view is rebuilt.
        interstitialAdsCode = share_pref.getString("interstitial", "null");
        showAdsAfter = share_pref.getInt("showAdsAfter", 0);


        iccRankingManClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!adsControl.equals("off"))
                {
                    // A count of 0 means an ad is due. With showAdsAfter 2, the stored count runs
                    // 0 (ad), 1, 2, then back to 0, so one click in three goes through
                    // loadGoogleInterstitialAds.
                    if (getCount()==0)
                    {
                        // The tag must equal one of the four strings checked in
                        // loadGoogleInterstitialAds; otherwise no screen opens afterwards.
                        loadGoogleInterstitialAds("menranking");
                    }
                    else
                    {
                        goToMenRanking();
                    }
                }
                else {
                    goToMenRanking();
                }

            }
        });

        iccRabkingWomanClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same gate as the men's ranking row, using the "womenranking" tag.
                if (!adsControl.equals("off"))
                {
                    if (getCount()==0)
                    {
                        loadGoogleInterstitialAds("womenranking");
                    }
                    else
                    {
                        goToWomenRanking();
                    }
                }
                else {
                    goToWomenRanking();
                }

            }
        });

        recordsClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same gate, using the "records" tag.
                if (!adsControl.equals("off"))
                {
                    if (getCount()==0)
                    {
                        loadGoogleInterstitialAds("records");
                    }
                    else
                    {
                        goToRecords();
                    }
                }
                else {
                    goToRecords();
                }

            }
        });

        newsAllClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same gate, using the "news" tag.
                if (!adsControl.equals("off"))
                {
                    if (getCount()==0)
                    {
                        loadGoogleInterstitialAds("news");
                    }
                    else
                    {
                        goToNewsActivity();
                    }
                }
                else {
                    goToNewsActivity();
                }
            }
        });

        rateTheAppClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                appRatting();
            }
        });

        shareAppClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                shareApp();
            }
        });




        facebookClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                joinFb();
            }
        });

        supportClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the recipient is filled in; the chooser, whose title is an empty string,
                // lets the user pick the sending app.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("plain/text");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{Apis.supportEmail});
                startActivity(Intent.createChooser(intent, ""));

            }
        });

        privacyPolicyClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens Apis.privacy_policy in whatever app handles a view action for that
                // address.
                Intent ii = new Intent(Intent.ACTION_VIEW,Uri.parse(Apis.privacy_policy));
                startActivity(ii);
            }
        });




        return view;
    }

    //=================================== goToNewsActivity===========
    private void goToNewsActivity() {

        // The counter is advanced before the screen starts. This happens the same way whether the
        // call came from a direct click or from an ad callback, so the next click sees the new
        // count.
        increaseClickCount();
        Intent intent = new Intent(getContext(), CricketNewsActivity.class);
        startActivity(intent);
    }

    //=================================== goToRecords===========
    private void goToRecords() {

        increaseClickCount();
        Intent i = new Intent(getContext(), CricketRecordsActivity.class);
        startActivity(i);
    }


    //=================================== Go Women Ranking===========
    private void goToWomenRanking() {

        increaseClickCount();
        Intent i = new Intent(getContext(), ICCWomenRankingActivity.class);
        startActivity(i);
    }

    //=================================== Go Men Ranking===========
    private void goToMenRanking() {

        increaseClickCount();
        Intent i = new Intent(getContext(), ICCMenRankingActivity.class);
        startActivity(i);
    }


    //===================================== JoinFb METHOD =================================
    private void joinFb() {
        Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
        String facebookUrl = getFacebookPageURL(getContext());
        facebookIntent.setData(Uri.parse(facebookUrl));
        startActivity(facebookIntent);

    }

    /**
     * Returns an app deep link when the checked package is installed, choosing the link form by
     * that app's version code. When the package is absent, it returns the plain web address.
     */
    public String getFacebookPageURL(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // If the package is not installed, getPackageInfo throws NameNotFoundException, and
            // control goes to the web-address return below.
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) { //newer versions of fb app
                return "fb://facewebmodal/f?href=" + Apis.FACEBOOK_URL;
            } else { //older versions of fb app
                return "fb://page/" + Apis.FACEBOOK_PAGE_ID;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return Apis.FACEBOOK_URL; //normal web url
        }
    }

    //===================================== share app =================================
    private void shareApp() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        // Built from this app's own package name, so the link always points at the installed
        // application id.
        String shareMessage = "https://play.google.com/store/apps/details?id=" + getContext().getPackageName();
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        startActivity(Intent.createChooser(shareIntent, "Share With"));
    }

    //===================================== APP RATTING METHOD =================================
    public void appRatting() {

        // Uses the same package-name address as shareApp, opened with a view action instead of
        // being shared.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getContext().getPackageName())));

    }


    //================================ google interstitial ad ========================================
    private void loadGoogleInterstitialAds(String from) {

        // The counter is increased once, by the goTo method that follows.

        if (MainActivity.googleInterstitialAd != null)
        {
            MainActivity.googleInterstitialAd.show(getActivity());

            // Both dismissal and a failure to show end in the goTo method for the same tag, so the
            // click still reaches its screen.
            MainActivity.googleInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    Log.d(TAG, "The ad was dismissed.");
                    if (from.equals("menranking"))
                    {
                        goToMenRanking();
                    }

                    if (from.equals("womenranking"))
                    {
                        goToWomenRanking();
                    }

                    if (from.equals("records"))
                    {
                        goToRecords();
                    }

                    if (from.equals("news"))
                    {
                        goToNewsActivity();
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    Log.d(TAG, "The ad failed to show.");
                    if (from.equals("menranking"))
                    {
                        goToMenRanking();
                    }

                    if (from.equals("womenranking"))
                    {
                        goToWomenRanking();
                    }

                    if (from.equals("records"))
                    {
                        goToRecords();
                    }

                    if (from.equals("news"))
                    {
                        goToNewsActivity();
                    }
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    MainActivity.googleInterstitialAd = null;
                    // Clearing the shared field keeps this ad from being shown again. The next ad
                    // is then requested right away with the stored ad unit.
                    preLoadGoogleInterstitialAds(interstitialAdsCode);
                    Log.d(TAG, "The ad was shown.");
                }
            });
        }
        else
        {
            // With no ad loaded, the click goes straight to its screen, and no new load is started
            // on this path.
            Log.d(TAG, "The interstitial ad wasn't ready yet.");
            if (from.equals("menranking"))
            {
                goToMenRanking();
            }

            if (from.equals("womenranking"))
            {
                goToWomenRanking();
            }

            if (from.equals("records"))
            {
                goToRecords();
            }

            if (from.equals("news"))
            {
                goToNewsActivity();
            }

        }

    }


    /**
     * Loads asynchronously. The result lands in the shared MainActivity field, which the next
     * gated click reads; until then the field stays null and clicks pass straight through.
     */
    private void preLoadGoogleInterstitialAds(String adId) {

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getActivity(), adId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The shared reference stays null until an ad is loaded.
                MainActivity.googleInterstitialAd = interstitialAd;

                Log.i(TAG, "Google Interstitial Ads is onAdLoaded. Ads Preloaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error
                Log.i(TAG, "Error= " + loadAdError.getMessage() + loadAdError.getResponseInfo());
                // Null makes the next gated click navigate without an ad.
                MainActivity.googleInterstitialAd = null;
            }
        });
    }


    //=================================  get datas from sharefreference ===============

    private int getCount() {
        // Read from storage on each call rather than from the field, so the value written by the
        // last increaseClickCount is seen.
        myClickCount = share_pref.getInt("myClickCount", 0);
        return myClickCount;
    }

    /**
     * Cycles the stored counter through 0..showAdsAfter. For example, with 2 it goes 0, 1, 2, 0. A
     * stored value above showAdsAfter returns to 0.
     */
    private void increaseClickCount() {

        if (share_pref.getInt("myClickCount", 0) >= showAdsAfter) {
            share_prefEditor.putInt("myClickCount", 0);
            // apply writes to disk in the background, but the in-memory preferences change at
            // once, so getCount on the next click already sees the reset.
            share_prefEditor.apply();
        } else {

            int i = share_pref.getInt("myClickCount", 0) + 1;
            share_prefEditor.putInt("myClickCount", i);
            // The incremented value is visible to the next getCount at once. For example, a stored
            // 1 with showAdsAfter 2 becomes 2, and the click after that resets it to 0.
            share_prefEditor.apply();
        }
    }



}
