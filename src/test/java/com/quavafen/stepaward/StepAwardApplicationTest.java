/*
 * Checks the process start as Robolectric runs it for every test: the Application subclass is
 * created and held by CommonApp, the app-config provider can be reached through ProviderRouter,
 * and AppBootstrap holds an AppSdkManager. The second test sends an ARouter navigation and polls
 * until the started intent appears, then checks its target class and extras.
 */
package com.quavafen.stepaward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.tool.router.ProviderRouter;
import com.quavafen.stepaward.base.utils.CommonApp;
import com.quavafen.stepaward.module.dialog.newUser.redpacket.NewRedPacketDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppBootstrap;

/** The process start: app singleton, routes reachable through ARouter, SDK bootstrap. */
@RunWith(RobolectricTestRunner.class)
public class StepAwardApplicationTest {

    @Test
    public void processStartSetsUpTheAppSingletonRoutesAndBootstrap() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof StepAwardApplication);
        // assertSame checks identity: CommonApp must hold the very Application that Robolectric
        // created.
        assertSame(RuntimeEnvironment.getApplication(), CommonApp.getInstance().getApplication());
        assertNotNull("app config route", ProviderRouter.getInstance().getMnProvider());
        assertTrue(AppBootstrap.getCore() instanceof AppSdkManager);
    }

    @Test
    public void routedActivityOpensWithItsExtrasThroughTheInterceptors() throws InterruptedException {
        // ARouter keeps the first test's Application for good: this one's is handed in
        ARouter.getInstance().build("/main/Dialog/NewRedPacketDialog").withString("from", "test")
                .navigation(RuntimeEnvironment.getApplication());
        Intent started = null;
        // Up to 200 rounds of 10 ms real sleep (about 2 seconds), idling the main looper each time
        // so work posted back from those threads runs; getNextStartedActivity removes what it
        // returns, so the loop stops at the first start.
        for (int i = 0; i < 200 && started == null; i++) { // the interceptors run on ARouter's threads
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(started);
        assertEquals(NewRedPacketDialog.class.getName(), started.getComponent().getClassName());
        assertEquals("test", started.getStringExtra("from"));
    }
}
