/*
 * Shows a list of player records fetched from a backend. onCreate first checks
 * NoInternet.checkConnection and SSLCapturing.checkSSLStatus. If both allow it, subContentView
 * reads the url, status, category and state extras, sends one POST to Apis.battingDetails when
 * state is "Batting" or to Apis.bowlingDetails otherwise, and sets four column headers to match.
 * The Volley response listeners strip tag markup from every field, turn each element of the
 * reply's array into a RecordDetails row, append it to the shared itemList and hand that list to a
 * new MyAdapter. The status value picks both the header texts and which fields fill the row
 * columns, so the two must change together. A banner ad is added only when the stored ads settings
 * allow it, and onDestroy cancels the queue that subContentView created.
 */
package com.lorrezo.hotsports.View;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.lorrezo.hotsports.Adapter.MyAdapter;
import com.lorrezo.hotsports.Model.RecordDetails;
import com.lorrezo.hotsports.R;
import com.lorrezo.hotsports.Support.Apis;
import com.lorrezo.hotsports.Support.KeyLog;
import com.lorrezo.hotsports.Support.NoInternet;
import com.lorrezo.hotsports.Support.SSLCapturing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordsDetailsActivity extends AppCompatActivity {


    private RecyclerView rvItemsList;
    /**
     * Rows built by whichever response handler runs. It is only ever appended to, and each
     * MyAdapter is given this same list, so rows added by a reply stay here even when that reply
     * fails partway.
     */
    private List<RecordDetails> itemList;
    /**
     * Four column headers whose texts subContentView picks from state and status, so they line up
     * with the order in which the parser passes fields to RecordDetails.
     */
    private TextView tvS1,tvS2,tvS3,tvS4;
    private TextView tvCategoryName;
    /**
     * Copied from the launching intent's extras, and left null when the intent carries none. url
     * is a relative path, status selects the record layout, state picks the batting or bowling
     * request, and category becomes the title.
     */
    private String url,status,category,state;
    /**
     * Created only in subContentView, so it is still null whenever onCreate shows a dialog instead
     * of loading content.
     */
    private RequestQueue requestQueue;
    /**
     * Replaced by a new instance each time a reply is parsed for a known status.
     */
    private MyAdapter myAdapter;
    /**
     * Stays hidden until a request fails or its reply cannot be parsed.
     */
    private TextView errorTV;

    private RecyclerView.LayoutManager layoutManager;
    /**
     * Shown when a request starts and hidden on every completion path: success, JSON failure or
     * network error.
     */
    private ProgressBar gifLoader;

    //For Ads
    private LinearLayout bannerAdsContainer;
    public SharedPreferences share_pref;
    /**
     * Read with the literal "null" as the default, so that string stands for a key that was never
     * stored.
     */
    private String adsControl, bannerAds;
    private com.google.android.gms.ads.AdView googleBannerAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_records_details);

        // Content and the request are set up only when the connection check passes and
        // checkSSLStatus returns false. Either other outcome shows a blocking dialog whose OK
        // button closes the screen.
        if(NoInternet.checkConnection(this)){
            if(SSLCapturing.checkSSLStatus()){
                noInternetConnection(KeyLog.title1,KeyLog.message1);
            }else{
                subContentView();

                // adsControl decides whether any banner appears, and banner supplies the ad unit
                // id passed to laodBannerAds.
                share_pref = getSharedPreferences(KeyLog.MYE_SHARED_PREF, MODE_PRIVATE);
                adsControl = share_pref.getString("adsControl", "null");
                bannerAds = share_pref.getString("banner", "null");

                // Ads load when the key exists and holds anything but "off". For example, "on"
                // loads a banner, while "off" or a missing key does not.
                if (!adsControl.equals("null") && !(adsControl.equals("off"))) {
                    //For Ads
                    laodBannerAds(bannerAds);
                }
            }

        }else{
            noInternetConnection(KeyLog.title3,KeyLog.message3);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending replies are dropped and the queue's threads end with this screen.
        if (requestQueue != null) {
            // Only subContentView creates the queue, so it is null whenever onCreate took a dialog
            // path. The filter accepts every request, so all queued ones are cancelled before the
            // queue stops.
            requestQueue.cancelAll(request -> true);
            requestQueue.stop();
        }
    }


    //For Banner Ads
    private void laodBannerAds(String GoogleBannerAds) {
        // The AdView is built in code and placed in the layout's container. Its size and request
        // are applied afterwards in loadGoogleBanner.
        bannerAdsContainer  = findViewById(R.id.bannerAdsContainer);

        googleBannerAdView = new com.google.android.gms.ads.AdView(this);
        googleBannerAdView.setAdUnitId(GoogleBannerAds);
        bannerAdsContainer.addView(googleBannerAdView);
        loadGoogleBanner();
    }

    private void loadGoogleBanner() {
        // addTestDevice marks the given device id so that device is served test ads instead of
        // live ones.
        AdRequest adRequest =
                new AdRequest.Builder()
                        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                        .build();
        // The size is set before loadAd, and it depends on the screen width at the moment of this
        // call.
        AdSize adSize = getAdSize();
        googleBannerAdView.setAdSize(adSize);
        googleBannerAdView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Get the ad size with screen width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts physical pixels to density-independent units, which the adaptive size expects.
        // For example, 1080 px at density 2.75 gives 392.7, which the cast truncates to 392.
        int adWidth = (int) (widthPixels / density);

        // The library picks the banner height for this width in the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void subContentView() {

        // The queue must exist before either parse method runs below, since both add their request
        // to it.
        requestQueue = Volley.newRequestQueue(this);
        errorTV = findViewById(R.id.errorTV);

        gifLoader= findViewById(R.id.progressBar);

        Bundle extras = getIntent().getExtras();
        // Without extras all four fields stay null, and the state check further down dereferences
        // state.
        if(extras !=null){
            url = extras.getString("url");
            status = extras.getString("status");
            category = extras.getString("category");
            state = extras.getString("state");
        }

        itemList = new ArrayList<>();
        rvItemsList = findViewById(R.id.rvItemsList);
        // Declares that adapter content changes do not change the RecyclerView's own size, so it
        // can skip relayout of itself when rows arrive.
        rvItemsList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        rvItemsList.setLayoutManager(layoutManager);

        tvCategoryName = findViewById(R.id.tvCategoryName);
        // A null category from missing extras shows as empty text.
        tvCategoryName.setText(category);
        tvS1 = findViewById(R.id.tvS1);
        tvS2 = findViewById(R.id.tvS2);
        tvS3 = findViewById(R.id.tvS3);
        tvS4 = findViewById(R.id.tvS4);

        // Any state other than exactly "Batting" (case-sensitive) takes the bowling path. The
        // request is only queued here, and Volley delivers its reply later on the main thread, so
        // the headers below are always set before any rows appear.
        if(state.equals("Batting")){
            parseRecordsDetails(url,status);
        }else{
            parseRecordsDetailsBlowing(url,status);
        }

        if(state.equals("Batting")){
            // Status 1 and 3 rows show matches, innings, runs and average. Status 2 and 4 rows
            // show a run figure, balls, strike rate and opponent. This matches the order in which
            // parseRecordsDetails passes fields to RecordDetails.
            if(status.equals("1")){
                tvS1.setText("M");
                tvS2.setText("I");
                tvS3.setText("R");
                tvS4.setText("Avg");
            }else if(status.equals("2")){
                tvS1.setText("HS");
                tvS2.setText("Balls");
                tvS3.setText("SR");
                tvS4.setText("Vs");
            }else if(status.equals("3")){
                tvS1.setText("M");
                tvS2.setText("I");
                tvS3.setText("R");
                tvS4.setText("Avg");
            }else if(status.equals("4")){
                tvS1.setText("r");
                tvS2.setText("Balls");
                tvS3.setText("SR");
                tvS4.setText("Vs");
            }
        }else{
            // Bowling status 1 and 2 rows show matches, overs, wickets and average, and status 3
            // shows economy, wickets, runs and opponent. Any other status leaves the four headers
            // untouched.
            if(status.equals("1")){
                tvS1.setText("M");
                tvS2.setText("O");
                tvS3.setText("W");
                tvS4.setText("Avg");
            }else if(status.equals("2")){
                tvS1.setText("M");
                tvS2.setText("O");
                tvS3.setText("W");
                tvS4.setText("Avg");
            }else if(status.equals("3")){
                tvS1.setText("Econ");
                tvS2.setText("W");
                tvS3.setText("R");
                tvS4.setText("Vs");
            }
        }

    }

    /**
     * Posts the full page address and status to Apis.bowlingDetails, then fills itemList from the
     * reply's "details" array in one of three layouts chosen by status. Any status outside "1" to
     * "3" hides the loader and adds no rows.
     */
    private void parseRecordsDetailsBlowing(String url, final String status) {

        gifLoader.setVisibility(View.VISIBLE);
        // The extra url is a relative path appended to a fixed host, so it needs its own leading
        // slash or the two run together.
        String url1 = "http://stats.espncricinfo.com"+url;

        // The request body becomes {"url": full address, "status": status}.
        JSONObject body = new JSONObject();

        try{
            body.put("url",url1);
            body.put("status",status);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        // Volley sends the body as JSON and calls exactly one of the two listeners on the main
        // thread.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Apis.bowlingDetails, body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // A reply without a "details" key throws JSONException, which the catch below
                    // reports as a parsing error.
                    JSONArray jsonArray = response.getJSONArray("details");

                    // The status checks are separate ifs, but a string equals only one of "1", "2"
                    // or "3", so at most one branch runs.
                    if(status.equals("1")){

                        for(int i=0; i<jsonArray.length(); i++){

                            JSONObject joItems = jsonArray.getJSONObject(i);
                            // The non-greedy pattern removes each span from '<' to the nearest
                            // '>'. For example, "<a href=x>Smith</a>" becomes "Smith". Any field
                            // missing from an element makes getString throw and ends the whole
                            // loop.
                            String player = joItems.getString("player").replaceAll("\\<.*?>","");
                            String mat = joItems.getString("mat").replaceAll("\\<.*?>","");
                            String inns = joItems.getString("inns").replaceAll("\\<.*?>","");
                            String runs = joItems.getString("runs").replaceAll("\\<.*?>","");
                            String ave = joItems.getString("ave").replaceAll("\\<.*?>","");
                            String overs = joItems.getString("overs").replaceAll("\\<.*?>","");
                            String mdns = joItems.getString("mdns").replaceAll("\\<.*?>","");
                            String wkts = joItems.getString("wkts").replaceAll("\\<.*?>","");
                            String bbi = joItems.getString("bbi").replaceAll("\\<.*?>","");
                            String bbm = joItems.getString("bbm").replaceAll("\\<.*?>","");
                            String econ = joItems.getString("econ").replaceAll("\\<.*?>","");
                            String sr = joItems.getString("sr").replaceAll("\\<.*?>","");
                            String five = joItems.getString("5").replaceAll("\\<.*?>","");
                            String ten = joItems.getString("10").replaceAll("\\<.*?>","");

                            // Fields that do not fit the four columns are packed into one
                            // newline-separated text. For example, inns 12 and runs 340 start it
                            // as "Inns- 12\nRun-340".
                            String info = "Inns- "+inns+"\n"
                                    +"Run-"+runs+"\n"
                                    +"SR- "+sr+"\n"
                                    +"Mdns- "+mdns+" Times"+"\n"
                                    +"BBI- "+bbi+"\n"
                                    +"BBM- "+bbm+"\n"
                                    +"Econ- "+econ+"\n"
                                    +"5- "+five+"\n"
                                    +"10- "+ten;

                            // Column order is player, mat, overs, wkts, ave, matching the M, O, W,
                            // Avg headers set for bowling status 1.
                            itemList.add(new RecordDetails(player,mat,overs,wkts,ave,info,true));
                        }
                        // The adapter is set only after the loop finishes. If a field lookup
                        // throws midway, the rows already appended stay in itemList, but this
                        // reply attaches no adapter.
                        myAdapter = new MyAdapter(itemList);
                        rvItemsList.setAdapter(myAdapter);

                    }
                    if(status.equals("2")){

                        for(int i=0; i<jsonArray.length(); i++) {
                            JSONObject joItems = jsonArray.getJSONObject(i);

                            String player = joItems.getString("player").replaceAll("\\<.*?>", "");
                            String mat = joItems.getString("mat").replaceAll("\\<.*?>", "");
                            String runs = joItems.getString("runs").replaceAll("\\<.*?>", "");
                            String ave = joItems.getString("ave").replaceAll("\\<.*?>", "");
                            String overs = joItems.getString("overs").replaceAll("\\<.*?>", "");
                            String mdns = joItems.getString("mdns").replaceAll("\\<.*?>", "");
                            String wkts = joItems.getString("wkts").replaceAll("\\<.*?>", "");
                            String bbi = joItems.getString("bbi").replaceAll("\\<.*?>", "");
                            String bbm = joItems.getString("bbm").replaceAll("\\<.*?>", "");
                            String econ = joItems.getString("econ").replaceAll("\\<.*?>", "");
                            String sr = joItems.getString("sr").replaceAll("\\<.*?>", "");
                            String five = joItems.getString("5").replaceAll("\\<.*?>", "");
                            String ten = joItems.getString("10").replaceAll("\\<.*?>", "");

                            // Same fields as status 1 minus innings. The text therefore starts
                            // with a blank line instead of the innings line.
                            String info = "\n" + "Run-" + runs + "\n"
                                    + "SR- " + sr + "\n"
                                    + "Mdns- " + mdns + " Times" + "\n"
                                    + "BBI- " + bbi + "\n"
                                    + "BBM- " + bbm + "\n"
                                    + "Econ- " + econ + "\n"
                                    + "5- " + five + "\n"
                                    + "10- " + ten;

                            itemList.add(new RecordDetails(player, mat, overs, wkts, ave, info, true));
                        }
                        myAdapter = new MyAdapter(itemList);
                        rvItemsList.setAdapter(myAdapter);

                    }
                    if(status.equals("3")){

                        for(int i=0; i<jsonArray.length(); i++) {

                            JSONObject joItems = jsonArray.getJSONObject(i);

                            String player = joItems.getString("player").replaceAll("\\<.*?>", "");
                            String econ = joItems.getString("econ").replaceAll("\\<.*?>", "");
                            String runs = joItems.getString("runs").replaceAll("\\<.*?>", "");
                            String overs = joItems.getString("overs").replaceAll("\\<.*?>", "");
                            String mdns = joItems.getString("mdns").replaceAll("\\<.*?>", "");
                            String wkts = joItems.getString("wkts").replaceAll("\\<.*?>", "");
                            String team1 = joItems.getString("team1").replaceAll("\\<.*?>", "");
                            String team2 = joItems.getString("team2").replaceAll("\\<.*?>", "");
                            String ground = joItems.getString("ground").replaceAll("\\<.*?>", "");
                            String matchdate = joItems.getString("matchdate").replaceAll("\\<.*?>", "");
                            String scorecard = joItems.getString("scorecard").replaceAll("\\<.*?>", "");

                            String info = "\nCountry-" + team1 + "\n"
                                    + "Overs- " + overs + "\n"
                                    + "Mdns- " + mdns + " Times" + "\n"
                                    + "Ground- " + ground + "\n"
                                    + "Match Date- " + matchdate + "\n"
                                    + "Scorecard- " + scorecard;

                            // The columns here are econ, wkts, runs and team2, matching the Econ,
                            // W, R, Vs headers. team1 moves into the text as Country.
                            itemList.add(new RecordDetails(player, econ, wkts, runs, team2, info, true));
                        }
                        myAdapter = new MyAdapter(itemList);
                        rvItemsList.setAdapter(myAdapter);

                    }

                    // Reached whether one branch matched or none, so an unmatched status just
                    // hides the loader and leaves the list empty.
                    gifLoader.setVisibility(View.GONE);
                }catch (JSONException e){
                    // Rows appended before the failure remain in itemList, and the message covers
                    // the list area.
                    e.printStackTrace();
                    gifLoader.setVisibility(View.GONE);
                    errorTV.setVisibility(View.VISIBLE);
                    errorTV.setText("Parsing error! Please try again after some time!!");
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // The loader is hidden and the error view shown before the message is chosen, so
                // the view is visible even when no message matches.
                gifLoader.setVisibility(View.GONE);
                errorTV.setVisibility(View.VISIBLE);

                error.printStackTrace();

                String errorMsg = null;

                // Checks run from NetworkError down to TimeoutError, and the first match wins. An
                // error of none of these types leaves errorMsg null, which the TextView shows as
                // empty text.
                if (error instanceof NetworkError) {
                    errorMsg = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ServerError) {
                    errorMsg = "The server could not be found. Please try again after some time!!";
                } else if (error instanceof AuthFailureError) {
                    errorMsg = "Auth Fail Error!";
                } else if (error instanceof ParseError) {
                    errorMsg = "Parsing error! Please try again after some time!!";
                } else if (error instanceof NoConnectionError) {
                    errorMsg = "API Connection Error or Forbidden !!";
                } else if (error instanceof TimeoutError) {
                    errorMsg = "Connection TimeOut! Please check your internet connection.";
                }

                errorTV.setText(errorMsg);

            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                // Sends no extra headers. The empty map takes the place of Volley's default header
                // set.
                HashMap<String,String> params=new HashMap<>();
                return params;
            }

            @Override
            public String getBodyContentType() {
                // Tells the server the POST body is UTF-8 JSON.
                return "application/json; charset=utf-8";
            }
        };

        // Queued on the activity's own queue, so onDestroy can cancel it before a late reply
        // touches views.
        requestQueue.add(request);
    }

    /**
     * Batting counterpart of parseRecordsDetailsBlowing. It posts the same body shape to
     * Apis.battingDetails and reads four layouts chosen by status, "1" to "4". Any other status
     * only hides the loader.
     */
    private void parseRecordsDetails(String url, final String status) {

        gifLoader.setVisibility(View.VISIBLE);
        // Same concatenation as the bowling request: the relative path is appended directly to the
        // fixed host.
        String url1 = "http://stats.espncricinfo.com"+url;

        JSONObject body = new JSONObject();

        try{
            body.put("url",url1);
            body.put("status",status);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Apis.battingDetails, body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // The batting reply's array is read under the key "detsils", not the "details"
                    // key the bowling reply uses. A reply without this key goes to the catch.
                    JSONArray jsonArray = response.getJSONArray("detsils");

                    if(status.equals("1")){

                        for(int i=0; i<jsonArray.length(); i++){

                        JSONObject joItems = jsonArray.getJSONObject(i);
                            // Each field has tag markup stripped the same way as in the bowling
                            // parser. One missing key aborts the loop and leaves the rows added so
                            // far.
                            String player = joItems.getString("player").replaceAll("\\<.*?>","");
                            String mat = joItems.getString("mat").replaceAll("\\<.*?>","");
                            String inns = joItems.getString("inns").replaceAll("\\<.*?>","");
                            String run = joItems.getString("run").replaceAll("\\<.*?>","");
                            String avs = joItems.getString("avs").replaceAll("\\<.*?>","");
                            String hs = joItems.getString("hs").replaceAll("\\<.*?>","");
                            String bf = joItems.getString("bf").replaceAll("\\<.*?>","");
                            String sr = joItems.getString("sr").replaceAll("\\<.*?>","");
                            String hundred = joItems.getString("100").replaceAll("\\<.*?>","");
                            String fifty = joItems.getString("50").replaceAll("\\<.*?>","");
                            String zero = joItems.getString("0").replaceAll("\\<.*?>","");
                            String foure = joItems.getString("4s").replaceAll("\\<.*?>","");
                            String sixe = joItems.getString("6s").replaceAll("\\<.*?>","");

                          // Extra batting figures go into a multi-line text. For example, hs 120
                          // and bf 98 start it as "HS- 120\nBF-98".
                          String info = "HS- "+hs+"\n"
                                  +"BF-"+bf+"\n"
                                  +"SR- "+sr+"\n"
                                  +"100 Runs- "+hundred+" Times"+"\n"
                                  +"50 Runs- "+fifty+" Times"+"\n"
                                  +"0 Run- "+zero+" Times"+"\n"
                                  +"4S- "+foure+"\n"
                                  +"6S- "+sixe;

                        // player, mat, inns, run, avs fill the M, I, R, Avg columns set for
                        // batting status 1.
                        itemList.add(new RecordDetails(player,mat,inns,run,avs,info,true));
                        }
                        myAdapter = new MyAdapter(itemList);
                        rvItemsList.setAdapter(myAdapter);

                    }
                    if(status.equals("2")){
                        for(int i=0; i<jsonArray.length(); i++){
                            JSONObject joItems = jsonArray.getJSONObject(i);
                            String player = joItems.getString("player").replaceAll("\\<.*?>","");
                            String balls = joItems.getString("balls").replaceAll("\\<.*?>","");
                            String team1 = joItems.getString("team1").replaceAll("\\<.*?>","");
                            String runs = joItems.getString("runs").replaceAll("\\<.*?>","");
                            String team2 = joItems.getString("team2").replaceAll("\\<.*?>","");
                            String sr = joItems.getString("sr").replaceAll("\\<.*?>","");
                            String ground = joItems.getString("ground").replaceAll("\\<.*?>","");
                            String date = joItems.getString("date").replaceAll("\\<.*?>","");
                            String scorecard = joItems.getString("scorecard").replaceAll("\\<.*?>","");
                            String foures = joItems.getString("4s").replaceAll("\\<.*?>","");
                            String sixes = joItems.getString("6s").replaceAll("\\<.*?>","");

                            // The country, ground, date, boundary counts and scorecard text that
                            // have no column of their own are joined into the detail text.
                            String info = "Country- "+team1+"\n"
                                    +"Ground- "+ground+"\n"
                                    +"Date- "+date+"\n"
                                    +"4S- "+foures+"\n"
                                    +"6S- "+sixes+"\n"
                                    +"Scorecard- "+scorecard;

                            // runs, balls, sr and team2 fill the HS, Balls, SR, Vs columns, and
                            // team1 goes into the text as Country.
                            itemList.add(new RecordDetails(player,runs,balls,sr,team2,info,true));
                        }
                        myAdapter = new MyAdapter(itemList);
                        rvItemsList.setAdapter(myAdapter);
                    }
                    if(status.equals("3")){

                        for(int i=0; i<jsonArray.length(); i++){

                            JSONObject joItems = jsonArray.getJSONObject(i);
                            String player = joItems.getString("player").replaceAll("\\<.*?>","");
                            String mat = joItems.getString("mat").replaceAll("\\<.*?>","");
                            String inns = joItems.getString("inns").replaceAll("\\<.*?>","");
                            String run = joItems.getString("run").replaceAll("\\<.*?>","");
                            String avs = joItems.getString("avs").replaceAll("\\<.*?>","");
                            String hs = joItems.getString("hs").replaceAll("\\<.*?>","");
                            String bf = joItems.getString("bf").replaceAll("\\<.*?>","");
                            String sr = joItems.getString("sr").replaceAll("\\<.*?>","");
                            String hundred = joItems.getString("100").replaceAll("\\<.*?>","");
                            String fifty = joItems.getString("50").replaceAll("\\<.*?>","");
                            // Status 3 differs from status 1 only by this extra "50+" field and
                            // its line in the text.
                            String fifty2 = joItems.getString("50+").replaceAll("\\<.*?>","");
                            String zero = joItems.getString("0").replaceAll("\\<.*?>","");
                            String foure = joItems.getString("4s").replaceAll("\\<.*?>","");
                            String sixe = joItems.getString("6s").replaceAll("\\<.*?>","");

                            String info = "HS- "+hs+"\n"
                                    +"BF-"+bf+"\n"
                                    +"SR- "+sr+"\n"
                                    +"100 Runs- "+hundred+" Times"+"\n"
                                    +"50 Runs- "+fifty+" Times"+"\n"
                                    +"50 Runs+ - "+fifty2+" Times"+"\n"
                                    +"0 Run- "+zero+" Times"+"\n"
                                    +"4S- "+foure+"\n"
                                    +"6S- "+sixe;

                            itemList.add(new RecordDetails(player,mat,inns,run,avs,info,true));
                        }
                        myAdapter = new MyAdapter(itemList);
                        rvItemsList.setAdapter(myAdapter);

                    }
                    if(status.equals("4")){
                        for(int i=0; i<jsonArray.length(); i++){
                            JSONObject joItems = jsonArray.getJSONObject(i);
                            String player = joItems.getString("player").replaceAll("\\<.*?>","");
                            String balls = joItems.getString("balls").replaceAll("\\<.*?>","");
                            String team1 = joItems.getString("team1").replaceAll("\\<.*?>","");
                            String run = joItems.getString("run").replaceAll("\\<.*?>","");
                            String team2 = joItems.getString("team2").replaceAll("\\<.*?>","");
                            String sr = joItems.getString("sr").replaceAll("\\<.*?>","");
                            String ground = joItems.getString("ground").replaceAll("\\<.*?>","");
                            String mdate = joItems.getString("mdate").replaceAll("\\<.*?>","");
                            String scorecard = joItems.getString("scorecard+").replaceAll("\\<.*?>","");
                            String foures = joItems.getString("4s").replaceAll("\\<.*?>","");
                            String sixes = joItems.getString("6s").replaceAll("\\<.*?>","");
                            // The combined "4+6" value is shown as the reply gives it, not summed
                            // from the two separate counts.
                            String foursixes = joItems.getString("4+6").replaceAll("\\<.*?>","");

                            String info = "Country- "+team1+"\n"
                                    +"Ground- "+ground+"\n"
                                    +"Date- "+mdate+"\n"
                                    +"4S- "+foures+"\n"
                                    +"6S- "+sixes+"\n"
                                    +"4s & 6s- "+foursixes+"\n"
                                    +"Scorecard- "+scorecard;

                            // run, balls, sr and team2 fill the r, Balls, SR, Vs columns set for
                            // batting status 4.
                            itemList.add(new RecordDetails(player,run,balls,sr,team2,info,true));
                        }
                        myAdapter = new MyAdapter(itemList);
                        rvItemsList.setAdapter(myAdapter);
                    }

                    // Hidden whether or not a branch matched, mirroring the bowling handler.
                    gifLoader.setVisibility(View.GONE);
                }catch (JSONException e){
                    e.printStackTrace();
                    gifLoader.setVisibility(View.GONE);
                    errorTV.setVisibility(View.VISIBLE);
                    errorTV.setText("Parsing error! Please try again after some time!!");
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Same error-to-message mapping as the bowling request's error listener.
                gifLoader.setVisibility(View.GONE);
                errorTV.setVisibility(View.VISIBLE);
                error.printStackTrace();
                // Stays null if the error matches none of the types below, which leaves the error
                // view empty.
                String errorMsg = null;

                if (error instanceof NetworkError) {
                    errorMsg = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ServerError) {
                    errorMsg = "The server could not be found. Please try again after some time!!";
                } else if (error instanceof AuthFailureError) {
                    errorMsg = "Auth Fail Error!";
                } else if (error instanceof ParseError) {
                    errorMsg = "Parsing error! Please try again after some time!!";
                } else if (error instanceof NoConnectionError) {
                    errorMsg = "API Connection Error or Forbidden !!";
                } else if (error instanceof TimeoutError) {
                    errorMsg = "Connection TimeOut! Please check your internet connection.";
                }

                errorTV.setText(errorMsg);

            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                HashMap<String,String> params=new HashMap<>();
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };

        // Queued on the shared queue, so onDestroy cancels it along with any bowling request.
        requestQueue.add(request);
    }



    /**
     * Both KeyLog dialogs go through here; the first argument is the title and the second the body
     * text.
     */
    private void noInternetConnection(String message1, String message2) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(message1);
        builder.setMessage(message2);
        // setCancelable(false) stops back presses and outside taps from dismissing the dialog, so
        // OK, which finishes the activity, is the only way out.
        builder.setCancelable(false);
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.show();
    }

    /**
     * Public with a single View parameter, the form a layout onClick handler takes. It behaves
     * like the system back press.
     */
    public void ivBack(View view) {
        onBackPressed();
    }

}
