/*
 * Keeps a bounded in-memory list with one "status:activity class" record per resume, tagged with
 * the last status set. getTrackInfo joins the records with newlines.
 */
package com.xm.ark.standard;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 合规检查：记录每个状态下依次进入前台的页面
 */
public class StandardActivityTracker {

    /**
     * Once 100 records are held, the oldest is dropped.
     */
    private static final int MAX_RECORDS = 100;

    private static final List<String> sRecords = new ArrayList<>();
    /**
     * Records made before any setStatus call are tagged -1.
     */
    private static int sStatus = -1;

    public static synchronized void setStatus(int status) {
        sStatus = status;
    }

    public static synchronized void onActivityResumed(Activity activity) {
        if (activity == null) {
            return;
        }
        if (sRecords.size() >= MAX_RECORDS) {
            // Removing index 0 keeps the newest 100. For example, the 101st resume drops the first
            // record.
            sRecords.remove(0);
        }
        sRecords.add(sStatus + ":" + activity.getClass().getName());
    }

    public static synchronized String getTrackInfo() {
        StringBuilder sb = new StringBuilder();
        for (String record : sRecords) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(record);
        }
        return sb.toString();
    }
}
