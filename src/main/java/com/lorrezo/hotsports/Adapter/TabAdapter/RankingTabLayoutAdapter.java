/*
 * Feeds a four-tab ranking pager, mapping positions 0 to 3 to the batsmen, bowlers, all-rounders
 * and teams fragments, with page titles in the same order. getItem and getPageTitle must stay
 * aligned with getCount, since the pager asks for each position below that count.
 */
package com.lorrezo.hotsports.Adapter.TabAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorrezo.hotsports.Fragment.ManRanking.AllRoundersFragment;
import com.lorrezo.hotsports.Fragment.ManRanking.BatsmanFragment;
import com.lorrezo.hotsports.Fragment.ManRanking.BowlersFragment;
import com.lorrezo.hotsports.Fragment.ManRanking.TeamsFragment;

public class RankingTabLayoutAdapter extends FragmentPagerAdapter {

    public RankingTabLayoutAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int pos) {
        Fragment fragment;

        if (pos == 0){
            fragment = new BatsmanFragment();
        }else if (pos == 1) {
            fragment = new BowlersFragment();
        } else if (pos == 2) {
            fragment = new AllRoundersFragment();
        } else if (pos == 3) {
            fragment = new TeamsFragment();
        } else {
            // Fallback for positions outside 0 to 3 reuses the batsmen tab.
            fragment = new BatsmanFragment();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Raising this needs new branches in both getItem and getPageTitle, or the extra tabs show
        // batsmen with no title.
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return "Batsmen";
        } else if (position == 1) {
            return "Bowlers";
        } else if (position == 2) {
            return "All Rounders";
        } else if (position == 3) {
            return "Teams";
        }
        return null;
    }
}
