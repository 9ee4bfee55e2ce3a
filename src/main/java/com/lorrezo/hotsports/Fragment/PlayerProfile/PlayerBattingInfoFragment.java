package com.lorrezo.hotsports.Fragment.PlayerProfile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import com.lorrezo.hotsports.Adapter.BattingInfoAdapter;
import com.lorrezo.hotsports.Model.BattingInfo;
import com.lorrezo.hotsports.R;
import com.lorrezo.hotsports.Support.Apis;
import com.lorrezo.hotsports.Support.KeyLog;
import com.lorrezo.hotsports.Support.NoInternet;
import com.lorrezo.hotsports.Support.SSLCapturing;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's batting career table (Test, ODI, T20, IPL), from the same profile request as
 * PlayerInfoFragment.
 */
public class PlayerBattingInfoFragment extends Fragment {
    private RequestQueue requestQueue;
    private List<BattingInfo> battingInfos;
    private BattingInfoAdapter battingInfoAdapter;
    private ProgressBar gifLoader;
    private TextView errorTV;

    public PlayerBattingInfoFragment() {
        // Required empty public constructor
    }

    /**
     * The array of the profile reply that holds this tab's table.
     */
    protected String careerKey() {
        return "batting";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_player_batting_info, container, false);
        if (NoInternet.checkConnection(getContext())) {
            if (SSLCapturing.checkSSLStatus())
                noInternetConnection(KeyLog.title1, KeyLog.message1);
            else
                subContentView(v);
        } else
            noInternetConnection(KeyLog.title3, KeyLog.message3);
        return v;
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

    private void subContentView(View v) {
        gifLoader = v.findViewById(R.id.progressBar);
        errorTV = v.findViewById(R.id.errorTV);
        requestQueue = Volley.newRequestQueue(getActivity());

        battingInfos = new ArrayList<>();
        battingInfoAdapter = new BattingInfoAdapter(battingInfos);
        RecyclerView rvCategory = v.findViewById(R.id.rvCategory);
        rvCategory.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvCategory.setAdapter(battingInfoAdapter);

        parseCareer();
    }

    /**
     * Posts the profile link as {"url": ...} and lists the rows of this tab's array.
     */
    private void parseCareer() {
        gifLoader.setVisibility(View.VISIBLE);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("url", KeyLog.playerDetailsProfileLink);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Apis.playerProfile,
                jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray career = response.getJSONArray(careerKey());
                    for (int i = 0; i < career.length(); i++) {
                        JSONObject row = career.getJSONObject(i);
                        battingInfos.add(new BattingInfo(row.getString("name"), row.getString("test"),
                                row.getString("odi"), row.getString("t20"), row.getString("ipl")));
                    }
                    battingInfoAdapter.notifyDataSetChanged();
                    gifLoader.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    errorTV.setVisibility(View.VISIBLE);
                    gifLoader.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                gifLoader.setVisibility(View.GONE);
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
            }
        });
        requestQueue.add(jsonObjectRequest);
    }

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
