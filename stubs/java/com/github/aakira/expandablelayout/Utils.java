// Stand-in for com.github.aakira expandable-layout (not served here): only the members this app
// calls.
package com.github.aakira.expandablelayout;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public class Utils {

    /**
     * 0 or less is linear; a higher type eases out more strongly.
     */
    public static TimeInterpolator createInterpolator(int type) {
        return type <= 0 ? new LinearInterpolator() : new DecelerateInterpolator(type / 4f);
    }
}
