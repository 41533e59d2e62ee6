/*
 * Handles a launch payload in two stages. First it reads an optional nested JSON object to store
 * an open id, set an ad code for statistics, and possibly start the app's main activity. Then it
 * tries two static launch methods found by reflection and falls back to LaunchDispatcher's handler
 * chain when neither returns true. Both method references are looked up once in the static block,
 * and a failed lookup leaves that reference null so its step is skipped. Two small helpers copy
 * content into Intent extras.
 */
package com.xm.ark.adcore.core.launch;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.statistics.AdStatisticsManager;
import com.obraren.step_obraren.StringLookup;

import java.lang.reflect.Method;

import org.json.JSONObject;

public class LaunchHelper {
    /**
     * Each reference is a static (Context, String) method invoked with a null receiver, and its
     * result is cast to boolean.
     */
    private static Method launchMethodPrimary;
    private static Method launchMethodSecondary;

    static {
        // Each lookup has its own try, so a failed primary lookup does not stop the secondary one
        // from being resolved.
        try {
            String className = StringLookup.decode("");
            String methodName = StringLookup.decode("");
            launchMethodPrimary = Class.forName(className).getMethod(methodName, Context.class, String.class);
        } catch (Exception e) {
            //ignore
        }
        try {
            String className = StringLookup.decode("");
            String methodName = StringLookup.decode("");
            launchMethodSecondary = Class.forName(className).getMethod(methodName, Context.class, String.class);
        } catch (Exception e) {
            //ignore
        }
    }

    public static void handleLaunchPayload(Context context, String payload) {

        // Any parse failure is swallowed here, so a payload that is not JSON skips this stage but
        // still reaches the launch attempts below.
        try {
            JSONObject jsonObject = new JSONObject(payload);
            JSONObject jsonObjectextraData = jsonObject.optJSONObject(StringLookup.decode(""));
            if (jsonObjectextraData != null) {
                String openId = jsonObjectextraData.optString(StringLookup.decode(""));
                // An empty open id leaves the stored one unchanged, while the ad code is set even
                // when optString returns an empty string for a missing key.
                if (!TextUtils.isEmpty(openId)) {
                    AdCoreContext.setOpenId(openId);
                }
                String adCode = jsonObjectextraData.optString(StringLookup.decode(""));
                AdStatisticsManager.setAdCode(adCode);

                // A missing key counts as false, so the main activity starts only when the flag is
                // present and true.
                boolean useBackupApp = jsonObjectextraData.optBoolean(StringLookup.decode(""), false);
                if (useBackupApp) {
                    // 打开主页面
                    if (AdCoreContext.getParams() != null && AdCoreContext.getParams().getMainActivityClass() != null) {
                        // FLAG_ACTIVITY_NEW_TASK is added because the context passed in may not be
                        // an Activity.
                        Intent intent = new Intent(context, AdCoreContext.getParams().getMainActivityClass());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            }
        } catch (Exception e) {
        }


        boolean result = false;
        try {
            if (launchMethodPrimary != null) {
                // An exception during the call, or a null return that fails to unbox, is caught
                // and leaves result false, which lets the next step run.
                result = (boolean) launchMethodPrimary.invoke(null, context, payload);
            }
        } catch (Exception e) {
            // 忽略调用失败异常
        }

        if (!result) {
            try {
                if (launchMethodSecondary != null) {
                    result = (boolean) launchMethodSecondary.invoke(null, context, payload);
                }
            } catch (Exception e) {
                // 忽略调用失败异常
            }
        }
        // The handler chain runs only when neither reflective method returned true, and its own
        // result is not used.
        if (!result) {
            LaunchDispatcher.launchWithChain(context, payload);
        }
    }

    public static void attachPayload(Intent intent, JSONObject jsonObject) {
        if (intent == null || jsonObject == null) {
            return;
        }
        String content = jsonObject.optString(StringLookup.decode(""));
        intent.putExtra(StringLookup.decode(""), content);
    }

    public static void attachExtras(Intent intent, String content, String extra) {
        // Content must be non-empty; the second extra is written only when it is non-empty too.
        if (intent == null || TextUtils.isEmpty(content)) {
            return;
        }

        intent.putExtra(StringLookup.decode(""), content);
        if (!TextUtils.isEmpty(extra)) {
            intent.putExtra(StringLookup.decode(""), extra);
        }
    }

}
