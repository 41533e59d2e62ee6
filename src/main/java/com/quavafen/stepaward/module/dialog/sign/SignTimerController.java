/*
 * Adds up how long the tab is visible on the elapsedRealtime clock, with every method synchronized
 * on the one shared instance.
 */
package com.quavafen.stepaward.module.dialog.sign;

import android.content.Context;
import android.os.SystemClock;

/**
 * Counts the time the sign-in (welfare) tab is on screen.
 */
public class SignTimerController {
    private static SignTimerController instance;

    private boolean visible;
    private long shownSince;
    private long visibleMillis;

    private SignTimerController() {
    }

    public static synchronized SignTimerController getInstance(Context context) {
        if (instance == null) {
            instance = new SignTimerController();
        }
        return instance;
    }

    /**
     * Repeating the current value does nothing, so shownSince is not reset and a hide is not
     * counted twice; shown at 10 000 and hidden at 13 000 adds 3000.
     */
    public synchronized void setSignTabVisible(boolean value) {
        if (value == visible) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        if (value) {
            shownSince = now;
        } else {
            visibleMillis += now - shownSince;
        }
        visible = value;
    }

    public synchronized boolean isSignTabVisible() {
        return visible;
    }

    /**
     * Includes the running stretch: with 3000 stored and the tab shown at 20 000, a call at 21 500
     * returns 4500.
     */
    public synchronized long getVisibleMillis() {
        return visibleMillis + (visible ? SystemClock.elapsedRealtime() - shownSince : 0);
    }
}
