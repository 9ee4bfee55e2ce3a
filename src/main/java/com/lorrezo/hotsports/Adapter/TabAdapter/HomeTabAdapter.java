/*
 * Backs the home screen's three-tab pager: LIVE shows a LiveMatchFragment, RECENT a RecentFragment
 * and UPCOMING a FixturesFragment.
 */
package com.lorrezo.hotsports.Adapter.TabAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorrezo.hotsports.Fragment.FixturesFragment;
import com.lorrezo.hotsports.Fragment.Home.LiveMatchFragment;
import com.lorrezo.hotsports.Fragment.Home.RecentFragment;

public class HomeTabAdapter extends FragmentPagerAdapter {

    public HomeTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int pos) {
        // FragmentPagerAdapter keeps created fragments in its FragmentManager and calls getItem
        // only when none exists for a position, so a fresh instance is returned each time.
        Fragment fragment;

        if (pos == 0){
            fragment = new LiveMatchFragment();
        }else if (pos == 1) {
            fragment = new RecentFragment();
        } else if (pos == 2) {
            fragment = new FixturesFragment();
        } else {
            // The pager requests positions 0 to 2 only, so this fallback repeats the live tab.
            fragment = new LiveMatchFragment();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return "LIVE";
        } else if (position == 1) {
            return "RECENT";
        } else if (position == 2) {
            return "UPCOMING";
        }
        // Titles exist for the three tabs only; any other position gets null.
        return null;
    }
}
