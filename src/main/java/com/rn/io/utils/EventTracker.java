/*
 * Writes start-up events to logcat under one tag, each stamped with the milliseconds since
 * startTime.
 */
package com.rn.io.utils;

import android.os.SystemClock;
import android.util.Log;

/**
 * Start-up event log: each event with the time since markStartTime().
 */
public class EventTracker {
    private static final String TAG = "StartEvent";
    /**
     * Initialised when the class loads, so times are measured from then until markStartTime resets
     * the start.
     */
    private static volatile long startTime = SystemClock.elapsedRealtime();
    private static volatile int deviceEventCount;

    public static void markStartTime() {
        startTime = SystemClock.elapsedRealtime();
    }

    public static void logTimedEvent(String event, String message) {
        // elapsedRealtime keeps counting during deep sleep. For example, a start at 1000 and a log
        // at 1250 prints "+250ms".
        Log.i(TAG, event + " " + message + " +" + (SystemClock.elapsedRealtime() - startTime) + "ms");
    }

    public static void trackCountedDeviceEvent() {
        deviceEventCount++;
        // Logs the count after the increment, so the first call prints "device 1".
        logTimedEvent("device", String.valueOf(deviceEventCount));
    }

    /**
     * The arguments are swapped here, so the event becomes the log's event name and the day
     * becomes its message.
     */
    public static void trackSensorsEvent(String day, String event) {
        logTimedEvent(event, day);
    }
}
