/*
 * Checks two SupportService features with Robolectric: whether the play-end reward dialog should
 * show for a module, and the new-user dialog, which is started as an activity from a JSON config
 * string.
 */
package com.xm.ark.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.xm.ark.support.R;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.support.functions.zjtxNewUserDialog.ZjtxNewUserDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SupportServiceTest {

    @Test
    public void playEndDialogShowsOncePerDayAndOnlyWithRewardsLeft() {
        SupportService service = new SupportService();
        service.init(RuntimeEnvironment.getApplication());
        AdModuleExcitationBean bean = new AdModuleExcitationBean();
        bean.setModuleName("walk");
        bean.setUsableAwardCount(2);
        // A module with awards left and no recorded automatic show qualifies.
        assertTrue(service.needShowPlayEndDialog(bean));

        // Recording an automatic show for "walk" makes the same bean stop qualifying.
        service.recordLastAutoShowRewardDialogTime("walk");
        assertFalse(service.needShowPlayEndDialog(bean));

        bean.setModuleName("ride");
        // "ride" has no recorded show, so the zero award count alone makes the answer false.
        bean.setUsableAwardCount(0);
        assertFalse(service.needShowPlayEndDialog(bean));
    }

    // the dialog is a BaseActivity: created here, it stops on resume (BaseActivity.java:34, README)
    @Test
    public void newUserDialogOpensWithItsConfig() {
        // The config is a JSON string whose redpackTitle and exchange fields end up in the
        // dialog's two text views.
        new SupportService().showZjtxNewUserDialog("{\"redpackTitle\":\"Red packet\",\"exchange\":\"= 0.5 yuan\"}");
        // The dialog is started from the application, so its intent is read from the application's
        // shadow.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ZjtxNewUserDialog.class.getName(), intent.getComponent().getClassName());
        // Running only create is enough for the views to be filled.
        Activity dialog = Robolectric.buildActivity(ZjtxNewUserDialog.class, intent).create().get();
        assertEquals("Red packet", ((TextView) dialog.findViewById(R.id.sceneadAdSdk_redpack_title)).getText().toString());
        assertEquals("= 0.5 yuan", ((TextView) dialog.findViewById(R.id.sceneAdSdk_zjtx_new_user_exchange)).getText().toString());
        assertFalse(dialog.isFinishing());
    }
}
