/*
 * Builds a GradientDrawable with one radius on every corner, given as eight x/y values.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

public class DrawableFactory {
    public static GradientDrawable createRoundedDrawable(int radius, int color, boolean fill, int strokeWidth) {
        float[] radii = new float[]{(float) radius, (float) radius, (float) radius, (float) radius, (float) radius, (float) radius, (float) radius, (float) radius};
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(radii);
        // When fill is true, the drawable is solid with no stroke. When it is false, the body is
        // transparent and outlined at strokeWidth.
        drawable.setColor(fill ? color : Color.TRANSPARENT);
        drawable.setStroke(fill ? 0 : strokeWidth, color);
        return drawable;
    }
}
