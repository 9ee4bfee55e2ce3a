/*
 * Shows each batsman in a list as one RecyclerView row, with the name and five figures.
 * onCreateViewHolder inflates the row and the holder finds its text views once. After that,
 * onBindViewHolder only copies the item at a position into those views. The adapter keeps the list
 * it was given, and both getItemCount and onBindViewHolder read it on every call. Whoever changes
 * that list must therefore notify the adapter so the row count and the bound rows stay in step.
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

import com.lorrezo.hotsports.Model.LiveScore.BatsMenItems;
import com.lorrezo.hotsports.R;

import java.util.ArrayList;

public class LiveScoreBatsmenAdapter extends RecyclerView.Adapter<LiveScoreBatsmenAdapter.LiveScoreFragmentBatsmenViewHolder> {

    private ArrayList<BatsMenItems> batsMenItems;
    private Context context;

    public LiveScoreBatsmenAdapter(ArrayList<BatsMenItems> batsMenItems,Context context) {
        this.batsMenItems = batsMenItems;
        this.context = context;
    }

    /**
     * Holds the name view and five stat views of one row, so a recycled row is rebound without new
     * findViewById lookups. Each id must exist in the inflated layout, or that field is null.
     */
    public static class LiveScoreFragmentBatsmenViewHolder extends RecyclerView.ViewHolder{

        TextView player,txt1,txt2,txt3,txt4,txt5;

        public LiveScoreFragmentBatsmenViewHolder(@NonNull View itemView) {
            super(itemView);

            player = itemView.findViewById(R.id.fragment_recyclerview_liveScore_batsmen);
            txt1 = itemView.findViewById(R.id.fragment_recyclerview_liveScore_r);
            txt2 = itemView.findViewById(R.id.fragment_recyclerview_liveScore_b);
            txt3 = itemView.findViewById(R.id.fragment_recyclerview_liveScore_4s);
            txt4 = itemView.findViewById(R.id.fragment_recyclerview_liveScore_6s);
            txt5 = itemView.findViewById(R.id.fragment_recyclerview_liveScore_sr);
        }
    }

    @NonNull
    @Override
    public LiveScoreFragmentBatsmenViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot set to false, the parent supplies the layout parameters, and
        // RecyclerView attaches the row itself later.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lv_score_batsmen_item,parent,false);
        return new LiveScoreFragmentBatsmenViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveScoreFragmentBatsmenViewHolder holder, int position) {
        BatsMenItems items = batsMenItems.get(position);
        // Html.fromHtml parses markup in the name, and String.valueOf reduces the result to plain
        // text. Tags are dropped and entities decoded, so "<b>A &amp; B</b>" shows as "A & B".
        String str = String.valueOf(Html.fromHtml(items.getBatsmen()));
        holder.player.setText(str);
        holder.txt1.setText(items.getR_batsmen());
        holder.txt2.setText(items.getB());
        holder.txt3.setText(items.getFours());
        holder.txt4.setText(items.getSixs());
        holder.txt5.setText(items.getSr());
    }

    @Override
    public int getItemCount() {
        return batsMenItems.size();
    }
}
