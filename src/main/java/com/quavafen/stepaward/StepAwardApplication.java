/*
 * Each start-up step relies on the ones before it. The route indexes must be registered before
 * ARouter.init, and AppBootstrap runs last, once routing and crash reporting are ready, handing
 * control to AppSdkManager's steps.
 */
package com.quavafen.stepaward;

import com.quavafen.stepaward.module.dialog.newUser.redpacket.RedPacketRoutes;
import com.zensaza.traffic.TrafficRoutes;
import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.tool.network.core.NetworkManager;
import com.obraren.tool.statistics.CrashReportInitializer;
import com.quavafen.stepaward.base.utils.CommonApp;
import com.quavafen.stepaward.module.lauch.ActivityVisibilityTracker;

import java.lang.reflect.Method;

import unnamed.ActivityLifecycleDispatcher;
import unnamed.AppBootstrap;

/**
 * The app's process start, in the order its callers need: the app singleton, the network layer,
 * the activity lifecycle dispatcher with the foreground tracker, the router with the app's routes,
 * crash reporting, and the SDK bootstrap.
 */
public class StepAwardApplication extends Application {
    /** The indexes that arouter-compiler generates: arouter-api's and this module's ("app"). */
    static final String[] ROUTE_INDEXES = {"Root$$arouterapi", "Providers$$arouterapi", "Root$$app",
            "Providers$$app", "Interceptors$$app"};

    @Override
    public void onCreate() {
        super.onCreate();
        // CommonApp comes first because CommonApp.instance throws until init has run, and later
        // steps may read it.
        CommonApp.init(this);
        NetworkManager.getInstance().init(this);
        ActivityLifecycleDispatcher.register(this);
        // The tracker is added right after the dispatcher is registered, before any other start-up
        // step runs.
        ActivityLifecycleDispatcher.addListener(ActivityVisibilityTracker.getInstance());
        registerRoutes();
        ARouter.init(this);
        // the Kotlin fragments' routes (no kapt runs here), written once
        TrafficRoutes.register();
        RedPacketRoutes.register();
        CrashReportInitializer.init(this);
        AppBootstrap.init(this, new AppSdkManager());
    }

    /**
     * Registers the generated route indexes as ARouter's register plugin would. ARouter finds them by
     * scanning the APK's dex files, which a JVM run has none of; ARouter.init then takes up its
     * interceptor service from them.
     */
    private void registerRoutes() {
        try {
            // LogisticsCenter.register is looked up as a declared method and made accessible
            // before use; it is static, so invoke takes a null receiver.
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String index : ROUTE_INDEXES) {
                // Each short name becomes the full generated class name, e.g. Root$$app gives
                // com.alibaba.android.arouter.routes.ARouter$$Root$$app.
                register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$" + index);
            }
        } catch (ReflectiveOperationException e) {
            // A missing index or method stops the start with an IllegalStateException instead of
            // leaving routing half registered.
            throw new IllegalStateException("route indexes", e);
        }
    }
}
