/*
 * Opens a traffic-module activity and reads its window: a transparent status bar, the flag to draw
 * the system bar background, and the three system UI flags for drawing under the bar with dark
 * icons.
 */
package com.quavafen.stepaward.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zensaza.traffic.activity.NearbySpeedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatusBarUtilsTest {

    @Test
    public void aTrafficScreenDrawsUnderATransparentStatusBarWithDarkIcons() {
        Window window = Robolectric.setupActivity(NearbySpeedActivity.class).getWindow();
        assertEquals(Color.TRANSPARENT, window.getStatusBarColor());
        assertTrue((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) != 0);
        int wanted = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        // Masking with wanted checks only these three bits, so other flags the activity sets do
        // not fail the test.
        assertEquals(wanted, window.getDecorView().getSystemUiVisibility() & wanted);
    }
}
