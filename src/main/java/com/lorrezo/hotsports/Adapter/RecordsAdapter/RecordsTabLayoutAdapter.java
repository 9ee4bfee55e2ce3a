/*
 * Supplies two record tabs to a pager: position 0 yields a BattingRecordsFragment titled
 * "Batsmen", position 1 a BlowersRecordsFragment titled "Bowlers".
 */
package com.lorrezo.hotsports.Adapter.RecordsAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorrezo.hotsports.Fragment.Records.BattingRecordsFragment;
import com.lorrezo.hotsports.Fragment.Records.BlowersRecordsFragment;

public class RecordsTabLayoutAdapter extends FragmentPagerAdapter {

    public RecordsTabLayoutAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int pos) {
        Fragment fragment;

        if (pos == 0){
            fragment = new BattingRecordsFragment();
        }else if (pos == 1) {
            fragment = new BlowersRecordsFragment();
        } else {
            // The pager only requests positions below getCount, so this branch is a fallback that
            // repeats tab 0.
            fragment = new BattingRecordsFragment();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return "Batsmen";
        } else if (position == 1) {
            return "Bowlers";
        }
        // Positions beyond the two tabs get no title.
        return null;
    }
}
