/*
 * Shows a team ranking list with two tabs, loading it from a JSON POST endpoint through Volley.
 * onCreateView inflates the layout and either shows a blocking dialog or calls subContentView,
 * which binds the views, builds the request queue and adapter, wires the tab listeners and makes
 * the first load. Each tab click recolours both tabs and calls parseJson with its type. parseJson
 * cancels queued requests, empties the shared rankingList and posts a new request. Its response
 * handler splits the teams array by a serial_id threshold read from the index array and refreshes
 * the adapter; its error handler shows a message in errorTV.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class WomanTeamsFragment extends Fragment {

    public SharedPreferences mCricLivePref;
    private View mView;
    private TextView testTv,odiTV,errorTV;
    private ConstraintLayout testBtnClick,odiBtnClick;
    private LinearLayout testBg,odiBg;
    private ProgressBar gifLoader;

    /**
     * Created once in subContentView and handed to the adapter; parseJson only clears and appends
     * to it, never reassigns it, and calls notifyDataSetChanged after each change so the list on
     * screen follows it.
     */
    private List<TeamRanking> rankingList;
    private RecyclerView rvRanking;
    private TeamRankingAdapter rankingAdapter;
    private RequestQueue requestQueue;
    /**
     * testSerial and odiSerial are filled from the first two entries of the response's index array
     * and keep their values across loads; odiSerial is the threshold that splits the teams array
     * between the two tabs.
     */
    private String testSerial,odiSerial,api_key;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the fragment returns the view itself; it is
        // kept in mView so subContentView can look up the child views.
        mView=inflater.inflate(R.layout.fragment_woman_teams, container, false);

        // Content is built only when checkConnection returns true and checkSSLStatus returns
        // false; in both other cases a dialog is shown and the views, queue and adapter are never
        // set up, so parseJson must not run on those paths.
        if (NoInternet.checkConnection(getContext())) {
            if (SSLCapturing.checkSSLStatus()) {
                noInternetConnection(KeyLog.title1,KeyLog.message1);
            } else {
                subContentView();
            }
        } else {
            noInternetConnection(KeyLog.title3,KeyLog.message3);
        }

        return  mView;
    }


    private void subContentView()
    {
        gifLoader=mView.findViewById(R.id.progressBar);
        errorTV=mView.findViewById(R.id.errorTV);
        testBtnClick=mView.findViewById(R.id.testBtnClick);
        odiBtnClick=mView.findViewById(R.id.odiBtnClick);
        testTv=mView.findViewById(R.id.testTv);
        odiTV=mView.findViewById(R.id.odiTV);
        testBg=mView.findViewById(R.id.testBg);
        odiBg=mView.findViewById(R.id.odiBg);

        // One queue per view; onDestroyView cancels its requests and stops it, so a new view gets
        // a new queue here.
        requestQueue= Volley.newRequestQueue(getActivity());
        rankingList=new ArrayList<>();
        rvRanking=mView.findViewById(R.id.rvCategory);
        rankingAdapter=new TeamRankingAdapter(rankingList);
        rvRanking.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRanking.setAdapter(rankingAdapter);

        // This tab loads the "T20" list and highlights itself while greying the other tab.
        testBtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                testBg.setBackgroundColor(Color.parseColor("#0B6C77"));
                testTv.setTextColor(getResources().getColor(R.color.white));

                odiBg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                odiTV.setTextColor(getResources().getColor(R.color.black));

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

        // The first load uses "ODI"; tab colours stay as the layout defines them until a tab is
        // clicked.
        parseJson("ODI");
    }

    private void parseJson(final String type)
    {
        // The loader is shown and any earlier error message hidden before the new request starts.
        gifLoader.setVisibility(View.VISIBLE);
        errorTV.setVisibility(View.GONE);
        // A reply still pending for another tab is dropped, so it cannot add its rows here.
        requestQueue.cancelAll(request -> true);
        // The old rows are cleared before the request, so a tab switch shows an empty list until
        // its reply arrives rather than the other tab's teams.
        rankingList.clear();
        rankingAdapter.notifyDataSetChanged();
        rvRanking.removeAllViews();
        rvRanking.removeAllViewsInLayout();

        // The request body is {"key": Apis.api_key}; the catch only logs, so the request is still
        // sent if the put fails.
        JSONObject jsonObject = new JSONObject();

        try {

            jsonObject.put("key", Apis.api_key);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.POST, Apis.womanTeams, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            // Only entries 0 and 1 are stored (into testSerial and odiSerial);
                            // further entries are logged only, and with fewer than two entries the
                            // field keeps its earlier value.
                            JSONArray serialArray=response.getJSONArray("index");

                            for (int i=0;i<serialArray.length();i++)
                            {
                                JSONObject object=serialArray.getJSONObject(i);
                                String serial_id = object.getString("serial_id");
                                Log.d("SERIAL_ID_TEAMS", serial_id);
                                if (i==0)
                                {
                                    testSerial=serial_id;
                                }

                                if (i==1)
                                {
                                    odiSerial=serial_id;
                                }
                            }

                            int testSer=Integer.parseInt(testSerial);
                            int odiSer=Integer.parseInt(odiSerial);

                            // Example: with index serial_ids "1" and "11", odiSer is 11, so a team
                            // with serial_id 5 is added for "ODI" and teams with 11 or 14 for
                            // "T20".
                            JSONArray rankingArray=response.getJSONArray("teams");

                            for (int i=0;i<rankingArray.length();i++)
                            {
                                JSONObject object=rankingArray.getJSONObject(i);
                                String serial_id = object.getString("serial_id");
                                int serialId=Integer.parseInt(serial_id);

                                // The two conditions are disjoint and cover every serialId, so
                                // each team row lands in exactly one tab; a serialId equal to
                                // odiSer belongs to "T20".
                                if (type.equals("ODI") && serialId<odiSer){
                                    String team_name = object.getString("team");
                                    String team_id = object.getString("id");
                                    String rating = object.getString("rating");
                                    String point = object.getString("point");
                                    Log.d("TEST_TEAM_NAME",team_name);
                                    rankingList.add(new TeamRanking(team_id,team_name,rating,point));
                                }

                                if (type.equals("T20") && serialId>=odiSer)
                                {
                                    String team_name = object.getString("team");
                                    String team_id = object.getString("id");
                                    String rating = object.getString("rating");
                                    String point = object.getString("point");
                                    rankingList.add(new TeamRanking(team_id,team_name,rating,point));
                                    Log.d("ODI_TEAM_NAME",team_name);
                                }

                            }

                            // The adapter is told once, after the loop, instead of once per added
                            // row.
                            rankingAdapter.notifyDataSetChanged();
                            gifLoader.setVisibility(View.GONE);

                        } catch (JSONException e) {
                            // Rows added before the failing field stay in the list and are shown;
                            // the loader is hidden as on success.
                            e.printStackTrace();
                            rankingAdapter.notifyDataSetChanged();
                            gifLoader.setVisibility(View.GONE);

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();

                // errorTV is made visible here and hidden again by the next load.
                gifLoader.setVisibility(View.GONE);
                errorTV.setVisibility(View.VISIBLE);
                String message=null;

                // The first matching instanceof test picks the message; an error of none of these
                // types leaves message null.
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
                Map<String, String> headers = new HashMap<>();
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };


        requestQueue.add(objectRequest);

    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // The queue belongs to this view: its pending replies are dropped and its threads end.
        if (requestQueue != null)
        {
            requestQueue.cancelAll(request -> true);
            requestQueue.stop();
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside or pressing back; its only button finishes
     * the host activity, so the screen is left instead of showing content that was never set up.
     */
    private void noInternetConnection(String title,String msg)
    {
        AlertDialog.Builder alertDialog=new AlertDialog.Builder(getContext());
        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);
        alertDialog.setCancelable(false);
        alertDialog.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                getActivity().finish();
            }
        });

        alertDialog.show();
    }

}
