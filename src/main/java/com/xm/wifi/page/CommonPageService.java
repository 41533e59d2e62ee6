/*
 * Decides how a routed path opens. typeOf completes an ARouter postcard to learn the route type
 * without navigating. doLaunch then navigates activity routes, and the shell methods send fragment
 * routes to ARouterShellActivity. Every launch uses the top activity as its context and falls back
 * to the application.
 */
package com.xm.wifi.page;

import android.content.Context;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.xm.wifi.activity.ARouterShellActivity;

/**
 * Opens the native page a web page asks for: an activity route directly, a fragment route inside
 * ARouterShellActivity.
 */
public class CommonPageService {

    /** Opens an activity route; false when the path is no activity route. */
    public boolean doLaunch(String path) {
        if (typeOf(path) != RouteType.ACTIVITY) {
            return false;
        }
        ARouter.getInstance().build(path).navigation(context());
        return true;
    }

    /** Whether the path is a fragment route, which the shell activity hosts. */
    public boolean checkLaunchARouterShellActivity(String path) {
        return typeOf(path) == RouteType.FRAGMENT;
    }

    public void launchARouterShellActivity(String path) {
        ARouterShellActivity.start(context(), path);
    }

    private static RouteType typeOf(String path) {
        try {
            Postcard postcard = ARouter.getInstance().build(path);
            // Fills the postcard from the route table, which sets its type; this throws when the
            // path has no route.
            LogisticsCenter.completion(postcard);
            return postcard.getType();
        } catch (NoRouteFoundException | HandlerException e) {
            // For an unknown path both checks answer false, since null matches neither route type.
            return null;
        }
    }

    private static Context context() {
        Context top = ActivityUtils.getTopActivity();
        // With no activity on top the application context is used, and the shell's start() then
        // adds the new-task flag.
        return top != null ? top : Utils.getApp();
    }
}
