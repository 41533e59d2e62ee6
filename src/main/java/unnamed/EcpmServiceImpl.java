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
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return adUnitId;
    }

    @Override
    public String getPlacementName() {
        String placementName = com.obraren.tool.bucket.ToolBucket.getInstance().getPlacementName();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return placementName;
    }

    @Override
    public boolean isEnabled() {
        boolean enabled = com.obraren.tool.bucket.ToolBucket.getInstance().isEnabled();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return enabled;
    }

    @Override
    public String getSdkVersion() {
        String sdkVersion = com.obraren.tool.bucket.ToolBucket.getInstance().getSdkVersion();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return sdkVersion;
    }

    @Override
    public EcpmConfig getExecutor() {
        EcpmConfig config = com.obraren.tool.bucket.ToolBucket.getInstance().getEcpmConfig();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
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
