/*
 * Holds the views of the expandable record row: a clickable header with the player name and an
 * arrow indicator, plus an ExpandableLinearLayout with a sub text and four value fields. Every
 * view is looked up once in the constructor, and MyAdapter binds the text and attaches the
 * listeners.
 */
package com.lorrezo.hotsports.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.lorrezo.hotsports.R;

/**
 * Package-private with public fields, so MyAdapter in the same package reads and writes them
 * directly.
 */
class MyViewHolderWithChild extends RecyclerView.ViewHolder {

    public ConstraintLayout clickExpandLayout;
    public TextView tvPalyerName, tvChildTxt, tvS1, tvS2, tvS3, tvS4;
    public ImageView viewIndicator;
    public ExpandableLinearLayout expandableLayout;

    public MyViewHolderWithChild(@NonNull View itemView) {
        super(itemView);

        clickExpandLayout = itemView.findViewById(R.id.clickExpandLayout);
        // tvPalyerName holds the view with id tvParentTxt.
        tvPalyerName = itemView.findViewById(R.id.tvParentTxt);
        tvChildTxt = itemView.findViewById(R.id.tvChildTxt);
        viewIndicator = itemView.findViewById(R.id.viewIndicator);
        expandableLayout = itemView.findViewById(R.id.expandableLayout);
        tvS1 = itemView.findViewById(R.id.tvS1);
        tvS2 = itemView.findViewById(R.id.tvS2);
        tvS3 = itemView.findViewById(R.id.tvS3);
        tvS4 = itemView.findViewById(R.id.tvS4);
    }
}
