/*
 * Static handlers for calls a web page makes through the JS bridge: each reads named fields from
 * the page's JSON argument and either answers through a dsbridge CompletionHandler, returns a
 * value directly, or acts natively. Page paths are sent to one of several routing strategies, and
 * storage reads and writes share one named preferences file with a fixed key prefix, so a value
 * written by a page can be read back under the same key. The class holds no state of its own.
 */
package com.xm.wifi.web.inter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.blankj.utilcode.util.NetworkUtils;
import com.quavafen.stepaward.base.utils.CommonApp;
import com.xm.wifi.page.CommonPageService;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PrefsManager;
import unnamed.RouteNavigator;
import unnamed.ToastUtils2;

import wendu.dsbridge.CompletionHandler;

public final class WebJsBridge {


    /**
     * Whatever the input, the page's callback receives an empty JSON object, "{}".
     */
    public static void completeEmpty(Context view, JSONObject object, CompletionHandler<String> complete) {
        String data = object.optString(StringLookup.decode(""));

        complete.complete(new JSONObject().toString());
    }

    //唤起原生页面
    public static void navigate(JSONObject data, NavCallback complete) {
        // A null argument or empty path returns without touching the callback, so it never fires.
        if (data == null) {
            return;
        }
        String pagePath = data.optString(StringLookup.decode(""));
        String entrance = data.optString(StringLookup.decode(""));
        boolean isWaiting = data.optBoolean(StringLookup.decode(""));
        if (TextUtils.isEmpty(pagePath)) {
            return;
        }
        // Any exception from parsing or routing is printed and swallowed; the caller sees no error
        // and the callback may never fire.
        try {
            // Paths containing a marker substring go straight to URL navigation; all others try
            // the strategies below in order.
            if (pagePath.contains(StringLookup.decode(""))) {
                RouteNavigator.navigateToUrl(pagePath);
            } else {

                CommonPageService pageService = new CommonPageService();
                // This loop body runs once; each break skips the remaining fallbacks, so the first
                // strategy that accepts the path wins.
                do {
                    // 1、业务跳转优先 doLaunch

                    if (pageService.doLaunch(pagePath)) {
                        break;
                    }

                    // 2、原生页面跳转

                    // 2.1 实现了待分离的ActivityShell承载类
                    if (pageService.checkLaunchARouterShellActivity(pagePath)) {
                        pageService.launchARouterShellActivity(pagePath);
                        break;
                    }

                    // 3、都不满足则使用fragment承载具体的页面类，完成跳转
                    Uri uri = Uri.parse(pagePath);
                    // The callback is passed only when the page asked to wait; otherwise
                    // navigation gets null.
                    RouteNavigator.navigate(uri, isWaiting ? complete : null);

                } while (false);

            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }



    // 获取本地存储数据
    public static String getStoredValue(JSONObject object) {
        // Missing fields read as "", so a missing key reads the bare prefix entry.
        String key = object.optString(StringLookup.decode(""));
        String defValue = object.optString(StringLookup.decode(""), "");
        // For key "a", the lookup is prefix + "a" in the same named file putStoredValue writes,
        // and defValue is returned when absent.
        String result = PrefsManager.getInstance().getPrefs(StringLookup.decode(""))
                .getString(StringLookup.decode("") + key, defValue);
        return result;
    }



    // 设置本地存储数据
    public static boolean putStoredValue(JSONObject object) {
        Context context = CommonApp.getInstance().getContext();
        // A missing key or value becomes "", which is still written.
        String key = object.optString(StringLookup.decode(""));
        String value = object.optString(StringLookup.decode(""));
        ToastUtils2.showToast(context, StringLookup.decode("") + object.toString());
        PrefsManager.getInstance().getPrefs(StringLookup.decode(""))
                .putString(StringLookup.decode("") + key, value);
        // Returns true regardless of what the write did.
        return true;
    }

    // 获取网络类型；
    public static String getNetworkTypeJson() {
        String netType = "";
        // When disconnected, netType stays "" and the page receives an empty string.
        if (NetworkUtils.isConnected()) {
            NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
            // Network types not listed here fall to default and leave netType empty.
            switch (networkType) {
                case NETWORK_ETHERNET:
                    netType = StringLookup.decode("");
                    break;
                case NETWORK_WIFI:
                    netType = StringLookup.decode("");
                    break;
                case NETWORK_4G:
                    netType = StringLookup.decode("");
                    break;
                case NETWORK_3G:
                    netType = StringLookup.decode("");
                    break;
                case NETWORK_2G:
                    netType = StringLookup.decode("");
                    break;
                case NETWORK_UNKNOWN:
                    netType = StringLookup.decode("");
                    break;
               default:
                    break;
            }
        }
        JSONObject object = new JSONObject();
        try {
            object.put(StringLookup.decode(""), netType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The result is a JSON string with one field holding the type label.
        return object.toString();
    }


    /**
     * Never calls complete, so a page awaiting a reply gets none.
     */
    public static void doNothing(Context view, CompletionHandler<String> complete) {

    }


    public static void logObject(JSONObject object) {
        String type = object.optString(StringLookup.decode(""));
        String msg = object.optString(StringLookup.decode(""));
        Context context = CommonApp.getInstance().getContext();
        // Shows the whole received object as a toast, after a fixed prefix.
        ToastUtils2.showToast(context, StringLookup.decode("") + object.toString());
    }

}
