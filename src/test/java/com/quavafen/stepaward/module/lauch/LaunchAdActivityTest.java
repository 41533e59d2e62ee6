/*
 * Opens LaunchAdActivity and checks that it asked for the notification splash position, then,
 * after its ad attempt, started MainActivity and finished itself.
 */
package com.quavafen.stepaward.module.lauch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.quavafen.stepaward.AppConfigProvider;
import com.quavafen.stepaward.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The notification's splash-ad screen asks for its splash ad and goes on to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchAdActivityTest {

    // the ad fails (the ad SDK's start stops on a hidden string): the screen goes on through its failure path
    @Test
    public void theSplashAdScreenAsksForItsSplashAndGoesOnToTheMainScreen() {
        LaunchAdActivity screen = Robolectric.buildActivity(LaunchAdActivity.class).setup().get();
        // splash is read straight from the screen, so this field has to stay reachable from this
        // package.
        assertEquals(AppConfigProvider.notifySplashPosition(), screen.splash.productId);
        // All checks run right after setup() with no idling.
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
