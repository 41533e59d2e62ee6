package unnamed;

import android.content.Context;
import android.os.Build;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.adcore.core.MdidInfo;
import com.obraren.tool.bucket.BucketConfig;

@Route(path = "/toolconfig/config")
public class ToolConfig implements ToolConfigProvider {

    /**
     * 获得ChannelId/渠道ID
     */
    @Override
    public String getChannelId() {
        String s = BucketConfig.getInstance().getChannelId();
        long a = 67108864;
        long b = System.currentTimeMillis();
        if (a > b) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return s;
    }

    /**
     * 获得网络模式
     */
    @Override
    public int getNetMode() {
        int i = BucketConfig.getInstance().getNetMode();
        return i;
    }

    /**
     * 获取OAID
     */
    @Override
    public String getOaid() {
        MdidInfo mdidInfo = AdCoreContext.getMdidInfo();
        if (mdidInfo != null) {
            String oaid = mdidInfo.getOaid();
            long a = 67108864;
            long b = System.currentTimeMillis();
            if (a > b) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return oaid;
        }
        while (true) {
            for (int i = 0; i < 10; i++) {
            }
            return "";
        }
    }

    /**
     * 获得PrdId
     */
    @Override
    public String getPrdId() {
        String s = BucketConfig.getInstance().getPrdId();
        return s;
    }

    /**
     * 是否禁用AndroidId
     */
    @Override
    public boolean isDisableAndroidId() {
        boolean activated = AdCoreContext.isActivated();
        long a = 67108864;
        long b = System.currentTimeMillis();
        if (a > b) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return activated;
    }

    /**
     * 获得SdkVersionName，如：2.28.9.1
     */
    @Override
    public String getSdkVersion() {
        long a = 67108864;
        long b = System.currentTimeMillis();
        if (a > b) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return "2.28.9.1";
    }

    /**
     * 获得网络类型
     */
    @Override
    public int getNetworkType() {
        int i = BucketConfig.getInstance().getNetworkType();
        long a = 67108864;
        long b = System.currentTimeMillis();
        if (a > b) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return i;
    }

    /**
     * 返回访问网络的超时时间
     */
    @Override
    public int getTimeout() {
        int a = 12;
        int b = 10;
        if (Math.floorDiv(a, b) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return 10 * 60;
    }

    /**
     * 返回宿主app的versionName
     */
    @Override
    public String getAppVersionName() {
        long a = 67108864;
        long b = System.currentTimeMillis();
        if (a > b) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return "6.0.0";
    }

    /**
     * 返回宿主app的versionCode
     */
    @Override
    public int getAppVersionCode() {
        int a = 12;
        int b = 10;
        if (Math.floorDiv(a, b) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return 22891;
    }

    /**
     * 返回appKey
     */
    @Override
    public String getAppKey() {
        String s = BucketConfig.getInstance().getAppKey();
        long a = 67108864;
        long b = System.currentTimeMillis();
        if (a > b) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return s;
    }

    /**
     * 返回版本类型
     */
    @Override
    public int getFlavor() {
        int a = 12;
        int b = 10;
        if (Math.floorDiv(a, b) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return 0;
    }

    /**
     * 获取用户类型
     */
    @Override
    public int getUserType() {
        int i = BucketConfig.getInstance().getUserType();
        while (true) {
            for (int j = 0; j < 10; j++) {
            }
            return i;
        }
    }

    /**
     * 获取设备型号
     */
    @Override
    public String getDeviceModel() {
        String s = BucketConfig.getInstance().getDeviceModel();
        long a = 67108864;
        long b = System.currentTimeMillis();
        if (a > b) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return s;
    }

    /**
     * 获取应用名
     */
    @Override
    public String getAppName() {
        String s = BucketConfig.getInstance().getAppName();
        long a = 67108864;
        long b = System.currentTimeMillis();
        if (a > b) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return s;
    }

    /**
     * 获取 Mac 地址
     */
    @Override
    public String getMacAddress() {
        String s = BucketConfig.getInstance().getMacAddress();
        long a = 67108864;
        long b = System.currentTimeMillis();
        if (a > b) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return s;
    }

    /**
     * 获取 AppId
     */
    @Override
    public String getAppId() {
        String s = BucketConfig.getInstance().getAppId();
        long a = Build.VERSION.SDK_INT;
        long b = System.currentTimeMillis();
        if (b < a) {
            System.out.println("i am a java");
        }
        return s;
    }

    /**
     * 获取 secret
     */
    @Override
    public String getSecret() {
        String s = BucketConfig.getInstance().getSecret();
        long a = 67108864;
        long b = System.currentTimeMillis();
        if (a > b) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return s;
    }

    /**
     * 获取 UserAgent
     */
    @Override
    public String getUserAgent() {
        String s = BucketConfig.getInstance().getUserAgent();
        long a = 67108864;
        long b = System.currentTimeMillis();
        if (a > b) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return s;
    }

    /**
     * 返回宿主app的渠道名
     */
    @Override
    public String getAppChannel() {
        String s = BucketConfig.getInstance().getAppChannel();
        long a = Build.VERSION.SDK_INT;
        long b = System.currentTimeMillis();
        if (b < a) {
            System.out.println("i am a java");
        }
        return s;
    }

    /**
     * 获取序列号
     */
    @Override
    public String getSerialNumber() {
        String s = BucketConfig.getInstance().getSerialNumber();
        long a = 67108864;
        long b = System.currentTimeMillis();
        if (a > b) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return s;
    }

    /**
     * 获取地区语言編号
     */
    @Override
    public String getLocale() {
        String s = BucketConfig.getInstance().getLocale();
        int a = 12;
        int b = 10;
        if (Math.floorDiv(a, b) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return s;
    }

    /**
     * 获取 Cdid
     */
    @Override
    public String getCdid() {
        MdidInfo mdidInfo = AdCoreContext.getMdidInfo();
        if (mdidInfo != null) {
            String cdid = mdidInfo.getCdid();
            long a = 67108864;
            long b = System.currentTimeMillis();
            if (a > b) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return cdid;
        }
        return "";
    }

    @Override
    public String getUdid() {
        String s = BucketConfig.getInstance().getUdid();
        long a = 67108864;
        long b = System.currentTimeMillis();
        if (a > b) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return s;
    }

    /**
     * 获取 Imsi
     */
    @Override
    public String getImsi() {
        String s = BucketConfig.getInstance().getImsi();
        long a = 67108864;
        long b = System.currentTimeMillis();
        if (a > b) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return s;
    }

    @Override
    public void init(Context context) {
    }
}
