/*
 * Wraps PackageManager and ActivityManager lookups. One filters the installed packages down to
 * non-system apps; the other finds this process's name by matching its pid.
 */
package com.quavafen.stepaward.base.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Process;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** App and process helpers. */
public class AppUtils2 {

    /** The apps the user installed (system apps left out). */
    public static Collection<PackageInfo> getInstalledPackages(Context context) {
        List<PackageInfo> apps = new ArrayList<>();
        // Flags 0 asks for no extra package details. Entries without application info are skipped
        // along with system apps.
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            if (info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                apps.add(info);
            }
        }
        return apps;
    }

    /** The name of the process this code runs in, or null when the system doesn't list it. */
    public static String getCurrentProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service or process list falls through to null instead of throwing.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo p : processes) {
                // The match uses Process.myPid, the pid of the calling process.
                if (p.pid == Process.myPid()) {
                    return p.processName;
                }
            }
        }
        return null;
    }
}
