/*
 * Static dp/px converters that use the system density and round half up.
 */
package com.xm.ark.adcore.utils.graphics;

import android.content.res.Resources;

/**
 * Converts between dp and pixels with the system display density.
 */
public final class PxUtils {

    private PxUtils() {
    }

    public static int dip2px(float dp) {
        // For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, which is cast to 28 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(float px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
