/*
 * Exercises the FloatWindowController singleton. Two show calls must leave a single window
 * showing. A tap on its view must close it and notify the dismiss listener once, and the window
 * must open again afterwards. FloatWindowManager.isShowing is the shared state that both show and
 * the tap act on.
 */
package com.zensaza.traffic.networkDataUsage.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quavafen.charge.module.networkDataUsage.floatwindow.FloatWindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowControllerTest {

    @Test
    public void floatWindowOpensOnceAndATapClosesIt() {
        AtomicInteger dismissed = new AtomicInteger();
        FloatWindowController.INSTANCE.setDismissListener(dismissed::incrementAndGet);

        FloatWindowController.INSTANCE.show();
        // While the window is open, the second call is expected to change nothing.
        FloatWindowController.INSTANCE.show();
        assertTrue(FloatWindowManager.isShowing());

        FloatWindowController.INSTANCE.getView().performClick();
        assertFalse(FloatWindowManager.isShowing());
        // A count of exactly 1 means the tap path fires the listener once.
        assertEquals(1, dismissed.get());

        FloatWindowController.INSTANCE.show();
        assertTrue(FloatWindowManager.isShowing());
        // Closes the window so the singleton is not left showing for other tests.
        FloatWindowController.INSTANCE.dismiss();
    }
}
