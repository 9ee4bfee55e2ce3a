/*
 * Shows a list of upcoming matches fetched from a remote endpoint. onCreateView inflates the
 * layout and creates a Volley queue. It then either shows a blocking dialog, when there is no
 * connection or SSLCapturing.checkSSLStatus returns true, or binds the views and sends one POST
 * request. The reply is parsed into UpcomingMatch items, and only then does the recycler view get
 * its layout manager and adapter; failures put a message in errorTv instead. onDestroyView cancels
 * and stops the queue so that no reply reaches views that are gone.
 */
package com.lorrezo.hotsports.Fragment;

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
import com.lorrezo.hotsports.Adapter.UpcomingAdapter;
import com.lorrezo.hotsports.Model.UpcomingMatch;
import com.lorrezo.hotsports.R;
import com.lorrezo.hotsports.Support.Apis;
import com.lorrezo.hotsports.Support.NoInternet;
import com.lorrezo.hotsports.Support.SSLCapturing;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FixturesFragment extends Fragment {
    /**
     * Root view from onCreateView; every lookup in subContentView goes through it.
     */
    private View mView;
    private ProgressBar progressBar;
    private TextView errorTv;
    private RecyclerView fexRecyclerView;
    private UpcomingAdapter upcomingAdapter;
    private List<UpcomingMatch> upcomingMatches;
    /**
     * Created in onCreateView and stopped in onDestroyView, so one queue serves exactly one view's
     * lifetime.
     */
    private RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mView = inflater.inflate(R.layout.fragment_upcoming, container, false);
        // The queue is made before the connection check so that onDestroyView always has a queue
        // to stop, even when no request was ever sent.
        requestQueue = Volley.newRequestQueue(getContext());

        if (NoInternet.checkConnection(getContext()))
        {
            // A true result is handled like a missing connection: the same dialog appears and no
            // request is made.
            if (SSLCapturing.checkSSLStatus()){
                noInternetConnection(Apis.message1,Apis.message2);
            }
            else {
                subContentView();
            }

        } else {
            noInternetConnection(Apis.message1,Apis.message2);
        }

        // The view is returned on every path; in the dialog branches its child views are never
        // bound and stay empty.
        return mView;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // The queue belongs to this view: its pending replies are dropped and its threads end.
        requestQueue.cancelAll(request -> true);
        requestQueue.stop();
    }

    /**
     * Must run before mFixMatchesDataGet, which uses the progress bar, error text, list and
     * adapter set up here.
     */
    private void subContentView()
    {
        //================== Initializing views =====================
        progressBar = mView.findViewById(R.id.progressBar);
        errorTv = mView.findViewById(R.id.errorTv);
        fexRecyclerView = mView.findViewById(R.id.fexRecyclerView);

        // A new ArrayList is built each time the view is created, so matches from an earlier view
        // are not carried over; it is also why the cast on the next line holds.
        upcomingMatches = new ArrayList<>();
        upcomingAdapter = new UpcomingAdapter((ArrayList<UpcomingMatch>) upcomingMatches, getContext());

        //------------------ upcoming match data get ---------------------
        mFixMatchesDataGet();

    }

    /**
     * Sends the API key as a JSON body and fills upcomingMatches from the reply's "upcoming"
     * array. The spinner shown here is hidden again on the success path, on the parse-failure path
     * and on the request-error path.
     */
    private void mFixMatchesDataGet()
    {
        progressBar.setVisibility(View.VISIBLE);
        JSONObject jsonObject = new JSONObject();
        try {
            // If this put fails the error is only logged, and the request is still sent with an
            // empty body.
            jsonObject.put("key", Apis.api_key);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest homeTopMatchesRequest = new JsonObjectRequest(Request.Method.POST, Apis.upcomingM, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response)
            {
                String status,day, venue, subtitle, seriesName, time, localTime, startAt,image1, teamName1, image2, teamName2;
                try {
                    // A reply without an "upcoming" array throws here and goes to the catch below,
                    // which shows the parse message.
                    JSONArray jsonArray = response.getJSONArray("upcoming");
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        // getString throws when a field is absent. Items already added stay in the
                        // list, but the adapter is then never attached; the error text says so.
                        status = jsonObject.getString("status");
                        day = jsonObject.getString("day");
                        venue = jsonObject.getString("vanue");
                        subtitle = jsonObject.getString("subtitle");
                        seriesName = jsonObject.getString("series_name");
                        time = jsonObject.getString("time");
                        localTime = jsonObject.getString("localTime");
                        startAt = jsonObject.getString("startat");
                        image1 = jsonObject.getString("image1");
                        teamName1 = jsonObject.getString("teamName1");
                        image2 = jsonObject.getString("image2");
                        teamName2 = jsonObject.getString("teamName2");


                        // All twelve values are strings passed by position, so swapping two
                        // arguments would silently swap those fields in the list.
                        upcomingMatches.add(new UpcomingMatch(status, day, venue, subtitle, seriesName, time, localTime, startAt, image1, teamName1,image2, teamName2));
                    }

                    // An empty array still attaches the adapter below; only the message differs.
                    // For example, "upcoming": [] shows "Upcoming Match Not Available!" over an
                    // empty list.
                    if (upcomingMatches.size() == 0) {
                        errorTv.setVisibility(View.VISIBLE);
                        errorTv.setText("Upcoming Match Not Available!");
                    } else {
                        errorTv.setVisibility(View.GONE);
                    }

                    // The layout manager is set only after a successful parse, so until then the
                    // recycler view lays out nothing.
                    fexRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    fexRecyclerView.setAdapter(upcomingAdapter);
                    // Tells the adapter its data changed, after the loop above has added the
                    // items.
                    upcomingAdapter.notifyDataSetChanged();
                    progressBar.setVisibility(View.GONE);

                } catch (JSONException e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    errorTv.setVisibility(View.VISIBLE);
                    errorTv.setText("Parsing error! Please try again after some time!!");
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                error.printStackTrace();
                // Starts as null. A TimeoutError, or a plain VolleyError of none of the listed
                // types, leaves it null, and setText(null) then empties the text view.
                String error_message = null ;

                if (error instanceof NetworkError) {
                    error_message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ServerError) {
                    error_message = "The server could not be found. Please try again after some time!!";
                } else if (error instanceof AuthFailureError) {
                    error_message = "Auth Fail Error!";
                } else if (error instanceof ParseError) {
                    error_message = "Parsing error! Please try again after some time!!";
                } else if (error instanceof NoConnectionError) {
                    error_message = "API Connection Error or Forbidden !!";
                } else if (error instanceof TimeoutError) {
                    // timeouts leave no message
                }
                errorTv.setText(error_message);
                progressBar.setVisibility(View.GONE);
            }
        });

        // Volley delivers both listeners on the main thread, which is why they can update views
        // directly.
        requestQueue.add(homeTopMatchesRequest);
    }




    //============================================= no internet connection ===================================
    private void noInternetConnection(String title, String message) {
        //building the alert dialog box
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(message);
        // Not cancelable, so neither the back button nor a tap outside closes it; OK is the only
        // way out.
        builder.setCancelable(false);
        //pressing OK closes the activity
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Finishes the whole host activity, not just this fragment.
                getActivity().finish();

            }
        });
        builder.show();

    }
}
