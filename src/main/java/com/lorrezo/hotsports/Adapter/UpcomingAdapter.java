/*
 * Binds upcoming-match records to card rows. Each bind writes the series name, both teams, the
 * venue and the flag images. The start time, given as Unix seconds in a string, becomes a date
 * line through testingTime and a time line through timeGet. Both helpers format in the device's
 * default time zone and locale, and testingTime adds an ordinal suffix from getDayOfMonthSuffix.
 * The flag images load through Glide, which shows the flag placeholder while each one loads.
 */
package com.lorrezo.hotsports.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Preconditions;
import com.lorrezo.hotsports.Model.UpcomingMatch;
import com.lorrezo.hotsports.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UpcomingAdapter extends RecyclerView.Adapter<UpcomingAdapter.ViewHolder> {
    private static final int FADE_DURATION = 1000;
    private List<UpcomingMatch> upcomingMatches;
    private Context context;

    public UpcomingAdapter(List<UpcomingMatch> upcomingMatches,Context context) {
        this.upcomingMatches=upcomingMatches;
        this.context=context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.upcoming_match_item_view,parent,false);
        // Replaces the constructor's context, and the Glide calls in onBindViewHolder use this
        // one.
        context=parent.getContext();

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        UpcomingMatch upcomingMatch = upcomingMatches.get(position);

        holder.textViewDescription.setText(upcomingMatch.getSeries_name());
        holder.textViewDescription.setSelected(true);
        // A null or non-numeric startat makes Long.parseLong throw here while the row is being
        // bound.
        holder.DateTv.setText(testingTime(upcomingMatch.getStartat()));
        // The newline puts the time, for example 07:30 PM, on a second line under Start At.
        holder.textViewTimeandDate.setText("Start At \n"+(timeGet(upcomingMatch.getStartat())));
        holder.textViewTeamOne.setText(upcomingMatch.getTeamName1());
        holder.textViewTeamTwo.setText(upcomingMatch.getTeamName2());

        Glide.with(context)
                .load(upcomingMatch.getImage1())
                .placeholder(R.drawable.flag)
                .into(holder.imageViewTeamOne);


        Glide.with(context)
                .load(upcomingMatch.getImage2())
                .placeholder(R.drawable.flag)
                .into(holder.imageViewTeamTwo);

        holder.textViewVenue.setText(upcomingMatch.getVanue());
    }

    /**
     * Uses the same format as the recent-match list, so the third of March 2021 reads 03'rd Mar,
     * 2021: the day keeps its leading zero, and the parsed value 3 chooses rd.
     */
    private String testingTime(String startat) {
        long unix_seconds = Long.parseLong(startat);
        //  convert seconds to milliseconds
        long date = unix_seconds * 1000L;
        // format of the date


        SimpleDateFormat dt = new SimpleDateFormat("dd");
        String datFormate = dt.format(new Date(date));
        int dateTest = Integer.parseInt(datFormate);
        String suffix = getDayOfMonthSuffix(dateTest);

        String java_date = new SimpleDateFormat("dd").format(new Date(date)) + "'" + (suffix + " " ) + (new SimpleDateFormat("MMM, yyyy").format(new Date(date)));

        return java_date;
    }

    /**
     * Returns the start time as 12-hour hh:mm aa with an AM/PM marker, for example 07:30 PM.
     */
    private String timeGet(String startat) {
        long unix_seconds = Long.parseLong(startat);
        //  convert seconds to milliseconds
        long date = unix_seconds * 1000L;
        SimpleDateFormat dt = new SimpleDateFormat("dd");
        String datFormate = dt.format(new Date(date));
        int dateTest = Integer.parseInt(datFormate);
        String suffix = getDayOfMonthSuffix(dateTest);

        String date1 = new SimpleDateFormat("dd").format(new Date(date));


        String java_date = new SimpleDateFormat("hh:mm aa").format(new Date(date));

        return java_date;
    }
    /**
     * Days 11 to 13 are checked before the last-digit switch, so 11 gives th, 21 gives st, 12
     * gives th and 22 gives nd. A day outside 1 to 31 makes checkArgument throw
     * IllegalArgumentException.
     */
    private String getDayOfMonthSuffix(int n) {
        Preconditions.checkArgument(n >= 1 && n <= 31, "illegal day of month: " + n);
        if (n >= 11 && n <= 13) {
            return "th";
        }
        switch (n % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }

    @Override
    public int getItemCount() {
        // Counts the list passed to the constructor, which the adapter reads directly without
        // copying.
        return upcomingMatches.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewDescription,textViewMatchType,textViewTimeandDate,textViewTeamOne,textViewTeamTwo,textViewVenue,textViewStatus,DateTv;
        ImageView imageViewTeamOne,imageViewTeamTwo;
        CardView cardView;
        View view;

        /**
         * Looks up each row view once when the holder is created, so onBindViewHolder can write to
         * the cached fields without searching the layout again.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            view=itemView;
            textViewDescription=itemView.findViewById(R.id.seriesNameDescTv);
            textViewMatchType=itemView.findViewById(R.id.matchTypeTv);
            textViewTimeandDate =itemView.findViewById(R.id.timeAndDateTv);
            textViewTeamOne=itemView.findViewById(R.id.team1NameTv);
            textViewTeamTwo=itemView.findViewById(R.id.team2NameTv);
            textViewVenue=itemView.findViewById(R.id.venueTv);
            imageViewTeamOne=itemView.findViewById(R.id.team1Image);
            imageViewTeamTwo=itemView.findViewById(R.id.team2Image);
            textViewStatus=itemView.findViewById(R.id.textView4);
            cardView=itemView.findViewById(R.id.cardview_live);
            DateTv=itemView.findViewById(R.id.DateTv);
        }
    }
}
