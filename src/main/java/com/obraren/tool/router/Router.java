/*
 * Each getter asks ProviderRouter on every call using the path constants and keeps no reference.
 * The constants must match the paths under which the app registers its providers.
 */
package com.obraren.tool.router;

import androidx.annotation.Nullable;

/**
 * The app services that the launch flow calls, looked up by their ARouter paths.
 */
public class Router {
    public static final String HOME_SERVICE_PATH = "/app/home";
    public static final String INIT_SERVICE_PATH = "/app/init";

    private static final Router INSTANCE = new Router();

    public static Router getInstance() {
        return INSTANCE;
    }

    public HomeService getHomeService() {
        return ProviderRouter.getInstance().findProvider(HOME_SERVICE_PATH);
    }

    /** Null when the app registers no init service. */
    @Nullable
    public InitService getInitService() {
        return ProviderRouter.getInstance().findProvider(INIT_SERVICE_PATH);
    }
}
