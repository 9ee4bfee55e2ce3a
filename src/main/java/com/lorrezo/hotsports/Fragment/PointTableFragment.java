/*
 * Shows a list of point-table entries fetched by a POST request and, when a row is tapped, opens
 * PtbViewActivity with that row's title and link, sometimes after an interstitial ad. onCreateView
 * reads the ad settings from shared preferences, then either shows a blocking error dialog or
 * calls subContentView, which builds the adapter and starts getChildValue. Taps go through a click
 * counter kept in preferences: getCount decides whether the ad path is taken, and goToPtvView
 * advances the counter through increaseClickCount. The ad itself lives in the static
 * MainActivity.googleInterstitialAd, which is cleared as soon as it is shown and then reloaded.
 */
package com.lorrezo.hotsports.Fragment;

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
import androidx.appcompat.app.AlertDialog;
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
import com.lorrezo.hotsports.Adapter.PointTable.TableAdapter;
import com.lorrezo.hotsports.Model.Ptb.Point;
import com.lorrezo.hotsports.R;
import com.lorrezo.hotsports.Support.Apis;
import com.lorrezo.hotsports.Support.KeyLog;
import com.lorrezo.hotsports.Support.NoInternet;
import com.lorrezo.hotsports.Support.SSLCapturing;
import com.lorrezo.hotsports.View.MainActivity;
import com.lorrezo.hotsports.View.PtbViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PointTableFragment extends Fragment {

    private static final String TAG = "INTERSTITIAL_ADS_LOG";
    private View mView;
    private List<Point> pointList;
    private RecyclerView ptbTableRecyclerView;
    private ProgressBar progressHub;
    private RequestQueue requestQueue;
    private TableAdapter tableAdapter;
    /**
     * An adsControl value of exactly "off" disables ads; any other value enables them, including
     * the "null" default used when the key is missing. interstitialAdsCode is the ad unit passed
     * to preLoadGoogleInterstitialAds.
     */
    private String adsControl, interstitialAdsCode;
    private SharedPreferences.Editor share_prefEditor;
    public SharedPreferences share_pref;
    /**
     * showAdsAfter is how many ad-free taps come between ad attempts, and it defaults to 0;
     * myClickCount only caches the last value read by getCount.
     */
    private int showAdsAfter, myClickCount;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_point_table, container, false);

        requestQueue = Volley.newRequestQueue(getContext());
        share_pref = getActivity().getSharedPreferences(KeyLog.MYE_SHARED_PREF, Context.MODE_PRIVATE);
        share_prefEditor = share_pref.edit();
        // The settings are read once per view, so a change in preferences takes effect only when
        // the view is created again.
        adsControl = share_pref.getString("adsControl", "null");
        interstitialAdsCode = share_pref.getString("interstitial", "null");
        showAdsAfter = share_pref.getInt("showAdsAfter", 0);

        // The list is built only when a connection exists and SSLCapturing.checkSSLStatus()
        // returns false. Both other branches end in a dialog whose only button closes the
        // activity, so the list fields stay null on those paths.
        if (NoInternet.checkConnection(getActivity())) {
            if (SSLCapturing.checkSSLStatus()) {
                showErrorDialog(KeyLog.title1, KeyLog.message1);
            } else {
                subContentView();
            }
        } else {
            showErrorDialog(KeyLog.title3, KeyLog.message3);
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


    private void subContentView() {

        pointList = new ArrayList<>();
        ptbTableRecyclerView = mView.findViewById(R.id.ptbTableRecyclerView);
        progressHub = mView.findViewById(R.id.progressBar);

        // The listener looks rows up in pointList by position, so it relies on the adapter showing
        // that same list in the same order.
        tableAdapter = new TableAdapter(getContext(), pointList, new TableAdapter.RecyclerViewClickLister() {
            @Override
            public void onClick(View view, int position) {
                String name = pointList.get(position).getTitle();
                String url = pointList.get(position).getLink();

                if (!adsControl.equals("off")) {

                    // A stored count of 0 takes the ad path. With showAdsAfter = 2 the count runs
                    // 0 (ad), 1, 2, then resets to 0, so every third tap tries an ad; with
                    // showAdsAfter = 0 the count stays at 0 and every tap tries one.
                    if (getCount() == 0) {
                        loadGoogleInterstitialAds(name, url);
                    } else {
                        goToPtvView(name, url);
                    }
                } else {
                    goToPtvView(name, url);
                }
            }
        });
        ptbTableRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ptbTableRecyclerView.setAdapter(tableAdapter);
        getChildValue();
    }

    private void goToPtvView(String name, String url) {
        // Every navigation advances the persisted counter once, the ad path included.
        increaseClickCount();
        Intent intent = new Intent(getContext(), PtbViewActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * When an ad is ready it is shown, and navigation waits for either the dismiss callback or the
     * show-failure callback. When none is ready, navigation happens at once.
     */
    private void loadGoogleInterstitialAds(String name, String url) {
        if (MainActivity.googleInterstitialAd != null) {
            MainActivity.googleInterstitialAd.show(getActivity());

            MainActivity.googleInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d(TAG, "The ad was dismissed.");
                    goToPtvView(name, url);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Log.d(TAG, "The ad failed to show.");
                    goToPtvView(name, url);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // The shared ad is used only once: it is cleared as soon as it appears and a
                    // replacement load starts, so the next ad tap on any screen finds either the
                    // new ad or null.
                    MainActivity.googleInterstitialAd = null;
                    preLoadGoogleInterstitialAds(interstitialAdsCode);
                    Log.d(TAG, "The ad was shown.");
                }
            });
        } else {
            Log.d(TAG, "The interstitial ad wasn't ready yet.");
            goToPtvView(name, url);
        }
    }

    /**
     * Loads in the background; success stores the ad in the shared static field and failure sets
     * it to null, which the ad path treats as not ready.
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

    /**
     * Reads the stored counter rather than the field, so taps counted in an earlier view still
     * count.
     */
    private int getCount() {
        myClickCount = share_pref.getInt("myClickCount", 0);
        return myClickCount;
    }

    /**
     * Resets the count to 0 once the stored value has reached showAdsAfter and otherwise adds 1.
     * apply() updates the in-memory preferences at once, so the next getCount already sees the new
     * value.
     */
    private void increaseClickCount() {

        int adsClickCount = share_pref.getInt("myClickCount", 0);
        if (adsClickCount >= showAdsAfter) {

            share_prefEditor.putInt("myClickCount", 0);
            share_prefEditor.apply();
        } else {

            int clickCount = share_pref.getInt("myClickCount", 0) + 1;
            share_prefEditor.putInt("myClickCount", clickCount);
            share_prefEditor.apply();
        }
    }

    /**
     * Posts {"key": Apis.api_key} to Apis.ptb01 and expects a "point" array whose entries carry
     * "id", "link" and "title". The spinner stays visible until the reply or an error arrives.
     */
    private void getChildValue() {
        progressHub.setVisibility(View.VISIBLE);

        JSONObject ptbJsonObject = new JSONObject();
        try {
            ptbJsonObject.put("key", Apis.api_key);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest ptbRequest = new JsonObjectRequest(Request.Method.POST, Apis.ptb01, ptbJsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // If an entry lacks one of these fields, the catch only hides the spinner, and
                    // any rows appended before that entry stay in pointList.
                    JSONArray jsonArray = response.getJSONArray("point");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject point = jsonArray.getJSONObject(i);
                        String childCategory = point.getString("id");
                        String childUrl = point.getString("link");
                        String childArtTitle = point.getString("title");

                        // Point takes id, link and title in that order; the tap handler reads the
                        // title and link back through getTitle and getLink.
                        pointList.add(new Point(childCategory, childUrl, childArtTitle));
                    }

                    tableAdapter.notifyDataSetChanged();
                    progressHub.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressHub.setVisibility(View.GONE);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // On a network or HTTP error the spinner is hidden and the list stays as it was,
                // empty on first load.
                progressHub.setVisibility(View.GONE);
            }
        });

        requestQueue.add(ptbRequest);
    }

    /**
     * The dialog cannot be cancelled and has one button, which finishes the host activity, so
     * neither back nor a tap outside dismisses it and the user can only leave.
     */
    private void showErrorDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
            }
        });
        builder.show();
    }
}
