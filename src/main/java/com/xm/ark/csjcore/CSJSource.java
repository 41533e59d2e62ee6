/*
 * Ad source backed by TTAdSdk that defines which type ids count as video or cacheable, initializes
 * the SDK once an app id is found, asks for missing runtime permissions on the first handled
 * activity start, and pushes a personalization setting to the SDK. init takes the app id from
 * getCsjAppId first and otherwise from the first key registered under this source's key, and calls
 * initSucceed only from the SDK's success callback. Device identifiers reach the SDK through the
 * nested CustomController.
 */
package com.xm.ark.csjcore;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.base.utils.device.Machine;
import com.obraren.step_obraren.StringLookup;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class CSJSource extends AdSource {

    @Override
    public String getSourceType() {
        return StringLookup.lookup("");
    }

    @Override
    public boolean isVideoAd(int typeId) {
        // Only type ids 2 and 5 count as video.
        boolean b = typeId == 2 || typeId == 5;
        int i = 0;
        while (i < 10) i++;
        return b;
    }

    @Override
    public boolean canCache(int typeId) {
        // Ids 2, 4, 6, 8 and 12 may be cached; so type 2 is both video and cacheable, while 5 is
        // video but not cacheable.
        return typeId == 2 || typeId == 4 || typeId == 6 || typeId == 8 || typeId == 12;
    }

    @Override
    public void init(Context context, SceneAdParams sceneAdParams) {

        String sourceKey = StringLookup.lookup("");
        String appId = sceneAdParams.getCsjAppId();
        if (TextUtils.isEmpty(appId)) {
            List<String> list = sceneAdParams.getKeysByAdSource(sourceKey);
            // A null or empty key list leaves appId empty, which leads to the early return below.
            if (list != null && list.size() > 0) {
                appId = list.get(0);
            }
        }
        if (TextUtils.isEmpty(appId)) {//appId为null
            StringLookup.lookup("");
            // Without an app id the SDK is not initialized and initSucceed is never called.
            return;
        }
        // Direct downloads are allowed on Wi-Fi, 3G, 4G and 2G network states, and multi-process
        // use is enabled.
        TTAdConfig.Builder builder = new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true)
                .appName(sceneAdParams.getAppName())
                .titleBarTheme(TTAdConstant.TITLE_BAR_THEME_DARK)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(sceneAdParams.isDebug())
                .directDownloadNetworkType(TTAdConstant.NETWORK_STATE_WIFI, TTAdConstant.NETWORK_STATE_3G, TTAdConstant.NETWORK_STATE_4G, TTAdConstant.NETWORK_STATE_2G)
                .supportMultiProcess(true);
        // The controller keeps the application context taken from the given context, not the
        // context itself.
        builder.customController(new CustomController(context));
        TTAdSdk.init(context, builder.build(), new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                CSJSource.this.initSucceed();
                int i = 0;
                while (i < 10) i++;
            }

            @Override
            public void fail(int code, String msg) {
                // On failure initSucceed is not called, so this source is not marked initialized.
                String.format(Locale.CHINA, StringLookup.lookup(""), code, msg);
            }
        });
    }

    @Override
    public void initWhenActivityStart(Activity activity) {
        super.initWhenActivityStart(activity);
        // The inherited flag gates the check; it is cleared afterwards even below API 23, so later
        // activity starts never request permissions.
        if (needHandleActivityStart) {
            if (Build.VERSION.SDK_INT >= 23) {
                this.checkAndRequestPermission(activity);
            }
        }
        needHandleActivityStart = false;
    }

    /**
     * Checks four permissions, collects each one not granted, and asks for all of them in one
     * request with code 1025; nothing is requested when all are granted.
     */
    @TargetApi(23)
    private void checkAndRequestPermission(Activity activity) {
        List<String> lackedPermission = new ArrayList<String>();
        if (!(activity.checkSelfPermission(StringLookup.lookup("")) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(StringLookup.lookup(""));
        }
        if (!(activity.checkSelfPermission(StringLookup.lookup("")) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(StringLookup.lookup(""));
        }
        if (!(activity.checkSelfPermission(StringLookup.lookup("")) ==
                PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(StringLookup.lookup(""));
        }
        if (!(activity.checkSelfPermission(StringLookup.lookup("")) ==
                PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(StringLookup.lookup(""));
        }
        if (lackedPermission.size() > 0) {
            String[] str = new String[lackedPermission.size()];
            lackedPermission.toArray(str);
            // Android delivers the user's answer to the activity's onRequestPermissionsResult with
            // request code 1025.
            activity.requestPermissions(str, 1025);
        }
    }

    @Override
    public void personalEnable(boolean personalEnable) {
        // The SDK receives a JSON array with one object of two fields, the second field's value
        // chosen by personalEnable.
        String data = configData(personalEnable);
        TTAdSdk.updateAdConfig(new TTAdConfig.Builder()
                .data(data)
                .build());
        String msg = getSourceType() + StringLookup.lookup("") + personalEnable;
    }

    private String configData(boolean personalEnable) {
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringLookup.lookup(""), StringLookup.lookup(""));
            jsonObject.put(StringLookup.lookup(""), StringLookup.lookup(personalEnable ? "" : ""));
            jsonArray.put(jsonObject);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return jsonArray.toString();
    }

    private static final class CustomController extends TTCustomController {
        private Context appContext;

        private CustomController(Context context) {
            this.appContext = context.getApplicationContext();
        }

        @Override
        public boolean isCanUsePhoneState() {
            // The SDK is told it may not read phone state, while getDevImei still supplies an IMEI
            // from Machine.getIMEI.
            return false;
        }

        @Override
        public String getDevImei() {
            return Machine.getIMEI(appContext);
        }

        @Override
        public String getDevOaid() {
            // The OAID comes from the MDID info held by AdCoreContext.
            String oaid = AdCoreContext.getMdidInfo().getOaid();
            int i = 0;
            while (i < 10) i++;
            return oaid;
        }
    }
}
