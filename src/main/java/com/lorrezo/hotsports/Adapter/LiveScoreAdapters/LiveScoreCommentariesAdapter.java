/*
 * Lists ball-by-ball commentary lines, each showing an ovb value, a score and text. Each row also
 * has a background strip whose colour is chosen from the score string. onCreateViewHolder inflates
 * the row, and the holder caches the three text views and the colour strip. onBindViewHolder sets
 * the texts first and then picks the colour. Because rows are recycled, every bind sets a colour,
 * including a default. A reused row therefore never keeps the previous item's colour.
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

import com.lorrezo.hotsports.Model.LiveScore.CommentariesItems;
import com.lorrezo.hotsports.R;

import java.util.ArrayList;

public class LiveScoreCommentariesAdapter extends RecyclerView.Adapter<LiveScoreCommentariesAdapter.LiveScoreFragmentCommentariesViewHolder> {

    private Context context;
    private ArrayList<CommentariesItems> commentariesItems;

    public LiveScoreCommentariesAdapter(ArrayList<CommentariesItems> commentariesItems,Context context) {
        this.commentariesItems = commentariesItems;
        this.context = context;
    }

    /**
     * Besides the three text views, keeps the LinearLayout whose background marks the kind of ball
     * in this row.
     */
    public static class LiveScoreFragmentCommentariesViewHolder extends RecyclerView.ViewHolder{

        TextView ovb,score,text;
        LinearLayout linearLayoutColor;
        public LiveScoreFragmentCommentariesViewHolder(@NonNull View itemView) {
            super(itemView);

            ovb = itemView.findViewById(R.id.fragment_recyclerview_commentaries_ovb);
            score = itemView.findViewById(R.id.fragment_recyclerview_commentaries_score);
            text = itemView.findViewById(R.id.fragment_recyclerview_commentaries_text);
            linearLayoutColor = itemView.findViewById(R.id.fragment_recyclerview_commentaries_color);
        }
    }

    @NonNull
    @Override
    public LiveScoreFragmentCommentariesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lv_score_commentaries_item,parent,false);
        return new LiveScoreFragmentCommentariesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveScoreFragmentCommentariesViewHolder holder, int position) {
        CommentariesItems items = commentariesItems.get(position);

        // The score string is shown as-is and is also the key for the colour choice below.
        holder.score.setText(items.getScore());
        holder.ovb.setText(items.getOvb());
        holder.text.setText(items.getText());

        // The match is on exact, case-sensitive strings: digits "0" to "6", "NB", lowercase "w"
        // and ".". For example, "W" or "4lb" match no case and fall to default. getScore() must
        // not be null, since a switch on a null String throws NullPointerException.
        switch (items.getScore())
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
            // Any score not listed gets this colour. The default also overwrites whatever colour a
            // recycled row held before.
            default:
                holder.linearLayoutColor.setBackgroundColor(Color.parseColor("#000000"));
        }
    }

    @Override
    public int getItemCount() {
        return commentariesItems.size();
    }
}
