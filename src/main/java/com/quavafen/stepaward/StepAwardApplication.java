package com.quavafen.stepaward;

import com.quavafen.stepaward.module.dialog.newUser.redpacket.RedPacketRoutes;
import com.zensaza.traffic.TrafficRoutes;
import android.app.Application;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.tool.network.core.NetworkManager;
import com.obraren.tool.statistics.CrashReportInitializer;
import com.quavafen.stepaward.base.utils.CommonApp;
import com.quavafen.stepaward.module.lauch.ActivityVisibilityTracker;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityLifecycleDispatcher;
import unnamed.AppBootstrap;

/**
 * The app's process start, in the order its callers need: the app singleton, the network layer,
 * the activity lifecycle dispatcher with the foreground tracker, the router with the app's routes,
 * crash reporting, and the SDK bootstrap.
 */
public class StepAwardApplication extends Application {
    /** The route index that arouter-compiler generates for this module ("app"). */
    static final String ROUTE_ROOT = "com.alibaba.android.arouter.routes.ARouter$$Root$$app";

    @Override
    public void onCreate() {
        super.onCreate();
        CommonApp.init(this);
        NetworkManager.getInstance().init(this);
        ActivityLifecycleDispatcher.register(this);
        ActivityLifecycleDispatcher.addListener(ActivityVisibilityTracker.getInstance());
        ARouter.init(this);
        registerRoutes();
        CrashReportInitializer.init(this);
        AppBootstrap.init(this, new AppSdkManager());
    }

    /**
     * Adds the module's route groups to the router. ARouter finds them by scanning the APK's dex
     * files, which a JVM run has none of, so they are added from the generated index.
     */
    private void registerRoutes() {
        try {
            IRouteRoot root = (IRouteRoot) Class.forName(ROUTE_ROOT).getConstructor().newInstance();
            Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
            root.loadInto(groups);
            for (Map.Entry<String, Class<? extends IRouteGroup>> group : groups.entrySet()) {
                ARouter.getInstance().addRouteGroup(group.getValue().getConstructor().newInstance());
            }
            // the Kotlin fragments' routes (no kapt runs here), written once
            TrafficRoutes.register();
            RedPacketRoutes.register();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("route index " + ROUTE_ROOT, e);
        }
    }
}
