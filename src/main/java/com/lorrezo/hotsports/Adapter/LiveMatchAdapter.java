/*
 * Binds LiveMatchs entries to lv_match_item_view cards showing the series title, teams, flags,
 * scores, start time and a status line, and reports taps through RecyclerViewClickLister.
 * onBindViewHolder turns the start time, a seconds-since-epoch string, into a label through
 * testingTime, which adds an ordinal suffix from getDayOfMonthSuffix, and loads both team images
 * with Glide. The status note decides the rest: "Starts Soon" becomes a green Preview label with a
 * start clock time, while an empty note hides the card view and shows a finished message. Each
 * ViewHolder carries the listener and forwards clicks with its adapter position.
 */
package com.lorrezo.hotsports.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Preconditions;
import com.lorrezo.hotsports.Model.LiveMatchs;
import com.lorrezo.hotsports.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LiveMatchAdapter extends RecyclerView.Adapter<LiveMatchAdapter.ViewHolder> {

    private List<LiveMatchs> liveMatchsList;

    private Context context;

    private static final int FADE_DURATION = 1000;

    private RecyclerViewClickLister mListener;

    public LiveMatchAdapter(List<LiveMatchs> liveMatchsList, Context context, RecyclerViewClickLister mListener) {
        this.liveMatchsList = liveMatchsList;
        this.context = context;
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lv_match_item_view, parent, false);
        // Glide.with in onBindViewHolder uses this context, so it is the parent's context rather
        // than the one given to the constructor.
        context = parent.getContext();
        return new ViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        LiveMatchs matchs = liveMatchsList.get(position);
        holder.textViewDescription.setText(matchs.getTitle() + " * " + matchs.getTeamName1() + " vs " + matchs.getTeamName2());
        // A TextView that uses marquee ellipsizing only scrolls while it is selected, so this lets
        // a long description line move.
        holder.textViewDescription.setSelected(true);
        holder.textViewMatchType.setText(matchs.getSubtitle());
        holder.textViewTimeandDate.setText(testingTime(matchs.getStartat()));
        holder.textViewTeamOne.setText(matchs.getTeamName1());
        holder.textViewTeamTwo.setText(matchs.getTeamName2());
        // The flag drawable shows until each team image loads.
        Glide.with(context).load(matchs.getImage1()).placeholder(R.drawable.flag).into(holder.imageViewTeamOne);
        Glide.with(context).load(matchs.getImage2()).placeholder(R.drawable.flag).into(holder.imageViewTeamTwo);
        holder.textViewScore1.setText(matchs.getTeamScore1());
        holder.textViewScore2.setText(matchs.getTeamScore2());
        if("Starts Soon".equals(matchs.getStatus_note())){
            holder.textViewStatus.setText("Preview");
            holder.textViewStatus.setTextColor(Color.parseColor("#009270"));
            // startat holds seconds, and multiplying by 1000 gives the milliseconds Date expects,
            // so "1600000000" becomes 1600000000000. A non-numeric value throws
            // NumberFormatException, and "hh:mm aa" gives a 12-hour time with an AM/PM marker in
            // the default time zone.
            long milliSeconds= Long.parseLong(matchs.getStartat())*1000;
            SimpleDateFormat formatter = new SimpleDateFormat("hh:mm aa");
            String dateString = formatter.format(new Date(milliSeconds));
            holder.textViewVenue.setText("Starts at: " + dateString);
        }else{
            holder.textViewStatus.setText(matchs.getStatus());
            holder.textViewVenue.setText(matchs.getStatus_note());
        }

        // This block runs after the status branch and keeps its "Starts at" line. A null note, an
        // empty one or the literal "null" string counts as empty.
        if(matchs.getStatus_note()!=null && !matchs.getStatus_note().isEmpty() && !matchs.getStatus_note().equals("null")){
            // For any note other than "Starts Soon", this writes the same note the else branch
            // already set.
            if (!matchs.getStatus_note().equals("Starts Soon")) {
                holder.textViewVenue.setText(matchs.getStatus_note());
            }
            holder.cardView.setVisibility(View.VISIBLE);
        }else {
            // GONE removes cardview_live from the layout entirely, and this message replaces
            // whatever venue text the status branch wrote.
            holder.textViewVenue.setText("Match Recently Finished");
            holder.cardView.setVisibility(View.GONE);
        }


    }

    /**
     * Looks up every view once at construction and registers itself as the whole row's click
     * listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView textViewDescription, textViewMatchType, textViewTimeandDate, textViewTeamOne,
                textViewTeamTwo, textViewVenue, textViewScore1, textViewScore2, textViewStatus;
        ImageView imageViewTeamOne, imageViewTeamTwo;
        View view;
        CardView cardView;

        private RecyclerViewClickLister mListener;


        public ViewHolder(@NonNull View view, RecyclerViewClickLister mListener) {
            super(view);
            this.mListener = mListener;
            this.view = view;
            textViewDescription = view.findViewById(R.id.seriesNameDescTv);
            textViewMatchType = view.findViewById(R.id.matchTypeTv);
            textViewTimeandDate = view.findViewById(R.id.timeAndDateTv);
            textViewTeamOne = view.findViewById(R.id.team1NameTv);
            textViewTeamTwo = view.findViewById(R.id.team2NameTv);
            textViewVenue = view.findViewById(R.id.venueTv);
            imageViewTeamOne = view.findViewById(R.id.team1Image);
            imageViewTeamTwo = view.findViewById(R.id.team2Image);
            textViewScore1 = view.findViewById(R.id.team1Score);
            textViewScore2 = view.findViewById(R.id.team2Score);
            textViewStatus = view.findViewById(R.id.textView4);
            cardView = view.findViewById(R.id.cardview_live);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            if (mListener != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while a removal or
                // layout is pending, and the listener receives that value unchanged.
                mListener.onClick(view, getAdapterPosition());
            }

        }
    }


    /**
     * Builds a two-line label: the day as two digits, an apostrophe and its suffix, then the month
     * abbreviation and year, a line break and a 12-hour time. For day 22 the first part reads
     * "22'nd".
     */
    private String testingTime(String times) {

        // convert seconds to milliseconds
        long milliSeconds= Long.parseLong(times)*1000;

        // The day is formatted and parsed back to an int only for the suffix lookup, so "03" gives
        // 3 and the suffix "rd", while the label keeps the padded "03".
        int day = Integer.parseInt(new SimpleDateFormat("dd").format(new Date(milliSeconds)));
        String suffix = getDayOfMonthSuffix(day);

        String test = new SimpleDateFormat("dd").format(new Date(milliSeconds)) + "'" + suffix;

        test += " " + new SimpleDateFormat("MMM, yyyy \n hh:mm aa").format(new Date(milliSeconds));


        return test;
    }

    /**
     * The teens are checked before the last-digit switch, so 12 gives "th" while 22 gives "nd" and
     * 31 gives "st". A value outside 1 to 31 makes checkArgument throw an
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
        return liveMatchsList.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids equal positions, so an entry's id changes when entries before it are inserted
        // or removed.
        return position;
    }

    /**
     * Callback for row taps, which receives the tapped view and its adapter position.
     */
    public interface RecyclerViewClickLister {
        void onClick(View v, int position);
    }

}
