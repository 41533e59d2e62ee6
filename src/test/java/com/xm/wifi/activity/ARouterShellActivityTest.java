/*
 * Checks that ARouterShellActivity, opened with a route path extra, holds exactly one visible
 * instance of the routed fragment after being recreated. setup drives the activity to resumed.
 * recreate then destroys and rebuilds it as a configuration change would, so the fragment manager
 * holds both the restored fragments and whatever the new onCreate adds.
 */
package com.xm.wifi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.xm.trafficmore.MoreMineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ARouterShellActivityTest {

    @Test
    public void aRoutedPageStaysOneFragmentWhenTheShellIsRecreated() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ARouterShellActivity.class)
                .putExtra(ARouterShellActivity.EXTRA_PATH, "/more/MoreMineFragment");
        ActivityController<ARouterShellActivity> controller =
                Robolectric.buildActivity(ARouterShellActivity.class, intent).setup();

        // If onCreate added the page again without checking the restored state, the manager would
        // hold two MoreMineFragment instances and the count below would be 2.
        controller.recreate();

        List<Fragment> pages = new ArrayList<>();
        // Filters by type because the manager may also hold fragments other than the routed page.
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MoreMineFragment) {
                pages.add(fragment);
            }
        }
        assertEquals(1, pages.size());
        assertTrue(pages.get(0).isVisible());
    }
}
