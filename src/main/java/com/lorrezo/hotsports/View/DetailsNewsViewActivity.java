/*
 * Shows one news item in detail. onCreate runs the two helper checks and, when both allow it,
 * subContentView fills the cover image, intro and date from the intent extras and calls getDesc.
 * getDesc posts the article URL with the API key and fills a RecyclerView with the returned
 * paragraphs. Banner ads are added afterwards, but only when the stored adsControl preference
 * exists and is not "off". The Volley queue is shared by subContentView and getDesc and is torn
 * down in onDestroy; when a check fails, a dialog whose OK button closes the screen is shown
 * instead.
 */
package com.lorrezo.hotsports.View;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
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
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.lorrezo.hotsports.Adapter.DetailsNewsAdapter;
import com.lorrezo.hotsports.Model.DetailsNews;
import com.lorrezo.hotsports.R;
import com.lorrezo.hotsports.Support.Apis;
import com.lorrezo.hotsports.Support.KeyLog;
import com.lorrezo.hotsports.Support.NoInternet;
import com.lorrezo.hotsports.Support.SSLCapturing;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailsNewsViewActivity extends AppCompatActivity {

    /**
     * Copied from the launching intent in subContentView; news_url becomes the "url" field that
     * getDesc sends to the details endpoint.
     */
    private String image, news_url, date, intro;

    private RecyclerView newsDataLoadRcv;
    /**
     * Backing list for the adapter, filled by getDesc's response handler before the adapter is
     * created.
     */
    private List<DetailsNews> detailsNews;
    private DetailsNewsAdapter detailsNewsAdapter;


    private TextView newsIntro, dateView;
    private ImageView coverImage;

    private ProgressBar progressHUD;

    /**
     * Created in subContentView and used by getDesc; it stays null when a startup check fails,
     * which is why onDestroy tests it first.
     */
    private RequestQueue mRequestQueu;

    /**
     * Copied from shared preferences in onCreate, where the text "null" stands for a missing key.
     */
    private String adsControl, bannerAds;

    public SharedPreferences share_pref;
    private LinearLayout bannerAdsContainer;
    private AdView googleBannerAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_news_view);

        // The order matters: subContentView runs before the ad code, so the content is set up
        // first and the banner follows. When either check fails, neither content nor ads load.
        if (NoInternet.checkConnection(this)) {
            if (SSLCapturing.checkSSLStatus()) {
                noInternetConnection(KeyLog.title1, KeyLog.message1);
            } else {
                subContentView();
                // Mode 0 is Context.MODE_PRIVATE.
                share_pref = getSharedPreferences(KeyLog.MYE_SHARED_PREF, 0);
                adsControl = share_pref.getString("adsControl", "null");
                bannerAds = share_pref.getString("banner","null");

                // A banner loads only when adsControl was stored and differs from "off". For
                // example, "on" loads it, while a missing key (read as "null") or "off" skips it.
                if (!adsControl.equals("null")){
                    if (!adsControl.equals("off")){
                        laodBannerAds(bannerAds);
                    }
                }
            }
        } else {
            noInternetConnection(KeyLog.title3, KeyLog.message3);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending replies are dropped and the queue's threads end with this screen.
        if (mRequestQueu != null) {
            mRequestQueu.cancelAll(request -> true);
            mRequestQueu.stop();
        }
    }


    //load banner ads
    private void laodBannerAds(String bannerId) {
        // Builds the banner in code and appends it to the layout's container. The ad unit id is
        // set here, before loadGoogleBanner requests an ad.
        bannerAdsContainer = findViewById(R.id.bannerAdsContainer);
        googleBannerAdView = new AdView(this);
        googleBannerAdView.setAdUnitId(bannerId);
        bannerAdsContainer.addView(googleBannerAdView);
        loadGoogleBanner();
    }

    private void loadGoogleBanner() {
        // Marks this one device as a test device in the ad request.
        String testDeviceId = "B3EEABB8EE11C2BE770B684D95219ECB";

        AdRequest adRequest = new AdRequest.Builder().addTestDevice(testDeviceId).build();
        AdSize adSize = getAdSize();
        // The size is set before loadAd is called.
        googleBannerAdView.setAdSize(adSize);
        googleBannerAdView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the width from pixels to density-independent units, with the fraction dropped.
        // For example, 1080 px at density 2.75 gives 392.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void subContentView() {

        // All four extras are read without defaults, so a caller must supply each of them.
        news_url = getIntent().getStringExtra("news_url");
        image = getIntent().getStringExtra("image");
        date = getIntent().getStringExtra("date");
        intro = getIntent().getStringExtra("intro");

        // Picasso loads the cover asynchronously. fit() scales it to the view's measured size, and
        // the transformation draws a 1 dp black border with 6 dp rounded corners.
        coverImage = findViewById(R.id.coverImage);

        Transformation roundedTransformation = new RoundedTransformationBuilder()
                .borderColor(Color.BLACK)
                .borderWidthDp(1)
                .cornerRadiusDp(6)
                .oval(false)
                .build();

        Picasso.get()
                .load(image)
                .fit()
                .transform(roundedTransformation)
                .into(coverImage);

        progressHUD = findViewById(R.id.progressBar);

        newsIntro = findViewById(R.id.newsIntro);
        dateView = findViewById(R.id.dateView);

        newsIntro.setText(intro);

        // Drops the last 9 characters of the date string. For example, a 19-character value keeps
        // its first 10. A shorter or missing date is shown as it is.
        String my_date = date != null && date.length() >= 9 ? date.substring(0, date.length() - 9) : date;
        dateView.setText(my_date);

        // The queue must exist before getDesc runs, because getDesc adds its request to it.
        mRequestQueu = Volley.newRequestQueue(this);

        newsDataLoadRcv = findViewById(R.id.newsDataLoadRcv);

        // A fresh list is created here, so one response fills an empty list.
        detailsNews = new ArrayList<>();

        getDesc(news_url);


    }

    /**
     * Takes the clicked View so it can serve as a click handler, and then behaves like the system
     * back key.
     */
    public void ivBack(View view) {
        onBackPressed();
    }

    private void getDesc(String url) {

        // The spinner stays visible until the success, empty or error path hides it.
        progressHUD.setVisibility(View.VISIBLE);

        // The request body has the form {"key": API key, "url": article URL}.
        JSONObject jsonBody = new JSONObject();

        try {
            jsonBody.put("key", Apis.api_key);
            jsonBody.put("url", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Volley delivers both listeners on the main thread, so they can update views directly.
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, Apis.dtls_news,
                jsonBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    // getJSONArray throws when "details" is missing or is not an array, and
                    // control then goes to the catch below.
                    JSONArray array = response.getJSONArray("details");

                    // An empty array only hides the spinner and leaves the list blank.
                    if (array != null && array.length() > 0) {

                        for (int aa = 0; aa < array.length(); aa++) {

                            JSONObject object = array.getJSONObject(aa);

                            // Each element must hold a "desc" string. If one lacks it, the loop
                            // stops, and none of the items added so far are shown, because the
                            // adapter is attached only after the loop.
                            String desc = object.getString("desc");

                            detailsNews.add(new DetailsNews(desc));

                        }

                        // The adapter and layout manager are attached when the response arrives,
                        // not during onCreate.
                        detailsNewsAdapter = new DetailsNewsAdapter(detailsNews, DetailsNewsViewActivity.this);
                        newsDataLoadRcv.setLayoutManager(new LinearLayoutManager(DetailsNewsViewActivity.this));
                        newsDataLoadRcv.setAdapter(detailsNewsAdapter);
                        detailsNewsAdapter.notifyDataSetChanged();

                        progressHUD.setVisibility(View.GONE);

                    } else {
                        progressHUD.setVisibility(View.GONE);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    progressHUD.setVisibility(View.GONE);
                    // Prefixing "" turns a null message into the text "null" instead of failing.
                    Toast.makeText(DetailsNewsViewActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressHUD.setVisibility(View.GONE);
                // The same "" prefix covers Volley errors that carry no message.
                Toast.makeText(DetailsNewsViewActivity.this, "" + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            // Declares the POST body as UTF-8 JSON.
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };

        mRequestQueu.add(stringRequest);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Shows the given title and message in a dialog that cannot be dismissed with the back key or
     * an outside tap. OK finishes the activity, so after a failed check the screen does not stay
     * open without content.
     */
    private void noInternetConnection(String title, String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(DetailsNewsViewActivity.this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.show();

    }

}
