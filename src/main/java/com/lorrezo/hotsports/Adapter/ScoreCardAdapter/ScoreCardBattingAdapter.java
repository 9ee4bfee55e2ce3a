/*
 * Fills a batting scorecard list: each BattingT1Item in the given list becomes one
 * scorecard_batsman_item row showing name, dismissal, runs, balls, fours, sixes and strike rate.
 * The view holder looks up its seven TextViews once when created, and onBindViewHolder writes the
 * item's values into them for each position.
 */
package com.lorrezo.hotsports.Adapter.ScoreCardAdapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrezo.hotsports.Model.ScoreBoard.BattingT1Item;
import com.lorrezo.hotsports.R;

import java.util.ArrayList;

public class ScoreCardBattingAdapter extends RecyclerView.Adapter<ScoreCardBattingAdapter.ScoreBoardFragmentBattingViewHolder> {

    /**
     * The caller's list is kept by reference, so later changes to it appear once the adapter is
     * notified; its size is the row count.
     */
    private ArrayList<BattingT1Item> battingT1ItemArrayList;
    private Context context;

    public ScoreCardBattingAdapter(ArrayList<BattingT1Item> battingT1ItemArrayList, Context context) {
        this.battingT1ItemArrayList = battingT1ItemArrayList;
        this.context = context;
    }

    @NonNull
    @Override
    public ScoreBoardFragmentBattingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.scorecard_batsman_item, parent, false);
        return new ScoreBoardFragmentBattingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ScoreBoardFragmentBattingViewHolder holder, int position) {

        BattingT1Item battingT1Item = battingT1ItemArrayList.get(position);

        // The name arrives as HTML; Html.fromHtml turns markup and entities into text, and
        // String.valueOf flattens the result to a plain string, dropping any styling, so "&amp;"
        // shows as "&".
        String playerName = String.valueOf(Html.fromHtml(battingT1Item.getPlayerName()));
        holder.textView1.setText(playerName);
        // Each stat is shown exactly as the item holds it; no formatting or number parsing happens
        // here.
        holder.textViewExtra.setText(battingT1Item.getHowOut());
        holder.textView2.setText(battingT1Item.getR());
        holder.textView3.setText(battingT1Item.getB());
        holder.textView4.setText(battingT1Item.getJsonMember4s());
        holder.textView5.setText(battingT1Item.getJsonMember6s());
        holder.textView6.setText(battingT1Item.getSr());
    }

    @Override
    public int getItemCount() {
        return battingT1ItemArrayList.size();
    }

    public static class ScoreBoardFragmentBattingViewHolder extends RecyclerView.ViewHolder {

        /**
         * textViewExtra holds the dismissal text; the numbered fields map in order to name, runs,
         * balls, fours, sixes and strike rate.
         */
        TextView textView1, textView2, textView3, textView4, textView5, textView6, textViewExtra;

        public ScoreBoardFragmentBattingViewHolder(@NonNull View itemView) {
            super(itemView);

            // Lookups happen once per holder, so each bind only sets text on the cached views.
            textView1 = itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_playerName);
            textView2 = itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_r);
            textView3 = itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_b);
            textView4 = itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_4s);
            textView5 = itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_6s);
            textView6 = itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_sr);
            textViewExtra = itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_how_out);
        }
    }
}
