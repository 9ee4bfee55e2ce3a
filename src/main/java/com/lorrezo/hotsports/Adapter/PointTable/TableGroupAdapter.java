/*
 * Lists point-table groups by name and opens PointTwoDtlsActivity for the group that is tapped.
 * onCreateViewHolder reuses the table_item_list row layout and records the parent's Context.
 * onBindViewHolder sets the name and installs a tap handler that passes the group's id, URL and
 * name as Intent extras.
 */
package com.lorrezo.hotsports.Adapter.PointTable;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrezo.hotsports.Model.Ptb.GroupList;
import com.lorrezo.hotsports.R;
import com.lorrezo.hotsports.View.PointTwoDtlsActivity;

import java.util.List;

public class TableGroupAdapter extends RecyclerView.Adapter<TableGroupAdapter.ViewHolder> {

    private List<GroupList> groupList;
    /**
     * Taken from the parent when a holder is created, replacing the constructor's Context; the tap
     * handler uses it to start the activity.
     */
    private Context context;


    public TableGroupAdapter(Context context,  List<GroupList> groupList) {
        this.context = context;
        this.groupList = groupList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.table_item_list, parent, false);
        context = parent.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // These values are captured as finals for the listener below, which is replaced on each
        // bind, so a recycled row always opens its current group.
        final String mId = groupList.get(position).getId();
        final String mUlr = groupList.get(position).getUrl();
        final String name = groupList.get(position).getName();
        holder.seriesNamTv.setText(name);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PointTwoDtlsActivity.class);
                // The receiving activity must read these exact keys, including "mUlr" as it is
                // spelled here.
                intent.putExtra("id", mId);
                intent.putExtra("mUlr", mUlr);
                intent.putExtra("name", name);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per group; a null list throws here.
        return groupList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView seriesNamTv;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            seriesNamTv = itemView.findViewById(R.id.seriesNamTv);
        }
    }
}
