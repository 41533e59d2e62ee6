/*
 * Measures the status bar and sets up an activity's status bar as transparent or colored. The
 * height comes from a resource id read by reflection and is cached in a static field. The window
 * methods pick flags by API level. For one ROM type reported by DeviceUtils2, they also call
 * StatusBarLightModeHelper to request dark icons.
 */
package com.quavafen.stepaward.base.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.obraren.step_obraren.StringLookup;

public class StatusBarUtils {
    /**
     * 0 means unresolved; any value at or below 0 is looked up again on the next call.
     */
    private static int cachedStatusBarHeight = 0;

    /**
     * Converts the pixel height with DensityUtils.px2dp, so it shares the same cache and lookup
     * rules.
     */
    public static int getStatusBarHeightDp(Resources resources) {
        return DensityUtils.px2dp(getStatusBarHeightPx(resources));
    }

    public static int getStatusBarHeightPx(Resources resources) {
        // A null Resources skips the lookup and returns the cached value, which is 0 if nothing
        // was cached yet.
        if (cachedStatusBarHeight <= 0 && resources != null) {
            try {
                Class<?> clazz = Class.forName(StringLookup.decode(""));
                Object object = clazz.newInstance();
                int top = Integer.parseInt(clazz.getField(StringLookup.decode("")).get(object).toString());
                cachedStatusBarHeight = resources.getDimensionPixelSize(top);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cachedStatusBarHeight;
    }

    /**
     * Returns 0 below KITKAT, the level from which setTransparentStatusBar makes the bar
     * translucent.
     */
    public static int getStatusBarHeightForApi(Resources resources) {
        int top = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            top = getStatusBarHeightPx(resources);
        }
        return top;
    }

    public static void setTransparentStatusBar(Activity activity, boolean lightIcons) {
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // setSystemUiVisibility replaces the whole flag set, so flags set earlier on
                    // the decor view are dropped; the fullscreen and stable layout flags let
                    // content draw under the bar.
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    // lightIcons true leaves out SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, so the icons
                    // stay light; false adds it to ask for dark icons.
                    if (lightIcons) {
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    } else {
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        // ROM type 5 also gets the helper's dark-icon call on top of the standard
                        // flag.
                        int type = DeviceUtils2.getRomType();
                        if (type == 5) {
                            StatusBarLightModeHelper.setLightStatusBar(activity, true);
                        }
                    }
                    // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take
                    // effect.
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.TRANSPARENT);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // On KITKAT the bar can only be made translucent; below KITKAT nothing
                    // changes.
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
            }
        }
    }

    /**
     * Always asks for dark status-bar icons, whatever the color; on KITKAT only the translucent
     * flag is set and the color is ignored.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(color);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
            }
        }
    }
}
