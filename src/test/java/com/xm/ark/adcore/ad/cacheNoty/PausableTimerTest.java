/*
 * Runs a PausableTimer on Robolectric's main looper clock, whose time the test moves forward
 * explicitly. The timer is started with resume and stopped with reset2, and time spent stopped
 * must not count towards its one-minute round.
 */
package com.xm.ark.adcore.ad.cacheNoty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PausableTimerTest {

    /** The cache monitor's timer: a round of a minute, stopped in the background (AdCacheMonitor). */
    @Test
    public void aSecondStopDoesNotCountTheTimeSpentStopped() {
        List<Integer> rounds = new ArrayList<>();
        PausableTimer timer = new PausableTimer(60_000L, 1_000L) {
            @Override
            protected void onProgress(int i) {
                rounds.add(i);
            }

            @Override
            public void onTick(long elapsed) {
            }
        };
        timer.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Trace: 10 s running, then reset2 twice with 5 minutes between them, then resume. If the
        // stopped time counted, the round would already have ended and rounds would not be empty.
        timer.reset2();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        timer.reset2();
        timer.resume();
        // Runs anything due right after resume; nothing should fire yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), rounds);

        // 10 s before plus 50 s now make the full 60 s, so exactly one onProgress call arrives,
        // with Integer.MAX_VALUE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        assertEquals(List.of(Integer.MAX_VALUE), rounds);
    }
}
