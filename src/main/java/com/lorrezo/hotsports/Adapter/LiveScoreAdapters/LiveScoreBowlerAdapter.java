/*
 * Shows each bowler in a list as one RecyclerView row: the name plus five figures read from
 * BowlerItems getters. The view holder resolves the six text views once per inflated row.
 * onBindViewHolder then fills them from the item at the bound position. Row count and bound data
 * both come from the list passed to the constructor, so later changes to that list need a notify
 * call before they appear.
 */
package com.lorrezo.hotsports.Adapter.LiveScoreAdapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrezo.hotsports.Model.LiveScore.BowlerItems;
import com.lorrezo.hotsports.R;

import java.util.ArrayList;

public class LiveScoreBowlerAdapter extends RecyclerView.Adapter<LiveScoreBowlerAdapter.ViewHolder> {

    private ArrayList<BowlerItems> bowlerItems;
    private Context context;

    public LiveScoreBowlerAdapter(ArrayList<BowlerItems> bowlerItems,Context context) {
        this.bowlerItems = bowlerItems;
        this.context = context;
    }

    /**
     * Created once per inflated row and reused as RecyclerView recycles it. Only the text in its
     * views changes between binds.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{

        TextView player,txt1,txt2,txt3,txt4,txt5;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            player = itemView.findViewById(R.id.fragment_recyclerview_liveScore_bowlering);
            txt1 = itemView.findViewById(R.id.fragment_recyclerview_liveScore_o);
            txt2 = itemView.findViewById(R.id.fragment_recyclerview_liveScore_m);
            txt3 = itemView.findViewById(R.id.fragment_recyclerview_liveScore_r_bowl);
            txt4 = itemView.findViewById(R.id.fragment_recyclerview_liveScore_w);
            txt5 = itemView.findViewById(R.id.fragment_recyclerview_liveScore_econ);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent's layout parameters apply to the row, but attaching is left to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lv_score_bowler_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BowlerItems items = bowlerItems.get(position);
        // The name may contain HTML. Converting the parsed result with String.valueOf keeps only
        // its visible text, without styling.
        String str = String.valueOf(Html.fromHtml(items.getBowlerName()));
        holder.player.setText(str);
        holder.txt1.setText(items.getO());
        holder.txt2.setText(items.getM());
        holder.txt3.setText(items.getR_bowler());
        holder.txt4.setText(items.getW());
        holder.txt5.setText(items.getEcon());
    }

    @Override
    public int getItemCount() {
        return bowlerItems.size();
    }
}
