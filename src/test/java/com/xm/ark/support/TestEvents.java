/*
 * Polls a condition while pumping the main looper, which is where the Volley queue delivers its
 * answers.
 */
package com.xm.ark.support;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Waiting for answers that come back on the main looper. */
public final class TestEvents {

    private TestEvents() {
    }

    /** Runs the main looper until the condition holds (at most about five seconds). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Each of the 500 rounds pairs an idle with a 10 ms sleep to give the dispatcher thread
        // time; running out of rounds does not throw, so the caller's assertions report the
        // failure.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
