/*
 * Switches the status-bar icon tint between dark and light for an activity, using mechanisms that
 * static initializers resolve once by reflection. A boolean method on Activity is preferred when
 * it exists. Otherwise the window is changed instead: below API 23 through a private layout-params
 * field, and from API 23 through a system UI visibility flag on the decor view. Members that
 * cannot be resolved stay null or 0, and their path is then skipped or has no effect.
 */
package com.quavafen.stepaward.base.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.obraren.step_obraren.StringLookup;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class StatusBarLightModeHelper {
    private static Method extraFlagsMethod;

    static {
        try {
            extraFlagsMethod = Activity.class.getMethod(StringLookup.decode(""), int.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    private static Method darkModeMethod;

    static {
        try {
            // Resolved once per process; it stays null when Activity has no such public method,
            // which makes setActivityLightStatusBar fall back to the window.
            darkModeMethod = Activity.class.getMethod(StringLookup.decode(""), boolean.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    private static Field windowFlagsField;

    static {
        try {
            // A public int field of WindowManager.LayoutParams, written later by
            // setWindowAttributeFlag.
            windowFlagsField = WindowManager.LayoutParams.class.getField(StringLookup.decode(""));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    private static int lightModeFlag;

    static {
        try {
            // Read as a static constant; if the field is missing the flag stays 0, and
            // setViewLightStatusBar then changes nothing, since OR with 0 and AND with ~0 leave
            // the flags as they were.
            lightModeFlag = View.class.getField(StringLookup.decode("")).getInt(null);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static void setLightStatusBar(Activity activity, boolean darkIcon) {
        setActivityLightStatusBar(activity, darkIcon, true);
    }

    /**
     * Treats the value of the declared field named key as a bit mask and sets or clears it in a
     * second declared field of the same params. getDeclaredField sees only the runtime class's own
     * fields, so a missing field ends in a catch and returns false. Example: flags 0b0101 with
     * mask 0b0010 become 0b0111 and return true when on; when off they stay 0b0101 and return
     * false.
     */
    private static boolean setWindowFlag(WindowManager.LayoutParams layoutParams, String key, boolean on) {
        try {
            Field privateFlagsField = layoutParams.getClass().getDeclaredField(key);
            privateFlagsField.setAccessible(true);
            int mask = privateFlagsField.getInt(layoutParams);

            Field mFlagsField = layoutParams.getClass().getDeclaredField(StringLookup.decode(""));
            mFlagsField.setAccessible(true);
            int oldFlags = mFlagsField.getInt(layoutParams);
            int newFlags = on ? (oldFlags | mask) : (oldFlags & ~mask);
            if (oldFlags == newFlags) {

                return false;
            }
            mFlagsField.setInt(layoutParams, newFlags);

            return true;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Writes the value only when it differs, then passes the params back with setAttributes so the
     * window applies the change.
     */
    private static void setWindowAttributeFlag(Window window, int flags) {
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (windowFlagsField != null) {
            try {
                int oldflags = windowFlagsField.getInt(layoutParams);
                if (oldflags != flags) {
                    windowFlagsField.set(layoutParams, flags);
                    window.setAttributes(layoutParams);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    private static void setActivityLightStatusBar(Activity activity, boolean darkIcon, boolean moveBackground) {
        if (darkModeMethod != null) {
            try {
                // A failed invocation is only logged; the window fallback is not tried in that
                // case.
                darkModeMethod.invoke(activity, darkIcon);

            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else {
            if (moveBackground) {
                setWindowLightStatusBar(activity.getWindow(), darkIcon);
            }

        }
    }

    public static void setWindowLightStatusBar(Window window, boolean darkIcon) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 the params object is changed in place, and setAttributes is not called
            // on this path.
            setWindowFlag(window.getAttributes(), StringLookup.decode(""), darkIcon);

        } else {
            View decorView = window.getDecorView();
            if (decorView != null) {

                setViewLightStatusBar(decorView, darkIcon);
                // After the decor view flag is set, the reflected attributes field is reset to 0.
                setWindowAttributeFlag(window, 0);
            }
        }
    }

    private static void setViewLightStatusBar(View decorView, boolean darkIcon) {
        int oldFlags = decorView.getSystemUiVisibility();
        int newFlags = oldFlags;
        if (darkIcon) {
            // Example with a flag of 0x10: old flags 0x0400 become 0x0410, clearing turns them
            // back into 0x0400, and when nothing changes the setter is skipped.
            newFlags = oldFlags | lightModeFlag;
        } else {
            newFlags = oldFlags & ~lightModeFlag;
        }
        if (newFlags != oldFlags) {
            decorView.setSystemUiVisibility(newFlags);
        }
    }
}
