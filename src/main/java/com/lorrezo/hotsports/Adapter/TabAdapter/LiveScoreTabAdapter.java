/*
 * Supplies a two-tab pager: position 0 is a LiveScoreFragment titled "LIVE" and position 1 a
 * ScoreCardFragment titled "SCORE CARD".
 */
package com.lorrezo.hotsports.Adapter.TabAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorrezo.hotsports.Fragment.DtlsScore.LiveScoreFragment;
import com.lorrezo.hotsports.Fragment.DtlsScore.ScoreCardFragment;

public class LiveScoreTabAdapter extends FragmentPagerAdapter {


    public LiveScoreTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int pos) {
        // Every branch below assigns a fragment, so the null start value is never returned.
        Fragment fragment = null;

        if (pos == 0){
            fragment = new LiveScoreFragment();
        }else if (pos == 1){
            fragment = new ScoreCardFragment();
        }else {
            // With getCount at 2 the pager asks only for positions 0 and 1; any other position
            // falls back to the live tab.
            fragment = new LiveScoreFragment();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0){
            return "LIVE";
        }else if (position == 1){
            return "SCORE CARD";
        }
        return null;

    }
}
