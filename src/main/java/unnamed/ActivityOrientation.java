/*
 * Reports an orientation: 0 for a null activity, otherwise the static field, which starts at -1.
 */
package unnamed;

import android.app.Activity;

public class ActivityOrientation {

    private static int orientation = -1;

    public static int getOrientation(Activity activity) {
        if (null == activity) {
            return 0;
        } else {
            return orientation;
        }
    }
}
