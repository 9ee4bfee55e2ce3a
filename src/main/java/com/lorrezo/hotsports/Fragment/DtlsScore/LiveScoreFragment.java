/*
 * Loads a match scorecard by POSTing the target address and key to a JSON endpoint, then fills
 * header text views, team images and four RecyclerView lists with the parsed sections.
 * onCreateView shows a blocking dialog or calls subContentView, which binds views and builds
 * adapters in that order before any fetch, because the adapters need the bound RecyclerViews. In
 * live mode a Handler tick every five seconds and pull-to-refresh both call newLiveMatchRefresh.
 * Otherwise a single fetch runs and swipe is disabled. The shared flags count, isSwiped and
 * isAutoRefreshed decide whether a tick fetches, which progress indicator shows and which header
 * fields are rewritten.
 */
package com.lorrezo.hotsports.Fragment.DtlsScore;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.lorrezo.hotsports.Adapter.LiveScoreAdapters.LiveScoreBatsmenAdapter;
import com.lorrezo.hotsports.Adapter.LiveScoreAdapters.LiveScoreBowlerAdapter;
import com.lorrezo.hotsports.Adapter.LiveScoreAdapters.LiveScoreCommentariesAdapter;
import com.lorrezo.hotsports.Adapter.LiveScoreAdapters.LiveScoreRecentAdapter;
import com.lorrezo.hotsports.Model.LiveScore.BatsMenItems;
import com.lorrezo.hotsports.Model.LiveScore.BowlerItems;
import com.lorrezo.hotsports.Model.LiveScore.CommentariesItems;
import com.lorrezo.hotsports.Model.LiveScore.RecentItems;
import com.lorrezo.hotsports.R;
import com.lorrezo.hotsports.Support.Apis;
import com.lorrezo.hotsports.Support.KeyLog;
import com.lorrezo.hotsports.Support.NoInternet;
import com.lorrezo.hotsports.Support.SSLCapturing;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveScoreFragment extends Fragment {

    /**
     * Header views filled from the "scorecard", "basic_info" and "matchDtls_info" sections; recent
     * and commentaries are section captions hidden when their lists come back empty.
     */
    private TextView textViewTitle,
            textViewStatus,
            textViewTeamName1,
            textViewteamScore1,
            textViewTeamName2,
            textViewteamScore2,
            textViewstatusNote,
            textViewVenue,
            textViewToss,
            textViewCurrentPartnership,
            textViewCRR,
            textViewSeries,
            textViewWithoutLive,
            commentaries,recent;
    private ImageView imageView1, imageView2;
    private RecyclerView recyclerViewBatting, recyclerViewBowlering, recyclerViewRecent, recyclerViewCommentaires;
    private LinearLayout liveStatusView;
    /**
     * The list instances are created once and only cleared and refilled in place, so the adapters
     * built on them keep showing current data after notifyDataSetChanged.
     */
    private ArrayList<BatsMenItems> batsMenItems;
    private ArrayList<BowlerItems> bowlerItems;
    private ArrayList<RecentItems> recentItems;
    private ArrayList<CommentariesItems> commentariesItems;
    private LiveScoreBatsmenAdapter liveScoreBatsmenAdapter;
    private LiveScoreBowlerAdapter liveScoreBowlerAdapter;
    private LiveScoreRecentAdapter liveScoreRecentAdapter;
    private LiveScoreCommentariesAdapter liveScoreCommentariesAdapter;
    private RequestQueue requestQueue;
    private View mView;
    private String rexUrl;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set by pull-to-refresh and reset by each poll tick; when true, newLiveMatchRefresh hides the
     * progress bar because the swipe spinner is already visible.
     */
    boolean isSwiped = false;
    /**
     * isAutoRefreshed gates fetching on each tick. A swipe or a non-"Live" status clears it. Each
     * successful parse sets it from the status, and parse or network errors set it true. isLive is
     * copied once from KeyLog.isLive and fixes the mode for this view.
     */
    private boolean isAutoRefreshed = false, isLive;
    private NestedScrollView nestedScrollView;
    private LinearLayout testingLinear;
    /**
     * Incremented by every tick and every swipe. The value 0 marks the first load, and values
     * below 10 still let a response rewrite title, team names and series. With polling alone, the
     * response to tick k (from 0) arrives after count is already at least k+1, so only about the
     * first nine ticks rewrite them.
     */
    private int count = 0;
    private boolean firstTimer = false;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment; it runs the polling Runnable.
     */
    final Handler handler = new Handler();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field so the helper methods below can look up views after onCreateView
        // returns.
        mView = inflater.inflate(R.layout.fragment_lv_score, container, false);

        // Content loads only when a connection exists and checkSSLStatus returns false; both other
        // outcomes show the same non-cancelable dialog.
        if (NoInternet.checkConnection(getContext())) {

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
        if (requestQueue != null) {
            requestQueue.cancelAll(request -> true);
            requestQueue.stop();
        }
    }

    /**
     * Order matters: the queue and views must exist before declareArrayListsAndAdapters touches
     * the RecyclerViews, and both must exist before the first newLiveMatchRefresh.
     */
    private void subContentView() {
        liveStatusView = mView.findViewById(R.id.liveStatusView);
        // Only the path part is kept; newLiveMatchRefresh prefixes KeyLog.base_url on each
        // request.
        rexUrl = KeyLog.liveUrl;
        //Creating a connection
        requestQueue = Volley.newRequestQueue(getContext());

        //Finding Views ID from LV Xml
        findViewById();

        //Setting Up all the Array Lists and Adapters
        declareArrayListsAndAdapters();

        // isAutoRefreshed starts equal to isLive, so the first poll tick fetches immediately in
        // live mode.
        isLive = KeyLog.isLive;
        isAutoRefreshed = isLive;
        if (isLive) {

            // Refreshing the Score Every 5 seconds
            refreshing();
            Toast.makeText(getContext(), "Live Score will be Auto-Refreshed. Enjoy", Toast.LENGTH_LONG).show();

        } else {

            // No refresh listener is installed in this branch, so swiping is turned off rather
            // than left showing a spinner that nothing stops.
            swipeRefreshLayout.setEnabled(false);
            //Not Refreshing
            newLiveMatchRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeMessages(0);
    }

    /**
     * The Runnable first runs after 100 ms and then re-posts itself every 5000 ms. The loop keeps
     * running while isAutoRefreshed is false; only the fetch is skipped, and count still grows.
     */
    private void refreshing() {

        handler.postDelayed(new Runnable() {
            public void run() {
                // Cleared so the fetch this tick triggers shows the progress bar instead of
                // relying on the swipe spinner.
                isSwiped = false;
                if (isAutoRefreshed) {
                    newLiveMatchRefresh();
                }
                count++;
                handler.postDelayed(this, 5000);
            }
        }, 100);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing isAutoRefreshed stops ticks from starting overlapping fetches until
                // this swipe's response sets the flag again from the match status.
                isSwiped = true;
                count++;
                isAutoRefreshed = false;
                newLiveMatchRefresh();
            }
        });
    }

    /**
     * Must run after findViewById, since it configures the bound RecyclerViews; adapters are
     * attached later, inside each response.
     */
    private void declareArrayListsAndAdapters() {

        //Creating Context
        Context context = getContext();

        //Declaring ArrayList
        batsMenItems = new ArrayList<>();
        bowlerItems = new ArrayList<>();
        recentItems = new ArrayList<>();
        commentariesItems = new ArrayList<>();

        //Setting up Adapter
        liveScoreBatsmenAdapter = new LiveScoreBatsmenAdapter(batsMenItems, context);
        liveScoreBowlerAdapter = new LiveScoreBowlerAdapter(bowlerItems, context);
        liveScoreRecentAdapter = new LiveScoreRecentAdapter(recentItems,context);
        liveScoreCommentariesAdapter = new LiveScoreCommentariesAdapter(commentariesItems, context);

        //Setting Up Size of the Layout
        recyclerViewBatting.setHasFixedSize(true);
        recyclerViewBowlering.setHasFixedSize(true);
        recyclerViewRecent.setHasFixedSize(true);
        recyclerViewCommentaires.setHasFixedSize(true);

        //Setting Up Layout Manager
        recyclerViewBatting.setLayoutManager(new LinearLayoutManager(context));
        recyclerViewBowlering.setLayoutManager(new LinearLayoutManager(context));
        // Recent deliveries scroll horizontally as a single strip, unlike the vertical batting,
        // bowling and commentary lists.
        recyclerViewRecent.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,false));
        recyclerViewCommentaires.setLayoutManager(new LinearLayoutManager(context));

    }

    /**
     * Every lookup goes through mView, so this works only after onCreateView has inflated
     * fragment_lv_score.
     */
    private void findViewById() {

        textViewTitle = mView.findViewById(R.id.fragment_live_score_title);
        textViewStatus = mView.findViewById(R.id.fragment_live_score_status);
        textViewTeamName1 = mView.findViewById(R.id.fragment_live_score_teamName1);
        textViewteamScore1 = mView.findViewById(R.id.fragment_live_score_teamScore1);
        textViewTeamName2 = mView.findViewById(R.id.fragment_live_score_teamName2);
        textViewteamScore2 = mView.findViewById(R.id.fragment_live_score_teamScore2);
        textViewstatusNote = mView.findViewById(R.id.fragment_live_score_status_note);
        imageView1 = mView.findViewById(R.id.fragment_live_score_image1);
        imageView2 = mView.findViewById(R.id.fragment_live_score_image2);
        recyclerViewBatting = mView.findViewById(R.id.fragment_live_score_batsmen_recyclerview);
        recyclerViewBowlering = mView.findViewById(R.id.fragment_live_score_bowlering_recyclerview);
        recyclerViewRecent = mView.findViewById(R.id.fragment_live_score_recent_recyclerview);
        recyclerViewCommentaires = mView.findViewById(R.id.fragment_live_score_commentaries_recyclerview);
        textViewCurrentPartnership = mView.findViewById(R.id.fragment_live_score_current_partnership);
        textViewCRR = mView.findViewById(R.id.fragment_live_score_crr);
        textViewVenue = mView.findViewById(R.id.fragment_live_score_venue);
        textViewToss = mView.findViewById(R.id.fragment_live_score_toss);
        progressBar = mView.findViewById(R.id.progressBar);
        nestedScrollView = mView.findViewById(R.id.fragment_live_score_main);
        textViewSeries = mView.findViewById(R.id.fragment_live_score_series_name);
        textViewWithoutLive = mView.findViewById(R.id.fragment_live_score_series_no_live);
        testingLinear = mView.findViewById(R.id.testingLinear);
        swipeRefreshLayout = mView.findViewById(R.id.fragment_live_score_refresh);
        recent = mView.findViewById(R.id.fragment_live_score_recent_text);
        commentaries = mView.findViewById(R.id.fragment_live_score_commentaries_text);
    }

    /**
     * Batting, bowling and commentary lists are emptied before the request is sent, so they appear
     * blank until the reply arrives. The recent list is cleared only inside the reply, so the old
     * strip stays visible meanwhile.
     */
    private void newLiveMatchRefresh() {

        // Declaring ProgressBar & Clearing ArrayLists
        progressBar.setVisibility(View.VISIBLE);
        batsMenItems.clear();
        bowlerItems.clear();
        commentariesItems.clear();
        liveScoreBatsmenAdapter.notifyDataSetChanged();
        liveScoreBowlerAdapter.notifyDataSetChanged();
        liveScoreCommentariesAdapter.notifyDataSetChanged();

        //First Time Refreshing
        if (count == 0) {
            swipeRefreshLayout.setVisibility(View.GONE);
        }

        if (isSwiped) {
            progressBar.setVisibility(View.GONE);
        }

        String url = KeyLog.base_url + rexUrl;

        //Checking is Fragment is Alive
        if (getActivity() == null) {
            return;
        }


        // The endpoint receives the full target address and key as a JSON body, not as query
        // parameters.
        JSONObject params = new JSONObject();
        try {
            params.put("url", url);
            params.put("key", Apis.api_key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, Apis.liveScrDtls, params,
                response -> {
                    // Sections are read in a fixed order. A missing key makes
                    // getJSONObject/getJSONArray/getString throw and jump to the catch, so views
                    // already set keep new values and later sections keep old ones.
                    try {
                        recentItems.clear();
                        liveScoreRecentAdapter.notifyDataSetChanged();

                        JSONObject  jsonObject = response;
                        JSONObject scorecard = jsonObject.getJSONObject("scorecard");
                        // Html.fromHtml turns markup and entities into a Spanned, and
                        // String.valueOf flattens it to plain text before it is set on the views.
                        String title = String.valueOf(Html.fromHtml(scorecard.getString("title")));
                        String status = scorecard.getString("status");
                        String image1 = scorecard.getString("image1");
                        String shortName1 = scorecard.getString("shortName1");
                        String teamScore1 = String.valueOf(Html.fromHtml(scorecard.getString("teamScore1")));
                        String image2 = scorecard.getString("image2");
                        String shortName2 = scorecard.getString("shortName2");
                        String teamScore2 = String.valueOf(Html.fromHtml(scorecard.getString("teamScore2")));
                        String status_note = scorecard.getString("status_note");
                        String seriesName = String.valueOf(Html.fromHtml(scorecard.getString("seriesName")));


                        // Past the first ten refreshes these four fields are left as they were;
                        // status, scores, images and the rest are still updated every time.
                        if (count < 10) {

                            textViewTitle.setText(title);
                            textViewTeamName1.setText(shortName1);
                            textViewTeamName2.setText(shortName2);
                            textViewSeries.setText(seriesName);
                        }
                        textViewStatus.setText(status);

                        // Glide.with needs a live context, so a response that arrives after
                        // detachment stops before image loading.
                        if (getActivity() == null)
                            return;

                        Glide.with(getContext()).load(image1).placeholder(R.drawable.flag).into(imageView1);
                        Glide.with(getContext()).load(image2).placeholder(R.drawable.flag).into(imageView2);

                        textViewteamScore1.setText(teamScore1);
                        textViewteamScore2.setText(teamScore2);
                        textViewstatusNote.setText(status_note);
                        textViewSeries.setSelected(true);

                        // Only the exact string "Live" counts; any other status text, such as a
                        // result note, is shown in textViewWithoutLive instead.
                        if (status.equals("Live")) {
                            liveStatusView.setVisibility(View.VISIBLE);
                            textViewWithoutLive.setText("");
                        } else {
                            liveStatusView.setVisibility(View.GONE);
                            textViewWithoutLive.setText(status);
                            // A status other than "Live" stops further automatic polling.
                            isAutoRefreshed = false;
                        }
                        JSONArray batting = jsonObject.getJSONArray("batting");
                        for (int i = 0; i < batting.length(); i++) {
                            JSONObject batsManObject = batting.getJSONObject(i);

                            String batsmen = batsManObject.getString("batsmen");
                            String r = batsManObject.getString("r");
                            String b = batsManObject.getString("b");
                            String s4 = batsManObject.getString("4s");
                            String s6 = batsManObject.getString("6s");
                            String sr = batsManObject.getString("sr");

                            batsMenItems.add(new BatsMenItems(batsmen, r, b, s4, s6, sr));
                        }
                        // An empty innings still shows one row of zeros labelled "Player" so the
                        // table never collapses to nothing.
                        if (batting.length() == 0) {
                            batsMenItems.add(new BatsMenItems("Player", "0", "0", "0", "0", "0"));
                        }
                        // The same adapter instance is attached again on each response; the list
                        // it wraps is the one refilled above.
                        recyclerViewBatting.setAdapter(liveScoreBatsmenAdapter);
                        liveScoreBatsmenAdapter.notifyDataSetChanged();


                        JSONArray bowlerling = jsonObject.getJSONArray("bowlerling");
                        for (int i = 0; i < bowlerling.length(); i++) {
                            JSONObject bowlerObject = bowlerling.getJSONObject(i);
                            String bowlerName = bowlerObject.getString("bowlerName");
                            String o = bowlerObject.getString("o");
                            String m = bowlerObject.getString("m");
                            String r = bowlerObject.getString("r");
                            String w = bowlerObject.getString("w");
                            String econ = bowlerObject.getString("econ");

                            bowlerItems.add(new BowlerItems(bowlerName, o, m, r, w, econ));
                        }
                        if (bowlerling.length() == 0) {
                            bowlerItems.add(new BowlerItems("Player", "0", "0", "0", "0", "0"));
                        }
                        recyclerViewBowlering.setAdapter(liveScoreBowlerAdapter);
                        liveScoreBowlerAdapter.notifyDataSetChanged();

                        // The raw JSON lengths are tested, not the lists, because the placeholder
                        // rows make both lists non-empty. With no batting and no bowling data,
                        // both status displays are hidden.
                        if (batting.length() == 0 && bowlerling.length() == 0) {
                            liveStatusView.setVisibility(View.GONE);
                            textViewWithoutLive.setVisibility(View.GONE);
                        } else {
                            textViewWithoutLive.setVisibility(View.VISIBLE);
                            if (status.equals("Live")) {
                                liveStatusView.setVisibility(View.VISIBLE);
                                textViewWithoutLive.setText("");
                            } else {
                                liveStatusView.setVisibility(View.GONE);
                                textViewWithoutLive.setText(status);
                                isAutoRefreshed = false;
                            }
                        }

                        JSONObject basic_info = jsonObject.getJSONObject("basic_info");
                        String current_partnership = basic_info.getString("current_partnership");
                        String crr = basic_info.getString("crr");

                        // org.json getString returns the text "null" for a JSON null, so that text
                        // is treated like an empty value; a blank run rate also blanks the
                        // partnership.
                        if (crr.equals("null") || crr.isEmpty() || crr == null) {
                            textViewCurrentPartnership.setText("");
                            textViewCRR.setText("");
                        } else {
                            textViewCurrentPartnership.setText(current_partnership);
                            textViewCRR.setText(crr);
                        }

                        JSONArray commentaries_info = jsonObject.getJSONArray("commentaries_info");
                        for (int i = 0; i < commentaries_info.length(); i++) {

                            JSONObject commentObject = commentaries_info.getJSONObject(i);
                            String score = commentObject.getString("score");
                            String ovb = commentObject.getString("ovb");
                            String text = commentObject.getString("text");

                            commentariesItems.add(new CommentariesItems(score, ovb, text));
                        }

                        recyclerViewCommentaires.setAdapter(liveScoreCommentariesAdapter);
                        liveScoreCommentariesAdapter.notifyDataSetChanged();
                        // The commentary caption is hidden when the reply carries no entries, so
                        // no heading sits above an empty list.
                        if (commentariesItems.size() == 0) {
                            commentaries.setVisibility(View.GONE);
                        }
                        else {
                            commentaries.setVisibility(View.VISIBLE);
                        }

                        // recentItems was emptied at the top of this response, so the strip shows
                        // exactly this reply's items.
                        JSONArray recent_info = jsonObject.getJSONArray("recent_info");
                        for (int i = 0; i < recent_info.length(); i++) {
                            JSONObject recentObject = recent_info.getJSONObject(i);
                            String rcnt = recentObject.getString("rcnt");
                            recentItems.add(new RecentItems(rcnt));
                        }

                        recyclerViewRecent.setAdapter(liveScoreRecentAdapter);
                        liveScoreRecentAdapter.notifyDataSetChanged();
                        if (recentItems.size() == 0) {
                            recent.setVisibility(View.GONE);
                        }
                        else {
                            recent.setVisibility(View.VISIBLE);
                        }

                        JSONObject matchDtls_info = jsonObject.getJSONObject("matchDtls_info");
                        String venue = matchDtls_info.getString("venue");
                        String toss = matchDtls_info.getString("toss");

                        textViewVenue.setText("Venue: " +venue);
                        // The toss line keeps its formatting, because the Spanned from
                        // Html.fromHtml is set directly rather than flattened.
                        textViewToss.setText(Html.fromHtml(toss));
                        // Ends both a swipe spinner and the first-load hiding, so every successful
                        // parse leaves the layout visible.
                        swipeRefreshLayout.setRefreshing(false);
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);

                        // Auto refreshing goes on after the response only while the match is live
                        isAutoRefreshed = status.equals("Live");

                        // In non-live mode the live badge stays hidden even if the reply says
                        // "Live".
                        if (!isLive) {
                            liveStatusView.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // After a parse failure the next poll tick fetches again, and the layout
                        // is revealed so earlier data stays visible.
                        isAutoRefreshed = true;
                        progressBar.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                    }

                }, error -> {
                    // A network or server error shows a toast and navigates back when the fragment
                    // is still attached. Setting isAutoRefreshed lets the still-running poll loop
                    // retry on its next tick.
                    error.printStackTrace();
                    Toast.makeText(getContext(), "Please try again. Thank you.", Toast.LENGTH_LONG).show();
                    if (getActivity() != null)
                        getActivity().onBackPressed();

                    swipeRefreshLayout.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    isAutoRefreshed = true;
                });

        //Calling Request for a new connection
        requestQueue.add(stringRequest);

    }

    /**
     * The dialog cannot be dismissed by back or outside touch; its only button finishes the
     * hosting activity.
     */
    private void noInternetConnection(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setNegativeButton("OK", (dialog, which) -> {
            getActivity().finish();
        });

        builder.show();
    }
}
