/*
 * Shows a ranked list of bowling entries, fetched with one POST request and split into two tabs by
 * a serial boundary read from the same reply. onCreateView loads content only when
 * NoInternet.checkConnection returns true and SSLCapturing.checkSSLStatus returns false; otherwise
 * it shows a dialog and binds nothing. subContentView binds the views, creates the queue, wires
 * both tab handlers and loads the ODI tab, and each load then goes through parseJson, which
 * refills the shared rankingList. onDestroyView cancels and stops the queue.
 */
package com.lorrezo.hotsports.Fragment.WomanRanking;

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
import com.lorrezo.hotsports.Adapter.ManRank.WomanPlayerAdapter;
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

public class WomanBowlersFragment extends Fragment {

    /**
     * Null until subContentView runs, which it does not when a dialog was shown.
     */
    private RequestQueue requestQueue;
    private View mView;
    private RecyclerView rvRanking;
    /**
     * The list rankingAdapter displays: parseJson clears it and the response listener fills it, so
     * the same instance must stay in use.
     */
    private List<PlayerRanking> rankingList;
    private WomanPlayerAdapter rankingAdapter;
    private ProgressBar gifLoader;
    private TextView errorTV, testTv, odiTV;
    private LinearLayout testBg, odiBg;
    /**
     * Set from the first and second entries of the reply's index array and overwritten on every
     * reply.
     */
    private String testSerial, odiSerial;
    private ConstraintLayout testBtnClick, odiBtnClick;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated first so a view can be returned even when a dialog replaces the content.
        mView = inflater.inflate(R.layout.fragment_woman_bowlers, container, false);
        // Each failing check shows a non-cancelable dialog with its own KeyLog title and message,
        // and no request is made.
        if (NoInternet.checkConnection(getContext())) {
            if (SSLCapturing.checkSSLStatus()) {
                noInternetConnection(KeyLog.title1, KeyLog.message1);
            } else {
                subContentView();
            }
        } else {
            noInternetConnection(KeyLog.title3, KeyLog.message3);
        }
        return mView;
    }

    private void subContentView() {

        gifLoader = mView.findViewById(R.id.progressBar);
        errorTV = mView.findViewById(R.id.errorTV);
        testBtnClick = mView.findViewById(R.id.testBtnClick);
        odiBtnClick = mView.findViewById(R.id.odiBtnClick);
        testTv = mView.findViewById(R.id.testTv);
        odiTV = mView.findViewById(R.id.odiTV);
        testBg = mView.findViewById(R.id.testBg);
        odiBg = mView.findViewById(R.id.odiBg);

        // The queue is owned by this view and stopped in onDestroyView.
        requestQueue = Volley.newRequestQueue(getActivity());
        rvRanking = mView.findViewById(R.id.rvCategory);
        rankingList = new ArrayList<>();
        // The adapter is built over rankingList itself, so the list must be changed in place,
        // never reassigned.
        rankingAdapter = new WomanPlayerAdapter(rankingList);
        rvRanking.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRanking.setAdapter(rankingAdapter);

        // Both handlers swap the same fills and text colors between the two tabs; this test tab
        // requests the T20 category.
        testBtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                testBg.setBackgroundColor(Color.parseColor("#0B6C77"));
                testTv.setTextColor(getResources().getColor(R.color.white));
                odiBg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                odiTV.setTextColor(getResources().getColor(R.color.black));
                String cat = "T20";
                parseJson(cat);
            }
        });

        odiBtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                testBg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                testTv.setTextColor(getResources().getColor(R.color.black));
                odiBg.setBackgroundColor(Color.parseColor("#0B6C77"));
                odiTV.setTextColor(getResources().getColor(R.color.white));
                String cat = "ODI";
                parseJson(cat);
            }
        });

        // The first load shows ODI rows without setting tab colors, so the starting tab look is
        // whatever the layout defines.
        String cat = "ODI";
        parseJson(cat);

    }

    /**
     * Loads one category; "ODI" and "T20" are the values that select rows, and any other value
     * fetches but adds nothing.
     */
    private void parseJson(String cat) {

        gifLoader.setVisibility(View.VISIBLE);
        errorTV.setVisibility(View.GONE);
        // A reply still pending for another tab is dropped, so it cannot add its rows here.
        requestQueue.cancelAll(request -> true);
        // Cleared before sending, so a failed request leaves the list empty and errorTV is the
        // only content shown.
        rankingList.clear();
        rankingAdapter.notifyDataSetChanged();
        rvRanking.removeAllViews();
        // Dropping the child views as well keeps the previous tab's rows off screen while the
        // request runs.
        rvRanking.removeAllViewsInLayout();

        // The body is {"key": Apis.api_key}; a JSONException here is only logged and the object is
        // sent as it stands.
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("key", Apis.api_key);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Captured by the listener below to choose which rows to keep.
        final String refCategory = cat;

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Apis.womanBowling, mJsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            // Only the first two index entries are stored; later ones are logged
                            // and otherwise ignored.
                            JSONArray indexObj = response.getJSONArray("index");
                            for (int v = 0; v < indexObj.length(); v++) {
                                JSONObject values = indexObj.getJSONObject(v);

                                String serial_id = values.getString("serial_id");
                                Log.d("SERIAL_ID_TEAMS", serial_id);

                                if (v == 0) {
                                    testSerial = serial_id;
                                }
                                if (v == 1) {
                                    odiSerial = serial_id;
                                }
                            }
                            String mTest = testSerial;
                            int mCheckTest = Integer.parseInt(mTest);
                            // The boundary for the split comes from the second index entry and
                            // must parse as an integer.
                            String mOdi = odiSerial;
                            int mCheckOdi = Integer.parseInt(mOdi);

                            // Each bowling row goes to one tab by comparing its serial_id with
                            // that boundary: with odiSerial "11", serial_id "4" is an ODI row and
                            // "11" or more is a T20 row, because the ODI test is strict and the
                            // T20 test includes the boundary.
                            JSONArray jsonArray = response.getJSONArray("bowling");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject mObject = jsonArray.getJSONObject(i);

                                String serial = mObject.getString("serial_id");
                                int serialId = Integer.parseInt(serial);

                                if (refCategory.equals("ODI") && serialId < mCheckOdi) {

                                    String id = mObject.getString("id");
                                    String image = mObject.getString("image");
                                    String country = mObject.getString("country");
                                    String name = mObject.getString("name");
                                    String link = mObject.getString("link");
                                    String rating = mObject.getString("rating");

                                    // PlayerRanking takes name, image, country, rating, id and
                                    // link in that order, not the order the fields are read.
                                    rankingList.add(new PlayerRanking(name, image, country, rating, id, link));
                                }
                                if (refCategory.equals("T20") && serialId >= mCheckOdi) {

                                    String id = mObject.getString("id");
                                    String image = mObject.getString("image");
                                    String country = mObject.getString("country");
                                    String name = mObject.getString("name");
                                    String link = mObject.getString("link");
                                    String rating = mObject.getString("rating");

                                    rankingList.add(new PlayerRanking(name, image, country, rating, id, link));
                                }
                            }
                            // One notification after all rows are added redraws the list once.
                            rankingAdapter.notifyDataSetChanged();
                            gifLoader.setVisibility(View.GONE);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            rankingAdapter.notifyDataSetChanged();
                            gifLoader.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Replaces the loader with errorTV, whose message comes from the first error class
                // that matches; an error of any other class leaves errorValue null, and that null
                // is what is set as the text.
                error.printStackTrace();
                gifLoader.setVisibility(View.GONE);
                errorTV.setVisibility(View.VISIBLE);
                String errorValue = null;

                if (error instanceof NetworkError) {
                    errorValue = "Cannot connect to Internet...Please check your connection!";

                } else if (error instanceof ServerError) {
                    errorValue = "The server could not be found. Please try again after some time!!";

                } else if (error instanceof AuthFailureError) {
                    errorValue = "Auth Fail Error!";

                } else if (error instanceof ParseError) {
                    errorValue = "Parsing error! Please try again after some time!!";

                } else if (error instanceof NoConnectionError) {
                    errorValue = "API Connection Error or Forbidden !!";

                } else if (error instanceof TimeoutError) {
                    errorValue = "Connection TimeOut! Please check your internet connection.";
                }
                errorTV.setText(errorValue);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                return map;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        // Runs asynchronously; the listeners then update the views and the list bound in
        // subContentView.
        requestQueue.add(request);
    }

    @Override
    public void onDestroyView() {
        // The null check below covers the case where onCreateView showed a dialog and no queue was
        // made.
        super.onDestroyView();
        // The queue belongs to this view: its pending replies are dropped and its threads end.
        if (requestQueue != null) {
            requestQueue.cancelAll(request -> true);
            requestQueue.stop();
        }
    }

    /**
     * Non-cancelable dialog whose only button, OK, finishes the host activity, so the screen
     * cannot be used without the checks passing.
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
