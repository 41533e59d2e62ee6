/*
 * ARouter provider contract through which the tool layer reads the host app's settings and device
 * identifiers, one getter per value, with values supplied entirely by the implementation.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Configuration that the tool layer (network, statistics) reads from the host app; ToolConfig
 * implements it under the route "/toolconfig/config".
 */
public interface ToolConfigProvider extends IProvider {
    String getChannelId();

    /**
     * This, getNetworkType, getFlavor and getUserType return int codes that this interface does
     * not interpret.
     */
    int getNetMode();

    String getOaid();

    String getPrdId();

    boolean isDisableAndroidId();

    String getSdkVersion();

    int getNetworkType();

    int getTimeout();

    String getAppVersionName();

    int getAppVersionCode();

    String getAppKey();

    int getFlavor();

    int getUserType();

    String getDeviceModel();

    String getAppName();

    String getMacAddress();

    String getAppId();

    String getSecret();

    String getUserAgent();

    String getAppChannel();

    String getSerialNumber();

    String getLocale();

    String getCdid();

    String getUdid();

    String getImsi();
}
