/*
 * Answers the tool layer's configuration queries for this app, which finds it through the router
 * path. Every host and server getter returns the same base URL. That URL is read from the system
 * property on each call, so a changed property applies to the next lookup. Product id and channels
 * are constants, while the activity channel, device id and user id come from caches and providers.
 */
package com.quavafen.stepaward;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.Utils;
import com.obraren.tool.network.NetworkParams;
import com.obraren.tool.router.ProviderRouter;

import unnamed.AppIdProvider;
import unnamed.ConfigProvider;
import unnamed.PrefsCache;

/**
 * The app's configuration for the tool layer. Every backend host is the setting "app.baseUrl"
 * (a system property, default http://127.0.0.1:8080/).
 */
@Route(path = ProviderRouter.APP_CONFIG_PATH)
public class AppConfigProvider implements ConfigProvider {
    public static final String BASE_URL_PROPERTY = "app.baseUrl";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";
    static final String PRODUCT_ID = "stepaward";
    static final String DEFAULT_CHANNEL = "official";

    public static String baseUrl() {
        // The value is read on every call, not cached; the default applies only when the property
        // is unset.
        return System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
    }

    /** The ad positions of the screens whose code names none: a setting (system property) each. */
    public static String launchSplashPosition() {
        // Each ad position falls back to its own fixed name when its property is unset.
        return System.getProperty("app.ad.launchSplash", "launch_splash");
    }

    public static String notifySplashPosition() {
        return System.getProperty("app.ad.notifySplash", "notify_splash");
    }

    public static String newUserVideoPosition() {
        return System.getProperty("app.ad.newUserVideo", "new_user_video");
    }

    /**
     * Nothing is prepared here, since every getter reads its value on demand.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public int getNetMode() {
        return 1;
    }

    @Override
    public String getTestBaseUrl() {
        return baseUrl();
    }

    @Override
    public String getBaseUrl() {
        return baseUrl();
    }

    @Override
    public String getServerUrl() {
        return baseUrl();
    }

    @Override
    public String getDebugServerUrl() {
        return baseUrl();
    }

    @Override
    public String getProductName() {
        return Utils.getApp().getString(R.string.app_name);
    }

    @Override
    public String getPrdId() {
        return PRODUCT_ID;
    }

    @Override
    public String getCurrentChannel() {
        return DEFAULT_CHANNEL;
    }

    @Override
    public String getActivityChannel() {
        // The activity channel comes from the prefs cache, unlike the current and default
        // channels, which are both the fixed constant.
        return PrefsCache.getCachedString();
    }

    @Override
    public String getDefaultChannel() {
        return DEFAULT_CHANNEL;
    }

    @Override
    public String getOaid() {
        return "";
    }

    @Override
    public String getDeviceUuid() {
        // The device id is the app id that AppIdProvider gives for the application.
        return AppIdProvider.getAppId(Utils.getApp());
    }

    @Override
    public String getStartFrom() {
        return "";
    }

    @Override
    public String getAbTestGroup() {
        return "";
    }

    @Override
    public String getUserId() {
        // The user id is the cached network token.
        return NetworkParams.getCachedToken();
    }

    @Override
    public String getDefaultHost() {
        return baseUrl();
    }

    @Override
    public String getAlternateHost() {
        return baseUrl();
    }

    @Override
    public String getDefaultApiHost() {
        return baseUrl();
    }

    @Override
    public String getAlternateApiHost() {
        return baseUrl();
    }
}
