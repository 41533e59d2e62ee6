/*
 * Registers four fragment routes in code, two in each group, by handing ARouter loaders that fill
 * the map from path to RouteMeta. Every entry is typed FRAGMENT, so CommonPageService sends these
 * paths to ARouterShellActivity, which builds the fragment class given here.
 */
package com.zensaza.traffic;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.xm.trafficmore.MoreMineFragment;
import com.xm.trafficmore.MoreSpeedTestFragment;
import com.zensaza.traffic.fragment.TrafficKingControlFrg;
import com.zensaza.traffic.fragment.TrafficMineFragment;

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
            // The map key is the path that callers build, and the group named here matches the
            // path's first segment.
            atlas.put("/traffic/TrafficKingControlFrg", RouteMeta.build(RouteType.FRAGMENT, TrafficKingControlFrg.class,
                    "/traffic/traffickingcontrolfrg", "traffic", null, -1, Integer.MIN_VALUE));
            atlas.put("/traffic/TrafficMineFragment", RouteMeta.build(RouteType.FRAGMENT, TrafficMineFragment.class,
                    "/traffic/trafficminefragment", "traffic", null, -1, Integer.MIN_VALUE));
        });
        // A second loader is needed because ARouter keeps its routes by group, and these paths
        // belong to the more group.
        ARouter.getInstance().addRouteGroup(atlas -> {
            atlas.put("/more/MoreSpeedTestFragment", RouteMeta.build(RouteType.FRAGMENT, MoreSpeedTestFragment.class,
                    "/more/morespeedtestfragment", "more", null, -1, Integer.MIN_VALUE));
            atlas.put("/more/MoreMineFragment", RouteMeta.build(RouteType.FRAGMENT, MoreMineFragment.class,
                    "/more/moreminefragment", "more", null, -1, Integer.MIN_VALUE));
        });
    }
}
