/*
 * Shows a cricket all-rounder ranking list with three tabs (TEST, ODI, T20), fed by a single POST
 * request through Volley. onCreateView runs two checks first: it either shows a blocking dialog or
 * builds the screen in subContentView. Each tab click recolours the three tabs and calls
 * parseJson. parseJson cancels pending requests, clears the shared list and sends the request
 * again. Its response handler reads three boundary serial numbers from the "index" array and keeps
 * only the "all-rounder" rows inside the chosen tab's range. The rows go into the list that the
 * RecyclerView adapter shows.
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

public class AllRoundersFragment extends Fragment {

    /**
     * Root view inflated in onCreateView; every findViewById in this class goes through it.
     */
    private View mView;
    /**
     * The same list instance is handed to RankingAdapter and is only cleared and appended to,
     * never replaced, so notifyDataSetChanged is enough to refresh the screen.
     */
    private List<PlayerRanking> rankingList;
    private RankingAdapter rankingAdapter;

    private LinearLayout testBg, odiBg, t20bg;
    private TextView testTv, odiTV, t20TV;
    private ConstraintLayout testBtnClick, odiBtnClick, t20BtnClick;

    /**
     * Boundary serial numbers taken from positions 0, 1 and 2 of the last response's "index"
     * array, overwritten on each response.
     */
    private String testSerial, odiSerial, t20Serial;
    private RecyclerView rvRanking;

    /**
     * Created in subContentView, so it stays null when onCreateView shows the dialog instead.
     */
    private RequestQueue requestQueue;

    private ProgressBar gifLoader;
    private TextView errorTV;

    /**
     * The content is built only when NoInternet.checkConnection passes and
     * SSLCapturing.checkSSLStatus returns false. Either failing check leads to a non-cancelable
     * dialog with different KeyLog text, and the views here are then never bound.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_all_rounders, container, false);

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

    /**
     * Binds the tab views, creates the queue and wires the list to its adapter before any request
     * runs. parseJson uses every one of these fields, so it must not be called earlier.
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

        requestQueue = Volley.newRequestQueue(getActivity());
        rankingList = new ArrayList<>();

        rvRanking = mView.findViewById(R.id.rvCategory);
        // The adapter holds rankingList itself, so later changes to that list are what it
        // displays.
        rankingAdapter = new RankingAdapter(rankingList);
        rvRanking.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRanking.setAdapter(rankingAdapter);

        // Each of the three tab listeners gives its own tab the highlight background and white
        // text, dims the other two, and reloads with its type string.
        testBtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                testBg.setBackgroundColor(Color.parseColor("#0B6C77"));
                testTv.setTextColor(getResources().getColor(R.color.white));

                odiBg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                odiTV.setTextColor(getResources().getColor(R.color.black));

                t20bg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                t20TV.setTextColor(getResources().getColor(R.color.black));

                parseJson("TEST");
            }
        });

        odiBtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                testBg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                testTv.setTextColor(getResources().getColor(R.color.black));

                odiBg.setBackgroundColor(Color.parseColor("#0B6C77"));
                odiTV.setTextColor(getResources().getColor(R.color.white));

                t20bg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                t20TV.setTextColor(getResources().getColor(R.color.black));

                parseJson("ODI");
            }
        });

        t20BtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                testBg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                testTv.setTextColor(getResources().getColor(R.color.black));

                odiBg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                odiTV.setTextColor(getResources().getColor(R.color.black));

                t20bg.setBackgroundColor(Color.parseColor("#0B6C77"));
                t20TV.setTextColor(getResources().getColor(R.color.white));

                parseJson("T20");
            }
        });


        // The TEST tab is loaded first, matching its highlighted look in the layout.
        parseJson("TEST");
    }


    /**
     * Fetches the full ranking again on every call and filters it locally by type, which must be
     * "TEST", "ODI" or "T20". Any other string adds no rows.
     */
    private void parseJson(final String type) {
        gifLoader.setVisibility(View.VISIBLE);
        errorTV.setVisibility(View.GONE);
        // A reply still pending for another tab is dropped, so it cannot add its rows here.
        requestQueue.cancelAll(request -> true);
        // The old rows disappear at once, so they are not shown under the loader while the new
        // request is in flight.
        rankingList.clear();
        rankingAdapter.notifyDataSetChanged();
        rvRanking.removeAllViews();
        rvRanking.removeAllViewsInLayout();

        // The request body is a JSON object holding the API key. A JSONException from put is only
        // printed, and the request is still sent.
        JSONObject params = new JSONObject();
        try {
            params.put("key", Apis.api_key);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Volley delivers both listeners on the main thread, which is why they can touch the views
        // and the adapter directly.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Apis.allRounder, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Only the first three entries of "index" are used, in order TEST,
                            // ODI, T20. The serial_id of each is also written to the debug log.
                            JSONArray indexArray = response.getJSONArray("index");
                            for (int i = 0; i < indexArray.length(); i++) {
                                JSONObject jsonObject = indexArray.getJSONObject(i);
                                String serial_id = jsonObject.getString("serial_id");
                                Log.d("SERIAL_ID_TEAMS", serial_id);
                                if (i == 0) {
                                    testSerial = serial_id;
                                }
                                if (i == 1) {
                                    odiSerial = serial_id;
                                }
                                if (i == 2) {
                                    t20Serial = serial_id;
                                }

                            }

                            Integer.parseInt(testSerial);
                            // Example: index serial_ids "1", "51" and "101" give odiSerialNo 51
                            // and t20SerialNo 101. TEST then takes rows 1 to 50, ODI takes 51 to
                            // 100, and T20 takes 101 and up.
                            int odiSerialNo = Integer.parseInt(odiSerial);
                            int t20SerialNo = Integer.parseInt(t20Serial);


                            // Every row of "all-rounder" is scanned, and its serial_id decides
                            // which tab it belongs to.
                            JSONArray rankingArray = response.getJSONArray("all-rounder");
                            for (int i = 0; i < rankingArray.length(); i++) {

                                JSONObject jsonObject = rankingArray.getJSONObject(i);

                                String serial_id = jsonObject.getString("serial_id");
                                int compareId = Integer.parseInt(serial_id);


                                // TEST has no lower bound. It takes every row whose serial is
                                // below the ODI boundary.
                                if (type.equals("TEST")) {
                                    if (compareId < odiSerialNo) {
                                        String id = jsonObject.getString("id");
                                        String image = jsonObject.getString("image");
                                        String country = jsonObject.getString("country");
                                        String name = jsonObject.getString("name");
                                        String link = jsonObject.getString("link");
                                        String current_rank = jsonObject.getString("rating");

                                        rankingList.add(new PlayerRanking(name, image, country, current_rank, id, link));
                                    }
                                }

                                if (type.equals("ODI")) {
                                    // The lower bound is inclusive and the upper bound exclusive,
                                    // so a row that sits exactly on a boundary belongs to the
                                    // later tab.
                                    if (compareId < t20SerialNo && compareId >= odiSerialNo) {
                                        String id = jsonObject.getString("id");
                                        String image = jsonObject.getString("image");
                                        String country = jsonObject.getString("country");
                                        String name = jsonObject.getString("name");
                                        String link = jsonObject.getString("link");
                                        String current_rank = jsonObject.getString("rating");

                                        rankingList.add(new PlayerRanking(name, image, country, current_rank, id, link));
                                    }
                                }

                                if (type.equals("T20")) {
                                    // T20 has no upper bound. Every row from its boundary onward
                                    // belongs to it.
                                    if (compareId >= t20SerialNo) {
                                        String id = jsonObject.getString("id");
                                        String image = jsonObject.getString("image");
                                        String country = jsonObject.getString("country");
                                        String name = jsonObject.getString("name");
                                        String link = jsonObject.getString("link");
                                        String current_rank = jsonObject.getString("rating");

                                        rankingList.add(new PlayerRanking(name, image, country, current_rank, id, link));
                                    }
                                }


                            }
                            // One refresh after the loop draws all matching rows together. Zero
                            // matches leave an empty list with the loader hidden.
                            rankingAdapter.notifyDataSetChanged();
                            gifLoader.setVisibility(View.GONE);

                        } catch (JSONException e) {
                            // On a missing key or wrong JSON type, the rows added so far are still
                            // shown, and the exception message is toasted.
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                            rankingAdapter.notifyDataSetChanged();
                            gifLoader.setVisibility(View.GONE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Hides the loader, shows the error text and picks its message from the
                        // first matching Volley error type. A type that matches none of them
                        // leaves message null.
                        error.printStackTrace();
                        gifLoader.setVisibility(View.GONE);
                        errorTV.setVisibility(View.VISIBLE);
                        String message = null;
                        if (error instanceof NetworkError) {
                            message = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof ServerError) {
                            message = "The server could not be found. Please try again after some time!!";
                        } else if (error instanceof AuthFailureError) {
                            message = "Auth Fail Error!";
                        } else if (error instanceof ParseError) {
                            message = "Parsing error! Please try again after some time!!";
                        } else if (error instanceof NoConnectionError) {
                            message = "API Connection Error or Forbidden !!";
                        } else if (error instanceof TimeoutError) {
                            message = "Connection TimeOut! Please check your internet connection.";
                        }

                        errorTV.setText(message);

                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // No extra headers are added to the request.
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            public String getBodyContentType() {
                // Declares the body as UTF-8 JSON to match the JSONObject sent as params.
                return "application/json; charset=utf-8";
            }
        };
        requestQueue.add(request);

    }


    @Override
    public void onDestroyView() {
        // The null check covers the dialog path in onCreateView, where the queue is never created.
        super.onDestroyView();
        // The queue belongs to this view: its pending replies are dropped and its threads end.
        if (requestQueue != null) {
            requestQueue.cancelAll(request -> true);
            requestQueue.stop();
        }
    }

    /**
     * Shows a dialog that cannot be dismissed by tapping outside it. Its only button closes the
     * whole host activity, so the screen cannot be used without passing both checks.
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
