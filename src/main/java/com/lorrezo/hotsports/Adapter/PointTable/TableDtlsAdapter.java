/*
 * Fills a points-table row for each PointTwo entry, with eight text columns running from the row
 * number to the final value. Each ViewHolder looks up its eight TextViews once, in its
 * constructor, and onBindViewHolder copies each model string into its matching view. Rows have no
 * tap handling.
 */
package com.lorrezo.hotsports.Adapter.PointTable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrezo.hotsports.Model.Ptb.PointTwo;
import com.lorrezo.hotsports.R;

import java.util.List;

public class TableDtlsAdapter extends RecyclerView.Adapter<TableDtlsAdapter.ViewHolder> {

    private List<PointTwo> pointTwoList;
    private Context context;

    public TableDtlsAdapter(Context context, List<PointTwo> pointTwoList) {
        this.context = context;
        this.pointTwoList = pointTwoList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout must contain every id the holder looks up; any missing id leaves that field
        // null, and the first bind then throws.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.point_table_item_view, parent, false);
        context = parent.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each getter's string goes straight into its TextView, and a null value shows as empty
        // text.
        String no = pointTwoList.get(position).getRexId();
        holder.noTv.setText(no);
        String teamNam = pointTwoList.get(position).getTeamName();
        holder.teamNameTv.setText(teamNam);
        String mat = pointTwoList.get(position).getMat();
        holder.matTv.setText(mat);
        String won = pointTwoList.get(position).getWon();
        holder.winTv.setText(won);
        String lost = pointTwoList.get(position).getLost();
        holder.lostTv.setText(lost);
        String Nr = pointTwoList.get(position).getNr();
        holder.nrTv.setText(Nr);
        String pts = pointTwoList.get(position).getPts();
        holder.ptsTv.setText(pts);
        String nnr = pointTwoList.get(position).getNnr();
        holder.nnrTv.setText(nnr);

    }

    @Override
    public int getItemCount() {
        // One row per PointTwo entry; an empty list shows an empty table.
        return pointTwoList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView noTv, teamNameTv, matTv, winTv, lostTv, nrTv, ptsTv, nnrTv;
        /**
         * The views are found once per holder and reused on every rebind, so binding does no view
         * lookups.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            noTv = itemView.findViewById(R.id.noTv);
            teamNameTv = itemView.findViewById(R.id.teamNameTv);
            // This field is bound to the layout id mat, not matTv.
            matTv = itemView.findViewById(R.id.mat);
            winTv = itemView.findViewById(R.id.winTv);
            lostTv = itemView.findViewById(R.id.lostTv);
            nrTv = itemView.findViewById(R.id.nrTv);
            ptsTv = itemView.findViewById(R.id.ptsTv);
            nnrTv = itemView.findViewById(R.id.nnrTv);
        }
    }
}
