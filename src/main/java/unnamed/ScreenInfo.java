/*
 * A single eager instance turns a Resources' display metrics into a "widthxheight@density" string.
 */
package unnamed;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/** The screen of the device as one string: width x height in pixels and the density. */
public class ScreenInfo {
    private static final ScreenInfo INSTANCE = new ScreenInfo();

    public static ScreenInfo getInstance() {
        return INSTANCE;
    }

    public String getDisplayInfo(Resources resources) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels + "@" + metrics.density;
    }
}
