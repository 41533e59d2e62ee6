/*
 * Scales by the system display density and rounds to the nearest int. At density 3.0, for example,
 * 10 dp gives 30 px and 31 px gives 10 dp.
 */
package com.quavafen.stepaward.base.utils;

import android.content.res.Resources;

/**
 * Conversion between pixels and density-independent pixels on this screen.
 */
public class DensityUtils {
    public static int px2dp(int px) {
        return Math.round(px / Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dp2px(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
