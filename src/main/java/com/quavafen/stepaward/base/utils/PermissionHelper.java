/*
 * Checks every requested permission against the context. If all are granted, the callback runs at
 * once; otherwise the request goes to PermissionGuideActivity, and its result is reduced to one
 * all-granted test. The group overload passes no callback, so it only prompts.
 */
package com.quavafen.stepaward.base.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.obraren.tool.utils.permission.PermissionGuideActivity;

/**
 * Runtime permissions: runs the callback at once when granted, otherwise asks on the permission
 * screen (from an activity) and runs it once everything asked for is granted.
 */
public class PermissionHelper {

    public interface PermissionCallback {
        void onGranted();
    }

    public enum PermissionGroup {
        LOCATION(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        final String[] permissions;

        PermissionGroup(String... permissions) {
            this.permissions = permissions;
        }
    }

    public static void requestPermission(Context context, String permission, PermissionCallback callback) {
        request(context, callback, permission);
    }

    public static void requestPermission(Context context, PermissionGroup group) {
        request(context, null, group.permissions);
    }

    private static void request(Context context, PermissionCallback callback, String... permissions) {
        // A null context starts the result at false, so nothing counts as granted. Each check is
        // ANDed in, so one missing permission is enough to ask. An empty list with a context
        // counts as granted.
        boolean granted = context != null;
        for (String permission : permissions) {
            granted &= context != null
                    && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            if (callback != null) {
                callback.onGranted();
            }
        } else if (context instanceof Activity) {
            // The whole set is asked again, including permissions already granted, and the
            // callback runs only when none is denied.
            PermissionGuideActivity.launch((Activity) context, "", (allGranted, grantedList, deniedList) -> {
                if (allGranted && callback != null) {
                    callback.onGranted();
                }
            }, permissions);
        }
    }
}
