/*
 * Shows a numbered list of Records rows, each displaying its position-based number and category,
 * and opens RecordsDetailsActivity with that row's link, status, state and category when tapped.
 * onCreateViewHolder inflates record_list and stores the parent's context, which the click handler
 * later uses to start the activity. onBindViewHolder pulls the row's values and hands the number
 * and category to the ViewHolder.
 */
package com.lorrezo.hotsports.Adapter.RecordsAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrezo.hotsports.Model.Records;
import com.lorrezo.hotsports.R;
import com.lorrezo.hotsports.View.RecordsDetailsActivity;

import java.util.List;

public class RecordListAdapter extends RecyclerView.Adapter<RecordListAdapter.ViewHolder> {
    /**
     * The caller's list is kept by reference; its size sets the row count and its order sets the
     * displayed numbers.
     */
    private List<Records> recordsList;

    public RecordListAdapter(List<Records> recordsList) {
        this.recordsList = recordsList;
    }

    /**
     * Assigned on each onCreateViewHolder call, and RecyclerView creates a holder before binding
     * it, so it is set before any row's click listener exists.
     */
    private Context context;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.record_list, parent, false);
        context = parent.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Records records = recordsList.get(position);

        // Numbers are one-based: position 0 shows "1", position 4 shows "5".
        final String no = String.valueOf(position + 1);
        final String category = records.getCategory();
        final String link = records.getLink();
        final String status = records.getStatus();
        final String state = records.getState();

        holder.setDetailsRecords(no, category);

        // The row's values are captured as finals at bind time, so the intent carries the data
        // from that row's most recent bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent i = new Intent(context, RecordsDetailsActivity.class);
                i.putExtra("url", link);
                i.putExtra("status", status);
                i.putExtra("state", state);
                i.putExtra("category", category);
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return recordsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        View mView;

        TextView tvNo, tvCategory;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
        }

        public void setDetailsRecords(String no, String category) {
            tvNo = mView.findViewById(R.id.tvNo);
            tvCategory = mView.findViewById(R.id.tvCategory);

            tvNo.setText(no);
            tvCategory.setText(category);
        }
    }
}
