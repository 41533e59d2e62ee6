/*
 * Configures Android WebViews and tracks the configured ones in a static list of weak references.
 * setupWebView turns on JavaScript, storage, zoom, file access and geolocation. It then registers
 * the view, attaches an AdJsBridge to DWebView instances, strips some JavaScript interfaces on old
 * platforms and passes the view to SensorsAnalyticsHelper. handleUrl decides whether the WebView
 * loads a URL itself or the app starts an activity for it.
 */
package com.quavafen.stepaward.business.web;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.statistics.SensorsAnalyticsHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import wendu.dsbridge.DWebView;

public class WebViewHelper {

    /**
     * Weak references let registered views be garbage-collected. The list is created lazily and
     * only touched inside the synchronized registerWebView.
     */
    private static ArrayList<WeakReference<WebView>> webViewRefs;
    
    /**
     * True for null or for any of three looked-up prefixes, and handleUrl returns true for these
     * without starting anything.
     */
    private static boolean isSpecialUrl(String url) {
        return url == null || url.startsWith(StringLookup.resolve("")) || url.startsWith(StringLookup.resolve("")) || url.startsWith(StringLookup.resolve(""));
    }

    /**
     * Synchronized because it lazily creates and changes the shared static list.
     */
    public static synchronized void registerWebView(WebView webView) {
        if (webView == null) return;
        if (webViewRefs == null) {
            webViewRefs = new ArrayList<>();
        }

        // 检测是否已经存在了
        ArrayList<WeakReference<WebView>> removed = new ArrayList<>();
        for (WeakReference<WebView> ref : webViewRefs) {
            if (ref == null || ref.get() == null) {
                removed.add(ref);
                continue;
            }

            WebView exist = ref.get();
            // Identity match, so the method returns early and any stale entries found so far stay
            // until a later call.
            if (exist == webView) {
                // 已经存在了
                return;
            }
        }

        webViewRefs.removeAll(removed);

        webViewRefs.add(new WeakReference<>(webView));
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setupWebView(Context context, WebView webView, boolean isDebug) {
        if (webView == null) return;
        // setWebContentsDebuggingEnabled exists only from API 19.
        if (Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(isDebug);
        }

        webView.setWebChromeClient(new WebChromeClient());

        WebSettings webViewSettings = webView.getSettings();
        // With null settings the method returns before registration, the bridge and analytics.
        if (webViewSettings == null) return;

        webViewSettings.setJavaScriptEnabled(true);
        webViewSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webViewSettings.setAppCacheEnabled(true);
        webViewSettings.setDomStorageEnabled(true);

        webViewSettings.setUseWideViewPort(true);
        webViewSettings.setLoadWithOverviewMode(true);

        webViewSettings.setSupportZoom(true);
        webViewSettings.setBuiltInZoomControls(true);
        webViewSettings.setDisplayZoomControls(false);
        webViewSettings.setAllowFileAccess(true);
        webViewSettings.setLoadsImagesAutomatically(true);

        webViewSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webViewSettings.setSupportMultipleWindows(false);

        webViewSettings.setDatabaseEnabled(true);
        
        // Database files go in an app-private directory, so context must be non-null here.
        webViewSettings.setDatabasePath(context.getDir(StringLookup.resolve(""), Context.MODE_PRIVATE).getPath());

        webViewSettings.setGeolocationEnabled(true);

        registerWebView(webView);
        // Plain WebViews are registered but get no AdJsBridge, because only DWebView has this
        // single-argument addJavascriptInterface.
        if (webView instanceof DWebView) ((DWebView) webView).addJavascriptInterface(new AdJsBridge(context, webView));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // API 21+, compatibility mode lets some insecure content load on secure pages.
            webViewSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Does nothing from API 17 up.
        removeJsInterfaces(webView);
        
        //显示webview上的可视埋补
        SensorsAnalyticsHelper.showWebView(webView);
    }

    /**
     * Skips a null view and null or blank scripts, and any exception is printed and swallowed.
     */
    public static void evaluateJs(DWebView webView, String js) {
        try {
            if (webView != null && js != null && !TextUtils.isEmpty(js.trim())) {
                webView.evaluateJavascript(js);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }

    public static boolean handleUrl(Context context, String url) {
        // url must be non-null, since startsWith runs before isSpecialUrl's null check, and these
        // two prefixes return false.
        if (url.startsWith(StringLookup.resolve("")) || url.startsWith(StringLookup.resolve(""))) {
            return false;
        }

        if (isSpecialUrl(url)) {
            return true;
        }

        // Other URLs become an Intent with a looked-up action; failures such as no matching
        // activity are ignored and true is still returned.
        try {
            Intent intent = new Intent(StringLookup.resolve(""), Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception ignored) {

        }

        return true;
    }

    public static void removeJsInterfaces(WebView webView) {
        if (webView == null) return;
        if (Build.VERSION.SDK_INT < 17) {
            webView.removeJavascriptInterface(StringLookup.resolve(""));
            webView.removeJavascriptInterface(StringLookup.resolve(""));
            webView.removeJavascriptInterface(StringLookup.resolve(""));
        }
    }

    /**
     * Null-safe: true when the URL contains either looked-up substring.
     */
    public static boolean containsKeyword(String url) {
        return url != null && (url.contains(StringLookup.resolve("")) || url.contains(StringLookup.resolve("")));
    }
}
