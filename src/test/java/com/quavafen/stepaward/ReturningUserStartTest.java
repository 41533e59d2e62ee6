package com.quavafen.stepaward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.PrefsCache;

/**
 * The start of a user who was activated before (the launch flow's branch with a stored activity
 * channel): no privacy dialog, the launch requests, then the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ReturningUserStartTest {
    private final StartDriver driver = new StartDriver(System.out);

    @Before
    public void backend() throws Exception {
        driver.startBackend();
    }

    @After
    public void stop() throws Exception {
        driver.stopBackend();
        // the launch flags are static (and share one blank preference key): back to a fresh install's
        PrefsCache.saveStoredFlag(false);
        PrefsCache.setCachedString("");
        PrefsCache.setFlagAndMark(true);
    }

    @Test
    public void theLauncherEndsOnTheMainScreen() {
        PrefsCache.setCachedString("organic");
        Activity screen = driver.run();
        assertNotNull(screen);
        assertEquals(StartDriver.MAIN_ACTIVITY, screen.getClass().getName());
    }
}
