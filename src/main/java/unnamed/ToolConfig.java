/*
 * Supplies device, app and channel settings to the tool library as a ToolConfigProvider that
 * ARouter can look up by its route path. Most getters delegate straight to the BucketConfig
 * singleton. OAID and Cdid come from AdCoreContext's MdidInfo. The SDK version, app version name
 * and code, timeout and flavor are constants.
 */
package unnamed;

import android.content.Context;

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
        return BucketConfig.getInstance().getChannelId();
    }

    /**
     * 获得网络模式
     */
    @Override
    public int getNetMode() {
        return BucketConfig.getInstance().getNetMode();
    }

    /**
     * 获取OAID
     */
    @Override
    public String getOaid() {
        MdidInfo mdidInfo = AdCoreContext.getMdidInfo();
        // MdidInfo may not be available yet, so OAID falls back to an empty string instead of
        // null.
        if (mdidInfo != null) {
            return mdidInfo.getOaid();
        }
        while (true) {
            return "";
        }
    }

    /**
     * 获得PrdId
     */
    @Override
    public String getPrdId() {
        return BucketConfig.getInstance().getPrdId();
    }

    /**
     * 是否禁用AndroidId
     */
    @Override
    public boolean isDisableAndroidId() {
        // The disable flag mirrors AdCoreContext's activation state, so AndroidId is reported as
        // disabled exactly when activation is true.
        return AdCoreContext.isActivated();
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
        return BucketConfig.getInstance().getNetworkType();
    }

    /**
     * 返回访问网络的超时时间
     */
    @Override
    public int getTimeout() {
        // Evaluates to 600; the unit is decided by whatever consumes this value.
        return 10 * 60;
    }

    /**
     * 返回宿主app的versionName
     */
    @Override
    public String getAppVersionName() {
        // Hard-coded instead of read from the installed package, so this and getAppVersionCode
        // must be edited here to match a new release.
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
        return BucketConfig.getInstance().getAppKey();
    }

    /**
     * 返回版本类型
     */
    @Override
    public int getFlavor() {
        // Always 0; no other flavor value is produced here.
        return 0;
    }

    /**
     * 获取用户类型
     */
    @Override
    public int getUserType() {
        int i = BucketConfig.getInstance().getUserType();
        while (true) {
            return i;
        }
    }

    /**
     * 获取设备型号
     */
    @Override
    public String getDeviceModel() {
        return BucketConfig.getInstance().getDeviceModel();
    }

    /**
     * 获取应用名
     */
    @Override
    public String getAppName() {
        return BucketConfig.getInstance().getAppName();
    }

    /**
     * 获取 Mac 地址
     */
    @Override
    public String getMacAddress() {
        return BucketConfig.getInstance().getMacAddress();
    }

    /**
     * 获取 AppId
     */
    @Override
    public String getAppId() {
        return BucketConfig.getInstance().getAppId();
    }

    /**
     * 获取 secret
     */
    @Override
    public String getSecret() {
        return BucketConfig.getInstance().getSecret();
    }

    /**
     * 获取 UserAgent
     */
    @Override
    public String getUserAgent() {
        return BucketConfig.getInstance().getUserAgent();
    }

    /**
     * 返回宿主app的渠道名
     */
    @Override
    public String getAppChannel() {
        return BucketConfig.getInstance().getAppChannel();
    }

    /**
     * 获取序列号
     */
    @Override
    public String getSerialNumber() {
        return BucketConfig.getInstance().getSerialNumber();
    }

    /**
     * 获取地区语言編号
     */
    @Override
    public String getLocale() {
        return BucketConfig.getInstance().getLocale();
    }

    /**
     * 获取 Cdid
     */
    @Override
    public String getCdid() {
        MdidInfo mdidInfo = AdCoreContext.getMdidInfo();
        // Same fallback as getOaid: an empty string when no MdidInfo is available.
        if (mdidInfo != null) {
            return mdidInfo.getCdid();
        }
        return "";
    }

    @Override
    public String getUdid() {
        return BucketConfig.getInstance().getUdid();
    }

    /**
     * 获取 Imsi
     */
    @Override
    public String getImsi() {
        return BucketConfig.getInstance().getImsi();
    }

    @Override
    public void init(Context context) {
    }
}
