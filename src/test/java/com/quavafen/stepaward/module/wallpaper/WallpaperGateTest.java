/*
 * Checks that WallpaperGate.showWallpaperAd opens the system live-wallpaper chooser and returns
 * true twice, then refuses a third call, when PrefsCache holds a token and its flag is false.
 * PrefsCache is set through static calls, so tearDown resets both values after each test and the
 * next test does not start from this test's values.
 */
package com.quavafen.stepaward.module.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;

import com.blankj.utilcode.util.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.PrefsCache;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WallpaperGateTest {

    @After
    public void tearDown() {
        PrefsCache.setCachedString("");
        PrefsCache.setFlagAndMark(true);
    }

    @Test
    public void wallpaperPromptOpensTwiceADayForASignedInUser() {
        // Utils.init hands the utilcode library the application before the gate uses it.
        Utils.init(RuntimeEnvironment.getApplication());
        PrefsCache.setFlagAndMark(false);
        PrefsCache.setCachedString("token");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Three calls with the same argument 1: the first two succeed and the third returns false,
        // so the gate counts its openings and stops after two.
        assertTrue(WallpaperGate.showWallpaperAd(activity, 1));
        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER,
                shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(WallpaperGate.showWallpaperAd(activity, 1));
        assertFalse(WallpaperGate.showWallpaperAd(activity, 1));
    }
}
