/*
 * Stores and reads back a wall-clock timestamp in a SharePrefenceUtils store whose name and key
 * come from StringLookup. recordTime always overwrites the stored value, while recordTimeIfAbsent
 * writes only when the stored value is not yet positive. getRecordedTime reads the value back
 * through the app context.
 */
package com.xm.ark.adcore.utils.ap;

import android.content.Context;

import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringLookup;

public class TimeRecorder {

    public static void recordTime(Context context) {
        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(context, StringLookup.lookup(""));
       sharePrefenceUtils.putLong(StringLookup.lookup(""), System.currentTimeMillis());
    }

    public static void recordTimeIfAbsent(Context context) {
        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(context, StringLookup.lookup(""));
        long initTime = sharePrefenceUtils.getLong(StringLookup.lookup(""));
        // A stored value of zero or less counts as unset, so the first recorded time sticks and
        // later calls change nothing.
        if (initTime <= 0) {
            sharePrefenceUtils.putLong(StringLookup.lookup(""), System.currentTimeMillis());
        }
    }

    public static long getRecordedTime() {
        // This uses AdCoreContext's app context, so callers need no Context of their own.
        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(AdCoreContext.getAppContext(), StringLookup.lookup(""));
        return sharePrefenceUtils.getLong(StringLookup.lookup(""));
    }
}
