/*
 * Static pass-through that forwards each status bar and dialog window call unchanged to
 * StatusBarUtil, adding no state, checks or ordering of its own.
 */
package com.xm.ark.adcore.utils.graphics;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;

import com.xm.ark.utils.StatusBarUtil;

public class StatusBarHelper {
    public static void fadeStatusBar(Context context, View mCollapsingToolbarLayout) {
        StatusBarUtil.setFadeStatusBarHeight(context, mCollapsingToolbarLayout);
    }

    public static void enableLightStatusBar(Activity activity) {
        StatusBarUtil.enableLightStatusBar(activity);
    }

    /**
     * Returns whatever height StatusBarUtil derives from the given Resources.
     */
    public static int getStatusBarHeight(Resources res) {
        return StatusBarUtil.getStatusBarHeight(res);
    }

    public static void translateDialogWindow(Window window) {
        StatusBarUtil.translateDialog(window);
    }
}
