/*
 * Ad source that sets up the Baidu ad SDK per app process and adjusts its permission flags when an
 * activity starts. init stops early without a Baidu app id, gives each non-default process its own
 * WebView data directory on Android 9 and later, initialises BDAdConfig only in processes named
 * after the package, then starts MdidSdkHelper to read the OAID. initWhenActivityStart runs the
 * permission checks through the inherited needHandleActivityStart flag, which it clears after the
 * first call.
 */
package com.xm.ark.baiducore;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringLookup;

public class baiduSource extends AdSource {
    /**
     * Preference key that records that the app-list setting has already been turned on once.
     */
    private static final String permissionRequestedKey = StringLookup.lookup("");
    private static final String sourceTypeName = StringLookup.lookup("");

    @Override
    public String getSourceType() {
        return sourceTypeName;
    }

    @Override
    public void init(Context context, SceneAdParams sceneAdParams) {
        String appId = sceneAdParams.getBaiduAppId();
        // Without an app id nothing is initialised, so initSucceed is not called for this source.
        if (TextUtils.isEmpty(appId)) {
            StringLookup.lookup("");
            return;
        }

        String processName = AppUtils.getCurProcessName(context);
        // Android 9 does not allow several processes to share one WebView data directory, so each
        // non-default process gets its own suffix; setDataDirectorySuffix has to run before any
        // WebView is created in that process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //解决webview多进程问题
            if (!context.getPackageName().equals(processName)) {//判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName);
            }
        }

        // Only processes whose name starts with the package name initialise the SDK; a null
        // process name skips it.
        if (processName != null && processName.startsWith(context.getPackageName())) {
            initBaiduSdk(context, sceneAdParams);
            initSucceed();
        }

        try {
            // Caught as Throwable so a missing or failing OAID library cannot break init; the
            // callback only copies the OAID into a local string.
            int ret = MdidSdkHelper.InitSdk(AdCoreContext.getAppContext(), true, (isSupport, supplier) -> {
                if (null != supplier) {
                    String oaid = supplier.getOAID();
                    String log = StringLookup.lookup("") + oaid;
                }
            });
            StringLookup.lookup("");
            String log = StringLookup.lookup("") + ret;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void initBaiduSdk(Context context, SceneAdParams sceneAdParams) {
        String appName = sceneAdParams.getAppName();
        String baiduAppId = sceneAdParams.getBaiduAppId();
        // Built from the application context so the SDK configuration does not hold on to an
        // activity.
        BDAdConfig config = new BDAdConfig.Builder().setAppName(appName).setAppsid(baiduAppId).build(context.getApplicationContext());
        config.init();

        MobadsPermissionSettings.setPermissionReadDeviceID(true);
    }

    @Override
    public boolean canCache(int adStyle) {
        return true;
    }

    @Override
    public boolean isVideoAd(int adStyle) {
        // Only ad styles 5 and 6 count as video here; every style is cacheable.
        return adStyle == 6 || adStyle == 5;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission(Activity activity) {
        // Each check turns on the matching SDK permission setting when the runtime permission is
        // not granted; location is turned on if either of the two location checks fails.
        if (activity.checkSelfPermission(StringLookup.lookup("")) != PackageManager.PERMISSION_GRANTED) {
            MobadsPermissionSettings.setPermissionReadDeviceID(true);
        }

        if (activity.checkSelfPermission(StringLookup.lookup("")) != PackageManager.PERMISSION_GRANTED) {
            MobadsPermissionSettings.setPermissionStorage(true);
        }

        if ((activity.checkSelfPermission(StringLookup.lookup(""))
                != PackageManager.PERMISSION_GRANTED)
                || (activity.checkSelfPermission(
                StringLookup.lookup(""))
                != PackageManager.PERMISSION_GRANTED)) {
            MobadsPermissionSettings.setPermissionLocation(true);
        }

        // The app-list setting is turned on only the first time, tracked by a boolean in a
        // dedicated SharedPreferences file, so later launches skip it.
        SharePrefenceUtils sp = new SharePrefenceUtils(activity, StringLookup.lookup(""));
        if (!sp.getBoolean(permissionRequestedKey, false)) {
            sp.putBoolean(permissionRequestedKey, true);
            MobadsPermissionSettings.setPermissionAppList(true);
        }

    }

    @Override
    public void initWhenActivityStart(Activity activity) {
        super.initWhenActivityStart(activity);
        // checkSelfPermission needs API 23, which is why this guard matches the @TargetApi on
        // checkAndRequestPermission.
        if (needHandleActivityStart && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission(activity);
        }
        needHandleActivityStart = false;
    }
}
