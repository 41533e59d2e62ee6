/*
 * Checks that ProcessLifecycleObserver tells its listeners true when the app's first activity
 * starts and false when it goes back. It also checks that a removed listener hears nothing more.
 * The process lifecycle owner is set up by hand, then one activity runs through start, stop and
 * restart with the main looper drained between steps.
 */
package com.xm.ark.adcore.core.managers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Activity;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ProcessLifecycleListener;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProcessLifecycleObserverTest {

    @Test
    public void listenersHearTheAppComeToTheForegroundAndLeaveIt() {
        List<Boolean> seen = new ArrayList<>();
        // Each true or false the observer reports is appended, so the list shows both the order
        // and the count of notifications.
        ProcessLifecycleListener listener = seen::add;
        // the platform creates the manifest's ProcessLifecycleOwnerInitializer at start; Robolectric does not
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ProcessLifecycleObserver.init();
        ProcessLifecycleObserver.getInstance().addListener(listener);

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop();
        // The process lifecycle owner reports the stop only after a delay, so the looper is
        // advanced two seconds in clock time rather than just idled.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);

        ProcessLifecycleObserver.getInstance().removeListener(listener);
        // Starting again after removal would add a second true if the listener were still
        // attached; the list staying at two entries shows it is not.
        controller.start();
        shadowOf(Looper.getMainLooper()).idle();

        List<Boolean> expected = new ArrayList<>();
        expected.add(true);
        expected.add(false);
        assertEquals(expected, seen);
    }
}
