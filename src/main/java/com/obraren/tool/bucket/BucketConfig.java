/*
 * A single shared instance answers each getter on demand and keeps no fields. Channel, net mode,
 * product id, activity channel and device uuid come from the ConfigProvider that ProviderRouter
 * returns at call time. Package, app name, model, user agent, locale and network type come from
 * the device and utilcode. When no ConfigProvider is available, the config-backed getters fall
 * back to an empty string or 0 instead of throwing. Several getters return fixed values.
 */
package com.obraren.tool.bucket;

import android.content.Context;
import android.os.Build;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.obraren.tool.router.ProviderRouter;
import com.obraren.tool.utils.DeviceInfo;

import java.util.Locale;

import unnamed.AppIdProvider;
import unnamed.ConfigProvider;

/**
 * The host app's configuration as the tool layer reads it (ToolConfig): product and channel
 * values come from the app's ConfigProvider, device values from the device.
 */
public class BucketConfig {
    private static final BucketConfig INSTANCE = new BucketConfig();

    public static BucketConfig getInstance() {
        return INSTANCE;
    }

    private ConfigProvider config() {
        // Looked up on every call rather than cached, so a provider registered after this class
        // loads is still seen.
        return ProviderRouter.getInstance().getMnProvider();
    }

    private Context context() {
        return Utils.getApp();
    }

    public String getChannelId() {
        ConfigProvider config = config();
        return config == null ? "" : config.getCurrentChannel();
    }

    public int getNetMode() {
        ConfigProvider config = config();
        return config == null ? 0 : config.getNetMode();
    }

    public String getPrdId() {
        ConfigProvider config = config();
        return config == null ? "" : config.getPrdId();
    }

    public int getNetworkType() {
        // Reports the ordinal of utilcode's network type enum, so the number depends on the order
        // of that enum's constants.
        return NetworkUtils.getNetworkType().ordinal();
    }

    public String getAppKey() {
        return AppUtils.getAppPackageName();
    }

    public int getUserType() {
        return 0;
    }

    public String getDeviceModel() {
        return DeviceInfo.getModel();
    }

    public String getAppName() {
        return AppUtils.getAppName();
    }

    public String getMacAddress() {
        return "";
    }

    public String getAppId() {
        return AppIdProvider.getAppId(context());
    }

    public String getSecret() {
        return "";
    }

    public String getUserAgent() {
        return DeviceInfo.getUserAgent(context());
    }

    public String getAppChannel() {
        ConfigProvider config = config();
        return config == null ? "" : config.getActivityChannel();
    }

    public String getSerialNumber() {
        // Always the platform's unknown-value constant; no serial is read.
        return Build.UNKNOWN;
    }

    public String getLocale() {
        return Locale.getDefault().toString();
    }

    public String getUdid() {
        ConfigProvider config = config();
        return config == null ? "" : config.getDeviceUuid();
    }

    public String getImsi() {
        return "";
    }
}
