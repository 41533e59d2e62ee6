/*
 * Builds JSON event envelopes and hands them as strings to AdCoreContext.postMessage. Each report
 * method nests a data object, holding an enabled flag, a message, a URL and a false flag, under
 * dataKey, and puts sourceKey's value under typeKey in the outer object. reportEvent and
 * reportEventDetail build the URL with NetworkParams.buildUrl, while reportStatus uses this
 * class's buildUrl, which picks a base by debug state and network mode. A JSONException is printed
 * and swallowed, so nothing is posted in that case.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;

import com.xm.ark.adcore.core.AdCoreContext;
import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.network.NetworkParams;
import com.obraren.tool.router.ProviderRouter;
import com.obraren.tool.utils.AppProvider;

public class StatisticsReporter {

    /**
     * JSON keys are looked up once at class load and shared by every report method.
     */
    private static final String typeKey = StringLookup.decode("");
    private static final String dataKey = StringLookup.decode("");
    private static final String enabledKey = StringLookup.decode("");
    private static final String messageKey = StringLookup.decode("");
    private static final String urlKey = StringLookup.decode("");
    private static final String flagKey = StringLookup.decode("");
    private static final String sourceKey = StringLookup.decode("");
    private static final String tagKey = StringLookup.decode("");

    /**
     * Sends the plain reportEvent envelope for a fixed looked-up path.
     */
    public static void reportStart(Context context) {
        StatisticsReporter.reportEvent(context, StringLookup.decode(""));
    }

    /**
     * 根据当前环境拼接完整地址
     *
     * @param path
     */
    public static String buildUrl(String path) {
        String url;
        // Outside debug builds the configured production base URL is always used.
        if (AppProvider.isDebug()) {
            String customBaseUrl = AppConfig.getBaseUrlOverride();
            // A non-empty override wins outright and skips the config provider.
            if (!customBaseUrl.isEmpty()) {
                return customBaseUrl + path;
            }
            // Net mode 0 selects the test base URL; any other value selects the production base.
            if (ProviderRouter.getInstance().getConfigProvider().getNetMode() == 0) {
                url = ProviderRouter.getInstance().getConfigProvider().getTestBaseUrl();
            } else {
                url = ProviderRouter.getInstance().getConfigProvider().getBaseUrl();
            }
        } else {
            url = ProviderRouter.getInstance().getConfigProvider().getBaseUrl();
        }
        // The path is appended as-is with no separator added, so it must carry its own.
        url += path;
        return url;
    }

    public static void reportStop(Context context) {
        StatisticsReporter.reportEvent(context, StringLookup.decode(""));
    }

    /**
     * 发送统计事件包
     *
     * @param url
     */
    public static void reportEvent(Context context, String url) {
        try {
            JSONObject data = new JSONObject();
            // Fixed values: enabled true and an empty message; only reportEventDetail lets callers
            // set them.
            data.put(enabledKey, true);
            data.put(messageKey, "");
            data.put(urlKey, NetworkParams.buildUrl(url));
            // The flag is false in every envelope this class builds.
            data.put(flagKey, false);

            JSONObject jsonObject = new JSONObject();
            // sourceKey is stored as the value under typeKey, not used as a key.
            jsonObject.put(typeKey, sourceKey);
            jsonObject.put(dataKey, data);

            // The serialized envelope is handed off in a single call.
            AdCoreContext.postMessage(context, jsonObject.toString());
        } catch (JSONException e) {
            // A JSON failure is only logged, and the event is lost.
            e.printStackTrace();
        }
    }

    /**
     * 发送统计事件包
     *
     * @param url
     */
    public static void reportEventDetail(Context context, String url, boolean enabled, String message) {
        // Same envelope as reportEvent, but the caller supplies enabled and message.
        try {
            JSONObject data = new JSONObject();
            data.put(enabledKey, enabled);
            data.put(messageKey, message);
            data.put(urlKey, NetworkParams.buildUrl(url));
            data.put(flagKey, false);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(typeKey, sourceKey);
            jsonObject.put(dataKey, data);

            AdCoreContext.postMessage(context, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 作为status的统计，指定状态信息
     *
     * @param context
     * @param stage
     * @param status
     */
    public static void reportStatus(Context context, String stage, boolean status) {

        try {
            JSONObject data = new JSONObject();
            data.put(enabledKey, true);
            data.put(messageKey, "");
            // Only status reports carry this extra status entry, under its own looked-up key.
            data.put(StringLookup.decode(""), status);
            // The stage goes through this class's buildUrl, so it gets the environment-dependent
            // base rather than NetworkParams.
            data.put(urlKey, StatisticsReporter.buildUrl(stage));
            data.put(flagKey, false);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(typeKey, sourceKey);
            jsonObject.put(dataKey, data);

            AdCoreContext.postMessage(context, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
