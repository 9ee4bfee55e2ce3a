/*
 * Shows the men's player ranking list, one row per PlayerRanking, and opens a player's profile
 * when a row is tapped. onCreateViewHolder inflates the row and records the parent's Context.
 * onBindViewHolder builds the image and profile URLs from the model's relative paths, fills the
 * row through ViewHolder.setDetails and attaches the tap handler. On a tap, the player's data is
 * handed to PlayerProfileActivity through static fields on KeyLog rather than through Intent
 * extras.
 */
package com.lorrezo.hotsports.Adapter.ManRank;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrezo.hotsports.Model.PlayerRanking;
import com.lorrezo.hotsports.R;
import com.lorrezo.hotsports.Support.KeyLog;
import com.lorrezo.hotsports.View.PlayerProfileActivity;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RankingAdapter extends RecyclerView.Adapter<RankingAdapter.ViewHolder> {

    /**
     * Kept as the reference passed in, so changes made by the caller appear only after the adapter
     * is notified; a null list fails on the first getItemCount call.
     */
    private List<PlayerRanking> rankingList;
    /**
     * Set from the parent in onCreateViewHolder and used later by the tap handler; this works
     * because RecyclerView always creates a holder before it binds one.
     */
    private Context context;
    /**
     * Replaced each time a holder is created, so only the dialog from the latest creation is held.
     */
    private ProgressDialog adsProgress;

    public RankingAdapter(List<PlayerRanking> rankingList) {
        this.rankingList = rankingList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ranking_item, viewGroup, false);
        context = viewGroup.getContext();
        // A new dialog is built for every holder, each with the same message and with
        // outside-touch cancel turned off.
        adsProgress = new ProgressDialog(context);
        adsProgress.setMessage("Loading...");
        adsProgress.setCanceledOnTouchOutside(false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        String name = rankingList.get(position).getName();
        String rankPosition = rankingList.get(position).getRankPosition();
        final String country = rankingList.get(position).getCountry();
        // The image path is joined to the site root with a slash, while the profile path on the
        // next line is joined without one; for example, an image path "i/1.jpg" becomes the root
        // followed by "/i/1.jpg".
        final String playerImg = "https://www.cricbuzz.com/" + rankingList.get(position).getImg();
        final String playerDetails = "https://www.cricbuzz.com" + rankingList.get(position).getPlayerDetails();
        String points = rankingList.get(position).getPoints();

        // The listener is set on every bind because holders are recycled, and replacing it ties
        // the tap to the row now shown.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The profile screen gets its data only from these static fields, so they must be
                // written before startActivity, and each tap overwrites the previous player.
                KeyLog.playerName = name;
                KeyLog.playerCountry = country;
                KeyLog.playerImg = playerImg;
                KeyLog.playerDetailsProfileLink = playerDetails;
                Intent in = new Intent(context, PlayerProfileActivity.class);
                context.startActivity(in);
            }
        });

        viewHolder.setDetails(rankPosition, name, playerImg, country, points);
    }

    @Override
    public int getItemCount() {
        return rankingList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        View mView;
        TextView tvPosition, tvPlayerName, tvCountry, tvPoints;
        CircleImageView civPlayerImg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mView = itemView;
        }

        /**
         * Finds the views again on every call, then fills the texts; Picasso shows the loader
         * drawable until the image arrives, which also covers a recycled row's old picture.
         */
        public void setDetails(String rankPosition, String name, String playerImg, String country, String points) {
            tvPosition = mView.findViewById(R.id.tvPosition);
            tvPlayerName = mView.findViewById(R.id.tvPlayerName);
            tvCountry = mView.findViewById(R.id.tvCountry);
            tvPoints = mView.findViewById(R.id.tvPoints);
            civPlayerImg = mView.findViewById(R.id.civPlayerImg);

            tvPlayerName.setText(name);
            tvPosition.setText(rankPosition);
            tvCountry.setText(country);
            tvPoints.setText(points);
            Picasso.get()
                    .load(playerImg)
                    .placeholder(R.drawable.gif_loader)
                    .into(civPlayerImg);


        }
    }
}
