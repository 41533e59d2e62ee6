package com.quavafen.stepaward;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.obraren.tool.router.ProviderRouter;
import com.quavafen.stepaward.base.utils.CommonApp;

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
        assertSame(RuntimeEnvironment.getApplication(), CommonApp.getInstance().getApplication());
        assertNotNull("app config route", ProviderRouter.getInstance().getMnProvider());
        assertTrue(AppBootstrap.getCore() instanceof AppSdkManager);
    }
}
