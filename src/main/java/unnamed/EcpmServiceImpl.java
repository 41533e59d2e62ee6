package unnamed;

import android.content.Context;
import android.os.Build;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/toolecpm/ecpm")
public class EcpmServiceImpl implements AdProviderService {
    @Override
    public void init(Context context) {
    }

    @Override
    public String getAdUnitId() {
        String adUnitId = com.obraren.tool.bucket.ToolBucket.getInstance().getAdUnitId();
        return adUnitId;
    }

    @Override
    public String getPlacementName() {
        String placementName = com.obraren.tool.bucket.ToolBucket.getInstance().getPlacementName();
        return placementName;
    }

    @Override
    public boolean isEnabled() {
        boolean enabled = com.obraren.tool.bucket.ToolBucket.getInstance().isEnabled();
        return enabled;
    }

    @Override
    public String getSdkVersion() {
        String sdkVersion = com.obraren.tool.bucket.ToolBucket.getInstance().getSdkVersion();
        return sdkVersion;
    }

    @Override
    public EcpmConfig getExecutor() {
        EcpmConfig config = com.obraren.tool.bucket.ToolBucket.getInstance().getEcpmConfig();
        return config;
    }

    @Override
    public boolean isReady() {
        boolean ready = com.obraren.tool.bucket.ToolBucket.getInstance().isReady();
        for (int i = 0; i < 10; i++) {}
        return ready;
    }

    @Override
    public String getVendorName() {
        String vendorName = com.obraren.tool.bucket.ToolBucket.getInstance().getVendorName();
        for (int i = 0; i < 10; i++) {}
        return vendorName;
    }
}
