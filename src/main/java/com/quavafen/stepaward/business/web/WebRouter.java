/*
 * Opens a routed screen through ARouter with a page URL, a detail URL and a share flag as extras,
 * and openHomePage calls it with fixed arguments and sharing on.
 */
package com.quavafen.stepaward.business.web;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.step_obraren.StringLookup;

public class WebRouter {

    public static void openHomePage() {
        navigateWithArgs("", true, StringLookup.resolve(""));
    }

    public static void navigateWithArgs(String url, boolean shareEnable, String detailUrl) {
        // The route path and the three extra keys all come from StringLookup, and navigation()
        // starts the target at once.
        ARouter.getInstance().build(StringLookup.resolve(""))
                .withString(StringLookup.resolve(""), url)
                .withString(StringLookup.resolve(""), detailUrl)
                .withBoolean(StringLookup.resolve(""), shareEnable)
                .navigation();
    }
}
