/*
 * Checks the sign-in dialog controllers' server calls through ServerAnswers. Each call posts
 * EventBus events, which the subscriber collects into one list in arrival order. For most calls
 * the first event marks the start and the second carries the outcome and the parsed data; the
 * three-times award posts a single event. The Zjtx controller posts its own event classes, which
 * the same subscriber records.
 */
package com.xm.ark.support.functions.signInDialog.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.xm.ark.support.ServerAnswers;
import com.xm.ark.support.TestEvents;
import com.xm.ark.support.functions.signInDialog.event.SignInDataEvent;
import com.xm.ark.support.functions.signInDialog.event.SignInJddDataEvent;
import com.xm.ark.support.functions.signInDialog.event.SignInShowAdEvent;
import com.xm.ark.support.functions.zjtxSignInDialog.controller.ZjtxSignInDialogController;
import com.xm.ark.support.functions.zjtxSignInDialog.event.ZjtxSignInDataEvent;
import com.xm.ark.support.functions.zjtxSignInDialog.event.ZjtxSignInShowAdEvent;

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
public class SignInDialogControllerTest {

    /**
     * One list for all five event types keeps their order across types, so a test can cast each
     * entry to the class it expects at that position.
     */
    public static class Events {
        public final List<Object> all = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(SignInDataEvent e) {
            all.add(e);
        }

        @Subscribe
        public void on(SignInJddDataEvent e) {
            all.add(e);
        }

        @Subscribe
        public void on(SignInShowAdEvent e) {
            all.add(e);
        }

        @Subscribe
        public void on(ZjtxSignInDataEvent e) {
            all.add(e);
        }

        @Subscribe
        public void on(ZjtxSignInShowAdEvent e) {
            all.add(e);
        }
    }

    private ServerAnswers server;
    private final Events events = new Events();

    @Before
    public void setUp() throws Exception {
        server = new ServerAnswers();
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(events);
        server.close();
    }

    private SignInDialogController controller() {
        return SignInDialogController.getIns(RuntimeEnvironment.getApplication());
    }

    @Test
    public void doubleRewardPostsStartThenResult() throws Exception {
        // The coinCount in the answer ends up in the result event's data.
        server.answer = "{\"\":{\"coinCount\":40}}";
        controller().postDouble();
        TestEvents.idleUntil(() -> events.all.size() >= 2);
        // what 0 is the start event; 1 is the success, which carries the parsed data.
        assertEquals(0, ((SignInDataEvent) events.all.get(0)).getWhat());
        SignInDataEvent result = (SignInDataEvent) events.all.get(1);
        assertEquals(1, result.getWhat());
        assertEquals(40, result.getData().getCoinCount());
    }

    @Test
    public void doubleRewardFailurePostsFailEvent() throws Exception {
        server.status = 500;
        controller().postDouble();
        TestEvents.idleUntil(() -> events.all.size() >= 2);
        // A 500 makes the second SignInDataEvent carry what 2.
        assertEquals(2, ((SignInDataEvent) events.all.get(1)).getWhat());
    }

    @Test
    public void threeTimesAwardWithNoCoinsCountsAsFailure() throws Exception {
        // With a zero coinCount the award counts as failed even though the request succeeded: one
        // event with what 3 and no data.
        server.answer = "{\"\":{\"coinCount\":0}}";
        controller().postJddSignInThreeTimesAward();
        // This call posts only one event, so the wait ends on the first.
        TestEvents.idleUntil(() -> !events.all.isEmpty());
        SignInJddDataEvent event = (SignInJddDataEvent) events.all.get(0);
        assertEquals(3, event.getWhat());
        assertNull(event.getData());

        events.all.clear();
        server.answer = "{\"\":{\"coinCount\":8}}";
        controller().postJddSignInThreeTimesAward();
        TestEvents.idleUntil(() -> !events.all.isEmpty());
        event = (SignInJddDataEvent) events.all.get(0);
        // With coins, what is 2 and the data holds the count; for this event 2 marks success,
        // whereas for SignInDataEvent it marks failure.
        assertEquals(2, event.getWhat());
        assertEquals(8, event.getData().getCoinCount());
    }

    @Test
    public void closeAdAnswerIsHandedOn() throws Exception {
        server.answer = "{\"\":{\"isShow\":1}}";
        controller().hasShowCloseAd(3);
        TestEvents.idleUntil(() -> events.all.size() >= 2);
        // The second event carries what 1 and the isShow value parsed from the answer.
        SignInShowAdEvent event = (SignInShowAdEvent) events.all.get(1);
        assertEquals(1, event.getWhat());
        assertEquals(1, event.getData().getIsShow());
    }

    @Test
    public void zjtxDialogGetsItsOwnEvents() throws Exception {
        // One answer holds the fields for both Zjtx calls.
        server.answer = "{\"\":{\"coinCount\":12,\"isShow\":0}}";
        ZjtxSignInDialogController zjtx = ZjtxSignInDialogController.getIns(RuntimeEnvironment.getApplication());
        zjtx.postDouble();
        TestEvents.idleUntil(() -> events.all.size() >= 2);
        assertEquals(1, ((ZjtxSignInDataEvent) events.all.get(1)).getWhat());
        // Cleared so that the close-ad call's start and result land again at positions 0 and 1.
        events.all.clear();
        zjtx.hasShowCloseAd(3);
        TestEvents.idleUntil(() -> events.all.size() >= 2);
        ZjtxSignInShowAdEvent event = (ZjtxSignInShowAdEvent) events.all.get(1);
        assertEquals(1, event.getWhat());
        // An isShow of 0 is handed on unchanged, and the event still reports what 1.
        assertEquals(0, event.getData().getIsShow());
    }
}
