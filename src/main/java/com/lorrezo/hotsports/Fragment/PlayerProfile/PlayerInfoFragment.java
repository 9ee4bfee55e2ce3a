/*
 * Shows one player's profile: a photo, name and country taken from shared KeyLog fields, plus
 * personal details and a long profile text fetched from the server. onCreateView first checks the
 * connection and SSLCapturing.checkSSLStatus(), and only when both allow it does it call
 * subContentView, which binds the views, makes a Volley queue and starts parseFullPlayerDetails.
 * That request posts the profile link held in KeyLog and fills the text views from the
 * "personal-info" and "full-profile" arrays of the reply. The queue lives only as long as the
 * view, and onDestroyView cancels and stops it. KeyLog's player fields must be set before this
 * fragment is created, since nothing here sets them.
 */
package com.lorrezo.hotsports.Fragment.PlayerProfile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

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
import com.lorrezo.hotsports.R;
import com.lorrezo.hotsports.Support.Apis;
import com.lorrezo.hotsports.Support.KeyLog;
import com.lorrezo.hotsports.Support.NoInternet;
import com.lorrezo.hotsports.Support.SSLCapturing;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerInfoFragment extends Fragment {

    /**
     * Created only in subContentView, so it stays null when the connection or SSL check stops
     * loading; onDestroyView checks for that.
     */
    private RequestQueue requestQueue;
    private List<String> teamPlayList;
    private ImageView ivPlayerCoverImg;
    private CircleImageView civProfileImg;
    private TextView tvPlayerName, tvCountryPlayer, tvPlayerInfoHeader, tvBorn, tvBarthPlace;
    private TextView tvRole, tvBattingStyle, tvBowllingStyle, tvProfile,tvTeams;
    private String playerId;
    private Bundle bundle;
    private ProgressBar gifLoader;
    private TextView errorTV;
    /**
     * Made visible only after a reply has been parsed without error, and hidden again by the error
     * listener.
     */
    private LinearLayout noDataLayoutGOn;

    public PlayerInfoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_player_info, container, false);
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


    /**
     * Must run before parseFullPlayerDetails, because the request callbacks use the loader, error
     * view and queue that are assigned here.
     */
    private void subContentView(View v) {

        gifLoader = v.findViewById(R.id.progressBar);
        errorTV = v.findViewById(R.id.errorTV);
        noDataLayoutGOn = v.findViewById(R.id.noDataLayoutGOn);


        playerId = KeyLog.playerId;
        // One queue per view, tied to the activity context; onDestroyView cancels and stops it.
        requestQueue = Volley.newRequestQueue(getActivity());
        teamPlayList = new ArrayList<>();


        ivPlayerCoverImg = v.findViewById(R.id.ivPlayerCoverImg);
        civProfileImg = v.findViewById(R.id.batTeamImg);

        Picasso.get().load(KeyLog.playerImg).into(civProfileImg);

        tvPlayerName = v.findViewById(R.id.tvPlayerName);
        // Name, country and photo come from KeyLog and not from the reply, so they show even if
        // the request later fails.
        tvPlayerName.setText(KeyLog.playerName);
        tvCountryPlayer = v.findViewById(R.id.tvCountryPlayer);
        tvCountryPlayer.setText(KeyLog.playerCountry);


        tvPlayerInfoHeader = v.findViewById(R.id.tvPlayerInfoHeader);

        //Personal Info
        tvBorn = v.findViewById(R.id.tvBorn);
        tvBarthPlace = v.findViewById(R.id.tvBarthPlace);
        tvRole = v.findViewById(R.id.tvRole);
        tvBattingStyle = v.findViewById(R.id.tvBattingStyle);
        tvBowllingStyle = v.findViewById(R.id.tvBowllingStyle);
        tvProfile = v.findViewById(R.id.tvProfile);
        tvTeams = v.findViewById(R.id.tvTeams);

        parseFullPlayerDetails();

    }

    /**
     * Sends a POST to Apis.playerProfile with the body {"url": <KeyLog.playerDetailsProfileLink>}
     * and fills the detail views from the reply on the main thread.
     */
    private void parseFullPlayerDetails() {
        gifLoader.setVisibility(View.VISIBLE);
        JSONObject jsonObject = new JSONObject();
        try {
            // If put throws, the catch only logs it and the request is still sent with whatever
            // the object holds.
            jsonObject.put("url", KeyLog.playerDetailsProfileLink);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Apis.playerProfile,
                jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // getJSONArray throws when the key is missing or is not an array, which sends
                    // control to the catch that shows the error text.
                    JSONArray personalInfoJson = response.getJSONArray("personal-info");
                    Log.d("sndksdj", String.valueOf(personalInfoJson));

                    // Every element writes to the same views, so the last one wins; with two
                    // entries, the second entry's born, role and so on are what remain. A missing
                    // field makes getString throw midway, and views already set keep their new
                    // text.
                    for (int i = 0; i < personalInfoJson.length(); i++) {
                        JSONObject objPersonalInfo = personalInfoJson.getJSONObject(i);
                        String born = objPersonalInfo.getString("born");
                        String birth_place = objPersonalInfo.getString("birth_place");
                        String role = objPersonalInfo.getString("role");
                        String battingStyle = objPersonalInfo.getString("batting_style");
                        String bowingStyle = objPersonalInfo.getString("bowing_style");
                        String teams = objPersonalInfo.getString("team");

                        tvBorn.setText(born);
                        tvBarthPlace.setText(birth_place);
                        tvRole.setText(role);
                        tvBattingStyle.setText(battingStyle);
                        tvBowllingStyle.setText(bowingStyle);
                        tvTeams.setText(teams);

                    }


                    //get full profile
                    JSONArray fullProfileJson = response.getJSONArray("full-profile");

                    for (int i = 0; i < fullProfileJson.length(); i++) {
                        JSONObject objFullProfile = fullProfileJson.getJSONObject(i);
                        String fullProfilel = objFullProfile.getString("full_profile");

                        // The value is rendered as HTML markup. As with the loop above, only the
                        // last array entry stays visible.
                        tvProfile.setText(Html.fromHtml(fullProfilel));
                    }
                    // An empty array also reaches this point, leaving the detail views as the
                    // layout defines them.
                    noDataLayoutGOn.setVisibility(View.VISIBLE);
                    gifLoader.setVisibility(View.GONE);

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure shows the error text but leaves noDataLayoutGOn hidden.
                    errorTV.setVisibility(View.VISIBLE);
                    gifLoader.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();

                gifLoader.setVisibility(View.GONE);
                noDataLayoutGOn.setVisibility(View.GONE);
                errorTV.setVisibility(View.VISIBLE);
                // Error types not matched below leave this null, and setText(null) then shows an
                // empty error text.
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
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // No extra headers are added to the request.
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            public String getBodyContentType() {
                // Declares the JSON body built above.
                return "application/json; charset=utf-8";
            }

        };

        // Volley delivers both listeners on the main thread, so they can update views directly.
        requestQueue.add(jsonObjectRequest);

    }

    /**
     * The dialog cannot be dismissed by back or an outside tap; its only button finishes the host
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
