/*
 * Static helpers that set up, track, drive and tear down WebView instances. initWebSettings
 * configures a view, adds it to a shared weak-reference list through trackWebView, and then
 * removes named script interfaces on old platform levels. destroyWebView detaches a view from its
 * parent before destroying it. Other helpers build script call text from a template, run script on
 * a DWebView, post a wrapped JSON body, broadcast notifications over EventBus, and decide whether
 * a URL is handled here. The only shared state is the tracking list, which is changed only while
 * holding the class lock.
 */
package com.xm.ark.adcore.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.step_obraren.StringLookup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import unnamed.WebNotifyEvent;

import wendu.dsbridge.DWebView;

public class WebViewHelper {


    /**
     * Created on first use and only touched inside the class lock. Weak references let tracked
     * views be garbage collected, and such entries are pruned later.
     */
    private static ArrayList<WeakReference<WebView>> webViews;


    /**
     * 销毁webview
     */
    public static void destroyWebView(WebView webView) {
        // A null view is ignored.
        if (webView != null) {
            //先从父布局中移除，再销毁
            if (Build.VERSION.SDK_INT >= 15) {
                ViewParent parent = webView.getParent();
                if (parent != null) {
                    // This cast assumes the parent is a ViewGroup; any other parent type would
                    // throw ClassCastException.
                    ViewGroup group = (ViewGroup) parent;
                    group.removeView(webView);
                }
            }
            webView.removeAllViews();
            webView.destroy();
        }
    }



    /**
     * 把参数依次插入模板中第一个标记之后，字符串参数两侧加上包裹符，参数之间加分隔符
     */
    public static String formatTemplate(String template, Object... args) {
        try {
            // A null or blank template, or a null args array, is returned unchanged.
            if (template != null && !TextUtils.isEmpty(template.trim())
                    && args != null) {
                int index = template.indexOf(StringLookup.lookup(""));
                if (index != -1) {
                    StringBuffer sb = new StringBuffer();
                    // index + 1 keeps exactly one character at the marker position. For example,
                    // with the marker at index 3, characters 0 to 3 are copied, the arguments
                    // follow, and the text resumes from index 4.
                    sb.append(template.substring(0, index + 1));
                    // i counts only non-null arguments, so null entries are skipped without adding
                    // a separator.
                    int i = 0;
                    for (Object arg : args) {
                        if (arg != null) {
                            if (arg instanceof String) {
                                // Only String arguments are wrapped; other types are appended
                                // through toString.
                                arg = StringLookup.lookup("") + "" + (String) arg + StringLookup.lookup("");
                            }
                            if (i == 0) sb.append(arg);
                            else {
                                sb.append(StringLookup.lookup(""));
                                sb.append(arg);
                            }
                            i++;
                        }
                    }
                    sb.append(template.substring(index + 1, template.length()));
                    template = sb.toString();
                }
            }
            // If the marker is not found, the template comes back unchanged.
            return template;
        } finally {
        }
    }

    public static void postEvent(int action, String notifyJson){
        // A null payload drops the event, so subscribers never see a null notifyJson.
        if(notifyJson == null) {
            return;
        }
        WebNotifyEvent webNotifyEvent = new WebNotifyEvent(action,  notifyJson);
        EventBus.getDefault().post(webNotifyEvent);
    }

    /**
     * 移除js接口
     * @param webView
     */
    public static void removeJavascriptInterfaces(WebView webView) {
        //移除js接口
        if (webView != null && Build.VERSION.SDK_INT < 17) {
            // This runs only below API 17; on later versions no interface is removed.
            webView.removeJavascriptInterface(StringLookup.lookup(""));
            webView.removeJavascriptInterface(StringLookup.lookup(""));
            webView.removeJavascriptInterface(StringLookup.lookup(""));
        }
    }

    /**
     * 上传json post请求的封装
     * @param webView webView控件
     * @param url  请求链接
     * @param jsonBody json请求体
     */
    public static void postJsonUrl(WebView webView, String url, JSONObject jsonBody) {
        // The caller's body is nested under one key, beside two keys set to 0. If a put fails, the
        // trace is printed and whatever was built so far is still posted.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringLookup.lookup(""), 0);
            jsonObject.put(StringLookup.lookup(""), 0);
            jsonObject.put(StringLookup.lookup(""), jsonBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getBytes uses the platform default charset.
        byte[] postData = jsonObject.toString().getBytes();
        // webView must be non-null, because it is used without a check. The same bytes are then
        // passed to the analytics helper.
        webView.postUrl(url,postData);
        //神策埋点
        SensorsDataAutoTrackHelper.postUrl2(webView,url,postData);
    }


    /**
     * 记录webview的弱引用，已记录的不再添加，同时清理已回收的引用
     * @param webView
     */
    public static void trackWebView(WebView webView) {
        try {
            if (webView == null) {
                return;
            }
            synchronized (WebViewHelper.class) {
                if (webViews == null) {
                    webViews = new ArrayList<>();
                }
                // Stale entries are gathered here and removed after the loop, since removing while
                // iterating would throw ConcurrentModificationException.
                ArrayList<WeakReference<WebView>> removeRefs = new ArrayList<>();
                boolean exists = false;
                for (WeakReference<WebView> reference : webViews) {
                    if (reference == null) {
                        removeRefs.add(reference);
                    } else {
                        WebView web = reference.get();
                        if (web == null) {
                            removeRefs.add(reference);
                        } else if (web == webView) {
                            exists = true;
                            // An early return for an already tracked view also skips the pruning,
                            // so cleanup happens only when a new view is added.
                            break;
                        }
                    }
                }
                if (exists) {
                    return;
                }
                webViews.removeAll(removeRefs);
                webViews.add(new WeakReference<WebView>(webView));
            }
        } finally {

        }
    }

    /**
     * 在DWebView中执行js
     * @param dWebView
     * @param jsMethodName  要执行的js
     */
    public static void evaluateJs(DWebView dWebView, String jsMethodName) {
        try {
            // A null or whitespace-only script is skipped, and any exception is printed rather
            // than rethrown.
            if (dWebView != null && jsMethodName != null) {
                if (!TextUtils.isEmpty(jsMethodName.trim())) {
                    dWebView.evaluateJavascript(jsMethodName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化webview的设置
     * @param context
     * @param webView
     * @param isDebug
     */
    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void initWebSettings(Context context, WebView webView, boolean isDebug) {
        if (webView == null || context == null) {
            return;
        }
        // The application context is used so that the database directory lookup does not hold on
        // to an Activity.
        context = context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(isDebug);
        }
        webView.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = webView.getSettings();
        // If the settings are null the method stops here, so that view is never tracked and its
        // interfaces are not removed.
        if (webSettings == null) {
            return;
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDatabasePath(context.getDir(StringLookup.lookup(""), Context.MODE_PRIVATE).
                getPath());
        webSettings.setGeolocationEnabled(true);
        // 100 keeps page text at its normal size regardless of the system font scale.
        webSettings.setTextZoom(100);
        // Pages loaded from file URLs may not reach other origins or other files.
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        trackWebView(webView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int mode = WebSettings.LOAD_DEFAULT;
            // This inner check repeats the outer one, so on Lollipop and above the mode always
            // ends up as MIXED_CONTENT_NEVER_ALLOW.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mode = WebSettings.MIXED_CONTENT_NEVER_ALLOW;
            }
            webSettings.setMixedContentMode(mode);
        }
        removeJavascriptInterfaces(webView);
    }

    /**
     * 判断url是否以需要忽略的前缀开头，null也视为忽略
     * @param url
     * @return
     */
    private static boolean isIgnoredUrl(String url) {
        // Null counts as ignored, as do URLs starting with any of the four looked-up prefixes.
        if (url == null) {
            return true;
        }
        if (url.startsWith(StringLookup.lookup(""))) {
            return true;
        }
        else if (url.startsWith(StringLookup.lookup(""))) {
            return true;
        }
        else if (url.startsWith(StringLookup.lookup(""))) {
            return true;
        }
        return url.startsWith(StringLookup.lookup(""));
    }

    /**
     * 跳转url
     * @param context
     * @param urlString
     * @return true  内部拦截了  false  没有拦截
     */
    public static boolean openUrl(Context context, String urlString) {
        //以这两个前缀开头的不拦截
        if (urlString.startsWith(StringLookup.lookup("")) || urlString.startsWith
                (StringLookup.lookup(""))) {
            // URLs with these two prefixes return false and are left to the WebView. urlString
            // must be non-null here, because startsWith runs before the null check in
            // isIgnoredUrl.
            return false;
        }
        //需要忽略的url直接拦截，不再打开
        if (isIgnoredUrl(urlString)) {
            // Ignored URLs are reported as handled without opening anything.
            return true;
        }
        try {
            // Any other URL becomes an Intent with a looked-up action. A startActivity failure,
            // such as no matching activity, is swallowed and true is still returned.
            Intent intent = new Intent(StringLookup.lookup(""),
                    Uri.parse(urlString));
            context.startActivity(intent);
        } catch (Exception e) {
        }
        return true;//内部处理跳转
    }
}
