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

/**
 * Same behaviour as RankingAdapter over the same ranking_item layout and PlayerRanking model;
 * changes to one usually need the same change in the other.
 */
public class WomanPlayerAdapter extends RecyclerView.Adapter<WomanPlayerAdapter.ViewHolder> {

    private List<PlayerRanking> rankingList;
    private Context context;
    private ProgressDialog adsProgress;

    public WomanPlayerAdapter(List<PlayerRanking> rankingList) {
        this.rankingList = rankingList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ranking_item, viewGroup, false);
        context = viewGroup.getContext();
        // A ProgressDialog is created for each new row but is never shown in this class.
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
        // Image URL keeps the slash after the host; the details URL below relies on the path
        // itself starting with one.
        final String playerImg = "https://www.cricbuzz.com/" + rankingList.get(position).getImg();
        final String playerDetails = "https://www.cricbuzz.com" + rankingList.get(position).getPlayerDetails();
        String points = rankingList.get(position).getPoints();

        // Rebinding replaces the listener, so the captured values always match the current
        // position.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // PlayerProfileActivity reads the player from these static fields; a later tap
                // overwrites the earlier values.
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
         * Views are found on every bind; the parameter order must match the call in
         * onBindViewHolder.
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
