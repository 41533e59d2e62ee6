/*
 * Exercises the consent dialogs end to end on a Robolectric activity. The ad core is started with
 * scene params and asked to show the terms, and each dialog's agree or disagree button is clicked,
 * with the main looper drained after every step. The shared listener writes every callback into
 * results, so a test checks both the order and the count of the reports. Agreeing reaches a
 * queued-event flush that throws, which agreed turns into an expected stop. The manager's state
 * outlives each test, so it is reset afterwards.
 */
package com.xm.ark.privacyAgreement;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import com.xm.ark.R;
import com.xm.ark.adcore.core.AdCore;
import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.deviceActivate.DeviceActivateManager2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The privacy terms of the launch flow, shown as unnamed.ActivationFlow asks for them
 * (AdCore.showPrivacyAgreement), and the back-authorize dialog that the web page of the
 * refused-terms mode opens (AdCoreContext.onPrivacyAgreementBack).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrivacyAgreementDialogsTest {

    /**
     * Each callback appends one string, so a repeated report shows up as a repeated entry.
     */
    private final List<String> results = new ArrayList<>();
    private final PrivacyListener listener = new PrivacyListener() {
        @Override
        public void onResult(int status) {
            results.add("result " + status);
        }

        @Override
        public void onAccepted() {
            results.add("accepted");
        }
    };
    /**
     * Set by showTermsWith; the back-authorize tests reuse it, and the refusal tests check whether
     * it was finished.
     */
    private Activity activity;

    /** The ad SDK's lightweight start, as the app's start runs it, gives the dialogs their scene params. */
    private Dialog showTerms(String privacyCategory) {
        // A null privacy category is the case in which a second refusal finishes the activity; the
        // tests pass "tools" for the case that keeps it open.
        return showTermsWith(SceneAdParams.builder().withChannel("1").withPrivacyCategory(privacyCategory));
    }

    private Dialog showTermsWith(SceneAdParams.Builder params) {
        try {
            AdCoreContext.initLightweight(RuntimeEnvironment.getApplication(), params.build());
        } catch (IllegalStateException e) {
            // ModuleService.init stops there: its implementation class names are hidden strings;
            // the scene params are set by then
        }
        // A fresh activity per test hosts the dialogs, and the refusal tests read its isFinishing.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdCore.showPrivacyAgreement(activity, listener);
        // The first dialog shown must be the terms dialog itself, not its second-chance dialog.
        Dialog terms = shown();
        assertTrue(terms instanceof PrivacyAgreementDialog);
        return terms;
    }

    /** A process starts with the manager unrestricted; this one is shared by the tests that follow. */
    @After
    public void endProcess() {
        DeviceActivateManager2.getInstance().updateState(false, false);
    }

    private static Dialog shown() {
        // Showing a dialog may be posted to the main looper, so the looper is drained before the
        // latest dialog is taken.
        shadowOf(getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails at once when the latest dialog has already been dismissed.
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Draining after the click lets the dismissal, and any dialog the click opens, take effect
        // before the next check.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Agreeing ends the restricted mode and hands the events queued meanwhile on
     * (SensorsDataHelper.flushPendingEvents), which stops on the device id: Machine.java:239 asks
     * ModuleService, whose implementation class names are hidden strings.
     */
    private static void agreed(Runnable agree) {
        try {
            agree.run();
            // fail throws an AssertionError, which the catch below does not take, so a flush that
            // completes fails the test.
            fail("the queued events are flushed");
        } catch (NullPointerException stop) {
            // Frame 0 is where the exception was raised and frame 1 must be flushPendingEvents, so
            // a null pointer from anywhere else in the agree path is not taken for the expected
            // stop.
            assertEquals("flushPendingEvents", stop.getStackTrace()[1].getMethodName());
        }
    }

    @Test
    public void agreeAcceptsTheTermsOnceForGood() {
        Dialog terms = showTerms(null);
        // Agreeing dismisses the terms, reports status 1 and then calls onAccepted.
        agreed(() -> click(terms, R.id.agree));
        assertFalse(terms.isShowing());
        assertEquals(Arrays.asList("result 1", "accepted"), results);

        // Once the terms are agreed, asking again shows nothing new and reports 1 and accepted
        // straight away, so the list grows by the same two entries.
        AdCore.showPrivacyAgreement(activity, listener);
        shadowOf(getMainLooper()).idle();
        assertSame("no second dialog once agreed", terms, ShadowDialog.getLatestDialog());
        assertEquals(Arrays.asList("result 1", "accepted", "result 1", "accepted"), results);
    }

    @Test
    public void agreeOnAPrivacyDelayChannelAcceptsASecondLater() {
        Dialog terms = showTermsWith(SceneAdParams.builder().withChannel("1")
                .withPrivacyDelayCallbackChannels(Collections.singletonList("1")));
        // For a channel listed in the delay channels, the click reports nothing yet.
        click(terms, R.id.agree);
        assertEquals(Collections.emptyList(), results);
        // Advancing the looper clock by one second runs the delayed report, which then reaches the
        // flush.
        agreed(() -> shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1)));
        assertEquals(Arrays.asList("result 1", "accepted"), results);
    }

    @Test
    public void disagreeThenAgreeOnTheSecondChanceAccepts() {
        Dialog terms = showTerms(null);
        // The first refusal opens the second-chance dialog instead of reporting anything.
        click(terms, R.id.disagree);
        Dialog again = shown();
        assertTrue(again instanceof PrivacyAgreementAgainDialog);
        agreed(() -> click(again, R.id.agree));
        // Agreeing on the second chance also closes the first terms dialog.
        assertFalse(terms.isShowing());
        assertEquals(Arrays.asList("result 1", "accepted"), results);
    }

    @Test
    public void refusingTwiceClosesTheApp() {
        Dialog terms = showTerms(null);
        click(terms, R.id.disagree);
        // A second refusal reports 2 once and, with no privacy category, finishes the activity.
        click(shown(), R.id.disagree);
        assertEquals(Collections.singletonList("result 2"), results);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusingWithAPrivacyCategoryKeepsTheAppAndBackAuthorizeAccepts() {
        Dialog terms = showTerms("tools");
        click(terms, R.id.disagree);
        click(shown(), R.id.disagree);
        assertEquals(Collections.singletonList("result 2"), results);
        // With a privacy category the refusal is reported the same way, but the activity stays
        // open.
        assertFalse(activity.isFinishing());

        AdCoreContext.onPrivacyAgreementBack(activity);
        Dialog back = shown();
        assertTrue(back instanceof BackPrivacyAgreementAuthorizeDialog);
        // Agreeing here shows the terms again; agreeing to them reports 1 and accepted after the
        // earlier 2, and closes the back-authorize dialog.
        click(back, R.id.agree);
        Dialog terms2 = shown();
        agreed(() -> click(terms2, R.id.agree));
        assertFalse(back.isShowing());
        assertEquals(Arrays.asList("result 2", "result 1", "accepted"), results);
    }

    @Test
    public void backAuthorizeDisagreeKeepsTheTermsRefused() {
        Dialog terms = showTerms("tools");
        click(terms, R.id.disagree);
        click(shown(), R.id.disagree);

        AdCoreContext.onPrivacyAgreementBack(activity);
        Dialog back = shown();
        // Refusing the back-authorize dialog closes it and reports 2 again, and the activity still
        // stays open.
        click(back, R.id.disagree);
        assertFalse(back.isShowing());
        assertEquals(Arrays.asList("result 2", "result 2"), results);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backAuthorizeRefusedOnItsSecondChanceClosesTheApp() {
        Dialog terms = showTerms("tools");
        click(terms, R.id.disagree);
        click(shown(), R.id.disagree);

        AdCoreContext.onPrivacyAgreementBack(activity);
        click(shown(), R.id.agree);
        Dialog again = shown();
        assertTrue(again instanceof PrivacyAgreementAgainDialog);
        // Refusing this second chance reports 2 once more and finishes the activity, even though a
        // privacy category is set.
        click(again, R.id.disagree);
        assertEquals(Arrays.asList("result 2", "result 2"), results);
        assertTrue(activity.isFinishing());
    }
}
