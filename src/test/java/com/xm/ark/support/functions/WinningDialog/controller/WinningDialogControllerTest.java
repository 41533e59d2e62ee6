/*
 * Runs WinningDialogController's double-reward requests against ServerAnswers and records the what
 * codes of the EventBus events the controller posts. Each test sets the answer or status, calls
 * the controller, waits for two events and compares the codes in order: a start event first, then
 * one for the outcome.
 */
package com.xm.ark.support.functions.WinningDialog.controller;

import static org.junit.Assert.assertEquals;

import com.xm.ark.base.common.events.ThirdPartyDataEvent;
import com.xm.ark.base.common.events.WheelEvent;
import com.xm.ark.support.ServerAnswers;
import com.xm.ark.support.TestEvents;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class WinningDialogControllerTest {

    /**
     * The subscriber methods use the default posting mode, so they run on whichever thread posts;
     * the lists are copy-on-write for that reason.
     */
    public static class Events {
        public final List<Integer> wheel = new CopyOnWriteArrayList<>();
        public final List<Integer> thirdParty = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(WheelEvent e) {
            wheel.add(e.getWhat());
        }

        @Subscribe
        public void on(ThirdPartyDataEvent e) {
            thirdParty.add(e.getWhat());
        }
    }

    private ServerAnswers server;
    private final Events events = new Events();

    @Before
    public void setUp() throws Exception {
        server = new ServerAnswers();
        // A fresh Events is registered for each test and unregistered afterwards, which keeps one
        // test's events out of another's lists.
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(events);
        server.close();
    }

    private WinningDialogController controller() {
        return WinningDialogController.getIns(RuntimeEnvironment.getApplication());
    }

    @Test
    public void coinDoubleStartsThenSucceeds() throws Exception {
        server.answer = "{\"\":{}}";
        controller().requestWheelCoinDouble(12L, 2, 1);
        TestEvents.idleUntil(() -> events.wheel.size() >= 2);
        // 10 comes first, then 12 for a successful double.
        assertEquals(List.of(10, 12), events.wheel);
    }

    @Test
    public void coinDoubleFailureEndsTheWait() throws Exception {
        server.status = 500;
        controller().requestWheelCoinDouble(12L, 2, 1);
        TestEvents.idleUntil(() -> events.wheel.size() >= 2);
        // A 500 gives 10 and then 11.
        assertEquals(List.of(10, 11), events.wheel);
    }

    @Test
    public void thirdPartyDoubleAnswersSuccessOrFailure() throws Exception {
        server.answer = "{\"\":{}}";
        controller().thirdPartyDouble("order-1");
        TestEvents.idleUntil(() -> events.thirdParty.size() >= 2);
        // The third-party double posts 0 first, then 1 on success.
        assertEquals(List.of(0, 1), events.thirdParty);

        // Cleared so that the second call's two events are counted from zero.
        events.thirdParty.clear();
        server.status = 500;
        controller().thirdPartyDouble("order-2");
        TestEvents.idleUntil(() -> events.thirdParty.size() >= 2);
        // After a 500 the outcome is 2.
        assertEquals(List.of(0, 2), events.thirdParty);
    }
}
