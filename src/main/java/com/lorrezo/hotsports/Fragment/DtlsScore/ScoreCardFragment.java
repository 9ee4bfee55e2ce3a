/*
 * Loads one match scorecard from a server in a single POST request and shows two team sections,
 * each with batting and bowling lists, extras, total and fall of wickets. onCreateView binds the
 * views, then creates the request queue, lists and adapters, then starts the first load;
 * pull-to-refresh repeats the same load. The four lists are handed to their adapters once and are
 * only cleared and refilled in place, so the adapters always see the current rows. isRefreshed
 * picks how a reload looks on screen, and the two isClicked flags keep each team's collapsed state
 * across reloads. onDestroyView cancels and stops the queue, so no reply is handled after the view
 * is gone.
 */
package com.lorrezo.hotsports.Fragment.DtlsScore;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.lorrezo.hotsports.Adapter.ScoreCardAdapter.ScoreCardBattingAdapter;
import com.lorrezo.hotsports.Adapter.ScoreCardAdapter.ScoreCardBowlingAdapter;
import com.lorrezo.hotsports.Model.ScoreBoard.BattingT1Item;
import com.lorrezo.hotsports.Model.ScoreBoard.BowlingT1Item;
import com.lorrezo.hotsports.R;
import com.lorrezo.hotsports.Support.Apis;
import com.lorrezo.hotsports.Support.KeyLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All fields are filled by findViewByID and declareAdaptersAndArrayLists before getAllData first
 * runs, and they are reset each time the view is created again.
 */
public class ScoreCardFragment extends Fragment
{

    private View view;
    private String totalUrl;
    /**
     * A new queue is made for each view in declareAdaptersAndArrayLists and stopped in
     * onDestroyView, so each view lifetime has its own queue.
     */
    RequestQueue requestQueue;
    private SwipeRefreshLayout swipeRefreshLayout;
    private NestedScrollView nestedScrollView;
    private ConstraintLayout constraintLayoutClickTeamOne, constraintLayoutClickTeamTwo;
    private LinearLayout linearLayoutCollapseOrExpandTeamOne, linearLayoutCollapseOrExpandTeamTwo;
    private TextView textViewShortNameTeamOne, textViewScoreTeamOne, textViewShortNameTeamTwo, textViewScoreTeamTwo, textViewExtraTeamOne, textViewTotalTeamOne, textViewExtraTeamTwo, textViewTotalTeamTwo, textViewNoData, textViewFallOfWicketsTeamOne, textViewFallOfWicketsTeamTwo;
    private RecyclerView recyclerViewBatsmanTeamOne, recyclerViewBatsmanTeamTwo, recyclerViewBowlingTeamOne, recyclerViewBowlingTeamTwo;
    private ProgressBar progressBar;
    private ImageView imageViewTopBarTeamOne, imageViewTopBarTeamTwo;
    /**
     * isClickedTeamOne or isClickedTeamTwo is true while that team's body is collapsed; only the
     * click handlers change them, and each response applies them again. isRefreshed turns true
     * only after a reply parses without error, and from then on a reload keeps the scroll view
     * shown instead of switching to the progress bar.
     */
    private boolean isClickedTeamOne = false, isClickedTeamTwo = false, isRefreshed = false;
    /**
     * Each list is passed to its adapter at construction and the reference is never replaced, so
     * clear() and add() here are what the adapter displays once it is notified.
     */
    private ArrayList<BattingT1Item> battingT1ItemArrayListTeamOne, battingT1ItemArrayListTeamTwo;
    private ArrayList<BowlingT1Item> bowlingT1ItemArrayListTeamOne, bowlingT1ItemArrayListTeamTwo;
    private ScoreCardBattingAdapter scoreBoardFragmentBattingAdapterTeamOne, scoreBoardFragmentBattingAdapterTeamTwo;
    private ScoreCardBowlingAdapter scoreBoardFragmentBowlingAdapterTeamOne, scoreBoardFragmentBowlingAdapterTeamTwo;


    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState)
    {
        // attachToRoot is false because the view is returned from this method rather than added to
        // the container here.
        view = inflater.inflate(R.layout.fragment_score_card,container,false);
        // The order matters: declareAdaptersAndArrayLists sets layout managers on the recycler
        // views found here, and getAllData clears the lists and notifies the adapters made there,
        // so either call run early would hit null fields.
        findViewByID(view);
        declareAdaptersAndArrayLists();
        getAllData();
        // A pull runs the same load; every branch of the response and error handlers calls
        // setRefreshing(false) to stop the spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                getAllData();
            }
        });
        return view;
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
     * Resets the lists and the screen state, then sends the request and returns; the data arrives
     * later through the Volley listeners, which fill the lists and switch the visible views.
     */
    private void getAllData()
    {

        // Clearing before sending stops the old rows from staying on screen, and it is needed
        // because the response only appends; without it each refresh would show every row twice.
        battingT1ItemArrayListTeamOne.clear();
        battingT1ItemArrayListTeamTwo.clear();
        bowlingT1ItemArrayListTeamOne.clear();
        bowlingT1ItemArrayListTeamTwo.clear();
        scoreBoardFragmentBattingAdapterTeamOne.notifyDataSetChanged();
        scoreBoardFragmentBattingAdapterTeamTwo.notifyDataSetChanged();
        scoreBoardFragmentBowlingAdapterTeamOne.notifyDataSetChanged();
        scoreBoardFragmentBowlingAdapterTeamTwo.notifyDataSetChanged();

        // On the first load the card is hidden behind the progress bar; after a successful load
        // the scroll view stays visible during the reload while the swipe spinner shows progress.
        if(isRefreshed)
        {
            nestedScrollView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            textViewNoData.setVisibility(View.GONE);
        }
        else
            {
            nestedScrollView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            textViewNoData.setVisibility(View.GONE);
        }

        // When the fragment is no longer attached to an activity, the lists are already cleared
        // and the views switched, but no request is sent.
        if (getActivity() == null) return;


        // The full score URL is not fetched directly; it travels in the request body to the
        // Apis.scoreCardDtls endpoint together with the key.
        totalUrl = KeyLog.base_url + KeyLog.scrCardUrl;

        JSONObject jsonObject = new JSONObject();
        // If a put fails, the trace is printed and the request is still sent with whatever fields
        // were added.
        try
        {
            jsonObject.put("url", totalUrl);
            jsonObject.put("key",Apis.api_key);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // A POST with a JSON body; Volley calls both listeners on the main thread, which is why
        // they change views directly.
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, Apis.scoreCardDtls, jsonObject, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response)
            {
                try
                {
                    // getString throws JSONException when a key is missing, which jumps to the
                    // catch block; any sections filled before that point keep their new content.
                    String teamOneFn = response.getString("team_one_fn");
                    String teamOneSn = response.getString("team_one_sn");
                    // The score is trimmed at both ends, e.g. "  145/3 " becomes "145/3".
                    String teamOneScore = response.getString("team_one_score").replaceAll("^\\s+", "").replaceAll("\\s+$", "");

                    // The team's header and body are shown only when the full name is non-empty;
                    // the short name and score are set either way. The body follows the saved
                    // state, so a team collapsed before a refresh stays collapsed after it.
                    if (teamOneFn.equals("") || teamOneFn.isEmpty() || teamOneFn == null)
                    {
                        constraintLayoutClickTeamOne.setVisibility(View.GONE);
                        linearLayoutCollapseOrExpandTeamOne.setVisibility(View.GONE);
                    }
                    else
                    {
                        constraintLayoutClickTeamOne.setVisibility(View.VISIBLE);
                        linearLayoutCollapseOrExpandTeamOne.setVisibility(isClickedTeamOne ? View.GONE : View.VISIBLE);
                    }
                    textViewShortNameTeamOne.setText(teamOneSn);
                    textViewScoreTeamOne.setText(teamOneScore);

                    // Each response installs a new listener, replacing the earlier one. Example:
                    // body shown and flag false, a tap hides the body, shows the up arrow and sets
                    // the flag to true; a second tap undoes all three.
                    constraintLayoutClickTeamOne.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            if(isClickedTeamOne)
                            {
                                linearLayoutCollapseOrExpandTeamOne.setVisibility(View.VISIBLE);
                                imageViewTopBarTeamOne.setImageResource(R.drawable.ic_arrow_down);
                                isClickedTeamOne = false;
                            }
                            else
                                {
                                linearLayoutCollapseOrExpandTeamOne.setVisibility(View.GONE);
                                imageViewTopBarTeamOne.setImageResource(R.drawable.ic_arrow_up);
                                isClickedTeamOne = true;
                            }
                        }
                    });


                    // Each batting object becomes one row. The constructor takes runs, balls, how
                    // out, name, sixes, fours, strike rate, an order different from the order the
                    // fields are read.
                    JSONArray battingTeamOneJsonArray = response.getJSONArray("batting_t1");
                    for (int i = 0; i < battingTeamOneJsonArray.length(); i++)
                    {
                        JSONObject jsonObject1 = battingTeamOneJsonArray.getJSONObject(i);
                        String PlayerName = jsonObject1.getString("playerName");
                        String HowOut = jsonObject1.getString("how_out");
                        String Runs = jsonObject1.getString("r");
                        String Ball = jsonObject1.getString("b");
                        String Fours = jsonObject1.getString("4s");
                        String Sixes = jsonObject1.getString("6s");
                        String StrikeRate = jsonObject1.getString("sr");

                        battingT1ItemArrayListTeamOne.add(new BattingT1Item(Runs,Ball,HowOut,PlayerName,Sixes,Fours,StrikeRate));

                    }
                    // An empty array still gives one placeholder row named "Player" with zeros, so
                    // the list is never empty on screen.
                    if(battingTeamOneJsonArray.length() == 0)
                    {
                        battingT1ItemArrayListTeamOne.add(new BattingT1Item("0","0","0","Player","0","0","0"));
                    }
                    // The same adapter is set again on each response and then notified, so the
                    // list shows the rows just added.
                    recyclerViewBatsmanTeamOne.setAdapter(scoreBoardFragmentBattingAdapterTeamOne);
                    scoreBoardFragmentBattingAdapterTeamOne.notifyDataSetChanged();


                    // Extras are read by position: element 0 holds "Extra" and element 1 holds
                    // "Total". When the array is empty, both text views keep the text they already
                    // had.
                    JSONArray extraTeamOneJsonArray = response.getJSONArray("extra_t1");
                    if(extraTeamOneJsonArray.length() != 0)
                    {
                        JSONObject jResponse = extraTeamOneJsonArray.getJSONObject(0);
                        JSONObject jResponse2 = extraTeamOneJsonArray.getJSONObject(1);
                        String Extra = jResponse.getString("Extra");
                        String Total = jResponse2.getString("Total");

                        textViewExtraTeamOne.setText(Extra);
                        textViewTotalTeamOne.setText(Total);

                    }

                    // Each bowling object becomes one row. The constructor takes runs, economy,
                    // name, wickets, maidens, overs, again not in the order read.
                    JSONArray bowlingTeamOneJsonArray = response.getJSONArray("bowling_t1");
                    for (int i = 0; i < bowlingTeamOneJsonArray.length(); i++)
                    {
                        JSONObject jsonObject1 = bowlingTeamOneJsonArray.getJSONObject(i);
                        String PlayerName = jsonObject1.getString("playerName");
                        String Overs = jsonObject1.getString("o");
                        String Maiden = jsonObject1.getString("m");
                        String Runs = jsonObject1.getString("r");
                        String Wkts = jsonObject1.getString("w");
                        String Econ = jsonObject1.getString("econ");

                        bowlingT1ItemArrayListTeamOne.add(new BowlingT1Item(Runs,Econ,PlayerName,Wkts,Maiden,Overs));

                    }
                    // Same placeholder rule as for batting: an empty array yields one "Player" row
                    // of zeros.
                    if(bowlingTeamOneJsonArray.length() == 0)
                    {
                        bowlingT1ItemArrayListTeamOne.add(new BowlingT1Item("0","0","Player","0","0","0"));
                    }
                    recyclerViewBowlingTeamOne.setAdapter(scoreBoardFragmentBowlingAdapterTeamOne);
                    scoreBoardFragmentBowlingAdapterTeamOne.notifyDataSetChanged();

                    // The text under "Fall-of-wickets-1" is parsed as HTML and turned into a plain
                    // String, so tags are dropped and entities decoded; for example "1-10
                    // <b>(A)</b>" shows as "1-10 (A)".
                    String FallOfWicketsTeamOne = String.valueOf(Html.fromHtml(response.getString("Fall-of-wickets-1")));
                    textViewFallOfWicketsTeamOne.setText(FallOfWicketsTeamOne);



                    // Team two follows the same steps as team one, using its own keys, lists,
                    // adapters and views.
                    String teamTwoFn = response.getString("team_two_fn");
                    String teamTwoSn = response.getString("team_two_sn");
                    String teamTwoScore = response.getString("team_two_score").replaceAll("^\\s+", "").replaceAll("\\s+$", "");

                    // As for team one, the header shows only for a non-empty full name, and the
                    // body follows isClickedTeamTwo.
                    if (teamTwoFn.equals("") || teamTwoFn.isEmpty() || teamTwoFn == null)
                    {
                        constraintLayoutClickTeamTwo.setVisibility(View.GONE);
                        linearLayoutCollapseOrExpandTeamTwo.setVisibility(View.GONE);
                    }
                    else
                    {
                        constraintLayoutClickTeamTwo.setVisibility(View.VISIBLE);
                        linearLayoutCollapseOrExpandTeamTwo.setVisibility(isClickedTeamTwo ? View.GONE : View.VISIBLE);
                    }
                    textViewShortNameTeamTwo.setText(teamTwoSn);
                    textViewScoreTeamTwo.setText(teamTwoScore);

                    // The toggle for team two works the same way, using its own flag and arrow.
                    constraintLayoutClickTeamTwo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if(isClickedTeamTwo)
                            {
                                linearLayoutCollapseOrExpandTeamTwo.setVisibility(View.VISIBLE);
                                imageViewTopBarTeamTwo.setImageResource(R.drawable.ic_arrow_down);
                                isClickedTeamTwo = false;
                            }
                            else
                                {
                                linearLayoutCollapseOrExpandTeamTwo.setVisibility(View.GONE);
                                imageViewTopBarTeamTwo.setImageResource(R.drawable.ic_arrow_up);
                                isClickedTeamTwo = true;
                            }
                        }
                    });


                    // Batting rows for team two come from "batting_t2", using the same field
                    // mapping as team one.
                    JSONArray battingTeamTwoJsonArray = response.getJSONArray("batting_t2");
                    for (int i = 0; i < battingTeamTwoJsonArray.length(); i++)
                    {
                        JSONObject jsonObject1 = battingTeamTwoJsonArray.getJSONObject(i);
                        String PlayerName = jsonObject1.getString("playerName");
                        String HowOut = jsonObject1.getString("how_out");
                        String Runs = jsonObject1.getString("r");
                        String Ball = jsonObject1.getString("b");
                        String Fours = jsonObject1.getString("4s");
                        String Sixes = jsonObject1.getString("6s");
                        String StrikeRate = jsonObject1.getString("sr");

                        battingT1ItemArrayListTeamTwo.add(new BattingT1Item(Runs,Ball,HowOut,PlayerName,Sixes,Fours,StrikeRate));

                    }
                    // Placeholder row when team two has no batting entries.
                    if(battingTeamTwoJsonArray.length() == 0)
                    {
                        battingT1ItemArrayListTeamTwo.add(new BattingT1Item("0","0","0","Player","0","0","0"));
                    }
                    recyclerViewBatsmanTeamTwo.setAdapter(scoreBoardFragmentBattingAdapterTeamTwo);
                    scoreBoardFragmentBattingAdapterTeamTwo.notifyDataSetChanged();


                    // Element 0 gives Extra and element 1 gives Total for team two; an empty array
                    // leaves the old text.
                    JSONArray extraTeamTwoJsonArray = response.getJSONArray("extra_t2");
                    if (extraTeamTwoJsonArray.length() != 0)
                    {
                        JSONObject jResponse = extraTeamTwoJsonArray.getJSONObject(0);
                        JSONObject jResponse2 = extraTeamTwoJsonArray.getJSONObject(1);
                        String Extra = jResponse.getString("Extra");
                        String Total = jResponse2.getString("Total");

                        textViewExtraTeamTwo.setText(Extra);
                        textViewTotalTeamTwo.setText(Total);
                    }

                    // Bowling rows for team two come from "bowling_t2", using the same field
                    // mapping.
                    JSONArray bowlingTeamTwoJsonArray = response.getJSONArray("bowling_t2");
                    for (int i = 0; i < bowlingTeamTwoJsonArray.length(); i++) {
                        JSONObject jsonObject1 = bowlingTeamTwoJsonArray.getJSONObject(i);
                        String PlayerName = jsonObject1.getString("playerName");
                        String Overs = jsonObject1.getString("o");
                        String Maiden = jsonObject1.getString("m");
                        String Runs = jsonObject1.getString("r");
                        String Wkts = jsonObject1.getString("w");
                        String Econ = jsonObject1.getString("econ");

                        bowlingT1ItemArrayListTeamTwo.add(new BowlingT1Item(Runs,Econ,PlayerName,Wkts,Maiden,Overs));

                    }
                    // Placeholder row when team two has no bowling entries.
                    if(bowlingTeamTwoJsonArray.length() == 0)
                    {
                        bowlingT1ItemArrayListTeamTwo.add(new BowlingT1Item("0","0","Player","0","0","0"));
                    }
                    recyclerViewBowlingTeamTwo.setAdapter(scoreBoardFragmentBowlingAdapterTeamTwo);
                    scoreBoardFragmentBowlingAdapterTeamTwo.notifyDataSetChanged();

                    // Team two's fall of wickets is read from the key "fallofwktsTwo" and reduced
                    // to plain text the same way.
                    String FallOfWicketsTeamTwo = String.valueOf(Html.fromHtml(response.getString("fallofwktsTwo")));
                    textViewFallOfWicketsTeamTwo.setText(FallOfWicketsTeamTwo);

                    // The empty check uses the JSON array lengths, not the list sizes, because the
                    // placeholders leave every list with at least one row. Only when all four
                    // arrays are empty is the "not started" message shown and the card hidden; one
                    // non-empty array is enough to show the card.
                    if(battingTeamOneJsonArray.length() == 0 && battingTeamTwoJsonArray.length() == 0 && bowlingTeamOneJsonArray.length() == 0 && bowlingTeamTwoJsonArray.length() == 0)
                    {
                        nestedScrollView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        textViewNoData.setVisibility(View.VISIBLE);
                        textViewNoData.setText("Match has not started yet");
                    }
                    else
                        {
                        textViewNoData.setVisibility(View.GONE);
                        nestedScrollView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }
                    // This is the only place the flag turns true, so a first load that fails keeps
                    // the next reload on the progress-bar path.
                    isRefreshed = true;
                    swipeRefreshLayout.setRefreshing(false);


                } catch (JSONException e)
                {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    textViewNoData.setVisibility(View.VISIBLE);
                    textViewNoData.setText("Error occured. Please try again later.");
                    swipeRefreshLayout.setRefreshing(false);

                }

            }
        }, new Response.ErrorListener() {
            // Network and HTTP failures show the same message as a parse failure and also leave
            // isRefreshed unchanged.
            @Override
            public void onErrorResponse(VolleyError error)
            {
                error.printStackTrace();
                progressBar.setVisibility(View.GONE);
                textViewNoData.setVisibility(View.VISIBLE);
                textViewNoData.setText("Error occured. Please try again later.");
                swipeRefreshLayout.setRefreshing(false);

            }
        });

        // Volley.newRequestQueue starts the queue when it creates it, so adding the request is
        // enough to send it.
        requestQueue.add(stringRequest);

    }


    /**
     * Must run after findViewByID, since it sets layout managers on the recycler views bound
     * there. The adapters are created but attached only when a response arrives.
     */
    private void declareAdaptersAndArrayLists()
    {
        requestQueue = Volley.newRequestQueue(getContext());
        battingT1ItemArrayListTeamOne = new ArrayList<>();
        battingT1ItemArrayListTeamTwo = new ArrayList<>();
        bowlingT1ItemArrayListTeamOne = new ArrayList<>();
        bowlingT1ItemArrayListTeamTwo = new ArrayList<>();

        scoreBoardFragmentBattingAdapterTeamOne = new ScoreCardBattingAdapter(battingT1ItemArrayListTeamOne,getContext());
        scoreBoardFragmentBattingAdapterTeamTwo = new ScoreCardBattingAdapter(battingT1ItemArrayListTeamTwo,getContext());
        scoreBoardFragmentBowlingAdapterTeamOne = new ScoreCardBowlingAdapter(bowlingT1ItemArrayListTeamOne,getContext());
        scoreBoardFragmentBowlingAdapterTeamTwo = new ScoreCardBowlingAdapter(bowlingT1ItemArrayListTeamTwo,getContext());

        recyclerViewBatsmanTeamOne.setLayoutManager(new LinearLayoutManager(getContext()));
        // setHasFixedSize tells each RecyclerView that changes to its adapter's contents do not
        // change the RecyclerView's own size, so it can skip layout passes on updates.
        recyclerViewBatsmanTeamOne.setHasFixedSize(true);

        recyclerViewBatsmanTeamTwo.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewBatsmanTeamTwo.setHasFixedSize(true);

        recyclerViewBowlingTeamOne.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewBowlingTeamOne.setHasFixedSize(true);

        recyclerViewBowlingTeamTwo.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewBowlingTeamTwo.setHasFixedSize(true);

    }


    /**
     * Looks up each view once and stores it in a field. Every ID must exist in
     * fragment_score_card, or the field is null and the first call on it throws.
     */
    private void findViewByID(View rootView)
    {
        constraintLayoutClickTeamOne = rootView.findViewById(R.id.fragment_constraintLayoutClickTeamOne);
        constraintLayoutClickTeamTwo = rootView.findViewById(R.id.fragment_constraintLayoutClickTeamTwo);
        linearLayoutCollapseOrExpandTeamOne = rootView.findViewById(R.id.fragment_score_card_batsman_parent_team_one);
        linearLayoutCollapseOrExpandTeamTwo = rootView.findViewById(R.id.fragment_score_card_batsman_parent_team_two);
        progressBar = rootView.findViewById(R.id.progressBar);
        nestedScrollView = rootView.findViewById(R.id.fragment_score_card_nested_scrollview);
        textViewNoData = rootView.findViewById(R.id.fragment_score_card_no_data);
        swipeRefreshLayout = rootView.findViewById(R.id.fragment_score_card__swipe_refresh);
        imageViewTopBarTeamOne = rootView.findViewById(R.id.fragment_score_card_batsman_arrow_team_one);
        textViewShortNameTeamOne = rootView.findViewById(R.id.fragment_score_card_batsman_s_name_team_one);
        textViewScoreTeamOne = rootView.findViewById(R.id.fragment_score_batsman_card_score_team_one);
        imageViewTopBarTeamTwo = rootView.findViewById(R.id.fragment_score_card_batsman_arrow_team_two);
        textViewShortNameTeamTwo = rootView.findViewById(R.id.fragment_score_card_batsman_s_name_team_two);
        textViewScoreTeamTwo = rootView.findViewById(R.id.fragment_score_batsman_card_score_team_two);
        recyclerViewBatsmanTeamOne = rootView.findViewById(R.id.fragment_score_card_recyclerview_batsman_team_one);
        recyclerViewBatsmanTeamTwo = rootView.findViewById(R.id.fragment_score_card_recyclerview_batsman_team_two);
        recyclerViewBowlingTeamOne = rootView.findViewById(R.id.fragment_score_card_recyclerview_bowling_team_one);
        recyclerViewBowlingTeamTwo = rootView.findViewById(R.id.fragment_score_card_recyclerview_bowling_team_two);
        textViewExtraTeamOne = rootView.findViewById(R.id.fragment_score_card_extra_batsman_team_one);
        textViewTotalTeamOne = rootView.findViewById(R.id.fragment_score_card_total_batsman_team_one);
        textViewFallOfWicketsTeamOne = rootView.findViewById(R.id.fragment_score_card_bowling_fall_of_wickets_team_one);
        textViewExtraTeamTwo = rootView.findViewById(R.id.fragment_score_card_extra_batsman_team_two);
        textViewTotalTeamTwo = rootView.findViewById(R.id.fragment_score_card_total_batsman_team_two);
        textViewFallOfWicketsTeamTwo = rootView.findViewById(R.id.fragment_score_card_bowling_fall_of_wickets_team_two);

    }
}
