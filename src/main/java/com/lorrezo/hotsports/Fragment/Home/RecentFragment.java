/*
 * Fetches the list from the recent-match endpoint, shows it, and opens the score detail screen for
 * a tapped row, sometimes with an interstitial ad first. onCreateView creates a Volley queue and
 * reads the ad settings, then runs subContentView only when the connection and SSLCapturing checks
 * pass; otherwise it shows a dialog that finishes the activity. mRecentMatchesDataGet posts the
 * API key to Apis.recentM and turns the "recent" array into RecentMatch rows. Taps store their
 * links in KeyLog statics and share the preference click counter and the MainActivity ad with
 * LiveMatchFragment before goToDetailsScore starts DetailsScoreActivity.
 */
package com.lorrezo.hotsports.Fragment.Home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.lorrezo.hotsports.Adapter.RecentMatchAdapter;
import com.lorrezo.hotsports.Model.RecentMatch;
import com.lorrezo.hotsports.R;
import com.lorrezo.hotsports.Support.Apis;
import com.lorrezo.hotsports.Support.KeyLog;
import com.lorrezo.hotsports.Support.NoInternet;
import com.lorrezo.hotsports.Support.SSLCapturing;
import com.lorrezo.hotsports.View.DetailsScoreActivity;
import com.lorrezo.hotsports.View.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This screen has no pull-to-refresh: its data loads once each time the view is created.
 */
public class RecentFragment extends Fragment {
    private View mView;
    /**
     * This is the same list object the adapter holds, so refills are made in place and the adapter
     * is only notified.
     */
    private List<RecentMatch> recentMatchList;
    private RecentMatchAdapter recentMatchAdapter;
    private RequestQueue requestQueue;
    private ProgressBar progressBar;
    private TextView errorTv;
    private RecyclerView recentRecyclerView;
    /**
     * This fragment uses the same preferences file and "myClickCount" key as LiveMatchFragment, so
     * taps on either list advance one shared counter.
     */
    public SharedPreferences share_pref;
    private SharedPreferences.Editor share_prefEditor;
    /**
     * This is the highest counter value before it wraps to 0. With the default of 0, every tap
     * attempts an ad.
     */
    private int showAdsAfter;
    /**
     * Only the exact string "off" turns ads off; the "null" default keeps them on.
     */
    private String adsControl, interstitialAdsCode;
    private int myClickCount;
    private static final String TAG = "INTERSTITIAL_ADS_LOG";

    public RecentFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_recent, container, false);
        requestQueue = Volley.newRequestQueue(getContext());
        share_pref = getActivity().getSharedPreferences(KeyLog.MYE_SHARED_PREF, Context.MODE_PRIVATE);
        share_prefEditor = share_pref.edit();
        adsControl = share_pref.getString("adsControl", "null");
        interstitialAdsCode = share_pref.getString("interstitial", "null");
        // Read ahead of the checks, so it is set even when subContentView does not run.
        showAdsAfter = share_pref.getInt("showAdsAfter", 0);
        if (NoInternet.checkConnection(getContext())) {
            // Even with a connection, a true result here blocks the screen with the same dialog.
            if (SSLCapturing.checkSSLStatus()) {
                noInternetConnection(Apis.message1, Apis.message2);
            } else {
                subContentView();
            }
        } else {
            noInternetConnection(Apis.message1, Apis.message2);
        }
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The queue belongs to this view: its pending replies are dropped and its threads end.
        requestQueue.cancelAll(request -> true);
        requestQueue.stop();
    }

    /**
     * Binds the views, with the list taken from the upcomingRecyclerView id, builds the adapter,
     * and starts the one fetch this view ever makes.
     */
    private void subContentView() {
        progressBar = mView.findViewById(R.id.progressBar);
        errorTv = mView.findViewById(R.id.errorTv);
        recentRecyclerView = mView.findViewById(R.id.upcomingRecyclerView);

        recentMatchList = new ArrayList<>();

        recentMatchAdapter = new RecentMatchAdapter((ArrayList<RecentMatch>) recentMatchList, getContext(), new RecentMatchAdapter.RecyclerViewClickLister() {
            @Override
            public void onClick(View view, int position) {
                String link = recentMatchList.get(position).getLink();
                // A stored link here is the scorecard URL, and every "scorecard" becomes "live" to
                // form the live URL, so a/scorecard/b yields a/live/b.
                String lvLink = link.replace("scorecard", "live");
                KeyLog.liveUrl = lvLink;
                KeyLog.scrCardUrl = link;
                // Setting isLive to false marks a tap from this list. The Intent carries no
                // extras, so these statics are how the detail screen learns what was chosen.
                KeyLog.isLive = false;

                //ADS Control
                if (!adsControl.equals("off")) {
                    // Only a stored count of 0 leads to an ad attempt; any other count opens the
                    // details screen at once.
                    if (getCount() == 0) {
                        loadGoogleInterstitialAds();
                    } else {
                        goToDetailsScore();
                    }
                } else {
                    goToDetailsScore();
                }
            }
        });
        mRecentMatchesDataGet();
    }

    private void goToDetailsScore() {
        // Every path from a tap ends here, so the counter moves exactly once per opened detail
        // screen, whether or not an ad was shown.
        increaseClickCount();
        startActivity(new Intent(getContext(), DetailsScoreActivity.class));
    }


    //Load AdMob Interstitial Ads
    private void loadGoogleInterstitialAds() {
        // The tap is counted by goToDetailsScore, which every path below ends in.
        if (MainActivity.googleInterstitialAd != null) {
            // The ad comes from a static on MainActivity, so an ad already spent by the live list
            // is no longer here.
            MainActivity.googleInterstitialAd.show(getActivity());
            MainActivity.googleInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    Log.d(TAG, "The ad was dismissed.");
                    // The detail screen opens only once the ad is closed.
                    goToDetailsScore();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    Log.d(TAG, "The ad failed to show.");
                    goToDetailsScore();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    MainActivity.googleInterstitialAd = null;
                    // Clears the spent ad and requests the next one right away with the unit id
                    // read in onCreateView.
                    preLoadGoogleInterstitialAds(interstitialAdsCode);
                    Log.d(TAG, "The ad was shown.");
                }
            });
        } else {
            Log.d(TAG, "The interstitial ad wasn't ready yet.");
            goToDetailsScore();
        }
    }

    /**
     * Loads asynchronously. Until onAdLoaded fires, taps on the ad path fall through to details
     * with no ad.
     */
    private void preLoadGoogleInterstitialAds(String mInterstitialAdUnit) {
        AdRequest adRequestFacebook = new AdRequest.Builder().build();
        InterstitialAd.load(getActivity(),
                mInterstitialAdUnit,
                adRequestFacebook,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The shared interstitial reference stays null until
                        // an ad is loaded.
                        MainActivity.googleInterstitialAd = interstitialAd;
                        Log.i(TAG, "Google Interstitial Ads is onAdLoaded. Ads Preloaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i(TAG, "Error= " + loadAdError.getMessage() + loadAdError.getResponseInfo());
                        // No retry is made here; the only load in this class starts from
                        // onAdShowedFullScreenContent.
                        MainActivity.googleInterstitialAd = null;

                    }
                });
    }

    /**
     * Reads the persisted value, so taps counted on the live list are included.
     */
    private int getCount() {
        myClickCount = share_pref.getInt("myClickCount", 0);
        return myClickCount;
    }

    /**
     * With showAdsAfter 2, taps 1 to 3 see counts 0, 1 and 2, and tap 3 wraps the count to 0, so
     * ads are attempted on taps 1, 4, 7 and so on. Using >= also wraps a count that is above a
     * lowered showAdsAfter.
     */
    private void increaseClickCount() {
        int getCounterValue = share_pref.getInt("myClickCount", 0);
        if (getCounterValue >= showAdsAfter) {
            share_prefEditor.putInt("myClickCount", 0);
            share_prefEditor.apply();
        } else {
            int click_count = share_pref.getInt("myClickCount", 0);
            share_prefEditor.putInt("myClickCount", ++click_count);
            share_prefEditor.apply();
        }
    }


    /**
     * Posts a JSON body holding only the API key to Apis.recentM, then fills recentMatchList from
     * the "recent" array on the main thread.
     */
    private void mRecentMatchesDataGet() {
        progressBar.setVisibility(View.VISIBLE);
        // The list is cleared without a notify; the adapter is told once the reply has refilled
        // it.
        recentMatchList.clear();

        final JSONObject map = new JSONObject();
        try {
            map.put("key", Apis.api_key);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                Apis.recentM, map,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A missing "recent" array or missing entry field throws
                            // JSONException, which ends parsing and jumps to the catch.
                            JSONArray jsonArray = response.getJSONArray("recent");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String link = jsonObject.getString("link");
                                String status = jsonObject.getString("status");
                                String day = jsonObject.getString("day");
                                String vanue = jsonObject.getString("vanue");
                                String subTitle = jsonObject.getString("subtitle");
                                String title = jsonObject.getString("title");
                                String time = jsonObject.getString("time");
                                String localTime = jsonObject.getString("localTime");
                                String startat = jsonObject.getString("startat");
                                String image1 = jsonObject.getString("image1");
                                String teamName1 = jsonObject.getString("teamName1");
                                // Each "amp;" in a score is turned into a line break before the
                                // row is stored.
                                String teamScore1 = jsonObject.getString("teamScore1").replace("amp;", "\n");
                                String image2 = jsonObject.getString("image2");
                                String teamName2 = jsonObject.getString("teamName2");
                                String teamScore2 = jsonObject.getString("teamScore2").replace("amp;", "\n");
                                String statusNote = jsonObject.getString("status_note");

                                RecentMatch recentMatches = new RecentMatch(
                                        link,
                                        status,
                                        day,
                                        vanue,
                                        subTitle,
                                        title,
                                        time,
                                        localTime,
                                        startat,
                                        image1,
                                        teamName1,
                                        teamScore1,
                                        image2,
                                        teamName2,
                                        teamScore2,
                                        statusNote
                                );
                                recentMatchList.add(recentMatches);
                            }

                            // An empty array shows the not-available text rather than an error.
                            if (recentMatchList.size() == 0) {
                                errorTv.setVisibility(View.VISIBLE);
                                errorTv.setText("Recent Match Not Available!");
                            } else {
                                errorTv.setVisibility(View.GONE);
                            }

                            // The adapter is attached only here, so the list shows nothing before
                            // the first reply parses.
                            recentRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                            recentRecyclerView.setAdapter(recentMatchAdapter);
                            recentMatchAdapter.notifyDataSetChanged();
                            progressBar.setVisibility(View.GONE);

                        } catch (JSONException e) {
                            // Rows added before the failing entry stay in the list, no notify is
                            // sent, and errorTv is left unchanged.
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                        }
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The first matching instanceof check sets the text. An error that matches none of
                // the checks leaves message null, which clears the text.
                error.printStackTrace();
                String message = null;
                if (error instanceof NetworkError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ServerError) {
                    message = "The server could not be found. Please try again after some time!!";
                } else if (error instanceof AuthFailureError) {
                    message = "Auth Fail Error!";
                } else if (error instanceof ParseError) {
                    message = "Parsing error! Please try again after some time!!";
                } else if (error instanceof NoConnectionError) {
                    message = "API Connection Error or Forbidden !!";
                } else if (error instanceof TimeoutError) {
                }
                // Visibility is not touched on this path, so the message shows only if errorTv is
                // already visible.
                errorTv.setText(message);
                progressBar.setVisibility(View.GONE);
            }
        });
        // Returns at once; the listeners above run later on the main thread.
        requestQueue.add(jsonObjectRequest);

    }

    /**
     * Both failed checks in onCreateView lead here. The dialog cannot be cancelled, and its only
     * button closes the activity.
     */
    private void noInternetConnection(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setNegativeButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Finishes the host activity, not just this fragment.
                        getActivity().finish();
                    }
                });
        builder.show();
    }
}
