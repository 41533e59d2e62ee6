/*
 * Checks ForegroundActivityTracker as an application lifecycle callback. It keeps AdCoreContext's
 * current and top activity, and posts NotifyChangeForegroundEvent on the default EventBus when the
 * app comes forward or goes back. Before each test the test object subscribes to the bus and a
 * fresh tracker is registered on the application. Both are removed afterwards so neither leaks
 * into later tests.
 */
package com.xm.ark.adcore.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;

import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.xm.ark.model.event.NotifyChangeForegroundEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ForegroundActivityTrackerTest {

    /**
     * Foreground states in the order they were posted. EventBus's default mode delivers on the
     * posting thread, so each state is present as soon as the lifecycle call returns.
     */
    private final List<Integer> states = new ArrayList<>();
    private ForegroundActivityTracker tracker;

    @Subscribe
    public void onForegroundChanged(NotifyChangeForegroundEvent event) {
        states.add(event.getState());
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
        // activated today: the first start's activation check (which, in the ten minutes after midnight,
        // asks for the device id and stops on the missing module service, Machine.java:190) has nothing to do
        DeviceActivateManager.getInstance().recordActivateTime();
        // The tracker is created with a null argument. Registering it on the application is what
        // lets Robolectric's lifecycle moves reach it.
        tracker = new ForegroundActivityTracker(null);
        ((Application) RuntimeEnvironment.getApplication()).registerActivityLifecycleCallbacks(tracker);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        ((Application) RuntimeEnvironment.getApplication()).unregisterActivityLifecycleCallbacks(tracker);
    }

    @Test
    public void tracksTheCurrentActivityAndTellsForegroundAndBackground() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertSame(controller.get(), AdCoreContext.getCurrentActivity());
        assertSame(controller.get(), AdCoreContext.getTopActivity());

        controller.pause().stop();
        List<Integer> expected = new ArrayList<>();
        // The expected order follows the test's name: 1 is told when setup brings the activity
        // forward, then 2 when pause and stop send it back.
        expected.add(1);
        expected.add(2);
        assertEquals(expected, states);

        controller.destroy();
        // Destroying the only activity clears the current activity, so AdCoreContext holds no
        // reference to it.
        assertNull(AdCoreContext.getCurrentActivity());
    }
}
