/*
 * Robolectric tests of the coverage-map screen. Each test builds the activity and drives it
 * through clicks or the web view's chrome client. It then drains the main looper so posted work
 * runs, and checks views or the fragment manager. The cases cover switching tabs, refusing
 * location to another origin, retrying after the load timeout, and recreating the screen.
 */
package com.zensaza.traffic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.zensaza.traffic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoverageMapActivityTest {

    @Test
    public void operatorTabsSwitchTheirPages() {
        CoverageMapActivity activity = Robolectric.setupActivity(CoverageMapActivity.class);
        ViewGroup tabs = activity.findViewById(R.id.operator_tab);
        // The tab row must hold exactly three children, because the clicks below use indexes 2 and
        // 0.
        assertEquals(3, tabs.getChildCount());

        tabs.getChildAt(2).performClick();
        // Idling runs the fragment transaction this click scheduled before the next click starts
        // another one.
        shadowOf(Looper.getMainLooper()).idle();
        tabs.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        // After visiting tabs 2 and 0 there must be two fragments, so each page is added once and
        // then shown or hidden rather than replaced. The first one added, for tab 0, must be the
        // visible one.
        assertEquals(2, pages.size());
        assertFalse(pages.get(0).isHidden());
        assertTrue(pages.get(1).isHidden());
    }

    @Test
    public void aPageOfAnotherHostIsNotGivenTheLocation() {
        CoverageMapActivity activity = Robolectric.setupActivity(CoverageMapActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = activity.findViewById(R.id.operatorWebview);
        List<Boolean> answers = new ArrayList<>();

        // The callback records every allow flag it is given. The origin passed in is a host other
        // than the page's own.
        shadowOf(page).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://elsewhere.example",
                (origin, allow, retain) -> answers.add(allow));

        // Exactly one answer, and it is false: the prompt is answered once and refused.
        assertEquals(List.of(false), answers);
    }

    @Test
    public void aRetryAfterTheTimeoutShowsThePageItLoads() {
        CoverageMapActivity activity = Robolectric.setupActivity(CoverageMapActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = activity.findViewById(R.id.operatorWebview);
        View retry = activity.findViewById(R.id.retryTv);
        retry.performClick();
        // Advancing 15 seconds lets the first load time out, so the retry below starts from the
        // error state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));

        retry.performClick();
        // Reporting 100 percent progress marks the retried load as finished. The next 15 second
        // idle checks that no leftover timeout brings the loading or error view back.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));

        assertEquals(View.GONE, activity.findViewById(R.id.netLoadingView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.error_net_region).getVisibility());
    }

    @Test
    public void aRecreatedScreenShowsOnePage() {
        ActivityController<CoverageMapActivity> controller = Robolectric.buildActivity(CoverageMapActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        controller.recreate(); // e.g. a rotation
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one fragment after recreation: the restored page must not be joined by a second
        // copy.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
    }
}
