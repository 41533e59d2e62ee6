/*
 * Resolves route paths through ARouter and checks that each navigation returns an instance of the
 * expected fragment class. Nothing here initialises ARouter, so the routes must already be
 * registered before the test runs. One route also carries a string extra, which must reach the
 * fragment as an argument.
 */
package com.zensaza.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.xm.trafficmore.MoreSpeedTestFragment;
import com.zensaza.traffic.fragment.TestFlowSpeedFragment;
import com.zensaza.traffic.fragment.TrafficMineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrafficRoutesTest {

    @Test
    public void routedFragmentsComeFromTheAppStartWithTheirArguments() {
        assertTrue(ARouter.getInstance().build("/more/MoreSpeedTestFragment").navigation() instanceof MoreSpeedTestFragment);
        assertTrue(ARouter.getInstance().build("/traffic/TrafficMineFragment").navigation() instanceof TrafficMineFragment);

        // withString puts the value into the route's extras, which the fragment is expected to
        // receive as its arguments bundle.
        Fragment speed = (Fragment) ARouter.getInstance().build("/traffic/TestFlowSpeedFragment")
                .withString("from", "tab").navigation();
        assertTrue(speed instanceof TestFlowSpeedFragment);
        // If the fragment received no arguments, this is null and the next line throws.
        Bundle args = speed.getArguments();
        assertEquals("tab", args.getString("from"));
    }
}
