/*
 * Checks the launcher flow end to end through StartDriver. A fresh install must show the privacy
 * dialog, get "agree" clicked and reach MainActivity with a filled tab bar, while a returning user
 * skips the dialog. Each test gets its own backend, and afterwards the static PrefsCache values
 * are reset so the next test starts from the same state.
 */
package com.quavafen.stepaward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.PrefsCache;

/** The launcher's flow from the process start to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchStartTest {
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
    public void aFreshInstallAgreesToThePrivacyTermsAndEndsOnTheMainScreenWithItsTabs() {
        Activity screen = driver.run();
        assertTrue(driver.isAgreed());
        assertNotNull(screen);
        assertEquals(StartDriver.MAIN_ACTIVITY, screen.getClass().getName());
        // A non-empty tab bar shows the main screen went on to build its tabs, not only that the
        // right class was created.
        assertTrue(((ViewGroup) screen.findViewById(R.id.ll_main_tabs)).getChildCount() > 0);
    }

    /** A user activated before (a stored activity channel): no privacy dialog, then the main screen. */
    @Test
    public void aReturningUserGoesStraightToTheMainScreen() {
        // This must be set before run(), since the launcher reads it while the driver starts it.
        PrefsCache.setCachedString("organic");
        Activity screen = driver.run();
        assertFalse(driver.isAgreed());
        assertNotNull(screen);
        assertEquals(StartDriver.MAIN_ACTIVITY, screen.getClass().getName());
    }
}
