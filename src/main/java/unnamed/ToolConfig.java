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
        return activated;
    }

    /**
     * 获得SdkVersionName，如：2.28.9.1
     */
    @Override
    public String getSdkVersion() {
        return "2.28.9.1";
    }

    /**
     * 获得网络类型
     */
    @Override
    public int getNetworkType() {
        int i = BucketConfig.getInstance().getNetworkType();
        return i;
    }

    /**
     * 返回访问网络的超时时间
     */
    @Override
    public int getTimeout() {
        return 10 * 60;
    }

    /**
     * 返回宿主app的versionName
     */
    @Override
    public String getAppVersionName() {
        return "6.0.0";
    }

    /**
     * 返回宿主app的versionCode
     */
    @Override
    public int getAppVersionCode() {
        return 22891;
    }

    /**
     * 返回appKey
     */
    @Override
    public String getAppKey() {
        String s = BucketConfig.getInstance().getAppKey();
        return s;
    }

    /**
     * 返回版本类型
     */
    @Override
    public int getFlavor() {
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
        return s;
    }

    /**
     * 获取应用名
     */
    @Override
    public String getAppName() {
        String s = BucketConfig.getInstance().getAppName();
        return s;
    }

    /**
     * 获取 Mac 地址
     */
    @Override
    public String getMacAddress() {
        String s = BucketConfig.getInstance().getMacAddress();
        return s;
    }

    /**
     * 获取 AppId
     */
    @Override
    public String getAppId() {
        String s = BucketConfig.getInstance().getAppId();
        return s;
    }

    /**
     * 获取 secret
     */
    @Override
    public String getSecret() {
        String s = BucketConfig.getInstance().getSecret();
        return s;
    }

    /**
     * 获取 UserAgent
     */
    @Override
    public String getUserAgent() {
        String s = BucketConfig.getInstance().getUserAgent();
        return s;
    }

    /**
     * 返回宿主app的渠道名
     */
    @Override
    public String getAppChannel() {
        String s = BucketConfig.getInstance().getAppChannel();
        return s;
    }

    /**
     * 获取序列号
     */
    @Override
    public String getSerialNumber() {
        String s = BucketConfig.getInstance().getSerialNumber();
        return s;
    }

    /**
     * 获取地区语言編号
     */
    @Override
    public String getLocale() {
        String s = BucketConfig.getInstance().getLocale();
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
            return cdid;
        }
        return "";
    }

    @Override
    public String getUdid() {
        String s = BucketConfig.getInstance().getUdid();
        return s;
    }

    /**
     * 获取 Imsi
     */
    @Override
    public String getImsi() {
        String s = BucketConfig.getInstance().getImsi();
        return s;
    }

    @Override
    public void init(Context context) {
    }
}
