/*
 * Loads bowler rankings and shows those for one format, TEST, ODI or T20, chosen by three tab
 * buttons. onCreateView inflates the layout and runs subContentView only when the connectivity
 * checks pass; otherwise noInternetConnection shows a blocking dialog. subContentView binds the
 * views, creates the Volley queue and the single rankingList shared with RankingAdapter, wires the
 * tabs and loads TEST. Each load goes through parseJson, which cancels pending requests, empties
 * the list and POSTs the key to Apis.bowling. In the reply, the index array's serial ids mark
 * where the ODI and T20 sections start, and only rows in the chosen section are kept.
 * onDestroyView cancels and stops the queue.
 */
package com.lorrezo.hotsports.Fragment.ManRanking;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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
import com.lorrezo.hotsports.Adapter.ManRank.RankingAdapter;
import com.lorrezo.hotsports.Model.PlayerRanking;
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

public class BowlersFragment extends Fragment {
    public SharedPreferences mCricLivePref;
    /**
     * Root view from onCreateView; subContentView finds every child through it, so it must be
     * assigned before that call.
     */
    private View mView;

    private ProgressBar gifLoader;
    private TextView errorTV;

    private RequestQueue requestQueue;
    /**
     * One list instance for the fragment's life: each load clears and refills it in place, and the
     * adapter keeps this same reference, so notifyDataSetChanged is what refreshes the screen.
     */
    private List<PlayerRanking> rankingList;
    private RankingAdapter rankingAdapter;
    private RecyclerView rvRanking;
    private String api_key;

    private ConstraintLayout testBtnClick, odiBtnClick, t20BtnClick;

    private TextView testTv, odiTV, t20TV;
    private LinearLayout testBg, odiBg, t20bg;

    /**
     * Serial ids taken from index entries 0, 1 and 2 of the latest reply; they outlive a load and
     * are overwritten by the next reply.
     */
    private String t20Serial, odiSerial, testSerial;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_bowlers, container, false);
        // subContentView runs only when NoInternet.checkConnection returns true and
        // SSLCapturing.checkSSLStatus returns false; in the other two cases the views, queue and
        // list stay null and a dialog is shown instead.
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
        // The view is returned on every branch, so when a check fails the dialog appears over a
        // layout that was never filled.
        return mView;
    }

    /**
     * Needs mView set first, and parseJson relies on every field assigned here, so parseJson may
     * only run after this method.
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
        // The adapter is built on the same list object that parseJson clears and fills.
        rankingAdapter = new RankingAdapter(rankingList);

        rvRanking.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRanking.setAdapter(rankingAdapter);

        //set click on TEST text button
        testBtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The TEST tab gets the active colour pair and ODI and T20 the inactive pair
                // before reloading; the other two listeners repeat this with the active pair moved
                // to their own tab.
                testBg.setBackgroundColor(Color.parseColor("#0B6C77"));
                testTv.setTextColor(getResources().getColor(R.color.white));
                odiBg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                odiTV.setTextColor(getResources().getColor(R.color.black));
                t20bg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                t20TV.setTextColor(getResources().getColor(R.color.black));
                parseJson("TEST");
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
                parseJson("ODI");
            }
        });

        // The T20 tab: same highlight pattern with T20 active, then a fresh request filtered to
        // the T20 section.
        t20BtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testBg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                testTv.setTextColor(getResources().getColor(R.color.black));
                odiBg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                odiTV.setTextColor(getResources().getColor(R.color.black));
                t20bg.setBackgroundColor(Color.parseColor("#0B6C77"));
                t20TV.setTextColor(getResources().getColor(R.color.white));
                parseJson("T20");
            }
        });

        // The first load shows TEST rows; no click listener runs here, so the tab colours are
        // whatever the layout defines.
        parseJson("TEST");
    }

    /**
     * Each call fetches the whole bowling payload again and keeps only rows of mode, which must be
     * exactly "TEST", "ODI" or "T20"; any other string keeps no rows.
     */
    private void parseJson(String mode) {
        //show the loader and clear the previous list
        gifLoader.setVisibility(View.VISIBLE);
        // Hiding the error text here removes any message that a failed earlier load left on
        // screen.
        errorTV.setVisibility(View.GONE);
        // A reply still pending for another tab is dropped, so it cannot add its rows here.
        requestQueue.cancelAll(request -> true);
        // Clearing before the request means the old rows disappear at once.
        rankingList.clear();
        rankingAdapter.notifyDataSetChanged();
        // Besides notifying the adapter, the recycler's child views are detached directly, so no
        // old row stays drawn while the request is pending.
        rvRanking.removeAllViews();
        rvRanking.removeAllViewsInLayout();

        String url = Apis.bowling;

        // The request body is the single object {"key": Apis.api_key}; if put throws, the
        // exception is only printed and the request is still sent.
        JSONObject json = new JSONObject();
        try {
            json.put("key", Apis.api_key);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //creating a POST request with our url
        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, url, json,
                new Response.Listener<JSONObject>() {
                    // Volley delivers the reply on the main thread; mode is the value captured
                    // when this request was built, so the reply is filtered for the tab that
                    // started it.
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            //the index array holds the serial id where each format's section starts
                            JSONArray jsonArrayIndex = response.getJSONArray("index");

                            // Only the first three index entries are used, in the fixed order
                            // TEST, ODI, T20; any later entries are read but not stored.
                            for (int j = 0; j < jsonArrayIndex.length(); j++) {
                                JSONObject jsonObject = jsonArrayIndex.getJSONObject(j);

                                String serialId = jsonObject.getString("serial_id");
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
                            // The index needs at least three entries with numeric serial_id
                            // strings; with fewer, a serial field keeps its value from an earlier
                            // reply, or is null on the first one, and Integer.parseInt throws
                            // NumberFormatException.
                            int testInt, odiInt, t20Int;

                            testInt = Integer.parseInt(testSerial);
                            odiInt = Integer.parseInt(odiSerial);
                            t20Int = Integer.parseInt(t20Serial);

                            //Parsing json array response
                            JSONArray jsonArray = response.getJSONArray("bowling");

                            // looping through all bowlers
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // Each row is sorted by its own serial_id against the section
                                // starts. Example: with index serial ids 1, 51 and 101, a row with
                                // serial_id 60 fails TEST (60 < 51 is false), passes ODI (60 >= 51
                                // and 60 < 101) and fails T20, so it appears only on the ODI tab.
                                int mRankingId = Integer.parseInt(jsonObject.getString("serial_id"));
                                //check mode and serial id then fill in list
                                if (mode.equals("TEST") && mRankingId < odiInt) {
                                    //now fetch all json element from response
                                    String mId = jsonObject.getString("id");
                                    String sLogo = jsonObject.getString("image");
                                    String mPosition = jsonObject.getString("country");
                                    String mName = jsonObject.getString("name");
                                    String mLink = jsonObject.getString("link");
                                    String mPoints = jsonObject.getString("rating");

                                    // PlayerRanking receives name, image, country, rating, id and
                                    // link in that order; the country value travels under the
                                    // local name mPosition.
                                    rankingList.add(new PlayerRanking(
                                            mName,
                                            sLogo,
                                            mPosition,
                                            mPoints,
                                            mId,
                                            mLink
                                    ));
                                }
                                // The bounds are half-open, so as long as odiInt <= t20Int each
                                // row matches at most one tab; a row whose serial_id equals t20Int
                                // belongs to T20, not ODI.
                                if (mode.equals("ODI") && mRankingId >= odiInt && mRankingId < t20Int) {
                                    //now fetch all json element from response
                                    String mId = jsonObject.getString("id");
                                    String sLogo = jsonObject.getString("image");
                                    String mPosition = jsonObject.getString("country");
                                    String mName = jsonObject.getString("name");
                                    String mLink = jsonObject.getString("link");
                                    String mPoints = jsonObject.getString("rating");

                                    rankingList.add(new PlayerRanking(
                                            mName,
                                            sLogo,
                                            mPosition,
                                            mPoints,
                                            mId,
                                            mLink
                                    ));
                                }
                                if (mode.equals("T20") && mRankingId >= t20Int) {
                                    //now fetch all json element from response
                                    String mId = jsonObject.getString("id");
                                    String sLogo = jsonObject.getString("image");
                                    String mPosition = jsonObject.getString("country");
                                    String mName = jsonObject.getString("name");
                                    String mLink = jsonObject.getString("link");
                                    String mPoints = jsonObject.getString("rating");

                                    rankingList.add(new PlayerRanking(
                                            mName,
                                            sLogo,
                                            mPosition,
                                            mPoints,
                                            mId,
                                            mLink
                                    ));
                                }
                            }
                            // notifying list adapter about data changes
                            // so that it renders the list view with updated data
                            rankingAdapter.notifyDataSetChanged();
                            //after fetching all data we will hide the loader
                            gifLoader.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            // A missing key or wrong value type ends parsing here; rows added
                            // before the failure stay in the list and are shown, and the message
                            // is toasted, with "" + ex turning a null message into the text
                            // "null".
                            e.printStackTrace();
                            String ex = e.getMessage();
                            Toast.makeText(getActivity(), "" + ex, Toast.LENGTH_SHORT).show();
                            rankingAdapter.notifyDataSetChanged();
                            gifLoader.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The list was already cleared when the request started, so after a failure the
                // tab shows no rows, only the error text.
                error.printStackTrace();
                // The error text becomes visible until the next load hides it.
                gifLoader.setVisibility(View.GONE);
                errorTV.setVisibility(View.VISIBLE);

                // errorMessage stays null for a VolleyError of any other type, and setText(null)
                // then leaves the error text empty.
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
            // Returns an empty map, so the request adds no headers of its own beyond those Volley
            // sets.
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap();
                return headers;
            }

            @Override
            public String getBodyContentType() {
                // Marks the body as UTF-8 JSON, matching the JSONObject passed to the constructor.
                return "application/json; charset=utf-8";
            }
        };
        // Adding the request to the queue
        requestQueue.add(postRequest);
    }

    @Override
    public void onDestroyView() {
        // requestQueue is null whenever onCreateView showed a dialog instead of calling
        // subContentView, which is why it is checked before use.
        super.onDestroyView();
        // The queue belongs to this view: its pending replies are dropped and its threads end.
        if (requestQueue != null) {
            requestQueue.cancelAll(request -> true);
            requestQueue.stop();
        }
    }

    /**
     * The dialog cannot be dismissed with back or an outside touch; its only button finishes the
     * host activity, so the user leaves the screen rather than seeing an unfilled list.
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
