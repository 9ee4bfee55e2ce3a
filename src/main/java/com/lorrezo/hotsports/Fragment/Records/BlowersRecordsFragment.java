package com.lorrezo.hotsports.Fragment.Records;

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
import com.lorrezo.hotsports.Adapter.RecordsAdapter.RecordListAdapter;
import com.lorrezo.hotsports.Model.Records;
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

public class BlowersRecordsFragment extends Fragment {
    private View mView;
    private TextView testTv, odiTV, t20TV,errorTV;
    private LinearLayout testBg, odiBg, t20bg;
    private ConstraintLayout testBtnClick, odiBtnClick, t20BtnClick;
    private RequestQueue requestQueue;

    private List<Records> recordsList;
    private RecordListAdapter recordListAdapter;
    private RecyclerView rvCategory;
    private ProgressBar gifLoader;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_blowers_records, container, false);
        if (NoInternet.checkConnection(getContext())) {
            // When the SSL check reports true the dialog is shown and no views are bound, so the
            // fields stay null and no request is sent.
            if (SSLCapturing.checkSSLStatus()) {
                noInternetConnection(KeyLog.title1, KeyLog.message1);
            } else {
                subContentView();
            }
        } else {
            // With no connection the layout is still returned, but only the dialog is shown and no
            // fields are bound.
            noInternetConnection(KeyLog.title3, KeyLog.message3);
        }
        return mView;
    }

    /**
     * Binds views and builds the list before the first request, because parseJson uses gifLoader,
     * recordsList, rvCategory and requestQueue directly.
     */
    private void subContentView() {
        gifLoader = mView.findViewById(R.id.rcdProgressBars);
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
        // A new queue is made each time the view is created, so requests from an earlier view are
        // not shared with this one.
        requestQueue = Volley.newRequestQueue(getActivity());
        rvCategory = mView.findViewById(R.id.rvCategory);
        recordsList = new ArrayList<>();
        // The adapter holds this same list object, so later changes must go through clear and add
        // on recordsList and must not replace it.
        recordListAdapter = new RecordListAdapter(recordsList);
        RecyclerView.LayoutManager categoryLayout = new LinearLayoutManager(getActivity());
        rvCategory.setLayoutManager(categoryLayout);
        rvCategory.setAdapter(recordListAdapter);

        testBtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tab listener sets the pressed tab to the dark colour with white text and
                // the other two to the light colour with black text, before it reloads.
                testBg.setBackgroundColor(Color.parseColor("#0B6C77"));
                testTv.setTextColor(getResources().getColor(R.color.white));
                odiBg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                odiTV.setTextColor(getResources().getColor(R.color.black));
                t20bg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                t20TV.setTextColor(getResources().getColor(R.color.black));
                // The string passed here must match a top-level key in the response, because
                // parseJson uses it to pick the array to show.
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

        // The Test tab is loaded first, but its button colours are left as the layout sets them
        // until a tab is tapped.
        parseJson("TEST");
    }
    /**
     * Every call fetches the whole endpoint again and keeps only the array named by type: "TEST",
     * "ODI" or "T20".
     */
    private void parseJson(final String type) {
        gifLoader.setVisibility(View.VISIBLE);
        errorTV.setVisibility(View.GONE);
        // A reply still pending for another tab is dropped, so it cannot add its rows here.
        requestQueue.cancelAll(request -> true);
        // The list is emptied before the request is sent, so the old rows are gone while the
        // loader shows, and an error leaves the list empty.
        recordsList.clear();
        recordListAdapter.notifyDataSetChanged();
        rvCategory.removeAllViews();
        rvCategory.removeAllViewsInLayout();

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, Apis.bowlingRecord, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // All three arrays are read whatever the type, so if any one key is
                        // missing the JSONException skips every row, not just that tab.
                        try {
                            JSONArray test = response.getJSONArray("TEST");
                            JSONArray odi = response.getJSONArray("ODI");
                            JSONArray t20 = response.getJSONArray("T20");

                            if (type.equals("TEST")) {
                                for (int i = 0; i < test.length(); i++) {
                                    JSONObject jsonObject = test.getJSONObject(i);
                                    String rank = jsonObject.getString("id");
                                    String teamName = jsonObject.getString("name");
                                    String teamFlag = jsonObject.getString("link");
                                    String points = jsonObject.getString("status");
                                    // The JSON fields map to the Records arguments by position, so
                                    // id is the rank, link is the flag and status is the points.
                                    // The last argument is the same fixed label for every row.
                                    recordsList.add(new Records(rank, teamName, teamFlag, points, "Blowing"));
                                }
                            }
                            if (type.equals("ODI")) {
                                for (int i = 0; i < odi.length(); i++) {
                                    JSONObject jsonObject = odi.getJSONObject(i);
                                    String rank = jsonObject.getString("id");
                                    String teamName = jsonObject.getString("name");
                                    String teamFlag = jsonObject.getString("link");
                                    String points = jsonObject.getString("status");
                                    recordsList.add(new Records(rank, teamName, teamFlag, points, "Blowing"));
                                }
                            }
                            if (type.equals("T20")) {
                                for (int i = 0; i < t20.length(); i++) {
                                    JSONObject jsonObject = t20.getJSONObject(i);
                                    String rank = jsonObject.getString("id");
                                    String teamName = jsonObject.getString("name");
                                    String teamFlag = jsonObject.getString("link");
                                    String points = jsonObject.getString("status");
                                    recordsList.add(new Records(rank, teamName, teamFlag, points, "Blowing"));
                                }
                            }

                            recordListAdapter.notifyDataSetChanged();
                            gifLoader.setVisibility(View.GONE);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            recordListAdapter.notifyDataSetChanged();
                            gifLoader.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                gifLoader.setVisibility(View.GONE);
                // errorTV is made visible here until the next load hides it.
                errorTV.setVisibility(View.VISIBLE);
                String message = null;
                // NoConnectionError is a subclass of NetworkError in Volley, so the NetworkError
                // branch catches it first and the later branch is never reached.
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
                // An error type not listed above leaves message null, so errorTV is given null and
                // the toast shows "null".
                errorTV.setText(message);
                Toast.makeText(getActivity(), "" + message, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // An empty header map is sent, so no extra headers go with the request.
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        requestQueue.add(request);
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
     * The dialog cannot be cancelled, and its only button ends the host activity, so the user
     * cannot stay on this screen.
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
