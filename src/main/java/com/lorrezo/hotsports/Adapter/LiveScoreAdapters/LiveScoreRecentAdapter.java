/*
 * Shows the recent balls of an innings as a strip of small RecyclerView items. Each item displays
 * one rcnt string on a background coloured by that same string. The holder caches the text view
 * and the colour layout of an item. onBindViewHolder sets the text and then the colour. The colour
 * mapping matches the one used for commentary rows, so the same ball value looks the same in both
 * lists.
 */
package com.lorrezo.hotsports.Adapter.LiveScoreAdapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrezo.hotsports.Model.LiveScore.RecentItems;
import com.lorrezo.hotsports.R;

import java.util.ArrayList;

public class LiveScoreRecentAdapter extends RecyclerView.Adapter<LiveScoreRecentAdapter.LiveScoreFragmentRecentViewHolder> {

    private Context context;
    private ArrayList<RecentItems> recentItems;

    public LiveScoreRecentAdapter(ArrayList<RecentItems> recentItems,Context context) {
        this.recentItems = recentItems;
        this.context = context;
    }

    /**
     * Keeps the rcnt text view and the LinearLayout whose background is recoloured on each bind.
     */
    public static class LiveScoreFragmentRecentViewHolder extends RecyclerView.ViewHolder{

        TextView rcnt;
        LinearLayout linearLayoutColor;
        public LiveScoreFragmentRecentViewHolder(@NonNull View itemView) {
            super(itemView);

            rcnt = itemView.findViewById(R.id.fragment_recyclerview_recent_rcnt);
            linearLayoutColor = itemView.findViewById(R.id.fragment_recyclerview_recent_color);
        }
    }

    @NonNull
    @Override
    public LiveScoreFragmentRecentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lv_score_recent_item,parent,false);
        return new LiveScoreFragmentRecentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveScoreFragmentRecentViewHolder holder, int position) {
        RecentItems items = recentItems.get(position);
        // The raw value is displayed unchanged. The same value selects the colour below, so the
        // text and its colour always agree.
        holder.rcnt.setText(items.getRcnt());

        // Keys are compared exactly and case-sensitively. For example, "NB" gets its own colour,
        // but "nb" or "Nb" reaches default. getRcnt() must not return null, because switching on a
        // null String throws NullPointerException.
        switch (items.getRcnt())
        {
            case "1":
                holder.linearLayoutColor.setBackgroundColor(Color.parseColor("#8e44ad"));
                break;
            case "2":
                holder.linearLayoutColor.setBackgroundColor(Color.parseColor("#0c2461"));
                break;
            case "3":
                holder.linearLayoutColor.setBackgroundColor(Color.parseColor("#d35400"));
                break;
            case "4":
                holder.linearLayoutColor.setBackgroundColor(Color.parseColor("#f39c12"));
                break;
            case "5":
                holder.linearLayoutColor.setBackgroundColor(Color.parseColor("#16a085"));
                break;
            case "6":
                holder.linearLayoutColor.setBackgroundColor(Color.parseColor("#95a5a6"));
                break;
            case "0":
                holder.linearLayoutColor.setBackgroundColor(Color.parseColor("#34495e"));
                break;
            case "NB":
                holder.linearLayoutColor.setBackgroundColor(Color.parseColor("#a29bfe"));
                break;
            case "w":
                holder.linearLayoutColor.setBackgroundColor(Color.parseColor("#e74c3c"));
                break;
            case ".":
                holder.linearLayoutColor.setBackgroundColor(Color.parseColor("#6c5ce7"));
                break;
            // Needed for recycling. Without it, a reused item showing an unlisted value would keep
            // the colour of whatever value it showed before.
            default:
                holder.linearLayoutColor.setBackgroundColor(Color.parseColor("#000000"));
        }
    }

    @Override
    public int getItemCount() {
        return recentItems.size();
    }
}
