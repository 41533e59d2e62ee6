/*
 * Runs the app's start once as a test and writes what happened to standard output. A backend is
 * started before and closed after; the test prints the final screen's view tree, or a note that
 * none came up.
 */
package com.quavafen.stepaward;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start command: runs the launcher through to the main screen under Robolectric and
 * prints that screen. Run it with: mvn -q test -Dtest=AppStart -DredirectTestOutput=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private final StartDriver driver = new StartDriver(System.out);

    @Before
    public void backend() throws Exception {
        driver.startBackend();
    }

    @After
    public void stop() throws Exception {
        driver.stopBackend();
    }

    @Test
    public void start() {
        Activity screen = driver.run();
        if (screen == null) {
            System.out.println("no screen came up");
        } else {
            driver.printScreen(screen);
        }
        // Recorded stops are printed even when a screen came up, because a guarded exception does
        // not end the run.
        for (String stop : driver.getStops()) {
            System.out.println("stopped on: " + stop);
        }
    }
}
