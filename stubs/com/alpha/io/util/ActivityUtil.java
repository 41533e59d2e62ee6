package com.alpha.io.util;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Stand-in for the outside SDK's activity helper (com.alpha.io.util, not served by any registry):
 * makes a proxy activity's window a bare, untouchable one until its delegate draws.
 */
public class ActivityUtil {
    public static void init(Activity activity) {
        Window window = activity.getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }
    }
}
