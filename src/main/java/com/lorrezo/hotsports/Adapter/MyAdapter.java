/*
 * Displays RecordDetails entries in two layouts. Expandable entries get a row with a collapsible
 * panel holding a sub text and four values, and the others get a plain name row. getItemViewType
 * maps expandable to 1 and the rest to 0, onCreateViewHolder picks the matching layout and holder
 * class, and onBindViewHolder casts the holder back by that same type. A SparseBooleanArray keyed
 * by position records each panel's open state: the expansion listener writes it, and each bind
 * restores it.
 */
package com.lorrezo.hotsports.Adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.aakira.expandablelayout.ExpandableLayoutListenerAdapter;
import com.github.aakira.expandablelayout.Utils;
import com.lorrezo.hotsports.Model.RecordDetails;
import com.lorrezo.hotsports.R;

import java.util.List;

public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<RecordDetails> itemList;
    private Context context;
    /**
     * Open state per adapter position, not per item, so an entry that moves takes on the state
     * stored for its new position.
     */
    private SparseBooleanArray expandState = new SparseBooleanArray();

    public MyAdapter(List<RecordDetails> itemList) {
        this.itemList = itemList;

        // Seeds only the positions present at construction. A missing key reads as false, so later
        // positions also start closed.
        for (int i = 0; i < itemList.size(); i++) {
            expandState.append(i, false);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The values 0 and 1 must match the branches in onCreateViewHolder and onBindViewHolder,
        // or the cast there fails.
        return itemList.get(position).isExpandable() ? 1 : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_without_child, parent, false);
            return new MyViewHolderWithoutChild(view);
        }

        View view = LayoutInflater.from(context).inflate(R.layout.layout_with_child, parent, false);

        return new MyViewHolderWithChild(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        final int itemViewType = holder.getItemViewType();

        switch(itemViewType) {
            case 0:
                final MyViewHolderWithoutChild withoutChild = (MyViewHolderWithoutChild) holder;
                final RecordDetails recordDetails = itemList.get(position);
                // A non-recyclable holder is never rebound to another position, so its views stay
                // with this row.
                withoutChild.setIsRecyclable(false);
                withoutChild.tvParentTxtWithOutChild.setText(recordDetails.getPlayerName());
                break;
            case 1:
                final MyViewHolderWithChild viewHolderWithChild = (MyViewHolderWithChild) holder;
                final RecordDetails records = itemList.get(position);
                viewHolderWithChild.setIsRecyclable(false);
                // The stored state is applied afterwards by setExpanded with
                // expandState.get(position).
                viewHolderWithChild.expandableLayout.toggle();
                viewHolderWithChild.tvPalyerName.setText(records.getPlayerName());
                viewHolderWithChild.expandableLayout.setInRecyclerView(true);
                viewHolderWithChild.expandableLayout.setExpanded(expandState.get(position));
                // Before opening or closing, the listener swaps the arrow icon and stores the new
                // state under the captured final position, so a later bind restores what the user
                // last chose.
                viewHolderWithChild.expandableLayout.setListener(new ExpandableLayoutListenerAdapter() {
                    @Override
                    public void onPreOpen() {
                        viewHolderWithChild.viewIndicator.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
                        expandState.put(position, true);
                    }

                    @Override
                    public void onPreClose() {
                        viewHolderWithChild.viewIndicator.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                        expandState.put(position, false);
                    }
                });

                // Tapping the header toggles the panel, and the listener above records the result.
                viewHolderWithChild.clickExpandLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewHolderWithChild.expandableLayout.toggle();
                    }
                });

                viewHolderWithChild.tvChildTxt.setText(records.getSubText());
                viewHolderWithChild.tvS1.setText(records.getS1());
                viewHolderWithChild.tvS2.setText(records.getS2());
                viewHolderWithChild.tvS3.setText(records.getS3());
                viewHolderWithChild.tvS4.setText(records.getS4());

                break;
        }
    }

    /**
     * Returns an unstarted 300 ms rotation animator that uses Utils.createInterpolator(8). The
     * parameter order is (to, from), but ofFloat receives them as (from, to).
     */
    private ObjectAnimator changeRotate(View v, float to, float from){
        ObjectAnimator va = ObjectAnimator.ofFloat(v, "rotation", from, to);
        va.setDuration(300);
        va.setInterpolator(Utils.createInterpolator(8));

        return va;
    }


    @Override
    public int getItemCount() {
        // The count matches the list whose positions the constructor seeded into expandState.
        return itemList.size();
    }
}
