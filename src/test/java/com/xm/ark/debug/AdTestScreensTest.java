/*
 * Checks that SplashTestActivity.start, called from a plain activity, yields an intent that opens
 * the splash test page. The page shows the typed position and holds the container the ad is placed
 * in.
 */
package com.xm.ark.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xm.ark.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Ad test screen: the splash test page, started from the debug panel, opens for the typed ad position.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdTestScreensTest {

    @Test
    public void splashTestScreenOpensForThePosition() {
        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
        // start only records the intent on the calling activity. The page is then built from that
        // intent, so the position reaches it the way the intent carries it.
        SplashTestActivity.start(panel, "1001");
        Intent intent = shadowOf(panel).getNextStartedActivity();
        SplashTestActivity activity = Robolectric.buildActivity(SplashTestActivity.class, intent).setup().get();
        // Posted work is drained first, so the position text and container are in place when read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1001", ((TextView) activity.findViewById(R.id.test_ad_num)).getText().toString());
        assertNotNull((FrameLayout) activity.findViewById(R.id.fl_ad_container));
    }
}
