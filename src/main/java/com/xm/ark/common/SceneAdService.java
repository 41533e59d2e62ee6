/*
 * Implements IModuleSceneAdService by answering each query from AdCoreContext, the host-supplied
 * SceneAdParams, the MdidInfo device identifiers or DeviceIdStore. Nothing is cached: params()
 * reads AdCoreContext on every call, so answers follow whatever the core context holds at that
 * moment. When params are missing, the param-backed getters return null, 0 or false, and
 * isSceneAdParamEmpty reports true. The device-id getters likewise return null when no MdidInfo is
 * present. A few answers are fixed constants.
 */
package com.xm.ark.common;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Keep;

import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.adcore.core.MdidInfo;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.base.common.statistics.IThirdPartyStatistics;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.deviceActivate.DeviceActivateManager2;

import org.json.JSONObject;

import unnamed.DeviceIdStore;

/**
 * SDK 核心配置服务：读 AdCoreContext 与宿主传入的 SceneAdParams
 */
@Keep
public class SceneAdService extends BaseModuleService implements IModuleSceneAdService {

    static final String SDK_VERSION_NAME = "1.0.0";
    static final int SDK_VERSION_CODE = 100;
    /**
     * Net mode value that isTest treats as the test environment.
     */
    private static final int NET_MODE_TEST = 0;

    private static SceneAdParams params() {
        return AdCoreContext.getSceneParams();
    }

    @Override
    public boolean isTest() {
        // With no params set this is false, so a host that passed no params is never treated as
        // test.
        return params() != null && params().getNetMode() == NET_MODE_TEST;
    }

    @Override
    public boolean isDebug() {
        return AdCoreContext.isDebug();
    }

    @Override
    public boolean isOnlyPreInit() {
        // The pre-init answer is whether DeviceActivateManager2 reports the device as activated.
        return DeviceActivateManager2.getInstance().isActivated();
    }

    @Override
    public void launch(Context context, String launchParams) {
        AdCoreContext.launch(context, launchParams);
    }

    @Override
    public Context getApplicationContext() {
        return AdCoreContext.getAppContext();
    }

    @Override
    public Application getApplication() {
        // The same object getApplicationContext returns is given here as an Application, so
        // getAppContext's declared type must be Application or a subclass for this to compile.
        return AdCoreContext.getAppContext();
    }

    @Override
    public int getNetMode() {
        // Unlike isTest, this reads the net mode from AdCoreContext directly, not from
        // SceneAdParams.
        return AdCoreContext.getNetMode();
    }

    @Override
    public String getMidInfoDeviceId() {
        MdidInfo info = AdCoreContext.getMdidInfo();
        return info != null ? info.getDeviceid() : null;
    }

    @Override
    public boolean isDisableAndroidId() {
        return false;
    }

    @Override
    public String getPrdId() {
        return AdCoreContext.getPrdid();
    }

    @Override
    public String getActivityChannel() {
        return AdCoreContext.getActivityChannel();
    }

    @Override
    public String getCurChannel() {
        return AdCoreContext.getChannelName();
    }

    @Override
    public String getSDKVersionName() {
        // Fixed constants of this class, not values taken from the host params.
        return SDK_VERSION_NAME;
    }

    @Override
    public int getSDKVersionCode() {
        return SDK_VERSION_CODE;
    }

    @Override
    public int getAppVersionCode() {
        // Missing params yield 0 for this and the next version code.
        return params() != null ? params().getAppVersionCode() : 0;
    }

    @Override
    public int getAppPversionCode() {
        return params() != null ? params().getAppPversionCode() : 0;
    }

    @Override
    public String getOaId() {
        MdidInfo info = AdCoreContext.getMdidInfo();
        return info != null ? info.getOaid() : null;
    }

    @Override
    public String getStartFrom() {
        return null;
    }

    @Override
    public String getCdId() {
        MdidInfo info = AdCoreContext.getMdidInfo();
        return info != null ? info.getCdid() : null;
    }

    @Override
    public String getShumeiDeviceId() {
        // Comes from DeviceIdStore rather than from MdidInfo like the other identifiers.
        return DeviceIdStore.getInstance().getDeviceId();
    }

    @Override
    public JSONObject getRequestHeader() {
        return AdCoreContext.buildRequestHeader();
    }

    @Override
    public boolean isSceneAdParamEmpty() {
        return params() == null;
    }

    @Override
    public Class<? extends IThirdPartyStatistics> getThirdPartyStatisticsClass() {
        // Null when params are missing, so callers must handle having no statistics class.
        return params() != null ? params().getThirdPartyStatisticsClass() : null;
    }

    @Override
    public boolean hasCsjUroiSdkInit() {
        return false;
    }

    @Override
    public void trackEvent(String eventName, JSONObject properties) {
        AdCoreContext.trackEvent(eventName, properties);
    }

    @Override
    public String getAgreementPageUrl() {
        return params() != null ? params().getAgreementPageUrl() : null;
    }

    @Override
    public String getPolicyPageUrl() {
        return params() != null ? params().getPolicyPageUrl() : null;
    }
}
