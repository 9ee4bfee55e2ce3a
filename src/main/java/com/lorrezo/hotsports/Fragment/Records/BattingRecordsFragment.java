/*
 * Lists the batting record categories for one cricket format at a time, chosen by Test, ODI and
 * T20 tabs. After the same connection and SSL gate as the other screens, subContentView binds the
 * views, links one list to the RecyclerView adapter, sets up three tab listeners and loads TEST by
 * default. Each tab tap recolours the tabs and calls parseJson with its format key. parseJson
 * cancels any pending request, empties the shared list, posts to Apis.battingRecord, then fills
 * the list with the entries from the reply array that matches the key, each tagged "Batting". The
 * queue belongs to the view and is cancelled and stopped in onDestroyView.
 */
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

public class BattingRecordsFragment extends Fragment {

    private RecyclerView rvCategory;
    private RecordListAdapter recordListAdapter;
    /**
     * The same list object is handed to the adapter, and parseJson clears and fills it in place.
     * notifyDataSetChanged then redraws from it, so assigning a new list here would leave the
     * adapter showing the old one.
     */
    private List<Records> recordsList;
    private View mView;
    /**
     * Stays null when the gate in onCreateView does not call subContentView; onDestroyView checks
     * for that.
     */
    private RequestQueue requestQueue;
    private ProgressBar gifLoader;
    private TextView errorTV;
    /**
     * The three tab containers; each click styles its own tab as selected and the other two as
     * unselected.
     */
    private ConstraintLayout testBtnClick, odiBtnClick, t20BtnClick;
    private TextView testTv, odiTV, t20TV;
    private LinearLayout testBg, odiBg, t20bg;


    public BattingRecordsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_batting_records, container, false);
        if (NoInternet.checkConnection(getContext())) {

            if (SSLCapturing.checkSSLStatus())
                noInternetConnection(KeyLog.title1, KeyLog.message1);
            else
                subContentView();

        } else
            noInternetConnection(KeyLog.title3, KeyLog.message3);

        return mView;
    }


    /**
     * Order matters: the adapter must be attached before the default parseJson call at the end
     * fills the list.
     */
    private void subContentView() {

        gifLoader = mView.findViewById(R.id.rcdProgressBar);
        errorTV = mView.findViewById(R.id.errorTV);


        //Initialize Button
        testBtnClick = mView.findViewById(R.id.testBtnClick);
        odiBtnClick = mView.findViewById(R.id.odiBtnClick);
        t20BtnClick = mView.findViewById(R.id.t20BtnClick);
        testTv = mView.findViewById(R.id.testTv);
        odiTV = mView.findViewById(R.id.odiTV);
        t20TV = mView.findViewById(R.id.t20TV);
        testBg = mView.findViewById(R.id.testBg);
        odiBg = mView.findViewById(R.id.odiBg);
        t20bg = mView.findViewById(R.id.t20bg);


        //Get Json from API
        requestQueue = Volley.newRequestQueue(getActivity());
        rvCategory = mView.findViewById(R.id.rvCategory);
        recordsList = new ArrayList<>();
        // Rows are driven by recordsList; the adapter is only told to refresh.
        recordListAdapter = new RecordListAdapter(recordsList);
        rvCategory.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvCategory.setAdapter(recordListAdapter);

        //click listener
        testBtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The selected tab gets the dark background and white text, and the others get
                // grey and black. Tapping the tab that is already selected still sends a new
                // request.
                testBg.setBackgroundColor(Color.parseColor("#0B6C77"));
                testTv.setTextColor(getResources().getColor(R.color.white));

                odiBg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                odiTV.setTextColor(getResources().getColor(R.color.black));

                t20bg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                t20TV.setTextColor(getResources().getColor(R.color.black));
                String column = "TEST";
                parseJson(column);
            }
        });

        // Same as the TEST tab, but it highlights ODI and asks for the "ODI" array.
        odiBtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                testBg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                testTv.setTextColor(getResources().getColor(R.color.black));

                odiBg.setBackgroundColor(Color.parseColor("#0B6C77"));
                odiTV.setTextColor(getResources().getColor(R.color.white));

                t20bg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                t20TV.setTextColor(getResources().getColor(R.color.black));
                String column = "ODI";
                parseJson(column);
            }
        });

        // Same pattern, highlighting T20 and asking for the "T20" array.
        t20BtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testBg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                testTv.setTextColor(getResources().getColor(R.color.black));

                odiBg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                odiTV.setTextColor(getResources().getColor(R.color.black));

                t20bg.setBackgroundColor(Color.parseColor("#0B6C77"));
                t20TV.setTextColor(getResources().getColor(R.color.white));
                String column = "T20";
                parseJson(column);
            }
        });

        //Default call
        String column = "TEST";
        // Loads TEST on open without a tap; the tab colours are left as the layout defines them
        // until the first click.
        parseJson(column);

    }

    /**
     * type must be exactly "TEST", "ODI" or "T20", the keys checked below; any other value sends
     * the request but adds no rows.
     */
    private void parseJson(final String type) {
        gifLoader.setVisibility(View.VISIBLE);
        errorTV.setVisibility(View.GONE);
        // A reply still pending for another tab is dropped, so it cannot add its rows here.
        requestQueue.cancelAll(request -> true);
        // The list is cleared when the request is sent, not when the reply arrives.
        recordsList.clear();
        recordListAdapter.notifyDataSetChanged();
        // Removes the current row views at once, not waiting for the adapter to rebind.
        rvCategory.removeAllViews();
        rvCategory.removeAllViewsInLayout();

        // No body is sent. The reply carries all three formats, so each tab tap downloads all of
        // them and keeps one.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Apis.battingRecord, null
                , new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    // All three keys are read before the type check, so a missing key for any
                    // format throws and no rows are added, even for the chosen format.
                    JSONArray testJson = response.getJSONArray("TEST");
                    JSONArray odiJson = response.getJSONArray("ODI");
                    JSONArray t20Json = response.getJSONArray("T20");

                    // With type "ODI" only the ODI loop runs; for an ODI array of 5 entries the
                    // list ends with 5 rows.
                    if (type.equals("TEST")) {
                        for (int i = 0; i < testJson.length(); i++) {
                            JSONObject jsonObj = testJson.getJSONObject(i);
                            String id = jsonObj.getString("id");
                            String name = jsonObj.getString("name");
                            String link = jsonObj.getString("link");
                            String status = jsonObj.getString("status");

                            // The fifth argument is always "Batting" here.
                            recordsList.add(new Records(id, name, link, status, "Batting"));

                        }
                    }

                    if (type.equals("ODI")) {
                        for (int i = 0; i < odiJson.length(); i++) {
                            JSONObject jsonObj = odiJson.getJSONObject(i);
                            String id = jsonObj.getString("id");
                            String name = jsonObj.getString("name");
                            String link = jsonObj.getString("link");
                            String status = jsonObj.getString("status");

                            recordsList.add(new Records(id, name, link, status, "Batting"));

                        }
                    }

                    if (type.equals("T20")) {
                        for (int i = 0; i < t20Json.length(); i++) {
                            JSONObject jsonObj = t20Json.getJSONObject(i);
                            String id = jsonObj.getString("id");
                            String name = jsonObj.getString("name");
                            String link = jsonObj.getString("link");
                            String status = jsonObj.getString("status");

                            recordsList.add(new Records(id, name, link, status, "Batting"));

                        }
                    }

                    // The list was emptied when the request was sent; this refresh shows the rows
                    // added for this reply.
                    recordListAdapter.notifyDataSetChanged();
                    gifLoader.setVisibility(View.GONE);

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Rows added before a missing field threw are still shown; no error text
                    // appears for a parse failure.
                    recordListAdapter.notifyDataSetChanged();
                    gifLoader.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // The list stays empty here, since it was cleared before sending.
                gifLoader.setVisibility(View.GONE);
                // The error text is shown here until the next load hides it.
                errorTV.setVisibility(View.VISIBLE);
                String errorMSG = null;
                if (error instanceof NetworkError) {
                    errorMSG = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ServerError) {
                    errorMSG = "The server could not be found. Please try again after some time!!";
                } else if (error instanceof AuthFailureError) {
                    errorMSG = "Auth Fail Error!";
                } else if (error instanceof ParseError) {
                    errorMSG = "Parsing error! Please try again after some time!!";
                } else if (error instanceof NoConnectionError) {
                    errorMSG = "API Connection Error or Forbidden !!";
                } else if (error instanceof TimeoutError) {
                    errorMSG = "Connection TimeOut! Please check your internet connection.";
                }

                errorTV.setText(errorMSG);

                // When no branch above matched, errorMSG is null and the "" + concatenation shows
                // the text "null".
                Toast.makeText(getActivity(), "" + errorMSG, Toast.LENGTH_SHORT).show();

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
                // Sets the JSON content type even though the request body is null.
                return "application/json; charset=utf-8";
            }

        };
        // Volley delivers the listeners on the main thread, so they can touch the adapter and
        // views directly.
        requestQueue.add(jsonObjectRequest);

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
     * The dialog cannot be dismissed except by its single button, which finishes the host
     * activity.
     */
    private void noInternetConnection(String title, String msz) {
        AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
        alert.setTitle(title);
        alert.setMessage(msz);
        alert.setCancelable(false);
        alert.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
            }
        });
        alert.show();
    }
}
