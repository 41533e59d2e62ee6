/*
 * Registers one router entry that maps a path to NewRedPacketDialog as an activity route.
 */
package com.quavafen.stepaward.module.dialog.newUser.redpacket;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The route of the Kotlin dialog NewRedPacketDialog, written once as arouter-compiler under kapt
 * would make it (no kapt runs here). register() adds it to the router after ARouter.init.
 */
public final class RedPacketRoutes {
    private RedPacketRoutes() {
    }

    public static void register() {
        // The map key keeps the mixed-case path, while the RouteMeta path is its lower-case form
        // in group main, with no parameter types and with -1 and Integer.MIN_VALUE passed through
        // as priority and extra.
        ARouter.getInstance().addRouteGroup(atlas -> atlas.put("/main/Dialog/NewRedPacketDialog",
                RouteMeta.build(RouteType.ACTIVITY, NewRedPacketDialog.class, "/main/dialog/newredpacketdialog",
                        "main", null, -1, Integer.MIN_VALUE)));
    }
}
