/*
 * Shows a cricket batting ranking list with three tabs (TEST, ODI, T20), filled from one POST
 * request sent through Volley. onCreateView either shows a blocking dialog or builds the content
 * in subContentView. Tab clicks recolour the tabs and call parseJson. parseJson cancels pending
 * requests, empties the shared list and asks the server again. The response supplies boundary
 * serial numbers in "index", and the "batting" rows are kept only when their serial falls in the
 * selected tab's range. On errors, this screen shows the message both in its error view and as a
 * toast.
 */
package com.lorrezo.hotsports.Fragment.ManRanking;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

public class BatsmanFragment extends Fragment {
    /**
     * Inflated root view; all view lookups in this class are made against it.
     */
    private View mView;
    /**
     * The list is shared with RankingAdapter and mutated in place, never reassigned, so the
     * adapter always sees its current contents.
     */
    private List<PlayerRanking> rankingList;
    private RankingAdapter rankingAdapter;

    private LinearLayout testBg, odiBg, t20bg;
    private TextView testTv, odiTV, t20TV;
    private ConstraintLayout testBtnClick, odiBtnClick, t20BtnClick;

    /**
     * TEST, ODI and T20 boundaries, read from entries 0, 1 and 2 of "index" on each response.
     */
    private String testSerial, odiSerial, t20Serial;
    private RecyclerView rvRanking;

    /**
     * Stays null if onCreateView took the dialog path, since only subContentView creates it.
     */
    private RequestQueue requestQueue;

    private ProgressBar gifLoader;
    private TextView errorTV;

    /**
     * subContentView runs only when the connection check passes and checkSSLStatus is false.
     * Otherwise a dialog with KeyLog text is shown and no view here is bound.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_batsman, container, false);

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
     * The lookups, the queue, the list and the adapter must all exist before the first parseJson
     * call at the end of this method, because parseJson uses each of them.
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

        // The queue is built from the host activity and is stopped again in onDestroyView.
        requestQueue = Volley.newRequestQueue(getActivity());
        rankingList = new ArrayList<>();

        rvRanking = mView.findViewById(R.id.rvCategory);
        rankingAdapter = new RankingAdapter(rankingList);
        rvRanking.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRanking.setAdapter(rankingAdapter);

        // The clicked tab gets the highlight colour and white text, the other two tabs get the
        // dimmed colour and black text, and the list is then reloaded for that tab.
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


        // The first load uses TEST, so the list matches the initially highlighted tab.
        parseJson("TEST");
    }

    /**
     * The server returns all formats in one reply, so every call requests the whole ranking again
     * and keeps the rows for type. Only "TEST", "ODI" and "T20" match any rows.
     */
    private void parseJson(final String type) {
        gifLoader.setVisibility(View.VISIBLE);
        errorTV.setVisibility(View.GONE);
        // A reply still pending for another tab is dropped, so it cannot add its rows here.
        requestQueue.cancelAll(request -> true);
        // The list is cleared and the adapter told about it before the request goes out, so the
        // previous tab's rows vanish while the loader runs.
        rankingList.clear();
        rankingAdapter.notifyDataSetChanged();
        rvRanking.removeAllViews();
        rvRanking.removeAllViewsInLayout();

        // The JSON body carries only the API key; a failed put is printed and ignored.
        JSONObject params = new JSONObject();
        try {
            params.put("key", Apis.api_key);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Posts to Apis.batting. The reply arrives on the main thread, so views and adapter are
        // updated directly.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Apis.batting, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Entries beyond the third are read but do not change any boundary.
                            JSONArray indexArray = response.getJSONArray("index");
                            for (int i = 0; i < indexArray.length(); i++) {
                                JSONObject jsonObject = indexArray.getJSONObject(i);

                                String serial_id = jsonObject.getString("serial_id");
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
                            // Example: with "index" serial_ids 10, 60 and 110, TEST keeps serials
                            // below 60, ODI keeps 60 to 109, and T20 keeps 110 and above.
                            int odiSerialNo = Integer.parseInt(odiSerial);
                            int t20SerialNo = Integer.parseInt(t20Serial);


                            // Each "batting" row is placed by its numeric serial_id alone.
                            JSONArray rankingArray = response.getJSONArray("batting");
                            for (int i = 0; i < rankingArray.length(); i++) {

                                JSONObject jsonObject = rankingArray.getJSONObject(i);

                                String serial_id = jsonObject.getString("serial_id");
                                int compareId = Integer.parseInt(serial_id);


                                if (type.equals("TEST")) {
                                    // There is no lower limit for TEST; any serial under the ODI
                                    // boundary counts.
                                    if (compareId < odiSerialNo) {
                                        String id = jsonObject.getString("id");
                                        String image = jsonObject.getString("image");
                                        String country = jsonObject.getString("country");
                                        String name = jsonObject.getString("name");
                                        String link = jsonObject.getString("link");
                                        // The "rating" field is passed as the points of
                                        // PlayerRanking, and "id" as its rank position.
                                        String current_rank = jsonObject.getString("rating");

                                        rankingList.add(new PlayerRanking(name, image, country, current_rank, id, link));
                                    }
                                }

                                if (type.equals("ODI")) {
                                    // A serial equal to the ODI boundary lands here, and one equal
                                    // to the T20 boundary lands in T20.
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
                                    // Everything at or past the T20 boundary is included, with no
                                    // upper limit.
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
                            // The adapter is refreshed once after all rows are appended, and the
                            // loader is hidden even when nothing matched.
                            rankingAdapter.notifyDataSetChanged();
                            gifLoader.setVisibility(View.GONE);

                        } catch (JSONException e) {
                            // Rows parsed before the failure stay in the list and are displayed,
                            // and the exception text is toasted.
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
                        // The message is chosen by the first Volley error type that matches, and
                        // shown both in errorTV and as a toast. If none matches, message stays
                        // null and the toast reads "null".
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
                        Toast.makeText(getActivity(), "" + message, Toast.LENGTH_SHORT).show();

                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The request carries no custom headers.
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            public String getBodyContentType() {
                // Marks the body as UTF-8 JSON for the JSONObject params.
                return "application/json; charset=utf-8";
            }
        };
        requestQueue.add(request);

    }


    @Override
    public void onDestroyView() {
        // The null check is needed because the dialog path never creates the queue.
        super.onDestroyView();
        // The queue belongs to this view: its pending replies are dropped and its threads end.
        if (requestQueue != null) {
            requestQueue.cancelAll(request -> true);
            requestQueue.stop();
        }
    }

    /**
     * Non-cancelable dialog used by both failed checks. Its button finishes the host activity
     * rather than only closing the dialog.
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
