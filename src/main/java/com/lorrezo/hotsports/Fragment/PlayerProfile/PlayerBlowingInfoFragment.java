package com.lorrezo.hotsports.Fragment.PlayerProfile;

/**
 * The player's bowling career table: the batting tab's screen over the "bowling" array of the same
 * profile reply.
 */
public class PlayerBlowingInfoFragment extends PlayerBattingInfoFragment {

    public PlayerBlowingInfoFragment() {
        // Required empty public constructor
    }

    @Override
    protected String careerKey() {
        return "bowling";
    }
}
