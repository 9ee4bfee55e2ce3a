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

public class WomanAllRoundersFragment extends Fragment {
    private View mView;
    private TextView testTv, odiTV,errorTV;
    private LinearLayout testBg, odiBg;
    private ConstraintLayout odiBtnClick, testBtnClick;
    private RequestQueue requestQueue;

    private List<PlayerRanking> rankingList;
    private WomanPlayerAdapter rankingAdapter;
    private RecyclerView rvRanking;
    private String testSerial, odiSerial;
    private ProgressBar gifLoader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_woman_all_rounders, container, false);
        // The same gate as the other screens: a true SSL check or no connection shows the dialog
        // and leaves every field unbound.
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
        // The queue belongs to this view instance and is made again on each onCreateView.
        requestQueue = Volley.newRequestQueue(getActivity());
        rvRanking = mView.findViewById(R.id.rvCategory);
        rankingList = new ArrayList<>();
        // The adapter keeps a reference to rankingList, so the list must be changed in place and
        // never reassigned.
        rankingAdapter = new WomanPlayerAdapter(rankingList);
        RecyclerView.LayoutManager categoryLayout = new LinearLayoutManager(getActivity());
        rvRanking.setLayoutManager(categoryLayout);
        rvRanking.setAdapter(rankingAdapter);

        testBtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                testBg.setBackgroundColor(Color.parseColor("#0B6C77"));
                testTv.setTextColor(getResources().getColor(R.color.white));
                odiBg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                odiTV.setTextColor(getResources().getColor(R.color.black));
                // The button named test asks for "T20": the first tab shows the rows from the
                // second section of all-rounder.
                parseJson("T20");
            }
        });

        odiBtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                testBg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                testTv.setTextColor(getResources().getColor(R.color.black));
                odiBg.setBackgroundColor(Color.parseColor("#0B6C77"));
                odiTV.setTextColor(getResources().getColor(R.color.white));
                parseJson("ODI");
            }
        });

        // The ODI tab loads first, but its colours are not set until a tab is tapped.
        parseJson("ODI");
    }

    private void parseJson(final String type) {
        gifLoader.setVisibility(View.VISIBLE);
        errorTV.setVisibility(View.GONE);
        // A reply still pending for another tab is dropped, so it cannot add its rows here.
        requestQueue.cancelAll(request -> true);
        rankingList.clear();
        rankingAdapter.notifyDataSetChanged();
        rvRanking.removeAllViews();
        rvRanking.removeAllViewsInLayout();


        JSONObject jsonParams = new JSONObject();
        try {
            // The api key goes in the POST JSON body, not in the headers.
            jsonParams.put("key", Apis.api_key);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Apis.womanAllRounder, jsonParams,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            // Only the first two index entries are used. Entry 0 sets testSerial
                            // and entry 1 sets odiSerial, and any further entries are logged but
                            // ignored.
                            JSONArray menIndex = response.getJSONArray("index");
                            for (int i = 0; i < menIndex.length(); i++) {
                                JSONObject object = menIndex.getJSONObject(i);
                                String serialID = object.getString("serial_id");
                                Log.d("SERIAL_ID_TEAMS", serialID);
                                if (i == 0) {
                                    testSerial = serialID;
                                }
                                if (i == 1) {
                                    odiSerial = serialID;
                                }
                            }

                            // If index has fewer than two entries, one of these strings is still
                            // null, and parseInt throws NumberFormatException, which the
                            // JSONException catch does not handle.
                            int sl_test = Integer.parseInt(testSerial);
                            // Only sl_odi is used as the boundary below. For example, if sl_odi is
                            // 20, serials 0 to 19 are ODI rows and serials from 20 up are T20
                            // rows.
                            int sl_odi = Integer.parseInt(odiSerial);

                            JSONArray allRounder = response.getJSONArray("all-rounder");

                            for (int i = 0; i < allRounder.length(); i++) {
                                JSONObject rounder = allRounder.getJSONObject(i);
                                // A serial_id that is not numeric throws NumberFormatException,
                                // which the JSONException catch does not handle.
                                int sl_rounder = Integer.parseInt(rounder.getString("serial_id"));

                                // Rows are picked by their serial_id compared with the boundary,
                                // not by their position in the array.
                                if (type.equals("ODI") && sl_rounder < sl_odi) {
                                    String id = rounder.getString("id");
                                    String playerPhoto = rounder.getString("image");
                                    String country = rounder.getString("country");
                                    String playerName = rounder.getString("name");
                                    String playerRanking = rounder.getString("link");
                                    String point = rounder.getString("rating");
                                    // The JSON link field is passed as the ranking argument, and
                                    // rating is passed as the points.
                                    rankingList.add(new PlayerRanking(playerName, playerPhoto, country, point, id, playerRanking));
                                }

                                // Here the comparison is >=, so a row whose serial equals sl_odi
                                // goes to T20 and never to ODI.
                                if(type.equals("T20") && sl_rounder >= sl_odi){
                                    String id = rounder.getString("id");
                                    String playerPhoto = rounder.getString("image");
                                    String country = rounder.getString("country");
                                    String playerName = rounder.getString("name");
                                    String playerRanking = rounder.getString("link");
                                    String point = rounder.getString("rating");
                                    rankingList.add(new PlayerRanking(playerName, playerPhoto, country, point, id, playerRanking));
                                }
                            }
                            // Responses from two quick taps both add to the same list, so their
                            // rows can mix.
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
                error.printStackTrace();
                gifLoader.setVisibility(View.GONE);
                // Once shown, errorTV stays visible until the next load. This handler shows no
                // toast.
                errorTV.setVisibility(View.VISIBLE);
                String message = null;
                // NoConnectionError is a subclass of NetworkError, so its branch below is never
                // reached. An unlisted error type sets the text to null.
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
     * Dismissing the dialog always finishes the activity, and the dialog cannot be cancelled.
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
