/*
 * Shows a points table fetched with one POST request, either as a single list of team rows or as a
 * list of groups, with a banner ad when the stored settings allow it. onCreate reads the url and
 * name from the launching intent, sets the title and starts the request, then reads the ad values
 * that SplashActivity saved in shared preferences. The reply's "value" field decides which of two
 * RecyclerViews is filled and shown. While the request runs, the progress bar is visible and both
 * layouts are hidden. The request queue belongs to this screen from onCreate to onDestroy.
 */
package com.lorrezo.hotsports.View;

import android.content.Context;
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
import com.lorrezo.hotsports.Adapter.PointTable.TableGroupAdapter;
import com.lorrezo.hotsports.Model.Ptb.GroupList;
import com.lorrezo.hotsports.Model.Ptb.PointTwo;
import com.lorrezo.hotsports.R;
import com.lorrezo.hotsports.Support.Apis;
import com.lorrezo.hotsports.Support.KeyLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PtbViewActivity extends AppCompatActivity {

    /**
     * Both lists are only appended to and never cleared. getPointTableView runs once per onCreate,
     * so each list holds the rows of a single reply.
     */
    private List<GroupList> groupList;
    private List<PointTwo> pointTwos;

    private ConstraintLayout groupLayoutView, detailsLayoutView;
    private TableGroupAdapter tableGroupAdapter;
    private TableDtlsAdapter tableDtlsAdapter;

    private RecyclerView groupPointRcvView, detailsPointRecView;
    private ProgressBar RexProgressHub;

    private RequestQueue requestQueue;
    private String mUrl, name;

    private TextView titleNameTv;
    private AdView googleBannerAdView;
    private String adsControl;

    public SharedPreferences share_pref;
    private String bannerAds;

    private LinearLayout bannerAdsContainer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ptb_view);

        requestQueue = Volley.newRequestQueue(this);
        mUrl = getIntent().getStringExtra("url");
        name = getIntent().getStringExtra("name");
        RexProgressHub = findViewById(R.id.progressBar);

        detailsLayoutView = findViewById(R.id.detailsLayoutView);
        groupLayoutView = findViewById(R.id.groupLayoutView);
        detailsPointRecView = findViewById(R.id.detailsPointRecView);
        groupPointRcvView = findViewById(R.id.groupPointRcvView);

        groupList = new ArrayList<>();
        pointTwos = new ArrayList<>();

        titleNameTv = findViewById(R.id.tvCategoryName);
        titleNameTv.setText(name);
        getPointTableView(mUrl);

        share_pref = getSharedPreferences(KeyLog.MYE_SHARED_PREF, Context.MODE_PRIVATE);
        adsControl= share_pref.getString("adsControl", "null");
        bannerAds= share_pref.getString("banner", "null");

        // "null" is the fallback when a key was never stored, so no ad loads until the splash
        // screen has saved a value. For example, a stored "3" loads the banner, while "off" or a
        // missing key skips it.
        if (!adsControl.equals("null") && !adsControl.equals("off"))
        {
            //banner Ads load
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

    /**
     * The AdView is built in code so its unit id, read from preferences, can be set before the
     * view is added to the container and the ad is requested.
     */
    private void laodBannerAds(String banner) {
        bannerAdsContainer = findViewById(R.id.bannerAdsContainer);
        googleBannerAdView = new AdView(PtbViewActivity.this);
        googleBannerAdView.setAdUnitId(banner);
        bannerAdsContainer.addView(googleBannerAdView);
        loadGoogleBanner();
    }
    private void loadGoogleBanner() {
        // The request names one test device, and the banner is given its adaptive size before
        // loadAd is called.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        AdSize adSize = getAdSize();
        googleBannerAdView.setAdSize(adSize);
        googleBannerAdView.loadAd(adRequest);
    }
    /**
     * The adaptive banner needs the screen width in dp, which is the pixel width divided by the
     * density and truncated. For example, 1080 px at density 2.75 gives 392.7, which becomes 392.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get Adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Posts the table url and the API key as a JSON body. The reply's shape decides which layout
     * becomes visible.
     */
    private void getPointTableView (final String url){
        RexProgressHub.setVisibility(View.VISIBLE);
        detailsLayoutView.setVisibility(View.GONE);
        groupLayoutView.setVisibility(View.GONE);

        JSONObject postData = new JSONObject();
        try {
            postData.put("url", url);
            postData.put("key", Apis.api_key);
        } catch (JSONException e) {
            // If building the body fails, the request is still sent with whatever fields were put
            // before the failure.
            e.printStackTrace();
        } JsonObjectRequest ptbRequest = new JsonObjectRequest(Request.Method.POST,
                Apis.ptb02, postData, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    String val = response.getString("value");
                    // Only the exact string "1" means a single table. Any other value is treated
                    // as a grouped table.
                    if (val.equals("1")){
                        JSONArray jSingleArray = response.getJSONArray("single");
                        // Row ids start at 1 and follow the reply order. Three teams get "1", "2"
                        // and "3", because the post-increment hands out the current value before
                        // raising it.
                        int uniqId=1;
                        for (int i = 0; i < jSingleArray.length(); i++) {
                            JSONObject jObj = jSingleArray.getJSONObject(i);
                            String tname = jObj.getString("teamName");
                            String mat= jObj.getString("mat");
                            String win = jObj.getString("won");
                            String loss = jObj.getString("lost");
                            String tied =jObj.getString("tied");
                            String nr = jObj.getString("nr");
                            String point = jObj.getString("pts");
                            String nnr = jObj.getString("nnr");

                            pointTwos.add(new PointTwo(""+uniqId++,tname,mat,win,loss,tied,nr,point, nnr));
                        }
                        tableDtlsAdapter = new TableDtlsAdapter(getApplication(), pointTwos);
                        detailsPointRecView.setLayoutManager(new LinearLayoutManager(getApplication()));
                        detailsPointRecView.setAdapter(tableDtlsAdapter);
                        tableDtlsAdapter.notifyDataSetChanged();
                        RexProgressHub.setVisibility(View.GONE);
                        detailsLayoutView.setVisibility(View.VISIBLE);
                        groupLayoutView.setVisibility(View.GONE);
                    }else {
                        // show data group Wise
                        JSONArray jGroupArray = response.getJSONArray("group");
                        // An empty group array leaves the progress bar showing and both layouts
                        // hidden.
                        if (jGroupArray.length()!=0){
                            for (int i = 0; i < jGroupArray.length(); i++) {
                                JSONObject jObj = jGroupArray.getJSONObject(i);
                                String groupId = jObj.getString("id");
                                String groupName= jObj.getString("name");
                                // Every group stores the same url this screen was opened with.
                                String host = url ;
                                groupList.add(new GroupList(groupId,groupName,host));
                            }
                            tableGroupAdapter = new TableGroupAdapter(getApplication(),groupList);
                            groupPointRcvView.setLayoutManager(new LinearLayoutManager(getApplication()));
                            groupPointRcvView.setAdapter(tableGroupAdapter);
                            tableGroupAdapter.notifyDataSetChanged();
                            RexProgressHub.setVisibility(View.GONE);
                            groupLayoutView.setVisibility(View.VISIBLE);
                            detailsLayoutView.setVisibility(View.GONE);
                        }
                    }
                }catch (JSONException ex){
                    // A missing key stops parsing partway. Rows added before the bad entry stay in
                    // the list, but no adapter is set, so only the spinner is hidden and both
                    // layouts stay hidden.
                    ex.printStackTrace();
                    RexProgressHub.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error leaves both layouts hidden and only removes the
                // spinner.
                error.printStackTrace();
                RexProgressHub.setVisibility(View.GONE);
            }
        });
        requestQueue.add(ptbRequest);
    }

    /**
     * Public, with a single View parameter, which is the form a layout's onClick attribute needs.
     */
    public void onBackPress(View view) {
        onBackPressed();
    }
}
