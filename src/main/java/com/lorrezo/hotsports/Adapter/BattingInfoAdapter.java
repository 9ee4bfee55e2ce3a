/*
 * Feeds a RecyclerView with one player_batting row per BattingInfo entry, showing a name and four
 * format columns. onCreateViewHolder inflates the row into a ViewHolder that keeps only the row
 * view. onBindViewHolder reads the entry at the position and passes its five strings to
 * setPlayerInfo, which finds the text views and writes them.
 */
package com.lorrezo.hotsports.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrezo.hotsports.Model.BattingInfo;
import com.lorrezo.hotsports.R;

import java.util.List;

public class BattingInfoAdapter extends RecyclerView.Adapter<BattingInfoAdapter.ViewHolder> {
    private List<BattingInfo>battingInfos;
    private Context context;

    public BattingInfoAdapter(List<BattingInfo> battingInfos) {
        this.battingInfos = battingInfos;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.player_batting, parent, false);
        context = parent.getContext();
        return new BattingInfoAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        BattingInfo battingInfo = battingInfos.get(position);
        // Arguments go in the order name, test, odi, t20, ipl, so setPlayerInfo's parameters must
        // keep that order or the columns swap.
        holder.setPlayerInfo(battingInfo.getName(), battingInfo.getTest(), battingInfo.getOdi(), battingInfo.getT20(), battingInfo.getIpl());

    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list given to the constructor, which is stored as is.
        return battingInfos.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        View mView;
        TextView tvTitle, tvTest, tvOdi, tvT20, tvIpl;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mView = itemView;
        }

        /**
         * The five TextViews are looked up on every call, not once in the constructor, so the
         * fields always hold the views of the row this holder wraps.
         */
        public void setPlayerInfo(String name, String test, String odi, String t20, String ipl)
        {
            tvTitle = mView.findViewById(R.id.tvTitle);
            tvTest = mView.findViewById(R.id.tvTest);
            tvOdi = mView.findViewById(R.id.tvOdi);
            tvT20 = mView.findViewById(R.id.tvT20);
            tvIpl = mView.findViewById(R.id.tvIpl);

            tvTitle.setText(name);
            tvOdi.setText(odi);
            tvTest.setText(test);
            tvT20.setText(t20);
            tvIpl.setText(ipl);
        }
    }
}
