/*
 * Builds up to two lines of text: device memory from ActivityManager, skipped when that service is
 * unavailable, then this VM's heap from Runtime.
 */
package com.obraren.tool.statistics.internal.crashreport;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Memory summary written into a crash report: the device's and this process's.
 */
public class MemoryUtil {
    private final Context context;

    public MemoryUtil(Context context) {
        this.context = context;
    }

    public String getMemoryInfo() {
        StringBuilder sb = new StringBuilder();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            sb.append("availMem=").append(info.availMem)
                    .append(" totalMem=").append(info.totalMem)
                    .append(" lowMemory=").append(info.lowMemory).append('\n');
        }
        Runtime runtime = Runtime.getRuntime();
        // Used heap is allocated minus free. For example, 64 MB allocated with 16 MB free prints
        // 48 MB, in bytes. heapMax is the most the heap may grow to.
        sb.append("heapUsed=").append(runtime.totalMemory() - runtime.freeMemory())
                .append(" heapMax=").append(runtime.maxMemory());
        return sb.toString();
    }
}
