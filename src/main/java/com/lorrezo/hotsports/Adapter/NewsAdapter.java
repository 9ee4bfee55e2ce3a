/*
 * Binds a list of news items to RecyclerView rows. onCreateViewHolder inflates the news row
 * layout, and ViewHolder caches its image view and three text views. onBindViewHolder fills those
 * views from the item at the given position and loads the cover image through Picasso with 5dp
 * rounded corners. Tapping a row starts DetailsNewsViewActivity with the item's guid, cover image,
 * full publication date and title as extras.
 */
package com.lorrezo.hotsports.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.lorrezo.hotsports.Model.NewsItem;
import com.lorrezo.hotsports.R;
import com.lorrezo.hotsports.View.DetailsNewsViewActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {
    /**
     * The caller's list is stored as given, so later changes to it are what getItemCount and
     * onBindViewHolder read.
     */
    private ArrayList<NewsItem> newsItems;
    Context mContext;

    public NewsAdapter(Context mContext, ArrayList<NewsItem> newsItems) {
        this.mContext = mContext;
        this.newsItems = newsItems;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_view, parent, false);
        // Replaces the constructor's context with the parent's, and the row click listeners start
        // the detail screen with this context.
        mContext = parent.getContext();
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,int position) {
        NewsItem newsItem =newsItems.get(position);
        final String title= newsItem.getTitle();
        final String description=newsItem.getDescription();
        final String date1=newsItem.getPubdate();
        final String coverImages=newsItem.getCoverImages();
        // The guid is passed to the detail screen as the article URL under the key news_url.
        final String url=newsItem.getGuid();
        // Drops the last 9 characters of the publication date for display; a shorter or missing
        // date is shown as it is.
        String date = date1 != null && date1.length() >= 9 ? date1.substring(0, date1.length() - 9) : date1;

        holder.hlineTv.setText(description);
        holder.timeTv.setText(date);
        holder.introTv.setText(title);


        Transformation transformation = new RoundedTransformationBuilder()
                .borderWidthDp(0)
                .cornerRadiusDp(5)
                .oval(false)
                .build();

        // fit() scales the image to the ImageView's measured size, so Picasso waits until the view
        // has been laid out before loading.
        Picasso.get().load(coverImages).fit().transform(transformation).into(holder.newsTv);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext, DetailsNewsViewActivity.class);
                intent.putExtra("news_url",url);
                intent.putExtra("image",coverImages);
                // The detail screen gets the full date, not the shortened text shown in the row.
                intent.putExtra("date",date1);
                intent.putExtra("intro",title);

                mContext.startActivity(intent);
            }
        });




    }

    @Override
    public int getItemCount() {
        return newsItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, and RecyclerView reuses a holder only for a
        // position with the same type.
        return position;
    }


    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView newsTv;
        TextView hlineTv,timeTv,introTv;

        public ViewHolder(View itemView) {
            super(itemView);

            newsTv = itemView.findViewById(R.id.newsTv);
            hlineTv = itemView.findViewById(R.id.hlineTv);
            timeTv = itemView.findViewById(R.id.timeTv);
            introTv = itemView.findViewById(R.id.introTv);
        }
    }


}
