/*
 * Lists series titles from Point entries and reports row taps to a caller-supplied
 * RecyclerViewClickLister. Each ViewHolder registers itself as the click listener once, when it is
 * built, and forwards the tap together with the row's current adapter position. Binding only sets
 * the title text.
 */
package com.lorrezo.hotsports.Adapter.PointTable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrezo.hotsports.Model.Ptb.Point;
import com.lorrezo.hotsports.R;

import java.util.List;

public class TableAdapter extends RecyclerView.Adapter<TableAdapter.ViewHolder> {

    private List<Point> seriesList;
    private Context context;
    /**
     * May be null; taps are then ignored. The same instance is handed to every holder.
     */
    private RecyclerViewClickLister mListener;



    /**
     * The Context passed here is replaced by the parent's Context in onCreateViewHolder.
     */
    public TableAdapter(Context context, List<Point> seriesList, RecyclerViewClickLister mListener) {
        this.context = context;
        this.seriesList = seriesList;
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.table_item_list, parent, false);
        context = parent.getContext();
        return new ViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        seriesList.get(position).getLink();
        String seriesName = seriesList.get(position).getTitle();
        holder.seriesNamTv.setText(seriesName);
    }

    @Override
    public int getItemCount() {
        return  seriesList.size();
    }

    @Override
    public long getItemId(int position) {
        // The item id is the row position, so an id changes when rows move.
        return position;
    }

    public interface RecyclerViewClickLister {
        void onClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView seriesNamTv;
        private RecyclerViewClickLister mListener;

        /**
         * The tap listener is attached once per holder rather than per bind, so the position is
         * worked out when the tap happens instead of being captured at bind time.
         */
        public ViewHolder(@NonNull View itemView, RecyclerViewClickLister mListener) {
            super(itemView);
            this.mListener = mListener;
            seriesNamTv = itemView.findViewById(R.id.seriesNamTv);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while a row is pending
                // removal, so the receiver should check for it before indexing.
                mListener.onClick(view, getAdapterPosition());
            }
        }
    }
}
