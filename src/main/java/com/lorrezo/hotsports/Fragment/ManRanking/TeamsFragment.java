/*
 * Loads team rankings and shows those for the TEST, ODI or T20 format, switched by three tab
 * buttons that each fetch and filter the same payload again. onCreateView inflates the layout and
 * calls subContentView only when the connectivity checks pass; otherwise noInternetConnection
 * shows a blocking dialog. subContentView binds the views, creates the Volley queue and the single
 * rankingList shared with TeamRankingAdapter, wires the tabs and loads TEST. parseTeamsRankingType
 * cancels pending requests, clears the list and POSTs the key to Apis.teams. In the reply it reads
 * the index array's serial ids as section starts and keeps only rows of the chosen format.
 * onDestroyView cancels and stops the queue.
 */
package com.lorrezo.hotsports.Fragment.ManRanking;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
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
import com.lorrezo.hotsports.Adapter.ManRank.TeamRankingAdapter;
import com.lorrezo.hotsports.Model.TeamRanking;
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

public class TeamsFragment extends Fragment {
    /**
     * Root view from onCreateView; subContentView reads every child from it, so it must be set
     * before that call.
     */
    private View mView;

    private ProgressBar gifLoader;
    private TextView errorTV;

    private RequestQueue requestQueue;
    /**
     * One list for the fragment's life, cleared and refilled in place by each load;
     * TeamRankingAdapter holds this same reference.
     */
    private List<TeamRanking> rankingList;
    private TeamRankingAdapter rankingAdapter;
    private RecyclerView rvRanking;

    private ConstraintLayout testBtnClick, odiBtnClick, t20BtnClick;

    private TextView testTv, odiTV, t20TV;
    private LinearLayout testBg, odiBg, t20bg;

    /**
     * Section-start serial ids copied from index entries 0, 1 and 2 of the latest reply; they
     * persist until the next reply overwrites them.
     */
    private String t20Serial, odiSerial, testSerial;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_teams, container, false);
        // subContentView runs only when NoInternet.checkConnection returns true and
        // SSLCapturing.checkSSLStatus returns false; in the two other cases the queue, list and
        // views stay null and a dialog is shown.
        if (NoInternet.checkConnection(getContext())) {
            if (SSLCapturing.checkSSLStatus()) {
                noInternetConnection(KeyLog.title1, KeyLog.message1);
            } else {
                //any work that need internet connection
                subContentView();
            }
        } else {
            noInternetConnection(KeyLog.title3, KeyLog.message3);
        }
        return mView;
    }

    /**
     * Must follow the inflate in onCreateView; parseTeamsRankingType uses every field set here, so
     * no load can start before this method runs.
     */
    private void subContentView() {
        gifLoader = mView.findViewById(R.id.progressBar);
        errorTV = mView.findViewById(R.id.errorTV);

        testBtnClick = mView.findViewById(R.id.testBtnClick);
        odiBtnClick = mView.findViewById(R.id.odiBtnClick);
        t20BtnClick = mView.findViewById(R.id.t20BtnClick);

        testTv = mView.findViewById(R.id.testTv);
        odiTV = mView.findViewById(R.id.odiTV);
        t20TV = mView.findViewById(R.id.t20TV);

        testBg = mView.findViewById(R.id.testBg);
        odiBg = mView.findViewById(R.id.odiBg);
        t20bg = mView.findViewById(R.id.t20bg);

        //initialize request queue
        requestQueue = Volley.newRequestQueue(getActivity());

        rankingList = new ArrayList<>();
        rvRanking = mView.findViewById(R.id.rvCategory);
        // Built on the same list that parseTeamsRankingType clears and fills, so the adapter never
        // needs a new list.
        rankingAdapter = new TeamRankingAdapter(rankingList);

        rvRanking.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRanking.setAdapter(rankingAdapter);

        //set click on TEST text button
        testBtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TEST gets the active colour pair and the other two tabs the inactive pair before
                // reloading; the ODI and T20 listeners swap the pairs the same way.
                testBg.setBackgroundColor(Color.parseColor("#0B6C77"));
                testTv.setTextColor(getResources().getColor(R.color.white));
                odiBg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                odiTV.setTextColor(getResources().getColor(R.color.black));
                t20bg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                t20TV.setTextColor(getResources().getColor(R.color.black));
                parseTeamsRankingType("TEST");
            }
        });

        //set click on ODI text button
        odiBtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testBg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                testTv.setTextColor(getResources().getColor(R.color.black));
                odiBg.setBackgroundColor(Color.parseColor("#0B6C77"));
                odiTV.setTextColor(getResources().getColor(R.color.white));
                t20bg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                t20TV.setTextColor(getResources().getColor(R.color.black));
                parseTeamsRankingType("ODI");
            }
        });

        // The T20 tab: T20 takes the active colours, then a fresh request keeps only rows in the
        // T20 section.
        t20BtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testBg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                testTv.setTextColor(getResources().getColor(R.color.black));
                odiBg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                odiTV.setTextColor(getResources().getColor(R.color.black));
                t20bg.setBackgroundColor(Color.parseColor("#0B6C77"));
                t20TV.setTextColor(getResources().getColor(R.color.white));
                parseTeamsRankingType("T20");
            }
        });

        // The first load is TEST; no listener runs here, so the tab colours stay as the layout
        // defines them.
        parseTeamsRankingType("TEST");
    }

    /**
     * position must be exactly "TEST", "ODI" or "T20"; any other value matches no condition in the
     * reply, so the list stays empty.
     */
    private void parseTeamsRankingType(String position) {
        //show the loader and clear the previous list
        gifLoader.setVisibility(View.VISIBLE);
        // Hides any error text a failed earlier load left visible.
        errorTV.setVisibility(View.GONE);
        // A reply still pending for another tab is dropped, so it cannot add its rows here.
        requestQueue.cancelAll(request -> true);
        // Rows are cleared before the network reply arrives.
        rankingList.clear();
        rankingAdapter.notifyDataSetChanged();
        rvRanking.removeAllViews();
        // The recycler's child views are detached as well, so no stale row stays drawn while the
        // request is pending.
        rvRanking.removeAllViewsInLayout();

        String url = Apis.teams;

        // The body is the single object {"key": Apis.api_key}; a failed put is only printed and
        // the request still goes out.
        JSONObject json = new JSONObject();
        try {
            json.put("key", Apis.api_key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //creating a POST request with our url
        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, url, json,
                new Response.Listener<JSONObject>() {
                    // Runs on the main thread; position is the value captured when this request
                    // was built, so each reply is filtered for the tab that sent it.
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            //the index array holds the serial id where each format's section starts
                            JSONArray jsonArrayIndex = response.getJSONArray("index");

                            // Only entries 0, 1 and 2 are stored, read as the TEST, ODI and T20
                            // section starts in that fixed order.
                            for (int j = 0; j < jsonArrayIndex.length(); j++) {
                                JSONObject jsonObject = jsonArrayIndex.getJSONObject(j);

                                String serialId = jsonObject.getString("serial_id");
                                // Section starts and kept team names are logged under fixed tags
                                // for logcat; the logging does not affect the list.
                                Log.d("SERIAL_ID_TEAMS", serialId);
                                if (j == 0) {
                                    testSerial = serialId;
                                }
                                if (j == 1) {
                                    odiSerial = serialId;
                                }
                                if (j == 2) {
                                    t20Serial = serialId;
                                }
                            }
                            // Needs at least three index entries with numeric serial_id strings;
                            // otherwise a serial field keeps an earlier reply's value, or is null
                            // on the first reply, and Integer.parseInt throws
                            // NumberFormatException.
                            int testInt, odiInt, t20Int;

                            testInt = Integer.parseInt(testSerial);
                            odiInt = Integer.parseInt(odiSerial);
                            t20Int = Integer.parseInt(t20Serial);

                            //Parsing json array response
                            JSONArray jsonArray = response.getJSONArray("teams");

                            // looping through All Teams
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // Each row is placed by its own serial_id. Example: with index
                                // serial ids 1, 11 and 21, a row with serial_id 21 fails ODI
                                // because 21 < 21 is false, and passes T20 because 21 >= 21, so it
                                // shows on the T20 tab only.
                                int mRankingId = Integer.parseInt(jsonObject.getString("serial_id"));
                                //check mode and serial id then fill in list
                                if (position.equals("TEST") && mRankingId < odiInt) {
                                    //now fetch all json element from response
                                    String sTeam = jsonObject.getString("team");
                                    // TeamRanking receives id, team, rating and point in that
                                    // order; the local names mLogo and mPlayed hold the id and
                                    // rating values.
                                    String mLogo = jsonObject.getString("id");
                                    String mPlayed = jsonObject.getString("rating");
                                    String mPoints = jsonObject.getString("point");
                                    Log.d("TEST_TEAM_NAME", sTeam);
                                    rankingList.add(new TeamRanking(
                                            mLogo,
                                            sTeam,
                                            mPlayed,
                                            mPoints
                                    ));

                                }
                                // Half-open range [odiInt, t20Int); while odiInt <= t20Int, the
                                // three conditions never match the same row.
                                if (position.equals("ODI") && mRankingId < t20Int && mRankingId >= odiInt) {
                                    //now fetch all json element from response
                                    String sTeam = jsonObject.getString("team");
                                    String mLogo = jsonObject.getString("id");
                                    String mPlayed = jsonObject.getString("rating");
                                    String mPoints = jsonObject.getString("point");
                                    rankingList.add(new TeamRanking(
                                            mLogo,
                                            sTeam,
                                            mPlayed,
                                            mPoints
                                    ));
                                    Log.d("ODI_TEAM_NAME", sTeam);
                                }
                                if (position.equals("T20") && mRankingId >= t20Int) {
                                    //now fetch all json element from response
                                    String sTeam = jsonObject.getString("team");
                                    String mLogo = jsonObject.getString("id");
                                    String mPlayed = jsonObject.getString("rating");
                                    String mPoints = jsonObject.getString("point");
                                    rankingList.add(new TeamRanking(
                                            mLogo,
                                            sTeam,
                                            mPlayed,
                                            mPoints
                                    ));
                                    Log.d("T20_TEAM_NAME", sTeam);
                                }

                            }
                            // notifying list adapter about data changes
                            // so that it renders the list view with updated data
                            rankingAdapter.notifyDataSetChanged();
                            //after fetching all data we will hide the loader
                            gifLoader.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            // A malformed reply shows no message: errorTV stays hidden, the loader
                            // is hidden, and any rows added before the exception remain on screen.
                            e.printStackTrace();
                            rankingAdapter.notifyDataSetChanged();
                            gifLoader.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // The list was cleared when the request started, so a failed request leaves the
                // tab with no rows and only the error text.
                gifLoader.setVisibility(View.GONE);
                // The error text is made visible until the next load hides it.
                errorTV.setVisibility(View.VISIBLE);

                // For a VolleyError type not listed below, errorMessage stays null and
                // setText(null) leaves the error text empty.
                String errorMessage = null;
                if (error instanceof NetworkError) {
                    errorMessage = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ServerError) {
                    errorMessage = "The server could not be found. Please try again after some time!!";
                } else if (error instanceof AuthFailureError) {
                    errorMessage = "Auth Fail Error!";
                } else if (error instanceof ParseError) {
                    errorMessage = "Parsing error! Please try again after some time!!";
                } else if (error instanceof NoConnectionError) {
                    errorMessage = "API Connection Error or Forbidden !!";
                } else if (error instanceof TimeoutError) {
                    errorMessage = "Connection TimeOut! Please check your internet connection.";
                }

                errorTV.setText(errorMessage);
            }
        }) {
            // An empty map, so this request sets no headers of its own.
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap();
                return headers;
            }

            @Override
            public String getBodyContentType() {
                // Labels the body as UTF-8 JSON, matching the JSONObject handed to the
                // constructor.
                return "application/json; charset=utf-8";
            }
        };
        // Adding the request to the queue
        requestQueue.add(postRequest);
    }

    @Override
    public void onDestroyView() {
        // requestQueue stays null when onCreateView showed a dialog instead of calling
        // subContentView, so it is checked before cancelling and stopping.
        super.onDestroyView();
        // The queue belongs to this view: its pending replies are dropped and its threads end.
        if (requestQueue != null) {
            requestQueue.cancelAll(request -> true);
            requestQueue.stop();
        }
    }

    /**
     * The dialog cannot be cancelled with back or an outside touch; its single button finishes the
     * host activity, so the user cannot stay on a screen whose views were never set up.
     */
    private void noInternetConnection(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);

        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
            }
        });
        builder.show();
    }

}
