/*
 * Registers an AdProviderService under an ARouter path; every getter reads straight from the
 * ToolBucket singleton, so each call reflects that singleton's current values and nothing is
 * cached here. init does nothing, so the service behaves the same whether or not it is called.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/toolecpm/ecpm")
public class EcpmServiceImpl implements AdProviderService {
    @Override
    public void init(Context context) {
    }

    @Override
    public String getAdUnitId() {
        return com.obraren.tool.bucket.ToolBucket.getInstance().getAdUnitId();
    }

    @Override
    public String getPlacementName() {
        return com.obraren.tool.bucket.ToolBucket.getInstance().getPlacementName();
    }

    @Override
    public boolean isEnabled() {
        return com.obraren.tool.bucket.ToolBucket.getInstance().isEnabled();
    }

    @Override
    public String getSdkVersion() {
        return com.obraren.tool.bucket.ToolBucket.getInstance().getSdkVersion();
    }

    @Override
    public EcpmConfig getExecutor() {
        // Returns the bucket's EcpmConfig as the executor.
        return com.obraren.tool.bucket.ToolBucket.getInstance().getEcpmConfig();
    }

    @Override
    public boolean isReady() {
        return com.obraren.tool.bucket.ToolBucket.getInstance().isReady();
    }

    @Override
    public String getVendorName() {
        return com.obraren.tool.bucket.ToolBucket.getInstance().getVendorName();
    }
}
