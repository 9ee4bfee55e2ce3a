/*
 * Holds the two views of a non-expandable record row, the header layout and its player-name text,
 * which are looked up once in the constructor. MyAdapter writes only the name.
 */
package com.lorrezo.hotsports.Adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrezo.hotsports.R;

class MyViewHolderWithoutChild extends RecyclerView.ViewHolder {

    public ConstraintLayout clickExpandLayoutWithOutChild;
    public TextView tvParentTxtWithOutChild;

    public MyViewHolderWithoutChild(@NonNull View itemView) {
        super(itemView);

        // Kept for the header layout, though MyAdapter attaches no listener to it.
        clickExpandLayoutWithOutChild = itemView.findViewById(R.id.clickExpandLayoutWithOutChild);
        tvParentTxtWithOutChild = itemView.findViewById(R.id.tvParentTxtWithOutChild);
    }
}
