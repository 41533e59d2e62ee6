/*
 * Obtains the device OAID, keeps it in shared preferences and sends one analytics event with the
 * timing and outcome of the first live lookup. The public requestOaid either serves the stored
 * value at once and starts one background refresh, or runs a live lookup through MiitHelper or
 * ShuzilmOaidClient. A live result goes through reportResult and then saveOaid. A refresh result
 * only updates the field, AdCoreContext and prefs. The persisted reported and networkFailed flags
 * stop the event from repeating, and after a recorded timeout they stop later live lookups.
 */
package com.xm.ark.adcore.oaid;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.base.utils.MiitHelper;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.xm.ark.sensorsdata.SensorsDataHelper;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONException;
import org.json.JSONObject;

public class OaidHelper {

    /**
     * Guards requestOnce, so the cache-only refresh runs at most once per instance.
     */
    private boolean started = false;
    private SharePrefenceUtils prefs;
    private boolean reported;
    private boolean networkFailed;
    private String oaid;
    /**
     * Static. -1 means no live request is in flight. The public requestOaid sets it, and
     * reportResult uses it for the elapsed time and then resets it to -1.
     */
    static long requestStartTime = -1;


    /**
     * Restores the cached OAID and both flags, so their effects carry over between process runs.
     */
    public OaidHelper(Context context) {
        prefs = new SharePrefenceUtils(context, StringLookup.get(""));
        oaid = prefs.getString(StringLookup.get(""));
        reported = prefs.getBoolean(StringLookup.get(""), false);
        networkFailed = prefs.getBoolean(StringLookup.get(""), false);
    }

    /**
     * With cacheOnly true a result is only stored: there is no event, callback or permission
     * check. With false the outcome is reported and the callback runs on success.
     */
    private void requestOaid(final Context context, final boolean cacheOnly, final Runnable callback) {
        SceneAdParams params = AdCoreContext.getSceneParams();
        // Takes the MiitHelper path when no scene params or no ShuMeng app key is configured, and
        // the ShuzilmOaidClient path otherwise.
        if (isExcludedDevice() || params == null || TextUtils.isEmpty(params.getShuMengAppKey())) {
            // 	进入 msa-sdk 接口调用
            String manufacturer = Build.MANUFACTURER == null ? StringLookup.get("") : Build.MANUFACTURER.trim();
            // For the two manufacturers named by these lookups (case-insensitive), no query is
            // made. A live request reports code 1008611 and runs permission check 4.
            if (StringLookup.get("").equalsIgnoreCase(manufacturer) || StringLookup.get("").equalsIgnoreCase(manufacturer)) {
                if (!cacheOnly) {
                    reportResult(context, 1008611, "");
                    DeviceActivateManager.getInstance().runPermissionCheck(4);
                }
                return;
            }

            MiitHelper miitHelper = new MiitHelper(new MiitHelper.AppIdsUpdater() {
                @Override
                public void OnOAIDAvalid(@NonNull String oaid) {
                    if (cacheOnly) {
                        AdCoreContext.setOaid(oaid);
                        OaidHelper.this.oaid = oaid;
                        prefs.putString(StringLookup.get(""), oaid);
                    } else {
                        reportResult(context, 200, oaid);
                        saveOaid(oaid, callback);
                    }

                }

                @Override
                public void OnError(int code) {
                    if (!cacheOnly) {
                        reportResult(context, code, "");
                        DeviceActivateManager.getInstance().runPermissionCheck(4);
                    }
                }
            });
            miitHelper.getDeviceIds(context);
        } else {
            // 走数盟sdk
            ShuzilmOaidClient shuzilmOaidClient = new ShuzilmOaidClient(new ShuzilmOaidClient.OaidCallback() {
                @Override
                public void OnOAIDAvalid(@NonNull String oaid) {
                    if (cacheOnly) {
                        AdCoreContext.setOaid(oaid);
                        OaidHelper.this.oaid = oaid;
                        prefs.putString(StringLookup.get(""), oaid);
                    } else {
                        reportResult(context, 200, oaid);
                        saveOaid(oaid, callback);
                    }
                }

                @Override
                public void OnError(int code) {
                    if (!cacheOnly) {
                        reportResult(context, code, "");
                        DeviceActivateManager.getInstance().runPermissionCheck(4);
                    }

                }
            });

            // params is non-null here because the else branch needs a non-empty key.
            shuzilmOaidClient.requestOaid(context, params.getShuMengAppKey());
        }
    }

    private boolean isExcludedDevice() {
        return false;
    }

    /**
     * Elapsed time is now minus requestStartTime, for example 10350 - 10000 = 350 ms. The reset to
     * -1 comes before the reported check, so a new live request can start even when no event is
     * sent.
     */
    private void reportResult(Context context, int code, String oaid) {
        long useTime = SystemClock.elapsedRealtime() - requestStartTime;
        StringLookup.get("");
        String log = StringLookup.get("") + useTime
                + StringLookup.get("") + code
                + StringLookup.get("") + oaid;
        requestStartTime = -1;
        // reported is persisted, so the event is tracked at most once across app runs.
        if (reported) {
            return;
        }

        JSONObject object = new JSONObject();
        try {
            object.put(StringLookup.get(""), useTime);
            object.put(StringLookup.get(""), (code == 200));
            // Known failure codes choose their own message. Any other code, such as -1 from
            // ShuzilmOaidClient, keeps the default message.
            if (code != 200) {
                String errorMsg = StringLookup.get("");
                switch (code) {
                    case 1008611:
                        errorMsg = StringLookup.get("");
                        break;
                    case 1008612:
                        errorMsg = StringLookup.get("");
                        break;
                    case 1008613:
                        errorMsg = StringLookup.get("");
                        break;
                    case 1008615:
                        errorMsg = StringLookup.get("");
                        break;
                    case 500:
                        errorMsg = StringLookup.get("");
                        break;
                    default:
                        break;
                }
                object.put(StringLookup.get(""), errorMsg);
            } else {
                object.put(StringLookup.get(""), oaid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        SensorsDataHelper.getInstance().track(StringLookup.get(""), object);
        prefs.putBoolean(StringLookup.get(""), true);
        reported = true;

        // Code 500 is the ShuzilmOaidClient timeout. It is recorded as a network failure only when
        // the network reports as reachable, and that persisted flag makes later public calls skip
        // live lookups.
        if (code == 500 && Machine.isNetworkOK(context)) {
            networkFailed = true;
            prefs.putBoolean(StringLookup.get(""), true);
        }
    }

    /**
     * The callback runs before the prefs write. Permission check 3 marks success, where failure
     * paths use 4.
     */
    private void saveOaid(String oaid, Runnable callback) {
        AdCoreContext.setOaid(oaid);
        if (callback != null) {
            callback.run();
        }
        prefs.putString(StringLookup.get(""), oaid);
        DeviceActivateManager.getInstance().runPermissionCheck(3);
    }


    /**
     *  只请求一次
     */
    private void requestOnce(Context context){
        if (started) {
            return;
        }
        started = true;
        requestOaid(context, true, null);
    }

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private volatile static OaidHelper sInstance;

    /**
     * Only the first caller's context builds the instance. Contexts passed later are ignored.
     */
    public static OaidHelper getInstance(Context context){
        if (sInstance == null) {
            synchronized (OaidHelper.class) {
                if (sInstance == null) {
                    sInstance = new OaidHelper(context);
                }
            }
        }
        return sInstance;
    }

    /**
     *
     * @param callback 获取到 oaid 后回调
     */
    public void requestOaid(Context context, Runnable callback) {
        // A stored OAID is handed out right away, and the refresh may update the cache for next
        // time without calling back.
        if (!TextUtils.isEmpty(oaid)) {
            StringLookup.get("");
            String log = StringLookup.get("") + oaid;
            saveOaid(oaid, callback);
            requestOnce(context);
            return;
        }
        // After a recorded network failure the callback is never run. Only permission check 4 and
        // the refresh happen.
        if (networkFailed) {
            String log = StringLookup.get("");
            log+=StringLookup.get("");
            DeviceActivateManager.getInstance().runPermissionCheck(4);
            requestOnce(context);
            return;
        }

        // A live request is already pending, so this call returns and its callback is never run.
        if (requestStartTime != -1) {
            return;
        }
        requestStartTime = SystemClock.elapsedRealtime();
        requestOaid(context, false, callback);
    }

}
