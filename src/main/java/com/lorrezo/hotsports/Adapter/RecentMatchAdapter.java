/*
 * Binds recent-match records to card rows. Each bind writes the title, teams, scores, flag images
 * and a formatted start date, then sets the status label and venue line from the match's status
 * note, and hides the card when that note is missing. Start times are Unix seconds held in strings
 * and are formatted with SimpleDateFormat in the device's default time zone and locale;
 * testingTime adds an ordinal day suffix from getDayOfMonthSuffix. A tap on a row goes through the
 * ViewHolder to the RecyclerViewClickLister passed to the constructor, together with the adapter
 * position.
 */
package com.lorrezo.hotsports.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Preconditions;
import com.lorrezo.hotsports.Model.RecentMatch;
import com.lorrezo.hotsports.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RecentMatchAdapter extends RecyclerView.Adapter<RecentMatchAdapter.ViewHolder>
{
    private static final int FADE_DURATION = 1000;
    private List<RecentMatch> recentMatchList;
    private RecyclerViewClickLister mListener;
    private Context context;

    public RecentMatchAdapter(List<RecentMatch> recentMatchList,Context context, RecyclerViewClickLister mListener) {
        this.recentMatchList=recentMatchList;
        this.context=context;
        this.mListener=mListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_match_item_view,parent,false);
        // The Glide calls in onBindViewHolder load the flags with this parent context instead of
        // the constructor's.
        context=parent.getContext();

        return new ViewHolder(view,mListener);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        RecentMatch recentMatch = recentMatchList.get(position);

        holder.textViewDescription.setText(recentMatch.getTitle()+" * "+recentMatch.getTeamName1()+" vs "+recentMatch.getTeamName2());
        // Marking the description as selected is what starts marquee scrolling on a TextView set
        // up for marquee.
        holder.textViewDescription.setSelected(true);
        holder.textViewMatchType.setText(recentMatch.getSubtitle());
        // startat must be a numeric string; anything else makes Long.parseLong throw while the row
        // is being bound.
        holder.textViewTimeandDate.setText(testingTime(recentMatch.getStartat()));
        holder.textViewTeamOne.setText(recentMatch.getTeamName1());
        holder.textViewTeamTwo.setText(recentMatch.getTeamName2());
        Glide.with(context)
                .load(recentMatch.getImage1())
                .placeholder(R.drawable.flag)
                .into(holder.imageViewTeamOne);

        Glide.with(context)
                .load(recentMatch.getImage2())
                .placeholder(R.drawable.flag)
                .into(holder.imageViewTeamTwo);

        holder.textViewScore1.setText(recentMatch.getTeamScore1());
        holder.textViewScore2.setText(recentMatch.getTeamScore2());



      // A match whose note is Starts Soon shows a green Preview label, and its venue line shows
      // the start time, for example Starts at: 07:30 PM.
      if("Starts Soon".equals(recentMatch.getStatus_note()))
      {
          holder.textViewStatus.setText("Preview");
          holder.textViewStatus.setTextColor(Color.parseColor("#009270"));

          // Uses the same seconds-to-milliseconds step as testingTime, but formats only the
          // 12-hour time with an AM/PM marker.
          long unix_seconds = Long.parseLong(recentMatch.getStartat());
          //  convert seconds to milliseconds
          long date = unix_seconds * 1000L;
          // format of the date

          SimpleDateFormat jdf = new SimpleDateFormat("hh:mm aa");
          String java_date = jdf.format(new Date(date));

          holder.textViewVenue.setText("Starts at: "+java_date);

      }
      else
      {
          // Any other note, including null, is shown as given together with the status; the block
          // below then handles a null, empty or "null" note.
          holder.textViewStatus.setText(recentMatch.getStatus());
          holder.textViewVenue.setText(recentMatch.getStatus_note());

      }

        // This block runs after the status block above and keeps its "Starts at" text. A missing
        // or empty note or the literal text "null" hides the card.
        if(recentMatch.getStatus_note()==null||recentMatch.getStatus_note().isEmpty()||recentMatch.getStatus_note().equals("null"))
        {
            holder.textViewVenue.setText("Match Recently Finished");
            holder.cardView.setVisibility(View.GONE);

        }else
        {
            // Skipping Starts Soon keeps the Starts at time written above.
            if (!recentMatch.getStatus_note().equals("Starts Soon")) {
                holder.textViewVenue.setText(recentMatch.getStatus_note());
            }
            // Visibility is set in both branches because holders are recycled; without this, a
            // card hidden for one match would stay hidden when the holder is reused.
            holder.cardView.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Builds text such as 21'st Jan, 2021: the two-digit day, a literal apostrophe, the suffix, a
     * space, then MMM, yyyy. The day is formatted once to choose the suffix and once more for the
     * output.
     */
    private String testingTime(String startat) {
        long unix_seconds = Long.parseLong(startat);
        //  convert seconds to milliseconds
        long date = unix_seconds * 1000L;
        // format of the date


        SimpleDateFormat dt = new SimpleDateFormat("dd");
        String datFormate = dt.format(new Date(date));
        // Parsing drops a leading zero only for choosing the suffix, so day 01 gets st, while the
        // output still shows 01.
        int dateTest = Integer.parseInt(datFormate);
        String suffix = getDayOfMonthSuffix(dateTest);

        String java_date = new SimpleDateFormat("dd").format(new Date(date)) + "'" + (suffix + " " ) + (new SimpleDateFormat("MMM, yyyy").format(new Date(date)));

        return java_date;
    }

    /**
     * Picks the ordinal suffix for a day of the month. Days 11, 12 and 13 are tested first,
     * because their last digit alone would give st, nd or rd. For example: 1 gives st, 22 gives
     * nd, 23 gives rd, 13 gives th and 30 gives th. A day outside 1 to 31 makes checkArgument
     * throw IllegalArgumentException.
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
        return recentMatchList.size();
    }

    @Override
    public long getItemId(int position) {
        // The item id equals the position, so an item's id changes whenever its position changes.
        return position;
    }
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private RecyclerViewClickLister mListener;
        TextView textViewDescription,textViewMatchType,textViewTimeandDate,textViewTeamOne,textViewTeamTwo,textViewVenue,textViewScore1,textViewScore2,textViewStatus;
        ImageView imageViewTeamOne,imageViewTeamTwo;
        CardView cardView;
        View view;

        public ViewHolder(View itemView,RecyclerViewClickLister listener) {
            super(itemView);
            mListener=listener;
            view=itemView;
            textViewDescription=itemView.findViewById(R.id.seriesNameDescTv);
            textViewMatchType=itemView.findViewById(R.id.matchTypeTv);
            textViewTimeandDate =itemView.findViewById(R.id.timeAndDateTv);
            textViewTeamOne=itemView.findViewById(R.id.team1NameTv);
            textViewTeamTwo=itemView.findViewById(R.id.team2NameTv);
            textViewVenue=itemView.findViewById(R.id.venueTv);
            imageViewTeamOne=itemView.findViewById(R.id.team1Image);
            imageViewTeamTwo=itemView.findViewById(R.id.team2Image);
            textViewScore1=itemView.findViewById(R.id.team1Score);
            textViewScore2=itemView.findViewById(R.id.team2Score);
            // textView4 is the status label that onBindViewHolder sets to Preview or to the match
            // status.
            textViewStatus=itemView.findViewById(R.id.textView4);
            cardView=itemView.findViewById(R.id.cardview_live);

            // set on click listener
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

            if(mListener!=null){
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the item has been
                // removed or the data has changed and layout has not yet caught up, and the
                // listener then receives -1.
                mListener.onClick(view,getAdapterPosition());

            }
        }

    }
    /**
     * The caller implements this to react to a tapped row; it receives the clicked view and that
     * row's adapter position.
     */
    public interface RecyclerViewClickLister{
        void onClick(View view,int position);

    }
}
