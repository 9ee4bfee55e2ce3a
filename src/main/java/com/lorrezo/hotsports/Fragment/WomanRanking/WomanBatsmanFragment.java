/*
 * Shows a ranked list of batting entries, fetched with one POST request and split into two tabs by
 * a serial boundary read from the same reply. onCreateView runs two checks first, and only when
 * both pass does subContentView bind the views, create the Volley queue, wire both tab handlers
 * and load the ODI tab. Every load goes through parseJson, which cancels pending requests, empties
 * the shared rankingList, posts the key and refills the list from the reply. onDestroyView cancels
 * and stops the queue that subContentView created.
 */
package com.lorrezo.hotsports.Fragment.WomanRanking;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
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

public class WomanBatsmanFragment extends Fragment {

    /**
     * Created in subContentView, so it stays null when onCreateView showed a dialog instead;
     * onDestroyView checks for that.
     */
    private RequestQueue requestQueue;
    private View mView;
    private RecyclerView rvRanking;
    /**
     * Backing list shared with rankingAdapter: parseJson clears it and the response listener
     * appends to it, then notifies the adapter, so both must keep using this same instance.
     */
    private List<PlayerRanking> rankingList;
    private WomanPlayerAdapter rankingAdapter;
    private ProgressBar gifLoader;
    private TextView errorTV, testTv, odiTV;
    private LinearLayout testBg, odiBg;
    /**
     * testSerial and odiSerial hold the serial_id of the first and second entries of the reply's
     * index array, and each reply overwrites them.
     */
    private String testSerial, odiSerial, api_key;
    private ConstraintLayout testBtnClick, odiBtnClick;
    public SharedPreferences mCricLivePref;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated before the checks so it can be returned even when a dialog is
        // shown; in that case none of the fields below are bound.
        mView = inflater.inflate(R.layout.fragment_woman_batsman, container, false);
        // Content loads only when NoInternet.checkConnection returns true and
        // SSLCapturing.checkSSLStatus returns false; each other outcome shows a non-cancelable
        // dialog with the matching KeyLog title and message.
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

        // One queue per view, kept until onDestroyView stops it.
        requestQueue = Volley.newRequestQueue(getActivity());
        rvRanking = mView.findViewById(R.id.rvCategory);
        rankingList = new ArrayList<>();
        // The adapter is built over rankingList itself, which is why parseJson changes the list in
        // place rather than replacing it.
        rankingAdapter = new WomanPlayerAdapter(rankingList);
        rvRanking.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRanking.setAdapter(rankingAdapter);

        // The two handlers swap the same two fills and text colors, so the tapped tab is
        // highlighted and the other is reset; this test tab requests the T20 category.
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

        // The first load matches the ODI tab, but no colors are set here, so the starting tab look
        // is whatever the layout defines.
        String cat = "ODI";
        parseJson(cat);
    }

    /**
     * Reloads the list for one category; cat is expected to be "ODI" or "T20", and any other value
     * still sends the request but adds no rows.
     */
    private void parseJson(String cat) {

        gifLoader.setVisibility(View.VISIBLE);
        errorTV.setVisibility(View.GONE);
        // A reply still pending for another tab is dropped, so it cannot add its rows here.
        requestQueue.cancelAll(request -> true);
        // The list is emptied before the request goes out, so a failed request leaves it empty.
        rankingList.clear();
        // Notifying after the clear and dropping the child views keeps the previous tab's rows off
        // screen while the request runs.
        rankingAdapter.notifyDataSetChanged();
        rvRanking.removeAllViews();
        rvRanking.removeAllViewsInLayout();

        // The request body is {"key": Apis.api_key}; a JSONException here is only logged and the
        // object is sent as it stands.
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("key", Apis.api_key);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Captured by the listener below to choose which rows to keep.
        final String refCategory = cat;

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Apis.womanBatting, mJsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            // Only the first two entries of index are stored; later entries are
                            // read and logged but change nothing.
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
                            // The split uses only the second index entry, so odiSerial must parse
                            // as an integer.
                            String mTest = testSerial;
                            int mCheckTest = Integer.parseInt(mTest);
                            String mOdi = odiSerial;
                            int mCheckOdi = Integer.parseInt(mOdi);

                            // Each row goes to one tab by comparing its serial_id with that
                            // boundary: with odiSerial "26", a row with serial_id "12" goes to ODI
                            // and one with "30" goes to T20. Rows keep the reply's order.
                            JSONArray jsonArray = response.getJSONArray("batting");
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
                                    // link in that order, which differs from the read order above.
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
                            // Notified once after the loop, so the list redraws in a single pass.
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
                // Hides the loader and shows errorTV with a message chosen by the first matching
                // error class; an error of any other class leaves errorValue null, and that null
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
        }){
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
        // Sent asynchronously; both listeners later work on the views bound in subContentView and
        // on rankingList.
        requestQueue.add(request);
    }

    @Override
    public void onDestroyView() {
        // requestQueue stays null when onCreateView showed a dialog instead of loading, hence the
        // check below.
        super.onDestroyView();
        // The queue belongs to this view: its pending replies are dropped and its threads end.
        if (requestQueue != null) {
            requestQueue.cancelAll(request -> true);
            requestQueue.stop();
        }
    }

    /**
     * Blocking dialog: it cannot be dismissed by back or outside taps, and its only button
     * finishes the host activity.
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
