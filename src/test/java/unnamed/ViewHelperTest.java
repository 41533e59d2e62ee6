/*
 * Checks that ViewHelper.hide sets GONE, then that setRoundedSolidBackground gives a
 * GradientDrawable with the parsed colour and four corner radii given in px, plain and dp units.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewHelperTest {

    @Test
    public void roundedSolidBackgroundHasItsColourAndCorners() {
        View view = new View(RuntimeEnvironment.getApplication());
        ViewHelper.hide(view);
        assertEquals(View.GONE, view.getVisibility());

        // Corners are passed top-left, top-right, bottom-right, bottom-left; getCornerRadii holds
        // each as an x,y pair in that order, hence eight entries.
        ViewHelperKt.setRoundedSolidBackground(view, "#FF0000", "8px", "8px", "0", "2dp");
        GradientDrawable background = (GradientDrawable) view.getBackground();
        assertEquals(ColorStateList.valueOf(Color.RED), background.getColor());
        // "2dp" becomes 2 × density pixels, e.g. 2 × 1.0 = 2 at a density of 1, while "8px" stays
        // 8 and "0" stays 0.
        float bottomLeft = 2 * Resources.getSystem().getDisplayMetrics().density;
        assertArrayEquals(new float[]{8, 8, 8, 8, 0, 0, bottomLeft, bottomLeft}, background.getCornerRadii(), 0.01f);
    }
}
