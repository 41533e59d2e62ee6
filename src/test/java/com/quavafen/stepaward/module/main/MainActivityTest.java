/*
 * Gives the backend a tab list in reverse index order, opens MainActivity and waits for the tab
 * bar to fill. It then checks the pager's page count and the tab titles in index order, and that
 * clicking the second tab selects page 1, built as MineFrag.
 */
package com.quavafen.stepaward.module.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.quavafen.stepaward.LoopbackBackend;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.mine.MineFrag;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen: the tab list from the backend becomes the pager's pages and the tab bar. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private LoopbackBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = new LoopbackBackend();
        // Mine comes first with index 1 and Steps second with index 0, so the test shows tabs are
        // placed by index, not by list order.
        backend.answers.put("/api/main/tabs", "{\"\":true,\"data\":{\"tabs\":["
                + "{\"index\":1,\"type\":1,\"id\":3,\"title\":\"Mine\"},"
                + "{\"index\":0,\"type\":1,\"id\":0,\"title\":\"Steps\"}]}}");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    @Test
    public void tabsFromTheBackendFillThePagerAndTheTabBar() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout tabBar = main.findViewById(R.id.ll_main_tabs);
        // Polls up to 500 times with 10 ms sleeps, about 5 seconds, for the backend answer to
        // reach the main thread.
        for (int i = 0; i < 500 && tabBar.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        ViewPager pager = main.findViewById(R.id.vp_main);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Steps", ((TextView) tabBar.getChildAt(0)).getText().toString());
        assertEquals("Mine", ((TextView) tabBar.getChildAt(1)).getText().toString());
        tabBar.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        // instantiateItem returns what the adapter holds for page 1, so its class shows which
        // screen the second tab opens.
        assertEquals(MineFrag.class, pager.getAdapter().instantiateItem(pager, 1).getClass());
    }
}
