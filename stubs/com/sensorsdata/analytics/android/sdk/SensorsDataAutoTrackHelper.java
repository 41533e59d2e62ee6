package com.sensorsdata.analytics.android.sdk;

import android.view.View;
import android.webkit.WebView;

import java.util.Map;

/**
 * Stand-in for the click hook that the Sensors Analytics build plugin inserts under this older
 * package name. SensorsAnalyticsSDK 6.6.1 (served) keeps the hook in
 * com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper: the calls are handed on there.
 */
public class SensorsDataAutoTrackHelper {

    public static void trackViewOnClick(View view) {
        com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /** The plugin's stand-in for WebView.loadUrl: the page is loaded. */
    public static void loadUrl2(View webView, String url) {
        // Views other than android.webkit.WebView load nothing here, whereas the SDK's hook calls
        // loadUrl on other web views by reflection.
        if (webView instanceof WebView) {
            ((WebView) webView).loadUrl(url);
        }
    }

    public static void loadUrl2(View webView, String url, Map<String, String> headers) {
        if (webView instanceof WebView) {
            ((WebView) webView).loadUrl(url, headers);
        }
    }

    /** The plugin's stand-in for WebView.postUrl: the page is posted. */
    public static void postUrl2(View webView, String url, byte[] postData) {
        if (webView instanceof WebView) {
            ((WebView) webView).postUrl(url, postData);
        }
    }
}
