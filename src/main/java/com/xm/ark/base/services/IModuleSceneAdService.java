package com.xm.ark.base.services;

import android.app.Application;
import android.content.Context;

import com.xm.ark.base.common.statistics.IThirdPartyStatistics;
import com.xm.ark.base.services.base.IModuleService;

import org.json.JSONObject;

/**
 * SDK 核心配置服务：SDK 参数、设备与渠道信息
 */
public interface IModuleSceneAdService extends IModuleService {

    boolean isTest();

    boolean isDebug();

    boolean isOnlyPreInit();

    void launch(Context context, String launchParams);

    Context getApplicationContext();

    Application getApplication();

    int getNetMode();

    String getMidInfoDeviceId();

    boolean isDisableAndroidId();

    String getPrdId();

    String getActivityChannel();

    String getCurChannel();

    String getSDKVersionName();

    int getSDKVersionCode();

    int getAppVersionCode();

    int getAppPversionCode();

    String getOaId();

    String getStartFrom();

    String getCdId();

    String getShumeiDeviceId();

    JSONObject getRequestHeader();

    boolean isSceneAdParamEmpty();

    Class<? extends IThirdPartyStatistics> getThirdPartyStatisticsClass();

    boolean hasCsjUroiSdkInit();

    void trackEvent(String eventName, JSONObject properties);

    String getAgreementPageUrl();

    String getPolicyPageUrl();
}
