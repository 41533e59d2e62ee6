/*
 * Window and decor-view helpers: getStatusBarHeight feeds setFadeStatusBarHeight, translateDialog
 * and setTranslate decide whether content lays out under the bar, and setStatusBar and
 * enableLightStatusBar set its colour and icon tone. Call order matters because translateDialog
 * overwrites the visibility flags.
 */
package com.xm.ark.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status-bar helpers for the SDK's screens: its height, a transparent or coloured bar, and light
 * (dark-icon) mode.
 */
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    public static int getStatusBarHeight(Resources resources) {
        // Looks up the framework's own status_bar_height dimension; getIdentifier gives 0 when it
        // is missing, and the height is then 0.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** Gives a placeholder view the height of the status bar (content is laid out below the bar). */
    public static void setFadeStatusBarHeight(Context context, View view) {
        if (view == null) {
            return;
        }
        int height = getStatusBarHeight(context.getResources());
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Params are null until the view is added to a parent or given params, so the minimum
        // height is set instead.
        if (params != null) {
            params.height = height;
            view.setLayoutParams(params);
        } else {
            view.setMinimumHeight(height);
        }
    }

    /** Dark status-bar icons on a light background. */
    public static void enableLightStatusBar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // OR keeps the visibility flags that are already set.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** A dialog's window draws under a transparent status bar. */
    public static void translateDialog(Window window) {
        if (window == null) {
            return;
        }
        // A translucent-status flag would override the colour set below, and
        // DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // This assignment replaces every visibility flag, the light-icon flag included, so call
        // enableLightStatusBar after it.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** With translate, the screen draws under a transparent status bar; without, the bar is its own. */
    public static void setTranslate(Activity activity, boolean translate) {
        if (translate) {
            translateDialog(activity.getWindow());
        } else {
            View decor = activity.getWindow().getDecorView();
            // Clears only the two layout bits, so, e.g., the light-icon flag stays in place.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    & ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE));
        }
    }

    /** Colours the status bar: translateColor when it is given (not -1), else statusBarColor; light gives dark icons. */
    public static void setStatusBar(Activity activity, boolean light, int translateColor, int statusBarColor) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // -1 is also opaque white (0xFFFFFFFF), so a white translateColor falls through to
        // statusBarColor.
        window.setStatusBarColor(translateColor != -1 ? translateColor : statusBarColor);
        // light false adds nothing and leaves an earlier light flag set.
        if (light) {
            enableLightStatusBar(activity);
        }
    }
}
