package com.zensaza.traffic;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.xm.trafficmore.MoreSpeedTestFragment;

/**
 * The routes of the traffic module's Kotlin fragments, written once as arouter-compiler under kapt
 * would make them (no kapt runs here; the Java routes come from the generated index). register() adds
 * them to the router after ARouter.init.
 */
public final class TrafficRoutes {
    private TrafficRoutes() {
    }

    public static void register() {
        ARouter.getInstance().addRouteGroup(atlas -> {
            atlas.put("/more/MoreSpeedTestFragment", RouteMeta.build(RouteType.FRAGMENT, MoreSpeedTestFragment.class,
                    "/more/morespeedtestfragment", "more", null, -1, Integer.MIN_VALUE));
        });
    }
}
