/*
 * Single init entry point that delegates to TimeRecorder.recordTimeIfAbsent with the given
 * context; it holds no state of its own.
 */
package com.xm.ark.adcore.utils.preference;

import android.content.Context;

import com.xm.ark.adcore.utils.ap.TimeRecorder;

/**
 * Start-up preferences of the SDK: notes the time of the first start (TimeRecorder) once.
 */
public final class ApUtils {

    private ApUtils() {
    }

    public static void init(Context context) {
        TimeRecorder.recordTimeIfAbsent(context);
    }
}
