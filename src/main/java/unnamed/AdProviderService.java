/*
 * Router-discoverable provider contract exposing an ad unit's identity, vendor, SDK version,
 * readiness and ECPM configuration.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AdProviderService extends IProvider {

    String getAdUnitId();

    String getPlacementName();

    boolean isEnabled();

    String getSdkVersion();

    EcpmConfig getExecutor();

    boolean isReady();

    String getVendorName();
}
