/*
 * Follows RankingTabLayoutAdapter's four-tab layout using the Woman-prefixed fragments: positions
 * 0 to 3 give the WomanBatsmanFragment, WomanBowlersFragment, WomanAllRoundersFragment and
 * WomanTeamsFragment, titled "Batsmen", "Bowlers", "All Rounders" and "Teams".
 */
package com.lorrezo.hotsports.Adapter.TabAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorrezo.hotsports.Fragment.WomanRanking.WomanAllRoundersFragment;
import com.lorrezo.hotsports.Fragment.WomanRanking.WomanBatsmanFragment;
import com.lorrezo.hotsports.Fragment.WomanRanking.WomanBowlersFragment;
import com.lorrezo.hotsports.Fragment.WomanRanking.WomanTeamsFragment;

public class WomanRankingTabLayoutAdapter extends FragmentPagerAdapter {

    public WomanRankingTabLayoutAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int pos) {
        // Each call builds a new fragment; FragmentPagerAdapter calls this only when its
        // FragmentManager holds no fragment for the position.
        Fragment fragment;

        if (pos == 0){
            fragment = new WomanBatsmanFragment();
        }else if (pos == 1) {
            fragment = new WomanBowlersFragment();
        } else if (pos == 2) {
            fragment = new WomanAllRoundersFragment();
        } else if (pos == 3) {
            fragment = new WomanTeamsFragment();
        } else {
            // Positions past 3 are not requested while getCount returns 4; this fallback repeats
            // the first tab.
            fragment = new WomanBatsmanFragment();
        }
        return fragment;
    }

    @Override
    public int getCount() {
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
        // Any position outside the four tabs gets a null title.
        return null;
    }
}
