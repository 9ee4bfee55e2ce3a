/*
 * Lists live matches fetched by a POST request and, when one is tapped, plays its stream, first
 * showing an interstitial ad whenever ads are enabled and one is loaded. onCreateView reads the ad
 * settings, then either shows a blocking dialog or calls subContentView. That method wires up the
 * adapter and, when the stored registration key is not empty, starts getStreamData. No click
 * counter is kept, so every tap takes the ad path unless adsControl is "off". The ad is the static
 * MainActivity.googleInterstitialAd, which is cleared once shown and reloaded in the background.
 */
package com.lorrezo.hotsports.Fragment;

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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.lorrezo.hotsports.Adapter.LiveStreamAdapter;
import com.lorrezo.hotsports.Model.LiveTv;
import com.lorrezo.hotsports.Player.PlayerActivity;
import com.lorrezo.hotsports.Player.YoutubePlayerActivity;
import com.lorrezo.hotsports.R;
import com.lorrezo.hotsports.Support.Apis;
import com.lorrezo.hotsports.Support.KeyLog;
import com.lorrezo.hotsports.Support.NoInternet;
import com.lorrezo.hotsports.Support.SSLCapturing;
import com.lorrezo.hotsports.View.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoFragment extends Fragment {

    private static final String TAG = "INTERSTITIAL_ADS_LOG";
    private View view;
    private List<LiveTv> liveTvList;
    private LiveStreamAdapter liveStreamAdapter;
    private RequestQueue requestQueue;
    private RecyclerView liveTvRecyclerView;
    /**
     * An adsControl value of exactly "off" disables ads; any other value, including the "null"
     * default, enables them. cmpnyRegKey is read in subContentView and sent with the stream
     * request.
     */
    private String cmpnyRegKey, adsControl, interstitialAdsCode;
    public SharedPreferences share_pref;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_video, container, false);
        share_pref = getActivity().getSharedPreferences(KeyLog.MYE_SHARED_PREF, Context.MODE_PRIVATE);
        requestQueue = Volley.newRequestQueue(getContext());
        interstitialAdsCode = share_pref.getString("interstitial", "null");
        adsControl = share_pref.getString("adsControl", "null");


        // Only a live connection together with SSLCapturing.checkSSLStatus() returning false leads
        // to subContentView. Otherwise the dialog closes the activity and the list fields stay
        // null.
        if (NoInternet.checkConnection(getContext())) {
            if (SSLCapturing.checkSSLStatus()) {
                noInternetConnection(KeyLog.title1, KeyLog.message1);
            } else {
                subContentView();
            }
        } else {
            noInternetConnection(KeyLog.title3, KeyLog.message3);
        }


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The queue belongs to this view: its pending replies are dropped and its threads end.
        requestQueue.cancelAll(request -> true);
        requestQueue.stop();
    }

    private void subContentView() {

        liveTvList = new ArrayList<>();
        liveTvRecyclerView = view.findViewById(R.id.liveTvRecyclerView);
        progressBar = view.findViewById(R.id.progressBar);

        liveStreamAdapter = new LiveStreamAdapter(getContext(), liveTvList, new LiveStreamAdapter.RecyclerViewClickLister() {

            @Override
            public void onClick(View view, int position) {
                // The stream URL is looked up by position in liveTvList, which is the same list
                // the adapter displays.
                String url = liveTvList.get(position).getStream_url();

                if (!adsControl.equals("off")) {
                    loadGoogleInterstitialAds(url);
                } else {
                    goToPlater(url);
                }

            }
        });
        liveTvRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        liveTvRecyclerView.setAdapter(liveStreamAdapter);

        // Only an empty stored value skips the fetch. A missing key gives the default text "null",
        // which is not empty, so the fetch still runs and sends that text.
        cmpnyRegKey = share_pref.getString("crkReg", "null");
        if (!cmpnyRegKey.equals("")) {
            getStreamData();
        }
    }

    /**
     * With an ad ready, playback starts only after the dismiss or show-failure callback fires.
     * With none ready, it starts at once.
     */
    private void loadGoogleInterstitialAds(String url) {

        if (MainActivity.googleInterstitialAd != null) {
            MainActivity.googleInterstitialAd.show(getActivity());

            MainActivity.googleInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d(TAG, "The ad was dismissed.");
                    goToPlater(url);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Log.d(TAG, "The ad failed to show.");
                    goToPlater(url);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // The ad is cleared as soon as it is shown and a replacement is requested, so
                    // a second tap never shows the same ad object again.
                    MainActivity.googleInterstitialAd = null;
                    preLoadGoogleInterstitialAds(interstitialAdsCode);
                    Log.d(TAG, "The ad was shown.");
                }
            });
        } else {
            Log.d(TAG, "The interstitial ad wasn't ready yet.");
            goToPlater(url);
        }
    }

    /**
     * Loads in the background; success stores the ad in the shared static field and failure sets
     * it to null, which loadGoogleInterstitialAds treats as not ready.
     */
    private void preLoadGoogleInterstitialAds(String interstitialAdsCode) {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getActivity(), interstitialAdsCode, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        MainActivity.googleInterstitialAd = ad;
                        Log.i(TAG, "Google Interstitial Ads is onAdLoaded. Ads Preloaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i(TAG, "Error= " + loadAdError.getMessage() + loadAdError.getResponseInfo());
                        MainActivity.googleInterstitialAd = null;
                    }
                });
    }

    private void goToPlater(String url) {
        if (url.startsWith("http")) {
            Intent intent = new Intent(getContext(), PlayerActivity.class);
            intent.putExtra("vdoUrl", url);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), YoutubePlayerActivity.class);
            intent.putExtra("vdoUrl", url);
            startActivity(intent);
        }
    }

    private void getStreamData() {
        progressBar.setVisibility(View.VISIBLE);
        // Clearing first means a repeated call replaces the rows instead of appending duplicates.
        liveTvList.clear();
        JSONObject streamJsonObject = new JSONObject();
        try {
            // Sends Apis.apis_key and the stored registration key to Apis.liveTv; the reply must
            // hold a "live_matches" array.
            streamJsonObject.put("api_key", Apis.apis_key);
            streamJsonObject.put("company_reg_key", cmpnyRegKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest streamRequest = new JsonObjectRequest(Request.Method.POST, Apis.liveTv, streamJsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    JSONArray jsonArray = response.getJSONArray("live_matches");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject point = jsonArray.getJSONObject(i);
                        String matchTitle = point.getString("match_title");
                        String streamUrl = point.getString("stream_url");
                        String cover = point.getString("cover");

                        // LiveTv takes the match title, stream URL and cover in that order; taps
                        // read the URL back through getStream_url.
                        liveTvList.add(new LiveTv(matchTitle, streamUrl, cover));
                    }

                    liveStreamAdapter.notifyDataSetChanged();
                    progressBar.setVisibility(View.GONE);

                } catch (JSONException e) {
                    // If an entry lacks a field, the spinner is hidden and the message is logged,
                    // and any rows appended before that entry stay in liveTvList.
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    Log.d("LIJLJLKJL", "" + e.getMessage());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error the spinner is hidden and the list stays empty, since
                // it was cleared before the request.
                error.printStackTrace();
                progressBar.setVisibility(View.GONE);
                Log.d("LIJLJLKJL", "" + error.getMessage());
            }
        });

        requestQueue.add(streamRequest);
    }

    /**
     * The dialog cannot be cancelled and its only button finishes the host activity, whatever the
     * cause passed in as title and message.
     */
    private void noInternetConnection(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                getActivity().finish();
            }
        });
        builder.show();
    }


}
