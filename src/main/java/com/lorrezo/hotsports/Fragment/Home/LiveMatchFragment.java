/*
 * Fetches the live match list from a JSON endpoint and shows it, and opens a detail screen when a
 * row is tapped, sometimes with an interstitial ad first. onCreateView creates a Volley queue and
 * reads the ad settings from shared preferences. It then runs subContentView only when NoInternet
 * and SSLCapturing both let it, and otherwise shows a blocking dialog that closes the activity.
 * mLiveMatchesDataGet posts the API key and rebuilds the adapter's list from the reply;
 * pull-to-refresh reruns it, gated by isRefresh. A tap stores its links in KeyLog statics, and a
 * click counter kept in preferences decides whether the ad held on MainActivity is shown before
 * goToDetailsScore starts the next screen.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.lorrezo.hotsports.Adapter.LiveMatchAdapter;
import com.lorrezo.hotsports.Model.LiveMatchs;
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
 * Takes no arguments or saved state; everything it needs is read from shared preferences, Apis and
 * KeyLog when the view is created.
 */
public class LiveMatchFragment extends Fragment {
    /**
     * This is the same list object the adapter holds, so it is cleared and refilled in place and
     * the adapter sees each fetch without being rebuilt.
     */
    private List<LiveMatchs> liveMatchList;
    private LiveMatchAdapter liveMatchAdapter;
    private View mView;
    private TextView errorTv;
    private RequestQueue requestQueue;
    private ProgressBar progressBar;
    private RecyclerView liveRecyclerview;
    /**
     * The preferences file named by KeyLog.MYE_SHARED_PREF holds the ad settings and the
     * "myClickCount" counter, which RecentFragment also reads and writes under the same key.
     */
    public SharedPreferences share_pref;
    private SharedPreferences.Editor share_prefEditor;
    /**
     * This is the highest counter value before it wraps back to 0. It is read in subContentView
     * with a default of 0, and 0 makes every tap an ad attempt.
     */
    private int showAdsAfter;
    /**
     * Only the exact string "off" turns ads off; the "null" default leaves them on.
     * interstitialAdsCode is the ad unit id that the next preload uses.
     */
    private String adsControl, interstitialAdsCode;
    /**
     * Holds only the last value getCount read; the preference is where the count actually lives.
     */
    private int myClickCount;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * True when no fetch is pending. While it is false, a pull-to-refresh only hides its spinner,
     * so no second request is queued on top of the first.
     */
    private boolean isRefresh = true;
    private static final String TAG = "INTERSTITIAL_ADS_LOG";

    public LiveMatchFragment() {
        // Required empty public constructor
    }


    /**
     * When either check fails, subContentView never runs, so the list, adapter and view fields
     * stay null for the life of this view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_lv_match, container, false);
        // The queue is created before the checks so that onDestroyView always has a queue to
        // cancel and stop.
        requestQueue = Volley.newRequestQueue(getContext());
        share_pref = getActivity().getSharedPreferences(KeyLog.MYE_SHARED_PREF, Context.MODE_PRIVATE);
        share_prefEditor = share_pref.edit();
        adsControl = share_pref.getString("adsControl", "null");
        interstitialAdsCode = share_pref.getString("interstitial", "null");
        if (NoInternet.checkConnection(getContext())) {
            // Even with a connection, a true result here shows the same blocking dialog instead of
            // loading data.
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
     * Binds the views, builds the adapter and its tap handler, hooks up pull-to-refresh and starts
     * the first fetch. The RecyclerView gets its layout manager and adapter only after a reply
     * parses.
     */
    private void subContentView() {
        progressBar = mView.findViewById(R.id.progressBar);
        errorTv = mView.findViewById(R.id.errorTv);
        liveRecyclerview = mView.findViewById(R.id.liveScoreRecyclerView);
        swipeRefreshLayout = mView.findViewById(R.id.swipe_live);

        showAdsAfter = share_pref.getInt("showAdsAfter", 0);
        liveMatchList = new ArrayList<>();

        liveMatchAdapter = new LiveMatchAdapter((ArrayList<LiveMatchs>) liveMatchList, getContext(), new LiveMatchAdapter.RecyclerViewClickLister() {
            @Override
            public void onClick(View view, int position) {
                String link = liveMatchList.get(position).getLink();
                // String.replace swaps every "live" for "scorecard", so a link such as a/live/b
                // yields a/scorecard/b as the scorecard URL.
                String scrLink = link.replace("live", "scorecard");
                // The Intent in goToDetailsScore carries no extras, so the detail screen's inputs
                // travel through these KeyLog statics. Setting isLive to true marks a tap from
                // this list.
                KeyLog.liveUrl = link;
                KeyLog.scrCardUrl = scrLink;
                KeyLog.isLive = true;

                //ADS Control
                if (!adsControl.equals("off")) {
                    // A stored count of 0 marks the tap on which an ad is attempted; any other
                    // count goes straight to the details screen.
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

        //Swipe refresh layout to refresh or get new match data
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isRefresh) {
                    // The swipe spinner is hidden at once because progressBar already shows the
                    // fetch. Clearing the list and notifying the adapter empties the visible rows
                    // before new data arrives.
                    swipeRefreshLayout.setRefreshing(false);
                    liveMatchList.clear();
                    liveMatchAdapter.notifyDataSetChanged();
                    mLiveMatchesDataGet();
                    // Setting the flag after the call still works, because Volley posts the reply
                    // to the main thread, so it cannot run before this handler returns. Both reply
                    // paths set the flag back to true.
                    isRefresh = false;
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        mLiveMatchesDataGet();

    }

    private void goToDetailsScore() {
        // Every tap is counted here once, whether or not an ad was shown first.
        increaseClickCount();
        startActivity(new Intent(getContext(), DetailsScoreActivity.class));
    }

    /**
     * Reads the persisted counter rather than the field, so taps counted in RecentFragment move
     * this screen's ad timing too.
     */
    private int getCount() {
        myClickCount = share_pref.getInt("myClickCount", 0);
        return myClickCount;
    }

    /**
     * Counts up to showAdsAfter and then wraps to 0. With showAdsAfter 3, taps 1 to 4 see counts
     * 0, 1, 2 and 3, and tap 5 sees 0 again, so ads are attempted on taps 1, 5, 9 and so on.
     */
    private void increaseClickCount() {
        int getCounterValue = share_pref.getInt("myClickCount", 0);
        // Because the test is >=, a stored count above a lowered showAdsAfter wraps on the next
        // tap instead of climbing past it.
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
     * Posts a JSON body holding only the API key to Apis.liveM. On the main thread it then
     * rebuilds liveMatchList from the reply's "live" array.
     */
    private void mLiveMatchesDataGet() {
        progressBar.setVisibility(View.VISIBLE);
        // The list is cleared here without a notify. The adapter is told after the reply refills
        // the list, or earlier by onRefresh, which clears and notifies first.
        liveMatchList.clear();

        final JSONObject map = new JSONObject();
        try {
            map.put("key", Apis.api_key);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                Apis.liveM, map,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // getJSONArray and each getString throw JSONException when a key is
                            // missing, which ends the loop and jumps to the catch below.
                            JSONArray jsonArray = response.getJSONArray("live");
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
                                // Every "amp;" in a score becomes a line break, so "aamp;b" is
                                // shown as a and b on two lines.
                                String teamScore1 = jsonObject.getString("teamScore1").replace("amp;", "\n");
                                String image2 = jsonObject.getString("image2");
                                String teamName2 = jsonObject.getString("teamName2");
                                String teamScore2 = jsonObject.getString("teamScore2").replace("amp;", "\n");
                                String statusNote = jsonObject.getString("status_note");

                                LiveMatchs liveMatches = new LiveMatchs(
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
                                // Rows keep the array's order, one row per entry.
                                liveMatchList.add(liveMatches);
                            }

                            // An empty array is a valid reply, and it shows the not-available text
                            // instead of an error.
                            if (liveMatchList.size() == 0) {
                                errorTv.setVisibility(View.VISIBLE);
                                errorTv.setText("Live Match Not Available!");
                            } else {
                                errorTv.setVisibility(View.GONE);
                            }

                            // The layout manager and adapter are attached on each successful
                            // parse, not in subContentView, so the RecyclerView shows nothing
                            // until the first reply parses.
                            liveRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                            liveRecyclerview.setAdapter(liveMatchAdapter);
                            liveMatchAdapter.notifyDataSetChanged();
                            progressBar.setVisibility(View.GONE);
                            // Re-enables pull-to-refresh now that this fetch is finished.
                            isRefresh = true;
                        } catch (JSONException e) {
                            // On this path, rows added before the failing entry stay in
                            // liveMatchList, no notify is sent, and errorTv keeps whatever state
                            // it had.
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                            isRefresh = true;
                        }
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The first matching instanceof check picks the text, so the order of the checks
                // decides which message a given error subclass gets.
                error.printStackTrace();
                // Any other unmatched error leaves message null, which clears the error text.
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
                    message = "Connection TimeOut! Please check your internet connection.";
                }

                // Unlike an empty reply, a failed request always makes the error view visible, and
                // it re-enables refresh.
                errorTv.setVisibility(View.VISIBLE);
                errorTv.setText(message);
                progressBar.setVisibility(View.GONE);
                isRefresh = true;
            }
        });
        // The request runs on Volley's worker threads. This method returns at once, and the
        // listeners above run later on the main thread.
        requestQueue.add(jsonObjectRequest);

    }

    //Load AdMob Interstitial Ads
    private void loadGoogleInterstitialAds() {
        // The tap is counted by goToDetailsScore, which every path below ends in.
        if (MainActivity.googleInterstitialAd != null) {
            // The ad object is a static on MainActivity shared by both list fragments, so
            // whichever fragment shows it first uses it up.
            MainActivity.googleInterstitialAd.show(getActivity());
            MainActivity.googleInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    Log.d(TAG, "The ad was dismissed.");
                    // Details open only after the ad is closed, so the user lands on the detail
                    // screen once the ad is gone.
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
                    // The spent ad is cleared and the next one is requested right away with the
                    // unit id from preferences, so a later 0-count tap may find an ad ready.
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
     * Loads asynchronously. Until onAdLoaded runs, a tap that reaches the ad path goes straight to
     * details with no ad.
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
                        // The only load in this class starts from onAdShowedFullScreenContent, so
                        // after a failed load no ad is requested again from here.
                        MainActivity.googleInterstitialAd = null;

                    }
                });
    }

    /**
     * Both failed checks in onCreateView lead here. Back presses and outside taps cannot close the
     * dialog, and its one button closes the host activity.
     */
    private void noInternetConnection(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setNegativeButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // This ends the whole activity, not just this fragment, so the screen
                        // cannot stay open without data.
                        getActivity().finish();
                    }
                });
        builder.show();
    }
}
