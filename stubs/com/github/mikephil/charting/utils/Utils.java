// Stand-in: MPAndroidChart 3.1's Utils (dp and text metrics; the charting library is not served).
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;

public class Utils {
    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /** The height of the text drawn with the paint. */
    public static int calcTextSize(Paint paint, String text) {
        // Returns only the height as an int, whereas the library's calcTextSize gives width and
        // height.
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }
}
