/*
 * Loads a detailed points table for one entry chosen on another screen. The launching intent
 * carries "id", "mUlr" and "name"; the name becomes the header and the other two go into a JSON
 * body POSTed through Volley to Apis.ptb03. While the request runs the progress bar is shown and
 * the content hidden; a parsed reply fills pointTwos with one ranked row per element of the
 * "single" array and swaps the views back. The banner logic matches the other screens, and
 * onDestroy cancels pending requests and stops this screen's queue.
 */
package com.lorrezo.hotsports.View;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lorrezo.hotsports.Adapter.PointTable.TableDtlsAdapter;
import com.lorrezo.hotsports.Model.Ptb.PointTwo;
import com.lorrezo.hotsports.R;
import com.lorrezo.hotsports.Support.Apis;
import com.lorrezo.hotsports.Support.KeyLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PointTwoDtlsActivity extends AppCompatActivity {

    /**
     * Rows for the adapter; only the response handler fills it, by appending, and it is never
     * cleared.
     */
    private List<PointTwo> pointTwos;
    private TableDtlsAdapter tableDtlsAdapter;
    private RecyclerView detailsPointRecView;
    private ProgressBar RexProgressHub;
    private ConstraintLayout detailsLayoutView;
    private TextView titleNameTv;
    /**
     * Intent extras; a missing extra is null, and putting a null value into a JSONObject leaves
     * that key out of the request body.
     */
    private String rexId, Url, name;

    private RequestQueue requestQueue;

    private String bannerAds, adsControl;

    private AdView googleBannerAdView;
    private LinearLayout bannerAdsContainer;
    public SharedPreferences share_pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_two_dtls);

        // One queue per activity, cancelled and stopped in onDestroy.
        requestQueue = Volley.newRequestQueue(this);

        rexId = getIntent().getStringExtra("id");
        Url = getIntent().getStringExtra("mUlr");
        name = getIntent().getStringExtra("name");

        titleNameTv = findViewById(R.id.tvCategoryName);
        titleNameTv.setText(name);

        detailsLayoutView = findViewById(R.id.detailsLayoutView);
        RexProgressHub = findViewById(R.id.progressBar);
        detailsPointRecView = findViewById(R.id.detailsPointRecView);
        pointTwos = new ArrayList<>();

        // Starts the request before the banner setup; it runs asynchronously, so the remaining
        // setup is not delayed.
        getPointTableView(rexId, Url);

        share_pref = getSharedPreferences(KeyLog.MYE_SHARED_PREF, MODE_PRIVATE);

        adsControl = share_pref.getString("adsControl", "null");
        bannerAds = share_pref.getString("banner", "null");

        if (!(adsControl.equals("null") || adsControl.equals("off"))){
            laodBannerAds(bannerAds);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending replies are dropped and the queue's threads end with this screen.
        requestQueue.cancelAll(request -> true);
        requestQueue.stop();
    }

    private void laodBannerAds(String bannerAds) {
        bannerAdsContainer = findViewById(R.id.bannerAdsContainer);

        googleBannerAdView = new AdView(this);
        googleBannerAdView.setAdUnitId(bannerAds);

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

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    private void getPointTableView(String rexId, String Url) {

        // Content stays hidden until a reply has been parsed successfully.
        RexProgressHub.setVisibility(View.VISIBLE);
        detailsLayoutView.setVisibility(View.GONE);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("url", Url);
            // rexId is sent under the key "count".
            jsonObject.put("count", rexId);
            jsonObject.put("key", Apis.api_key);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Volley delivers both callbacks on the main thread, so they update views directly.
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.POST, Apis.ptb03, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    // A missing "single" array throws here and lands in the catch below with no
                    // rows added.
                    JSONArray jsonArray = response.getJSONArray("single");
                    for (int i = 0; i < jsonArray.length(); i++){

                        JSONObject object = jsonArray.getJSONObject(i);
                        String person_a_name = object.getString("teamName");
                        String person_a_matches = object.getString("mat");
                        String person_a_won = object.getString("won");
                        String person_a_lost = object.getString("lost");
                        String person_a_tied = object.getString("tied");
                        String person_a_nr = object.getString("nr");
                        String person_a_points = object.getString("pts");
                        String person_a_nnr = object.getString("nnr");

                        // The rank is the position plus one as text, so the third element becomes
                        // "3"; a missing field in any element throws, and rows added before it
                        // stay in pointTwos.
                        pointTwos.add(new PointTwo((i+1)+"", person_a_name, person_a_matches, person_a_won,
                                person_a_lost, person_a_tied, person_a_nr, person_a_points, person_a_nnr));
                    }

                    // The adapter and layout manager are attached only after parsing finishes, so
                    // the list appears complete in one step.
                    tableDtlsAdapter = new TableDtlsAdapter(getApplication(), pointTwos);
                    detailsPointRecView.setLayoutManager(new LinearLayoutManager(getApplication()));
                    detailsPointRecView.setAdapter(tableDtlsAdapter);
                    tableDtlsAdapter.notifyDataSetChanged();


                    RexProgressHub.setVisibility(View.GONE);
                    detailsLayoutView.setVisibility(View.VISIBLE);


                } catch (JSONException e) {
                    e.printStackTrace();
                    // Only the spinner is hidden on a parse failure; detailsLayoutView stays GONE,
                    // so the screen shows neither.
                    RexProgressHub.setVisibility(View.GONE);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Network and HTTP errors end the same way: spinner hidden, content still GONE.
                RexProgressHub.setVisibility(View.GONE);
            }
        });
        requestQueue.add(objectRequest);
    }


    /**
     * Declared with a View parameter so the layout can bind it as a click handler for its back
     * button.
     */
    public void onBackPress(View view) {
        onBackPressed();
    }


}
