/*
 * Shows each DetailsNews description as HTML-rendered text in a details_news_view row. The
 * ViewHolder finds its single TextView once at construction. onBindViewHolder parses the
 * description at the given position with Html.fromHtml before setting it.
 */
package com.lorrezo.hotsports.Adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrezo.hotsports.Model.DetailsNews;
import com.lorrezo.hotsports.R;

import java.util.List;

public class DetailsNewsAdapter extends RecyclerView.Adapter<DetailsNewsAdapter.ViewHolder> {

    private List<DetailsNews> detailsNews;
    private Context context;

    public DetailsNewsAdapter(List<DetailsNews> detailsNews, Context context) {
        this.detailsNews = detailsNews;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.details_news_view, parent, false);
        // The context passed to the constructor is replaced by the parent's context on each
        // inflation.
        context = parent.getContext();
        return new DetailsNewsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull com.lorrezo.hotsports.Adapter.DetailsNewsAdapter.ViewHolder holder, int position) {

        String text = detailsNews.get(position).getDesc();
        // The flags overload of Html.fromHtml exists from API level 24. FROM_HTML_MODE_COMPACT
        // separates block elements with single line breaks, and older devices fall back to the
        // one-argument form.
        if(Build.VERSION.SDK_INT>=24){
            holder.detailsNewsTv.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));
        }else{
            holder.detailsNewsTv.setText(Html.fromHtml(text));
        }

    }

    @Override
    public int getItemCount() {
        return detailsNews.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView detailsNewsTv;
        View view;

        public ViewHolder(@NonNull View view) {
            super(view);
            this.view = view;
            detailsNewsTv = view.findViewById(R.id.detailsNewsTv);
        }
    }

}
