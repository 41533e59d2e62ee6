/*
 * As an ARouter IProvider, an implementation is looked up through the router rather than built by
 * callers. The getters come in pairs, such as default and alternate host or base and test url, and
 * the caller chooses between them.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The app's configuration for the tool layer: product id, channels, identity, net mode and hosts.
 * One implementation serves ProviderRouter.getConfigProvider(), getMnProvider() and getAppInfo().
 */
public interface ConfigProvider extends IProvider {
    int getNetMode();

    String getTestBaseUrl();

    String getBaseUrl();

    String getServerUrl();

    String getDebugServerUrl();

    String getProductName();

    String getPrdId();

    String getCurrentChannel();

    String getActivityChannel();

    String getDefaultChannel();

    String getOaid();

    String getDeviceUuid();

    String getStartFrom();

    String getAbTestGroup();

    String getUserId();

    String getDefaultHost();

    String getAlternateHost();

    String getDefaultApiHost();

    String getAlternateApiHost();
}
