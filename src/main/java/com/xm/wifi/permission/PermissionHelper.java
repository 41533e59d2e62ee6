/*
 * Maps a named group to its permission array and passes the array to PermissionGuideActivity on a
 * host activity. The result callback is empty, so callers learn nothing of the outcome here.
 */
package com.xm.wifi.permission;

import android.Manifest;
import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.obraren.tool.utils.permission.PermissionGuideActivity;

/** Requests a group of runtime permissions from the given activity, or the top one when none is given. */
public class PermissionHelper {

    public enum PermissionGroup {
        LOCATION(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        /**
         * One array is shared by every request for the group; nothing here copies it.
         */
        final String[] permissions;

        PermissionGroup(String... permissions) {
            this.permissions = permissions;
        }
    }

    public static void requestPermission(Activity activity, PermissionGroup group) {
        Activity host = activity != null ? activity : ActivityUtils.getTopActivity();
        if (host == null) {
            // With no activity at all, the request is dropped without any signal.
            return;
        }
        PermissionGuideActivity.requestPermission(host, "", (allGranted, granted, denied) -> {
        }, group.permissions);
    }
}
