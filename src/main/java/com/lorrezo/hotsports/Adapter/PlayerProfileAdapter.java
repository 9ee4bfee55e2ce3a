/*
 * Supplies the three tabs of a player profile pager: position 0 shows general info, 1 batting and
 * 2 bowling, and getPageTitle gives the matching labels.
 */
package com.lorrezo.hotsports.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorrezo.hotsports.Fragment.PlayerProfile.PlayerBattingInfoFragment;
import com.lorrezo.hotsports.Fragment.PlayerProfile.PlayerBlowingInfoFragment;
import com.lorrezo.hotsports.Fragment.PlayerProfile.PlayerInfoFragment;

public class PlayerProfileAdapter extends FragmentPagerAdapter {

    public PlayerProfileAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // A position past 2 falls back to a new info fragment, although getCount limits the pager
        // to positions 0 to 2.
        return position == 0 ? new PlayerInfoFragment() :
                position == 1 ? new PlayerBattingInfoFragment():
                        position == 2 ? new PlayerBlowingInfoFragment():new PlayerInfoFragment();
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "Info" :
                position == 1 ? "Batting":
                        position == 2 ? "Bowling":null;
    }
}
