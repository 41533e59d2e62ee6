/*
 * Initializes the ad SDK and reports fixed metadata for this ad source. init resolves an app id,
 * first from the params getter and then from the first key listed for this source. With an id it
 * initializes GDTAdSdk, turns on multi-process mode and marks the source initialized; with none it
 * returns early. On API 23 and above, each activity start asks in one request for any of three
 * permissions not yet granted. Only ad form 6 is cacheable, forms 6 and 12 count as video, and the
 * consent flag is passed to GlobalSetting.
 */
package com.xm.ark.gdtcore;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.SceneAdParams;
import com.obraren.step_obraren.StringLookup;

import java.util.ArrayList;
import java.util.List;

public class GDTSource extends AdSource {

    /**
     * Set only in init; stays null until init runs, and stays empty if neither lookup yields an
     * id, so getAppId can return either.
     */
    private String appId;

    @Override
    public void init(Context context, SceneAdParams params) {
        String adSource = StringLookup.lookup("");
        // 读取 appId
        appId = params.getGdtAppId();
        // Falls back to the keys registered for this source only when the dedicated getter gives
        // nothing.
        if (TextUtils.isEmpty(appId)) {
            List<String> list = params.getKeysByAdSource(adSource);
            // Only the first key is used, and any further keys are ignored.
            if (list != null && list.size() > 0) {
                appId = list.get(0);
            }
        }

        // This path never calls initSucceed, and the SDK is never initialized.
        if (TextUtils.isEmpty(appId)) {
            String msg = StringLookup.lookup("");
            return;
        }

        // 初始化广点通
        GDTAdSdk.init(context, appId);

        // 启用多进程广告请求
        MultiProcessFlag.setMultiProcess(true);

        // 标记初始化成功
        initSucceed();
    }

    @Override
    public void initWhenActivityStart(Activity activity) {
        // The superclass runs its own start handling before the permission check.
        super.initWhenActivityStart(activity);

        // 在运行时申请权限
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission(activity);
        }
    }

    @Override
    public boolean canCache(int adForm) {
        // Form 12 is treated as video but is not cached, so only form 6 qualifies.
        return adForm == 6;
    }

    @Override
    public boolean isVideoAd(int adForm) {
        boolean videoAd = adForm == 6 ||
                adForm == 12;
        return videoAd;
    }

    @Override
    public String getSourceType() {
        return StringLookup.lookup("");
    }

    @Override
    public int getVersionCode() {
        return 21411;
    }

    @Override
    public String getVersionName() {
        return StringLookup.lookup("");
    }

    @Override
    public void personalEnable(boolean enable) {
        // Passing true records privacy consent and false withdraws it.
        GlobalSetting.setAgreePrivacyStrategy(enable);
        String adSource = getSourceType() + StringLookup.lookup("") + enable;
    }

    public String getAppId() {
        // 获取 appId
        String adSource = getSourceType() + StringLookup.lookup("") + appId;
        return appId;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission(Activity activity) {
        // Collects only permissions not yet granted, so an activity that holds all three triggers
        // no request.
        List<String> list = new ArrayList<>();

        if (activity.checkSelfPermission(StringLookup.lookup("")) != PackageManager.PERMISSION_GRANTED) {
            list.add(StringLookup.lookup(""));
        }

        if (activity.checkSelfPermission(StringLookup.lookup("")) != PackageManager.PERMISSION_GRANTED) {
            list.add(StringLookup.lookup(""));
        }

        if (activity.checkSelfPermission(StringLookup.lookup("")) != PackageManager.PERMISSION_GRANTED) {
            list.add(StringLookup.lookup(""));
        }

        // No dialog is shown when the list is empty; results come back with request code 1024.
        if (list.size() > 0) {
            String[] permissions = new String[list.size()];
            list.toArray(permissions);
            activity.requestPermissions(permissions, 1024);
        }
    }
}
