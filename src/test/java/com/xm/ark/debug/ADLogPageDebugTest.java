/*
 * Checks the debug panel's log page. The panel is started fresh, and the page's enabled categories
 * are handed to LogManagement. showLogPage then starts the second-page activity, which lists one
 * switch per LogConfigE value. Flipping a switch turns that category on or off in LogManagement
 * and in ADLogPageDebug's enabled list alike.
 */
package com.xm.ark.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.xm.ark.base.log.LogConfigE;
import com.xm.ark.base.log.LogManagement;
import com.xm.ark.debugtools.DebugToolSecondPageActivity;
import com.xm.ark.debugtools.R;
import com.xm.ark.debugtools.view.SwitchItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * Debug panel, log page: the page opens with one switch a log category, and a switch turns its category on and off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ADLogPageDebugTest {

    @Test
    public void logPageShowsSwitchesThatToggleLogCategories() {
        DebugToolPanelTest.startPanelFresh();
        Application app = RuntimeEnvironment.getApplication();
        // LogManagement is seeded with the page's own enabled set, so both begin in agreement.
        // USER_TAG is part of that set.
        LogManagement.getInstance().initEnableLog(ADLogPageDebug.getEnabledLogConfigs());
        assertTrue(Arrays.asList(ADLogPageDebug.getEnabledLogConfigs()).contains(LogConfigE.USER_TAG));

        // showLogPage only starts an intent; the page is then built from that same intent, so any
        // extras it carries reach the activity.
        new ADLogPageDebug(null).showLogPage();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(DebugToolSecondPageActivity.class.getName(), intent.getComponent().getClassName());

        DebugToolSecondPageActivity activity =
                Robolectric.buildActivity(DebugToolSecondPageActivity.class, intent).setup().get();
        ViewGroup container = activity.findViewById(R.id.ll_item_container);
        // One child per category; adding a LogConfigE value without a switch would change this
        // count.
        assertEquals(LogConfigE.values().length, container.getChildCount());

        // The test takes child 0 as USER_TAG, which starts checked because it is enabled.
        SwitchItemView userTag = (SwitchItemView) container.getChildAt(0);
        assertTrue(userTag.getSwitchView().isChecked());
        userTag.getSwitchView().setChecked(false);
        // The looper is drained before the check, so posted work from the switch has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LogManagement.getInstance().isDisEnable(LogConfigE.USER_TAG.getValue()));
        assertFalse(Arrays.asList(ADLogPageDebug.getEnabledLogConfigs()).contains(LogConfigE.USER_TAG));

        // Child 2 is taken as HIGH_ECPM, which starts unchecked. Turning it on clears its disabled
        // mark at once, with no looper drain.
        SwitchItemView highEcpm = (SwitchItemView) container.getChildAt(2);
        assertFalse(highEcpm.getSwitchView().isChecked());
        highEcpm.getSwitchView().setChecked(true);
        assertFalse(LogManagement.getInstance().isDisEnable(LogConfigE.HIGH_ECPM.getValue()));
    }
}
