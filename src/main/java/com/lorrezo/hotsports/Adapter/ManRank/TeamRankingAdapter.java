/*
 * Shows the team ranking list, one team_ranking row per TeamRanking entry. onCreateViewHolder
 * inflates the row and records the parent's Context, and onBindViewHolder reads four strings from
 * the model and passes them to ViewHolder.setDetails. Rows have no tap handling.
 */
package com.lorrezo.hotsports.Adapter.ManRank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrezo.hotsports.Model.TeamRanking;
import com.lorrezo.hotsports.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TeamRankingAdapter extends RecyclerView.Adapter<TeamRankingAdapter.ViewHolder> {

    private List<TeamRanking> rankingList;
    /**
     * Taken from the parent each time a holder is created; it is the Context of the RecyclerView
     * that hosts the list.
     */
    private Context context;

    public TeamRankingAdapter(List<TeamRanking> rankingList) {
        this.rankingList = rankingList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.team_ranking, viewGroup, false);
        context = viewGroup.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // setDetails takes the name before the rank, which is the reverse of the order in which
        // these locals are read.
        final String teamRank = rankingList.get(position).getTeamRank();
        String name = rankingList.get(position).getTeamName();
        // The value read by getRating is passed as setDetails' ratings argument, so it ends up in
        // tvRatings.
        String matches = rankingList.get(position).getRating();
        String points = rankingList.get(position).getPoints();

        viewHolder.setDetails(name, teamRank, matches, points);
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows; a null list throws here.
        return rankingList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        View mView;
        TextView tvPosition, tvCountryName, tvMatches, tvRatings, tvPoints;
        CircleImageView ivCountryImg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mView = itemView;
        }

        /**
         * Looks up all six views on each call but fills only position, name, ratings and points;
         * the other views keep whatever the layout or an earlier bind left in them.
         */
        public void setDetails(String countryName, String position, String ratings, String points) {
            tvPosition = mView.findViewById(R.id.tvPosition);
            tvCountryName = mView.findViewById(R.id.tvCountryName);
            tvMatches = mView.findViewById(R.id.tvMatches);
            tvRatings = mView.findViewById(R.id.tvRatings);
            tvPoints = mView.findViewById(R.id.tvPoints);
            ivCountryImg = mView.findViewById(R.id.ivCountryImg);

            tvCountryName.setText(countryName);
            tvPoints.setText(points);
            tvRatings.setText(ratings);
            tvPosition.setText(position);
        }
    }
}
