/*
 * Lists LiveTv entries as lv_stream_item_view rows with a match title and a cover image loaded by
 * Glide, and forwards row taps to a RecyclerViewClickLister. The adapter hands its listener to
 * each ViewHolder at creation. The holder registers itself as the row's click listener and passes
 * on the view and the current adapter position. This nested listener type is separate from
 * LiveMatchAdapter's interface of the same name, so callers implement this class's version.
 */
package com.lorrezo.hotsports.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrezo.hotsports.Model.LiveTv;
import com.lorrezo.hotsports.R;

import java.util.List;

public class LiveStreamAdapter extends RecyclerView.Adapter<LiveStreamAdapter.ViewHolder> {

    private Context context;
    private List<LiveTv> liveTvList;
    private RecyclerViewClickLister mListener;

    public LiveStreamAdapter(Context context, List<LiveTv> liveTvList, RecyclerViewClickLister mListener) {
        this.context = context;
        this.liveTvList = liveTvList;
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lv_stream_item_view, parent, false);
        // Replaces the constructor's context with the parent's, and Glide.with uses it when
        // binding.
        context = parent.getContext();
        return new ViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.matchTitleTv.setText(liveTvList.get(position).getMatch_title());

        // The cover string goes to Glide as given, and the flag drawable shows until the image
        // loads.
        String cover = liveTvList.get(position).getCover();
        Glide
                .with(context)
                .load(cover)
                .placeholder(R.drawable.flag)
                .into(holder.playCoverImage);

    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView matchTitleTv;
        ImageView playCoverImage;
        private RecyclerViewClickLister mListener;

        public ViewHolder(@NonNull View view, RecyclerViewClickLister mListener) {
            super(view);

            this.mListener = mListener;
            matchTitleTv = view.findViewById(R.id.matchTitleTv);
            playCoverImage = view.findViewById(R.id.playCoverImage);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // A null listener makes taps do nothing. The position may be NO_POSITION (-1) while
            // the row is being removed.
            if (mListener != null) {
                mListener.onClick(view, getAdapterPosition());
            }

        }
    }

    @Override
    public int getItemCount() {
        return liveTvList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they shift when entries before them change.
        return position;
    }


    public interface RecyclerViewClickLister {
        void onClick(View v, int position);
    }
}
