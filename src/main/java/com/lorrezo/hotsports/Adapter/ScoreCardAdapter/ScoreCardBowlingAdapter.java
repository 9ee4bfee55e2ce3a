/*
 * Fills a bowling scorecard list: each BowlingT1Item becomes one scorecard_bowling_item row
 * showing the bowler's name, overs, maidens, runs, wickets and economy. The holder caches six
 * TextViews when created, and onBindViewHolder copies the item's values into them by position.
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

import com.lorrezo.hotsports.Model.ScoreBoard.BowlingT1Item;
import com.lorrezo.hotsports.R;

import java.util.ArrayList;

public class ScoreCardBowlingAdapter extends RecyclerView.Adapter<ScoreCardBowlingAdapter.ScoreBoardFragmentBattingViewHolder> {

    /**
     * Kept by reference from the constructor; its size sets the row count.
     */
    private ArrayList<BowlingT1Item> battingT1ItemArrayList;
    private Context context;

    public ScoreCardBowlingAdapter(ArrayList<BowlingT1Item> battingT1ItemArrayList, Context context) {
        this.battingT1ItemArrayList = battingT1ItemArrayList;
        this.context = context;
    }

    @NonNull
    @Override
    public ScoreBoardFragmentBattingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.scorecard_bowling_item, parent, false);
        return new ScoreBoardFragmentBattingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ScoreBoardFragmentBattingViewHolder holder, int position) {

            BowlingT1Item battingT1Item = battingT1ItemArrayList.get(position);

        // The HTML name is converted with Html.fromHtml and flattened to a plain string, so markup
        // and entities such as "&amp;" show as ordinary text.
        String playerName = String.valueOf(Html.fromHtml(battingT1Item.getPlayerName()));
        holder.textView1.setText(playerName);
        // Columns are filled in the order overs, maidens, runs, wickets, economy, going into
        // textView2 through textView6.
        holder.textView2.setText(battingT1Item.getO());
        holder.textView3.setText(battingT1Item.getM());
        holder.textView4.setText(battingT1Item.getR());
        holder.textView5.setText(battingT1Item.getW());
        holder.textView6.setText(battingT1Item.getEcon());
    }

    @Override
    public int getItemCount() {
        return battingT1ItemArrayList.size();
    }

    public static class ScoreBoardFragmentBattingViewHolder extends RecyclerView.ViewHolder {

        /**
         * Six cached views, one per column; the bowling row has no dismissal column.
         */
        TextView textView1, textView2, textView3, textView4, textView5, textView6;

        public ScoreBoardFragmentBattingViewHolder(@NonNull View itemView) {
            super(itemView);

            // The view ids carry batting-style names; as bound, r shows overs, b maidens, 4s runs,
            // 6s wickets and sr economy.
            textView1 = itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_playerName);
            textView2 = itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_r);
            textView3 = itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_b);
            textView4 = itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_4s);
            textView5 = itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_6s);
            textView6 = itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_sr);
        }
    }
}
