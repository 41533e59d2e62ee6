package com.xm.netstat;

import android.app.AppOpsManager;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;

import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the private data-usage library com.xm.netstat (not served by any registry): usage
 * access check and request, current speed from the device byte counters, and per-app and mobile
 * traffic from the system's NetworkStatsManager.
 */
public class NetStatsManager {
    private static long lastRx = -1;
    private static long lastTx = -1;
    private static long lastTime;

    /** Download and upload speed in bytes per second since the previous call. */
    public static class Speed {
        private final long downloadSpeed;
        private final long uploadSpeed;

        Speed(long downloadSpeed, long uploadSpeed) {
            this.downloadSpeed = downloadSpeed;
            this.uploadSpeed = uploadSpeed;
        }

        public long getDownloadSpeed() {
            return downloadSpeed;
        }

        public long getUploadSpeed() {
            return uploadSpeed;
        }
    }

    /** Traffic of one app in a time range. */
    public static class AppTraffic {
        private final String packageName;
        private final long rxBytes;
        private final long txBytes;

        AppTraffic(String packageName, long rxBytes, long txBytes) {
            this.packageName = packageName;
            this.rxBytes = rxBytes;
            this.txBytes = txBytes;
        }

        public String getPackageName() {
            return packageName;
        }

        public long getRxBytes() {
            return rxBytes;
        }

        public long getTxBytes() {
            return txBytes;
        }
    }

    public static boolean hasUsagePermission(Context context) {
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (ops == null) {
            return false;
        }
        int mode = ops.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    public static void requestUsagePermission() {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }

    public static synchronized Speed getCurrentSpeed() {
        long now = SystemClock.elapsedRealtime();
        long rx = Math.max(0, TrafficStats.getTotalRxBytes());
        long tx = Math.max(0, TrafficStats.getTotalTxBytes());
        long down = 0;
        long up = 0;
        if (lastRx >= 0 && now > lastTime) {
            down = Math.max(0, rx - lastRx) * 1000 / (now - lastTime);
            up = Math.max(0, tx - lastTx) * 1000 / (now - lastTime);
        }
        lastRx = rx;
        lastTx = tx;
        lastTime = now;
        return new Speed(down, up);
    }

    public static List<AppTraffic> getAppTraffic(Context context, long begin, long end) {
        List<AppTraffic> records = new ArrayList<>();
        NetworkStatsManager stats = (NetworkStatsManager) context.getSystemService(Context.NETWORK_STATS_SERVICE);
        if (stats == null) {
            return records;
        }
        for (ApplicationInfo app : context.getPackageManager().getInstalledApplications(0)) {
            long rx = 0;
            long tx = 0;
            for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
                try (NetworkStats result = stats.queryDetailsForUid(type, null, begin, end, app.uid)) {
                    NetworkStats.Bucket bucket = new NetworkStats.Bucket();
                    while (result.hasNextBucket()) {
                        result.getNextBucket(bucket);
                        rx += bucket.getRxBytes();
                        tx += bucket.getTxBytes();
                    }
                } catch (RuntimeException e) {
                    // no stats for this uid and network
                }
            }
            if (rx + tx > 0) {
                records.add(new AppTraffic(app.packageName, rx, tx));
            }
        }
        return records;
    }

    public static long getMobileTraffic(Context context, long begin, long end) {
        NetworkStatsManager stats = (NetworkStatsManager) context.getSystemService(Context.NETWORK_STATS_SERVICE);
        if (stats == null) {
            return 0;
        }
        try {
            NetworkStats.Bucket bucket = stats.querySummaryForDevice(ConnectivityManager.TYPE_MOBILE, null, begin, end);
            return bucket == null ? 0 : bucket.getRxBytes() + bucket.getTxBytes();
        } catch (Exception e) {
            return 0;
        }
    }
}
