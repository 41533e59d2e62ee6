/*
 * Bridges JavaScript running in a dsbridge WebView to the native ad, login, payment, storage and
 * container features of the SDK. Each @JavascriptInterface method reads fields from the JSONObject
 * the page sends, then either returns a value, completes a CompletionHandler, or posts work to the
 * UI thread. Three ad flows keep their own maps: full-screen ads (mAdWorkers and mAdLoaded),
 * in-page ad views placed in the container's banner group (mAdWorkersForNative and
 * mAdLoadedForNative), and raw native ad data (mAdLoaderMap, mNativeADDataMap,
 * mNativeAdRegViewMap) keyed by a generated key. Ad events go back to the page as integer status
 * codes, both through the handler and as JavaScript loaded into the WebView. Each flow needs its
 * load call first: loadAdSdk before showAd, loadAdView before showAdView or hideAdView, and
 * loadNativeAdData before registerNativeAd or nativeAdClick. destroy() sets isDestory and tears
 * down every map, and posted runnables check that flag before touching views.
 */
package com.xm.ark.adcore.web;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.listener.InteractionAdListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdLoaderDispatcher;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.adcore.core.AdSourceManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.launch.LaunchHelper;
import com.xm.ark.adcore.logout.IBeforeLogoutHint;
import com.xm.ark.adcore.logout.LogoutHintActivity;
import com.xm.ark.adcore.utils.graphics.PxUtils;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.beans.ali.AliLoginResult;
import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.beans.wx.IWXPayCallBack;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxCallbackDispatcher;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.common.IBaseWebViewContainer;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.services.IAliSdkService;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.base.web.CompletionHandlerWrapper;
import com.xm.ark.base.wx.DefaultWxLoginListener;
import com.xm.ark.base.wx.WxBindResult;
import com.xm.ark.deviceActivate.operation.OperationNoticeManager;
import com.xm.ark.encode.AESUtils;
import com.xm.ark.encode.EncodeUtils;
import com.xm.ark.statistics.AdStatisticsManager;
import com.obraren.step_obraren.StringLookup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApkDownloader;
import unnamed.NotificationHelper;
import unnamed.RunnableGuard;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

/**
 * One instance serves one WebView. Every bridge method runs on whatever thread dsbridge calls it
 * from, so any step that touches views is posted to the UI thread through
 * ThreadUtils.runInUIThread.
 */
public class SceneSdkBaseWebInterface {

    private static final String TAG = StringLookup.lookup("");

    /**
     * Cleared to null by destroy(), so methods that test it for null stop doing work after
     * teardown. loadAdSdk, showAd and loadAdView cast it to Activity, so those paths throw
     * ClassCastException if it holds any other kind of Context.
     */
    protected Context mContext;
    /**
     * Held weakly so the bridge does not keep the WebView alive. getWebView() returns null once
     * the view is collected or destroy() has dropped the reference, and every status push checks
     * for that null.
     */
    protected WeakReference<WebView> webViewReference;
    /**
     * Also held weakly. getContainer() and getActivity() return null once it is gone, which turns
     * most container calls into no-ops.
     */
    protected WeakReference<IBaseWebViewContainer> containerReference;

    /**
     * Set only by destroy() and never reset. Posted runnables and several ad callbacks read it
     * when they run, because destroy() can happen between the moment work is posted and the moment
     * it executes.
     */
    protected boolean isDestory = false;
    /**
     * Keyed by the position id the page sends. loadAdSdk creates one worker per id and reuses it
     * on later calls. destroy() sets the map to null, which loadAdSdk and showAd test for.
     */
    HashMap<String, AdWorker> mAdWorkers = new HashMap<>();
    /**
     * Load state per position id. loadAdSdk resets it to false before each reload, and only
     * onAdLoaded sets it to true. showAd looks it up and returns without showing while it is
     * false.
     */
    HashMap<String, Boolean> mAdLoaded = new HashMap<>();

    /**
     * Workers for in-page ad views, keyed by position id. Unlike mAdWorkers, destroy() clears this
     * map but keeps it non-null.
     */
    private HashMap<String, AdWorker> mAdWorkersForNative = new HashMap<>();
    /**
     * Same per-id load flag as mAdLoaded, used by showAdView. loadAdView resets it to false and
     * the view listener's onAdLoaded sets it to true.
     */
    private HashMap<String, Boolean> mAdLoadedForNative = new HashMap<>();

    //native 广告 页面交互用
    private Map<String, AdLoader> mAdLoaderMap = new HashMap<>();
    /**
     * Native ad data keyed by the key from createAdConfigKey. An entry is added only when a loader
     * in mAdLoaderMap reports a load with data, and registerNativeAd does nothing for a key that
     * is not present.
     */
    private Map<String, NativeAd<?>> mNativeADDataMap = new HashMap<>();
    /**
     * Holds one invisible click View per native ad key, created at most once by registerNativeAd.
     * nativeAdClick calls performClick on this view to forward a page click to the ad SDK.
     */
    private Map<String, View> mNativeAdRegViewMap = new HashMap<>();


    /**
     * 唯一标记,用于区分不同的WebInterface
     */
    private String mUniqueFlag;

    /**
     * Each instance draws a random UUID for mUniqueFlag, so two bridges built for the same WebView
     * and container still differ through getUniqueFlag().
     */
    public SceneSdkBaseWebInterface(Context context, WebView webView, IBaseWebViewContainer container) {
        this.mContext = context;
        this.mUniqueFlag = UUID.randomUUID().toString();
        this.webViewReference = new WeakReference<>(webView);
        this.containerReference = new WeakReference<>(container);
    }

    /**
     * Ignores its argument and returns the request header from AdCoreContext.buildRequestHeader()
     * as a JSON string.
     */
    @JavascriptInterface
    public String getPheadString(JSONObject arg) throws JSONException {
        return AdCoreContext.buildRequestHeader().toString();
    }

    /**
     * Builds the header from NetSeverUtils.getPheadJson with mContext, unlike getPheadString, and
     * returns it serialized. Its argument is ignored.
     */
    @JavascriptInterface
    public String getAdheadString(JSONObject arg) throws JSONException {
        JSONObject adhead = NetSeverUtils.getPheadJson(mContext);
        return adhead.toString();
    }

    /**
     * Writes the value under a prefixed key in a named preferences file. The file name and prefix
     * must match those in sGetItem and sRemoveItem, or the three calls would address different
     * entries. A missing key field gives an empty key, so only the prefix is used. The method
     * returns true whatever the write does.
     */
    @JavascriptInterface
    public boolean sSetItem(JSONObject arg) {
        String key = arg.optString(StringLookup.lookup(""));
        String value = arg.optString(StringLookup.lookup(""));

        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(mContext, StringLookup.lookup(""));
        sharePrefenceUtils.putString(StringLookup.lookup("") + key, value);
        return true;
    }

    /**
     * The page supplies its own default in the second field. The stored value replaces it only
     * when that value is non-empty, so an entry stored as an empty string comes back as the page's
     * default. If the page asks with default "x" and nothing non-empty is stored, it gets "x".
     */
    @JavascriptInterface
    public String sGetItem(JSONObject arg) {
        String key = arg.optString(StringLookup.lookup(""));
        String value = arg.optString(StringLookup.lookup(""), "");

        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(mContext, StringLookup.lookup(""));
        String valueNew = sharePrefenceUtils.getString(StringLookup.lookup("") + key);
        if (!TextUtils.isEmpty(valueNew)) {
            value = valueNew;
        }
        return value;
    }

    /**
     * Uses the same preferences file and key prefix as sSetItem, so it removes exactly the entry
     * that sSetItem wrote for that key.
     */
    @JavascriptInterface
    public void sRemoveItem(JSONObject arg) {

        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(mContext, StringLookup.lookup(""));
        String key = arg.optString(StringLookup.lookup(""));
        sharePrefenceUtils.remove(StringLookup.lookup("") + key);
    }

    /**
     * Forwards a category and a parameter to AdCoreContext.reportEvent. A null argument is
     * ignored. A missing field reaches the reporter as an empty string, because optString returns
     * that when a key is absent.
     */
    @JavascriptInterface
    public void sendMessage(JSONObject arg) throws Exception {
        if (arg == null) {
            return;
        }
        String category = arg.optString(StringLookup.lookup(""));
        String param = arg.optString(StringLookup.lookup(""));

        AdCoreContext.reportEvent(category, param);
    }


    /**
     * Returns the common status JSON that AdCoreContext builds from mContext. The argument is
     * ignored.
     */
    @JavascriptInterface
    public String getSceneSDKStatusString(JSONObject arg) throws JSONException {
        return AdCoreContext.getCommonStatusJson(mContext);
    }

    /**
     * Completes with the raw network state string from Machine.buildNetworkState. getNetType
     * returns the same value wrapped in a JSON object.
     */
    @JavascriptInterface
    public void getNetworkState(JSONObject arg, CompletionHandler<String> handler) throws Exception {
        String networkType = Machine.buildNetworkState(mContext);
        handler.complete(networkType);
    }

    /**
     * Any exception while building is swallowed, so the handler still completes. In that case it
     * gets an object without the network field, such as "{}".
     */
    @JavascriptInterface
    public void getNetType(JSONObject arg, CompletionHandler<String> handler) {
        JSONObject jsonObject = new JSONObject();
        try {
            String netType = Machine.buildNetworkState(mContext);
            jsonObject.put(StringLookup.lookup(""), netType);
        } catch (Exception e) {
        }

        handler.complete(jsonObject.toString());
    }

    /**
     * 判定权限
     */
    @JavascriptInterface
    public void checkPermission(JSONObject args, CompletionHandler<String> handler) throws JSONException {
        // A null argument or an empty permission name returns without calling handler.complete, so
        // the page's callback receives nothing in those cases.
        if (args == null) {
            return;
        }
        String permission = args.optString(StringLookup.lookup(""));
        if (TextUtils.isEmpty(permission)) {
            return;
        }
        // Reports the permission name together with its granted state, encoded as 1 or 0 rather
        // than a boolean.
        boolean granted = PermissionUtils.isGranted(permission);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(StringLookup.lookup(""), permission);
        jsonObject.put(StringLookup.lookup(""), granted ? 1 : 0);
        handler.complete(jsonObject.toString());
    }

    /**
     * 下载文件
     */
    @JavascriptInterface
    public void downloadFile(String downloadUrl, String fileName) {
        // A null context means destroy() has already run. A blank file name (null, empty or only
        // whitespace) is rejected before any permission work starts.
        if (mContext == null) {
            return;
        }
        if (fileName == null || TextUtils.isEmpty(fileName.trim())) {
            return;
        }

        // If the permission is already granted, the download starts at once. Otherwise
        // PermissionUtils requests it, and the download starts only from onGranted. Denial leaves
        // the request without any result for the page.
        int permissionStatus = ContextCompat.checkSelfPermission(mContext, StringLookup.lookup(""));

        if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
            //获取了权限
            startDownloadFile(downloadUrl, fileName);
        } else {
            //申请权限
            PermissionUtils.permission(StringLookup.lookup("")).rationale(new PermissionUtils.OnRationaleListener() {
                @Override
                public void rationale(UtilsTransActivity activity, ShouldRequest shouldRequest) {
                    // Answers the rationale prompt by asking again straight away, so the system
                    // dialog is shown once more with no explanation screen first.
                    shouldRequest.again(true);
                }
            }).callback(new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(@NonNull List<String> granted) {
                    startDownloadFile(downloadUrl, fileName);
                }

                @Override
                public void onDenied(@NonNull List<String> deniedForever, @NonNull List<String> denied) {

                }
            }).theme(new PermissionUtils.ThemeCallback() {
                @Override
                public void onActivityCreate(Activity activity) {
                    // PermissionUtils hosts the request in its own transient activity, and this
                    // callback makes that activity full screen while the dialog is shown.
                    ScreenUtils.setFullScreen(activity);
                }
            }).request();
        }
    }

    /**
     * Hands the file to ApkDownloader to download in the background, passing null and false for
     * its last two parameters, then shows a long toast. The Looper check shows the toast directly
     * on the main thread and posts the same toast from any other thread, because a Toast must be
     * created on a thread with a Looper.
     */
    private void startDownloadFile(String downloadUrl, String fileName) {
        ApkDownloader.getInstance(mContext)
                .downloadInBackground(fileName, downloadUrl, null, false);

        Runnable command = new Runnable() {
            @Override
            public void run() {
                ToastUtils.makeText(mContext, StringLookup.lookup(""), Toast.LENGTH_LONG).show();
            }
        };

        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastUtils.makeText(mContext, StringLookup.lookup(""), Toast.LENGTH_LONG).show();
        } else {
            ThreadUtils.runInUIThread(command);
        }
    }

    /**
     * 绑定账号(微信或支付宝)
     */
    @JavascriptInterface
    public void bind(JSONObject args, CompletionHandler<String> handler) throws Exception {
        // A null context or argument completes at once with a WxLoginResult whose code is -1,
        // serialized with fastjson, so the page always gets an answer in that case.
        if (mContext == null || args == null) {
            WxLoginResult result = new WxLoginResult();
            result.setResultCode(-1);
            result.setErrMsg(StringLookup.lookup(""));
            String json = JSON.toJSONString(result);
            handler.complete(json);
            return;
        }
        // The type field selects the WeChat branch or the Alipay branch. Any other value falls
        // through both branches and the handler is not completed.
        String type = args.optString(StringLookup.lookup(""));
        if (type.equals(StringLookup.lookup(""))) {// 微信绑定
            // When the required app is not installed, the page gets a message plus status 0
            // without any login attempt.
            if (!AppUtils.isAppInstall(mContext, StringLookup.lookup(""))) {
                JSONObject jsonO = new JSONObject();
                try {
                    jsonO.put(StringLookup.lookup(""), StringLookup.lookup(""));
                    jsonO.put(StringLookup.lookup(""), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String s = jsonO.toString();
                handler.complete(s);
                return;
            }
            // Starts WeChat authorization with mode 2. Only onWxLoginAuthorizeResult completes the
            // handler: status 1 on success, or status 0 plus the error message on failure.
            // loginCallback does nothing in this flow.
            ModuleService.getService(IWeChatService.class).callWxLoginAuthorize(mContext, 2, new IWxCallback() {
                @Override
                public void loginCallback(WxUserLoginResult result) {
                }

                @Override
                public void onWxLoginAuthorizeResult(WxLoginResult loginResult) {
                    JSONObject jsonO = new JSONObject();
                    if (!loginResult.isSuccess()) {
                        try {
                            jsonO.put(StringLookup.lookup(""), 0);
                            jsonO.put(StringLookup.lookup(""), loginResult.getErrMsg());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            jsonO.put(StringLookup.lookup(""), 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    String s = jsonO.toString();
                    handler.complete(s);
                }

                @Override
                public void onResp(BaseResp resp) {
                    // Hands raw WeChat responses to WxCallbackDispatcher together with this
                    // listener.
                    WxCallbackDispatcher.dispatchResp(this, resp);
                }
            });
        } else if (type.equals(StringLookup.lookup(""))) {// 支付宝绑定
            // Uses AppUtils.isInstallAlipay rather than a package-name lookup. Without Alipay, the
            // page gets a message and status 0.
            if (!AppUtils.isInstallAlipay(mContext)) {//如果没有安装支付宝
                JSONObject jsonO = new JSONObject();
                try {
                    jsonO.put(StringLookup.lookup(""), StringLookup.lookup(""));
                    jsonO.put(StringLookup.lookup(""), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String s = jsonO.toString();
                handler.complete(s);
                return;
            }
            // Alipay needs the container's activity from getActivity() rather than mContext. Only
            // onLoginSuccessful completes the handler, with status 1 and a message. onLoginFailure
            // is empty, so a failed login sends nothing back to the page.
            ModuleService.getService(IAliSdkService.class).callAliLoginAuthorize(getActivity(), true, new IAliCallback() {
                @Override
                public void onLoginSuccessful(AliLoginResult result) {
                    JSONObject jsonO = new JSONObject();
                    try {
                        jsonO.put(StringLookup.lookup(""), 1);
                        jsonO.put(StringLookup.lookup(""), StringLookup.lookup(""));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String s = jsonO.toString();
                    handler.complete(s);
                }

                @Override
                public void onLoginFailure(String message) {
                }
            });
        }
    }

    /**
     * Builds the key as platform, separator, ad id, separator, then the current time in
     * milliseconds. For example, platform "P", id "42" and time 1000 give "P", separator, "42",
     * separator, "1000". Two loads of the same config within the same millisecond produce equal
     * keys, so the second loader replaces the first in mAdLoaderMap.
     */
    private static String createAdConfigKey(@NonNull PositionConfigBean.PositionConfigItem adConfig) {
        StringBuilder sb = new StringBuilder();
        sb.append(adConfig.getAdPlatform())
          .append(StringLookup.lookup(""))
          .append(adConfig.getAdId())
          .append(StringLookup.lookup(""))
          .append(System.currentTimeMillis());
        return sb.toString();
    }

    /**
     * 加载广告
     */
    @JavascriptInterface
    public void loadAdSdk(JSONObject arg, CompletionHandler<String> handler) throws JSONException {
        // mAdWorkers is null only after destroy(), so this check stops new loads after teardown.
        // In that case the handler is not completed.
        if (arg == null || mAdWorkers == null) {
            return;
        }
        String ads = arg.optString(StringLookup.lookup(""));
        String activityEntrance = arg.optString(StringLookup.lookup(""));
        String activitySource = arg.optString(StringLookup.lookup(""));

        final JSONObject result = new JSONObject();
        // One result object is shared by every callback below. Each event overwrites the same
        // status field before it is sent, so the page sees only the latest code together with the
        // position id.
        result.put(StringLookup.lookup(""), ads);

        AdWorker worker = mAdWorkers.get(ads);
        // The flag is reset before any reload, so showAd cannot show an earlier creative while the
        // new load is still running.
        mAdLoaded.put(ads, false);

        // A worker is created only the first time an id is seen. Entrance and source from later
        // calls are therefore ignored, because the existing request is reused.
        if (worker == null) {
            SceneAdRequest adRequest = new SceneAdRequest(ads);
            adRequest.setActivityEntrance(activityEntrance);
            adRequest.setActivitySource(activitySource);

            worker = new AdWorker((Activity) mContext, adRequest, null);
            mAdWorkers.put(ads, worker);
        }

            // Replacing the listener on every call means only the most recent page handler
            // receives events. A handler from an earlier call for the same id gets nothing more.
            worker.setAdListener(new IAdListener() {
                @Override
                public void onAdLoaded() {
                    // The loaded flag is set before the page is told, so a showAd call made in
                    // reaction to status 1 finds the flag already true.
                    mAdLoaded.put(ads, true);
                    try {
                        result.put(StringLookup.lookup(""), 1);
                        // Status codes are 1 loaded, 2 failed, 3 clicked, 4 showed, 5 show failed,
                        // 6 closed, 7 video finished, 8 stimulate success and 9 reward finished.
                        // Loaded, showed, clicked, 7, 8 and 9 go through setProgressData, which in
                        // dsbridge sends data without ending the call. Show failed, closed and
                        // failed use complete, which ends it.
                        handler.setProgressData(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    WebView webView = getWebView();
                    if (webView != null) {
                        // The same status JSON is also pushed as JavaScript by wrapping it in a
                        // prefix and suffix and loading that into the WebView. This reaches page
                        // code that does not hold the handler. The same code string is passed to
                        // SensorsDataAutoTrackHelper.loadUrl2 as well.
                        final String jsCode = StringLookup.lookup("") + result.toString() + StringLookup.lookup("");
                        webView.loadUrl(jsCode);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, jsCode);
                    }
                }

                @Override
                public void onAdShowed() {
                    try {
                        result.put(StringLookup.lookup(""), 4);
                        handler.setProgressData(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    WebView webView = getWebView();
                    if (webView != null) {
                        final String jsCode = StringLookup.lookup("") + result.toString() + StringLookup.lookup("");
                        webView.loadUrl(jsCode);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, jsCode);
                    }
                }

                @Override
                public void onAdShowFailed() {
                    try {
                        result.put(StringLookup.lookup(""), 5);
                        // A failed show is final for this handler, so complete is used here
                        // instead of setProgressData.
                        handler.complete(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    WebView webView = getWebView();
                    if (webView != null) {
                        final String jsCode = StringLookup.lookup("") + result.toString() + StringLookup.lookup("");
                        webView.loadUrl(jsCode);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, jsCode);
                    }
                }

                @Override
                public void onAdClicked() {
                    try {
                        result.put(StringLookup.lookup(""), 3);
                        handler.setProgressData(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    WebView webView = getWebView();
                    if (webView != null) {
                        final String jsCode = StringLookup.lookup("") + result.toString() + StringLookup.lookup("");
                        webView.loadUrl(jsCode);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, jsCode);
                    }
                }

                @Override
                public void onAdClosed() {
                    try {
                        result.put(StringLookup.lookup(""), 6);
                        // A close also ends the handler call. Events that arrive later still reach
                        // the page, but only through the injected JavaScript.
                        handler.complete(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    WebView webView = getWebView();
                    if (webView != null) {
                        final String jsCode = StringLookup.lookup("") + result.toString() + StringLookup.lookup("");
                        webView.loadUrl(jsCode);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, jsCode);
                    }
                }

                @Override
                public void onAdFailed(String errorMsg) {
                    try {
                        result.put(StringLookup.lookup(""), 2);
                        // A failed load ends the handler call and leaves mAdLoaded false, so
                        // showAd will not try to show this position.
                        handler.complete(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    WebView webView = getWebView();
                    if (webView != null) {
                        final String jsCode = StringLookup.lookup("") + result.toString() + StringLookup.lookup("");
                        webView.loadUrl(jsCode);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, jsCode);
                    }
                }

                @Override
                public void onStimulateSuccess() {
                    try {
                        result.put(StringLookup.lookup(""), 8);
                        handler.setProgressData(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    WebView webView = getWebView();
                    if (webView != null) {
                        final String jsCode = StringLookup.lookup("") + result.toString() + StringLookup.lookup("");
                        webView.loadUrl(jsCode);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, jsCode);
                    }
                }

                @Override
                public void onSkippedVideo() {
                }

                @Override
                public void onRewardFinish() {
                    try {
                        result.put(StringLookup.lookup(""), 9);
                        handler.setProgressData(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    WebView webView = getWebView();
                    if (webView != null) {
                        final String jsCode = StringLookup.lookup("") + result.toString() + StringLookup.lookup("");
                        webView.loadUrl(jsCode);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, jsCode);
                    }
                }

                @Override
                public void onVideoFinish() {
                    try {
                        result.put(StringLookup.lookup(""), 7);
                        handler.setProgressData(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    WebView webView = getWebView();
                    if (webView != null) {
                        final String jsCode = StringLookup.lookup("") + result.toString() + StringLookup.lookup("");
                        webView.loadUrl(jsCode);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, jsCode);
                    }
                }
            });

        // Starts the load for both new and reused workers. All results arrive through the listener
        // set above.
        worker.reloadAd();
    }

    /**
     * 展示广告
     */
    @JavascriptInterface
    public void showAd(JSONObject arg) throws JSONException {
        // After destroy() the map is null and the call is ignored.
        if (mAdWorkers == null) {
            return;
        }
        String posId = arg.optString(StringLookup.lookup(""));

        // An id that loadAdSdk has never seen has no worker, so there is nothing to show.
        final AdWorker worker = mAdWorkers.get(posId);
        if (worker == null) {
            return;
        }

        // Shows only after onAdLoaded has set the flag for this id. A load still in progress, or
        // one that failed, leaves the call without effect.
        boolean loaded = mAdLoaded.get(posId);
        if (!loaded) {
            return;
        } else {
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the UI thread, because destroy() may have run after the
                    // runnable was posted.
                    if (isDestory) {
                        return;
                    }

                    // Prefers the container's current activity and falls back to casting mContext
                    // when the container is gone.
                    Activity activity = getActivity();
                    if (activity == null) {
                        activity = (Activity) mContext;
                    }

                    worker.showDefault(activity);
                }
            }, false);
        }
    }

    /**
     * 销毁广告service
     */
    public void destroy() {
        // The flag is set before anything is released, so any runnable or callback that checks
        // isDestory stops instead of touching views that are being torn down.
        isDestory = true;
        if (webViewReference != null) {
            webViewReference.clear();
        }
        webViewReference = null;
        // Clearing the context makes later calls that check mContext return early, and stops toast
        // and clipboard runnables still in the queue from running.
        mContext = null;
        if (mAdWorkers != null) {
            // Full-screen workers are destroyed asynchronously and the map is set to null.
            // loadAdSdk and showAd use that null as their destroyed signal.
            for (AdWorker adWorker : mAdWorkers.values()) {
                if (adWorker != null) {
                    adWorker.destroyAsync();
                }
            }
            mAdWorkers.clear();
            mAdWorkers = null;
        }

        // View workers are destroyed too, but their map stays non-null and empty. Later lookups by
        // id therefore return null rather than throwing.
        if (mAdWorkersForNative != null) {
            for (AdWorker adWorker : mAdWorkersForNative.values()) {
                adWorker.destroyAsync();
            }
            mAdWorkersForNative.clear();
        }

        if (mNativeAdRegViewMap != null) {
            mNativeAdRegViewMap.clear();
        }

        if (mNativeADDataMap != null) {
            mNativeADDataMap.clear();
        }

        // Native loaders are destroyed and the data and click-view maps are emptied, so
        // registerNativeAd finds nothing for any old key.
        if (mAdLoaderMap != null) {
            for (AdLoader loader : mAdLoaderMap.values()) {
                if (loader != null) {
                    loader.destroy();
                }
            }

            mAdLoaderMap.clear();
        }
    }

    /**
     * Returns null once the container has been collected.
     */
    protected IBaseWebViewContainer getContainer() {
        if (null != containerReference) {
            return containerReference.get();
        }

        return null;
    }

    /**
     * Returns the UUID drawn in the constructor.
     */
    public String getUniqueFlag() {
        return mUniqueFlag;
    }

    /**
     * Returns null after destroy() or once the WebView has been collected. Every caller checks for
     * null before loading JavaScript.
     */
    protected WebView getWebView() {
        if (webViewReference != null) {
            return webViewReference.get();
        }
        return null;
    }

    /**
     * Goes through the container, so it returns null when the container is gone. Callers that need
     * an activity fall back to mContext.
     */
    protected Activity getActivity() {
        IBaseWebViewContainer container = getContainer();
        if (container != null) {
            return container.getActivity();
        }
        return null;
    }

    /**
     * 隐藏广告
     */
    @JavascriptInterface
    public void hideAdView(final JSONObject arg) throws JSONException {

        // The position id is read inside the runnable, on the UI thread. The view is hidden with
        // GONE, so it takes no layout space until showAdView makes it VISIBLE again.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (!isDestory && mAdWorkersForNative != null) {

                    String posId = arg.optString(StringLookup.lookup(""));

                    AdWorker adWorker = mAdWorkersForNative.get(posId);
                    if (adWorker != null) {
                        AdWorkerParams workerParams = adWorker.getParams();
                        ViewGroup bannerView = workerParams.getBannerContainer();
                        if (bannerView != null) {
                            bannerView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        };

        ThreadUtils.runInUIThread(runnable, false);
    }

    /**
     * 展示广告位
     */
    @JavascriptInterface
    public void showAdView(final JSONObject arg) throws JSONException {
        // The x and y positions come from the page in dp and are converted with PxUtils.dip2px
        // before being applied as view coordinates.
        if (arg == null) {
            return;
        }
        final int posX = PxUtils.dip2px(arg.optInt(StringLookup.lookup("")));
        final int posY = PxUtils.dip2px(arg.optInt(StringLookup.lookup("")));
        String posId = arg.optString(StringLookup.lookup(""));

        final AdWorker adWorker = mAdWorkersForNative.get(posId);

        if (adWorker == null) {
            return;
        }

        // Moves and shows the view only once the listener set in loadAdView has marked this id as
        // loaded. Otherwise the call does nothing.
        boolean adLoaded = mAdLoadedForNative.get(posId);
        if (adLoaded) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (isDestory) {
                        return;
                    }

                    AdWorkerParams workerParams = adWorker.getParams();
                    if (workerParams != null) {
                        ViewGroup bannerView = workerParams.getBannerContainer();
                        if (bannerView != null) {
                            // ViewPropertyAnimator.x and y set absolute positions, so with
                            // duration 0 they replace at once the off-screen translation applied
                            // in onAdLoaded. The view is then made visible.
                            bannerView.animate().setDuration(0).x(posX).y(posY).start();
                            bannerView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            };

            ThreadUtils.runInUIThread(runnable, false);
        }
    }

    /**
     * 加载广告位
     */
    @JavascriptInterface
    public void loadAdView(JSONObject arg) throws JSONException {
        // A null argument, or a context cleared by destroy(), stops the load before any worker is
        // created.
        if (arg == null || mContext == null) {
            return;
        }
        String posId = arg.optString(StringLookup.lookup(""));
        String activityEntrance = arg.optString(StringLookup.lookup(""));
        String activitySource = arg.optString(StringLookup.lookup(""));
        double posHeight = arg.optDouble(StringLookup.lookup(""));
        // The value is converted from dp to pixels. Despite the name, it is used below as the
        // container's layout width and passed to reportLayout as the width.
        final int height = PxUtils.dip2px((float) posHeight);

        final JSONObject result = new JSONObject();
        result.put(StringLookup.lookup(""), posId);

        AdWorker worker = mAdWorkersForNative.get(posId);
        // Resets the loaded flag so showAdView does nothing until this reload finishes.
        mAdLoadedForNative.put(posId, false);

        // A new FrameLayout is created only for a new id and given to the worker through
        // AdWorkerParams, so the ad renders into a view this class controls. A reused worker keeps
        // its first container and its first entrance and source.
        if (worker == null) {
            final FrameLayout bannerContainer = new FrameLayout(mContext);
            if (height > 0) {
                bannerContainer.setLeft(0);
                bannerContainer.setRight(height);
            }

            AdWorkerParams params = new AdWorkerParams();
            params.setBannerContainer(bannerContainer);

            SceneAdRequest adRequest = new SceneAdRequest(posId);
            adRequest.setActivityEntrance(activityEntrance);
            adRequest.setActivitySource(activitySource);

            worker = new AdWorker((Activity) mContext, adRequest, params);

            mAdWorkersForNative.put(posId, worker);
        }

        // Replaces any earlier listener for this id, so only the latest call's result object and
        // captured height are used.
        worker.setAdListener(new InteractionAdListener() {

            /**
             * 上报广告位尺寸给页面,容器尚未布局时等待布局完成后再上报
             */
            private void reportLayout(JSONObject result, int width, ViewGroup bannerContainer, String posId, WebView webView) {
                // Status 9 here means the size report. Width and height are sent back to the page
                // in dp, converted with PxUtils.px2dip.
                try {
                    result.put(StringLookup.lookup(""), 9);
                    result.put(StringLookup.lookup(""), PxUtils.px2dip(width));
                    int containerHeight = bannerContainer.getHeight();
                    // A height of 0 or less means the container has not been laid out yet, so a
                    // layout listener waits for real dimensions instead of sending a zero height.
                    if (containerHeight <= 0) {
                        View.OnLayoutChangeListener layoutListener = new View.OnLayoutChangeListener() {
                            @Override
                            public void onLayoutChange(View view, int left, int top, int right, int bottom,
                                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                if (isDestory) {
                                    return;
                                }
                                int viewHeight = view.getHeight();
                                // Sends the size only once the width is positive and the laid-out
                                // height is above 50 px. The listener then removes itself through
                                // the tag, so the size goes to the page once per registration.
                                if (width > 0 && viewHeight > 50) {
                                    try {
                                        result.put(StringLookup.lookup(""), PxUtils.px2dip(viewHeight));
                                        if (webView != null) {
                                            final String jsCode = StringLookup.lookup("") + result.toString() + StringLookup.lookup("");
                                            webView.loadUrl(jsCode);
                                            SensorsDataAutoTrackHelper.loadUrl2(webView, jsCode);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    Object tag = bannerContainer.getTag();
                                    if (tag instanceof View.OnLayoutChangeListener) {
                                        bannerContainer.removeOnLayoutChangeListener((View.OnLayoutChangeListener) tag);
                                        bannerContainer.setTag(null);
                                    }
                                }
                            }
                        };
                        // The container's tag holds the pending listener. A repeated report first
                        // removes the older listener, so listeners never build up on the same
                        // container.
                        Object tag = bannerContainer.getTag();
                        if (tag instanceof View.OnLayoutChangeListener) {
                            bannerContainer.removeOnLayoutChangeListener((View.OnLayoutChangeListener) tag);
                        }
                        bannerContainer.setTag(layoutListener);
                        bannerContainer.addOnLayoutChangeListener(layoutListener);
                    } else {
                        // When the container already has a height, the size goes to the page at
                        // once without waiting for a layout.
                        result.put(StringLookup.lookup(""), PxUtils.px2dip(containerHeight));
                        if (webView != null) {
                            final String jsCode = StringLookup.lookup("") + result.toString() + StringLookup.lookup("");
                            webView.loadUrl(jsCode);
                            SensorsDataAutoTrackHelper.loadUrl2(webView, jsCode);
                        }
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onAdLoaded() {
                // Ignores loads that finish after destroy(), so no view is added to a container
                // that is being torn down.
                if (isDestory) {
                    return;
                }

                mAdLoadedForNative.put(posId, true);

                try {
                    result.put(StringLookup.lookup(""), 1);
                } catch (JSONException e) {

                }

                // The page is told about the load with status 1 before the view is attached. If
                // the container or its banner group is missing, the method stops after this
                // notice.
                WebView webView = getWebView();
                if (webView != null) {
                    final String jsCode = StringLookup.lookup("") + result.toString() + StringLookup.lookup("");
                    webView.loadUrl(jsCode);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, jsCode);
                }

                AdWorker adWorker = mAdWorkersForNative.get(posId);
                if (adWorker != null) {
                    AdWorkerParams workerParams = adWorker.getParams();
                    IBaseWebViewContainer container = getContainer();
                    if (container == null) {
                        return;
                    }

                    ViewGroup outsideBanner = container.getBannerContainer();
                    if (outsideBanner == null) {
                        return;
                    }

                    if (workerParams != null) {
                        ViewGroup bannerContainer = workerParams.getBannerContainer();
                        if (bannerContainer != null) {
                            // Attaches the ad container to the outer banner group only once. When
                            // it already has a parent, the existing attachment is kept.
                            if (bannerContainer.getParent() == null) {
                                outsideBanner.addView(bannerContainer, height, ViewGroup.LayoutParams.WRAP_CONTENT);
                            }

                            // Clears any earlier creative before the new one is shown, so a reload
                            // does not stack views.
                            bannerContainer.removeAllViews();

                            ViewGroup.LayoutParams layoutParams = bannerContainer.getLayoutParams();
                            // A height of 0 or less means the page gave no size, so the container
                            // fills its parent's width instead.
                            layoutParams.width = height <= 0 ? ViewGroup.LayoutParams.MATCH_PARENT : height;
                            bannerContainer.setLayoutParams(layoutParams);

                            Activity activity = getActivity();
                            if (activity == null) {
                                activity = (Activity) mContext;
                            }

                            // Renders the ad into the container, then hides it and moves it off
                            // screen by the screen width plus 100 px. The view can then be
                            // measured without being seen until showAdView moves it into place.
                            adWorker.showDefault(activity);
                            bannerContainer.setVisibility(View.INVISIBLE);
                            int screenWidth = ScreenUtils.getScreenWidth() + 100;
                            bannerContainer.animate().translationX(screenWidth).setDuration(0).start();

                            // Posting defers the size report until after the next layout pass,
                            // when the container's height is likely known. The WebView captured
                            // here is the one reportLayout uses.
                            bannerContainer.post(() -> reportLayout(result, height, bannerContainer, posId, webView));

                        }
                    }
                }
            }

            @Override
            public void onAdShowed() {
                try {
                    result.put(StringLookup.lookup(""), 4);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                WebView webView = getWebView();
                if (webView != null) {
                    final String jsCode = StringLookup.lookup("") + result.toString() + StringLookup.lookup("");
                    webView.loadUrl(jsCode);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, jsCode);
                }
            }

            @Override
            public void onAdShowFailed() {
                try {
                    result.put(StringLookup.lookup(""), 5);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                WebView webView = getWebView();
                if (webView != null) {
                    final String jsCode = StringLookup.lookup("") + result.toString() + StringLookup.lookup("");
                    webView.loadUrl(jsCode);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, jsCode);
                }
            }

            @Override
            public void onAdClicked() {
                try {
                    result.put(StringLookup.lookup(""), 3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                WebView webView = getWebView();
                if (webView != null) {
                    final String jsCode = StringLookup.lookup("") + result.toString() + StringLookup.lookup("");
                    webView.loadUrl(jsCode);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, jsCode);
                }
            }

            @Override
            public void onAdFailed(String errorMsg) {
                // Failures after destroy() are dropped. Other events on this listener are still
                // sent while a WebView reference exists.
                if (isDestory) {
                    return;
                }
                try {
                    result.put(StringLookup.lookup(""), 2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                WebView webView = getWebView();
                if (webView != null) {
                    final String jsCode = StringLookup.lookup("") + result.toString() + StringLookup.lookup("");
                    webView.loadUrl(jsCode);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, jsCode);
                }
            }

            @Override
            public void onAdClosed() {
                try {
                    result.put(StringLookup.lookup(""), 6);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                WebView webView = getWebView();
                if (webView != null) {
                    final String jsCode = StringLookup.lookup("") + result.toString() + StringLookup.lookup("");
                    webView.loadUrl(jsCode);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, jsCode);
                }
            }
        });

        worker.reloadAd();
    }

    @JavascriptInterface
    public void refreshWebViewSize(JSONObject arg) {

    }

    /**
     * 检测方法是否存在
     */
    @JavascriptInterface
    public void checkMethod(JSONObject arg, CompletionHandler<Object> handler) throws Exception {
        // Delegates to DWebView.checkMethod for the given name. A plain WebView, or a collected
        // reference, gives 0. The result goes back as 1 or 0 under one key.
        String method = arg.optString(StringLookup.lookup(""));
        WebView webView = getWebView();
        int enable = 0;
        if (webView != null && webView instanceof DWebView) {
            enable = ((DWebView) webView).checkMethod(method) ? 1 : 0;
        }

        JSONObject result = new JSONObject();
        try {
            result.put(StringLookup.lookup(""), enable);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        handler.complete(result.toString());
    }

    /**
     * 显示loading页面
     */
    @JavascriptInterface
    public void showLoadingPage(JSONObject arg) throws JSONException {
        // Each of the four loading calls posts to the UI thread and does nothing once the
        // container is gone. Their argument is ignored.
        ThreadUtils.runInUIThread(new Runnable() {

            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.showLoadingPage();
                }
            }
        }, false);
    }

    /**
     * 隐藏loading页面
     */
    @JavascriptInterface
    public void hideLoadingPage(JSONObject arg) throws JSONException {
        ThreadUtils.runInUIThread(new Runnable() {

            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.hideLoadingPage();
                }
            }
        }, false);
    }

    /**
     * 显示Loading对话框
     */
    @JavascriptInterface
    public void showLoadingDialog(JSONObject arg) throws JSONException {
        ThreadUtils.runInUIThread(new Runnable() {

            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.showLoadingDialog();
                }
            }
        }, false);
    }

    /**
     * 隐藏Loading对话框
     */
    @JavascriptInterface
    public void hideLoadingDialog(JSONObject arg) throws JSONException {
        ThreadUtils.runInUIThread(new Runnable() {

            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.hideLoadingDialog();
                }
            }
        }, false);
    }

    /**
     * 获取当前步骤信息
     */
    @JavascriptInterface
    public void getCurrentStep(JSONObject arg, CompletionHandler<Object> handler) throws Exception {
        // Completes only when the scene params and their step handle both exist. Otherwise the
        // page gets no answer. The handle's value is cast to String before it is returned.
        if (AdCoreContext.getSceneParams() != null && AdCoreContext.getSceneParams().getCurrentStepHandle() != null) {
            String step = (String) AdCoreContext.getSceneParams().getCurrentStepHandle().get();
            JSONObject resultJson = new JSONObject();
            resultJson.put(StringLookup.lookup(""), step);
            handler.complete(resultJson.toString());
        }
    }

    /**
     * 设置OnBackPressed启用状态
     */
    @JavascriptInterface
    public void enableOnBackpressed(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return;
        }
        // A missing field reads as false, so sending the call without it disables back-press
        // handling rather than leaving it unchanged.
        final boolean enable = jsonObject.optBoolean(StringLookup.lookup(""), false);
        ThreadUtils.runInUIThread(new Runnable() {

            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.enableOnBackPressed(enable);
                }
            }

        }, false);
    }

    /**
     * 设置OnResume与OnPause启用状态
     */
    @JavascriptInterface
    public void enableOnResumeOnPause(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return;
        }

        // As in enableOnBackpressed, a missing flag reads as false and turns resume and pause
        // handling off.
        final boolean enable = jsonObject.optBoolean(StringLookup.lookup(""), false);
        ThreadUtils.runInUIThread(new Runnable() {

            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.enableOnResumeOnPause(enable);
                }
            }

        }, false);
    }

    @JavascriptInterface
    public void isDownloadFinish(JSONObject jsonObject, CompletionHandler<Object> handler) throws JSONException {
        if (jsonObject == null) {
            return;
        }
    }


    /**
     * 设置下拉刷新时的启动状态
     */
    @JavascriptInterface
    public void enablePullToRefresh(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return;
        }
        // A missing flag reads as false, so pull-to-refresh is switched off.
        final boolean enable = jsonObject.optBoolean(StringLookup.lookup(""), false);

        ThreadUtils.runInUIThread(new Runnable() {

            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.enablePullToRefresh(enable);
                }
            }

        }, false);
    }

    @JavascriptInterface
    public void enableUploadAdSdkStatistic(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return;
        }
        jsonObject.optBoolean(StringLookup.lookup(""), false);

        ThreadUtils.runInUIThread(new Runnable() {

            @Override
            public void run() {
                getContainer();
            }

        }, false);
    }

    /**
     * 设置活动来源
     */
    @JavascriptInterface
    public void setSceneSdkStartFrom(JSONObject jsonObject) throws JSONException {
        // Stores the requested channel through AdCoreContext.setPendingChannel for the SDK to pick
        // up later. The argument must not be null.
        AdCoreContext.setPendingChannel(jsonObject.optString(StringLookup.lookup("")));
    }

    /**
     * 打开SDK页面
     */
    @JavascriptInterface
    public void launchSceneSdkPage(JSONObject jsonObject) throws JSONException {

        // When one field equals the compared value, the launch is handed to RunnableGuard.tryRun.
        // If tryRun returns true, nothing more is done. Otherwise, and for every other value, the
        // launch page is opened directly below with the whole argument as its payload.
        if (TextUtils.equals(jsonObject.optString(StringLookup.lookup("")), StringLookup.lookup(""))) {
            if (RunnableGuard.tryRun(() -> {
                AdCoreContext.openLaunchPage(mContext, jsonObject.toString());
            })) {
                return;
            }
        }

        AdCoreContext.openLaunchPage(mContext, jsonObject.toString());
    }

    /**
     * 设置启用重新登录时调用reload方法的开关
     */
    @JavascriptInterface
    public void enableReloadWhenLogin(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return;
        }
        // A missing flag reads as false and turns off reloading after login.
        final boolean enable = jsonObject.optBoolean(StringLookup.lookup(""), false);

        ThreadUtils.runInUIThread(new Runnable() {

            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.enableReloadWhenLogin(enable);
                }
            }

        }, false);
    }

    /**
     * 下拉刷新完成
     */
    @JavascriptInterface
    public void onRefreshComplete(JSONObject jsonObject) throws JSONException {
        // Tells the container that a page-driven refresh has finished. The argument is ignored.
        ThreadUtils.runInUIThread(new Runnable() {

            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.onRefreshComplete();
                }
            }

        }, false);
    }

    /**
     * 启动某个APP
     */
    @JavascriptInterface
    public void launchApp(JSONObject jsonObject, CompletionHandler<Object> handler) {
        // The handler is completed once on every path. A null argument or an empty id gives 0, and
        // otherwise the result of AppUtils.launchApp is sent as 1 or 0.
        JSONObject result = new JSONObject();
        if (jsonObject == null) {
            try {
                result.put(StringLookup.lookup(""), 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.complete(result.toString());
            return;
        }
        String bundleId = jsonObject.optString(StringLookup.lookup(""));
        if (TextUtils.isEmpty(bundleId)) {
            try {
                result.put(StringLookup.lookup(""), 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.complete(result.toString());
            return;
        }
        boolean success = AppUtils.launchApp(mContext, bundleId);
        try {
            result.put(StringLookup.lookup(""), success ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.complete(result.toString());
    }

    /**
     * 从剪贴板获取文字
     */
    @JavascriptInterface
    public void getClipboardText(JSONObject jsonObject, CompletionHandler<Object> handler) throws JSONException {

        // Reads the clipboard on the UI thread. A cleared context, or any exception, returns
        // without completing the handler. If getText returns null, JSONObject.put drops the key
        // and the page receives an empty object.
        Runnable command = new Runnable() {

            @Override
            public void run() {
                Context context = mContext;
                if (context == null) {
                    return;
                }

                try {
                    ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(StringLookup.lookup(""));
                    JSONObject result = new JSONObject();
                    result.put(StringLookup.lookup(""), clipboardManager.getText());
                    handler.complete(result.toString());
                } catch (Exception t) {
                    t.printStackTrace();
                }
            }
        };

        ThreadUtils.runInUIThread(command, false);

    }

    @JavascriptInterface
    public void appAction(JSONObject jsonObject) {

    }

    @JavascriptInterface
    public void filterApp(JSONObject jsonObject) {

    }

    @JavascriptInterface
    public void openWheelPage(JSONObject jsonObject, CompletionHandler<Object> handler) throws JSONException {
        // Only shows a debug toast when AdCoreContext.isDebug() is true. The handler is not
        // completed.
        if (AdCoreContext.isDebug()) {
            Toast.makeText(mContext, StringLookup.lookup(""), Toast.LENGTH_SHORT).show();
        }
    }

    @JavascriptInterface
    public void openOfferWall(JSONObject jsonObject) throws JSONException {
    }

    @JavascriptInterface
    public void changeGoldCoinsAmount(JSONObject params) {
    }

    @JavascriptInterface
    public void backPrivacyAgreementAuthorize(JSONObject jsonObject) {
        // Forwards to AdCoreContext only when the container still has an activity.
        if (getActivity() != null) {
            AdCoreContext.onPrivacyAgreementBack(getActivity());
        }
    }

    @JavascriptInterface
    public void openLogoutPage(JSONObject jsonObject) {
        //注销账户
        if (getActivity() != null) {
            // Opens the SDK operation page from the container's activity, and only when one
            // exists.
            AdCoreContext.openOperationPage(getActivity());
        }
    }

    @JavascriptInterface
    public void setActionButtons(JSONObject args) throws JSONException {
        // Passes the page's JSON to the container unchanged, as a string, on the UI thread.
        ThreadUtils.runInUIThread(() -> {
            IBaseWebViewContainer container = getContainer();
            if (container != null) {
                container.setActionButtons(args.toString());
            }
        }, false);
    }

    @JavascriptInterface
    public void hideVideoAdTip(JSONObject arg) throws Exception {
    }

    @JavascriptInterface
    public void showVideoAdTip(JSONObject arg) throws Exception {
        if (arg == null) {
            return;
        }
    }

    /**
     * 退出时的奖励
     */
    @JavascriptInterface
    public void showExitRewardView(JSONObject arg) throws Exception {
        // fastjson maps the argument onto an AdModuleExcitationBean. A null argument passes a null
        // bean on, and the container must accept that. This call uses the one-argument form of
        // runInUIThread.
        AdModuleExcitationBean bean = null;
        if (arg != null) {
            bean = JSON.parseObject(arg.toString(), AdModuleExcitationBean.class);
        }
        AdModuleExcitationBean finalBean = bean;
        ThreadUtils.runInUIThread(() -> {
            IBaseWebViewContainer container = getContainer();
            if (container != null) {
                container.showExitRewardView(finalBean);
            }
        });
    }

    @JavascriptInterface
    public void showRewardView(JSONObject arg) throws Exception {
        // Same parsing and null handling as showExitRewardView, but the bean goes to the
        // container's showRewardView.
        AdModuleExcitationBean bean = null;
        if (arg != null) {
            bean = JSON.parseObject(arg.toString(), AdModuleExcitationBean.class);
        }
        AdModuleExcitationBean finalBean = bean;
        ThreadUtils.runInUIThread(() -> {
            IBaseWebViewContainer container = getContainer();
            if (container != null) {
                container.showRewardView(finalBean);
            }
        });
    }

    @JavascriptInterface
    public void updateTipStatus(JSONObject arg) throws JSONException {
        if (arg == null) {
            return;
        }
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    // optInt gives 0 when the field is missing or not a number, so the container
                    // receives status 0 in that case.
                    container.updateTipStatus(arg.optInt(StringLookup.lookup("")));
                }
            }
        }, false);

    }

    @JavascriptInterface
    public void pullToRefresh(JSONObject arg) throws JSONException {
        // Lets the page start a refresh through the container, posted to the UI thread.
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.pullToRefresh();
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void showGeneralWinningDialog(JSONObject arg) throws JSONException {
        // Entrance and source are read from a nested object and set on the ad path when that
        // object is present. The whole argument is then passed as text, or an empty string when
        // the argument is null.
        SceneAdPath adPath = new SceneAdPath();

        if (arg != null) {
            JSONObject json = arg.optJSONObject(StringLookup.lookup(""));
            if (json != null) {
                String activityEntrance = json.optString(StringLookup.lookup(""));
                String activitySource = json.optString(StringLookup.lookup(""));
                adPath.setActivityEntrance(activityEntrance);
                adPath.setActivitySource(activitySource);
            }
        }
        AdCoreContext.showWinningDialogByText(arg != null ? arg.toString() : "", adPath);
    }

    @JavascriptInterface
    public void launchMini(JSONObject arg) throws JSONException {
        if (arg == null) {
            return;
        }
    }

    @JavascriptInterface
    public void isAppInstall(JSONObject arg, final CompletionHandler<Object> handler) throws JSONException {
        // A null argument or an empty package name returns without completing the handler.
        // Otherwise the page gets 1 or 0.
        if (arg == null) {
            return;
        }
        String pkg = arg.optString(StringLookup.lookup(""));
        if (TextUtils.isEmpty(pkg)) {
            return;
        }
        int isAppInstalled = AppUtils.isAppInstall(mContext, pkg) ? 1 : 0;
        JSONObject json = new JSONObject();
        json.put(StringLookup.lookup(""), isAppInstalled);
        handler.complete(json.toString());
    }

    @JavascriptInterface
    public void requestPermission(final JSONObject args, final CompletionHandler<Object> handler) throws JSONException {
        if (args == null) {
            return;
        }
        String permission = args.optString(StringLookup.lookup(""));
        if (TextUtils.isEmpty(permission)) {
            return;
        }
        // One JSON object is shared by every outcome and always carries the permission name. An
        // already granted permission answers 1 at once without a request. After a request,
        // onGranted sends 1 and onDenied sends -1 with a message.
        JSONObject json = new JSONObject();
        json.put(StringLookup.lookup(""), permission);
        if (PermissionUtils.isGranted(permission)) {
            // 已经开了，直接返回已经允许
            json.put(StringLookup.lookup(""), 1);
            handler.complete(json.toString());
            return;
        }
        PermissionUtils.permission(permission).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                try {
                    json.put(StringLookup.lookup(""), 1);
                    handler.complete(json.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDenied() {
                try {
                    json.put(StringLookup.lookup(""), -1);
                    json.put(StringLookup.lookup(""), StringLookup.lookup(""));
                    handler.complete(json.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }).request();
    }

    @JavascriptInterface
    public void launchAppSetting(JSONObject arg) {
        // The activity check only decides whether to open settings. The blankj call opens this
        // app's details page without any argument.
        Activity activity = getActivity();
        if (activity != null) {
            com.blankj.utilcode.util.AppUtils.launchAppDetailsSettings();
        }
    }

    @JavascriptInterface
    public void launchH5(JSONObject jsonObject) {
        // Builds a launch payload from a fixed prefix, the path, a separator, the query and a
        // suffix, then hands it to LaunchHelper. Missing fields become empty strings, and nothing
        // happens without an activity.
        String path = jsonObject.optString(StringLookup.lookup(""));
        String query = jsonObject.optString(StringLookup.lookup(""));
        Activity activity = getActivity();
        if (activity != null) {
            LaunchHelper.handleLaunchPayload(activity, StringLookup.lookup("")
                    + path + StringLookup.lookup("")
                    + query + StringLookup.lookup(""));
        }
    }

    /**
     * 支付
     */
    @JavascriptInterface
    public void pay(final JSONObject argsJSON, final CompletionHandler<String> callback) throws JSONException {
        // A null context or argument completes at once with status 0 and a message, so the page is
        // not left waiting.
        if (mContext == null || argsJSON == null) {
            JSONObject jsonO = new JSONObject();
            try {
                jsonO.put(StringLookup.lookup(""), 0);
                jsonO.put(StringLookup.lookup(""), StringLookup.lookup(""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String json = jsonO.toString();
            callback.complete(json);
            return;
        }
        String type = argsJSON.optString(StringLookup.lookup(""));

        // Only one payment type is handled. Any other type leaves the callback uncompleted.
        if (type.equals(StringLookup.lookup(""))) {//微信支付

            ThreadUtils.runInUIThread(() -> {
                String order = "";
                try {
                    // The order field is decrypted with AESUtils before payment. If decryption
                    // throws, the page gets status 0 and a message, and the return leaves only
                    // this lambda, so no payment starts.
                    order = AESUtils.decrypt(argsJSON.optString(StringLookup.lookup("")));
                } catch (Exception e) {
                    e.printStackTrace();
                    JSONObject jsonO = new JSONObject();
                    try {
                        jsonO.put(StringLookup.lookup(""), 0);
                        jsonO.put(StringLookup.lookup(""), StringLookup.lookup(""));
                    } catch (JSONException e1) {
                        e.printStackTrace();
                    }
                    String json = jsonO.toString();
                    callback.complete(json);
                    return;
                }

                // A payment failure sends status 0 with the WeChat error text. Success sends
                // status 1 alone.
                ModuleService.getService(IWeChatService.class).pay(mContext, order, new IWXPayCallBack() {
                    @Override
                    public void payFail(int errorCode, String errorMsg) {
                        JSONObject jsonO = new JSONObject();
                        try {
                            jsonO.put(StringLookup.lookup(""), 0);
                            jsonO.put(StringLookup.lookup(""), errorMsg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String json = jsonO.toString();
                        callback.complete(json);
                    }

                    @Override
                    public void paySuccess() {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put(StringLookup.lookup(""), 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String json = jsonObject.toString();
                        callback.complete(json);
                    }
                });
            }, false);
        }
    }

    @JavascriptInterface
    public void downloadFile(JSONObject arg) {
        // This single-argument overload only checks for null and starts no download. The
        // two-string downloadFile above does the real work.
        if (arg == null) {
            return;
        }
    }

    @JavascriptInterface
    public void copyToClipboard(JSONObject arg) throws JSONException {
        if (arg == null) {
            return;
        }
        // Empty text is ignored. The copy runs on the UI thread, and a context cleared by
        // destroy() before the runnable executes drops it.
        final String text = arg.optString(StringLookup.lookup(""));
        if (TextUtils.isEmpty(text)) {
            return;
        }

        Runnable command = new Runnable() {

            @Override
            public void run() {
                Context context = mContext;
                if (context == null) {
                    return;
                }

                ClipboardManager cm = (ClipboardManager) context.getSystemService(StringLookup.lookup(""));
                cm.setText(text);
            }
        };

        ThreadUtils.runInUIThread(command, false);
    }

    @JavascriptInterface
    public void encryptAes(final JSONObject arg, CompletionHandler<String> handler) throws Exception {
        // Answers only when a handler, an argument and the expected key are all present. Otherwise
        // nothing is sent. An empty value comes back as an empty string and is not passed to
        // EncodeUtils.encryptData.
        if (handler != null) {
            if (arg != null) {
                if (arg.has(StringLookup.lookup(""))) {
                    String str = arg.optString(StringLookup.lookup(""));
                    if (!TextUtils.isEmpty(str)) {
                        str = EncodeUtils.encryptData(str);
                    }
                    handler.complete(str);
                    return;
                }
            }
        }
    }

    @JavascriptInterface
    public void decryptAes(final JSONObject arg, CompletionHandler<String> handler) throws Exception {
        // Works like encryptAes, but passes non-empty input to EncodeUtils.decryptText.
        if (handler != null) {
            if (arg != null) {
                if (arg.has(StringLookup.lookup(""))) {
                    String str = arg.optString(StringLookup.lookup(""));
                    if (!TextUtils.isEmpty(str)) {
                        str = EncodeUtils.decryptText(str);
                    }
                    handler.complete(str);
                    return;
                }
            }
        }
    }

    @JavascriptInterface
    public void signRequestBody(JSONObject arg, CompletionHandler<String> handler) throws Exception {
        // An empty or missing body gets an empty signature without calling
        // AdCoreContext.signRequestBody. The handler is completed in both cases.
        JSONObject result = new JSONObject();

        String body = arg.optString(StringLookup.lookup(""));

        String signature = "";
        if (!TextUtils.isEmpty(body)) {
            signature = AdCoreContext.signRequestBody(body);
        }
        result.put(StringLookup.lookup(""), signature);
        handler.complete(result.toString());
    }

    @JavascriptInterface
    public void isNotificationEnabled(JSONObject arg, CompletionHandler<String> handler) throws JSONException {
        JSONObject result = new JSONObject();

        // Reports whether notifications are enabled as 1 or 0.
        boolean enabled = NotificationHelper.isEnabled(mContext);
        result.put(StringLookup.lookup(""), enabled ? 1 : 0);
        handler.complete(result.toString());
    }

    @JavascriptInterface
    public void openNotification(JSONObject arg) throws JSONException {
        // Opens the system notification settings through NotificationHelper. The argument is
        // ignored.
        NotificationHelper.openSettings(mContext);
    }

    /**
     * 加载native广告
     *
     * @param jsonObject 前端带过来的参数
     * @param callback   回调 返回 广告唯一Key 前端拿到后去注册点击事件
     */
    @JavascriptInterface
    public void loadNativeAdData(JSONObject jsonObject, final CompletionHandler<String> callback) throws Exception {
        if (jsonObject == null) {
            return;
        }
        // fastjson maps the page's JSON onto a position config. A null config, or a platform with
        // no registered ad source, completes the callback with a fixed string and no loader is
        // created.
        PositionConfigBean.PositionConfigItem adConfig = JSON.parseObject(jsonObject.toString(), PositionConfigBean.PositionConfigItem.class);
        if (adConfig == null) {
            if (callback != null) {
                callback.complete(StringLookup.lookup(""));
            }
            return;
        }

        AdSource adSource = AdSourceManager.getExistingInstance().getSource(adConfig.getAdPlatform());
        if (adSource == null) {
            if (callback != null) {
                callback.complete(StringLookup.lookup(""));
            }
            return;
        }
        // The key includes the current time, so each call makes a separate loader and separate
        // data entry even for the same platform and id.
        final String adUniqueKey = createAdConfigKey(adConfig);
        AdLoader adLoader = AdLoaderDispatcher.createLoader(getActivity(), adSource, adConfig,
                new InteractionAdListener() {
                    @Override
                    public void onAdLoaded() {
                        // The loader is looked up from the map by key rather than captured, which
                        // works because the map is filled before load() is called below. A load
                        // with no native data sends nothing.
                        final AdLoader adLoader = mAdLoaderMap.get(adUniqueKey);

                        if (adLoader != null && adLoader.getNativeADData() != null) {
                            NativeAd<?> nativeAd = adLoader.getNativeADData();
                            JSONObject jsonObject1 = nativeAd.toJSONData();
                            try {
                                // The key is added into the data sent to the page, because
                                // registerNativeAd and nativeAdClick identify the ad only by this
                                // key.
                                jsonObject1.put(StringLookup.lookup(""), adUniqueKey);
                            } catch (JSONException e) {
                            }
                            mNativeADDataMap.put(adUniqueKey, nativeAd);

                            if (callback != null) {
                                // Success and failure are both completed as text wrapped in a
                                // fixed prefix and suffix, with the ad JSON or the error message
                                // in the middle.
                                callback.complete(StringLookup.lookup("") + jsonObject1.toString() + StringLookup.lookup(""));
                            }
                        }
                    }

                    @Override
                    public void onAdFailed(String errorMsg) {
                        if (callback != null) {
                            callback.complete(StringLookup.lookup("") + errorMsg + StringLookup.lookup(""));
                        }
                    }
                }, null, adConfig.getAdId());
        adLoader.setSceneAdRequest(new SceneAdRequest(adConfig.getAdId()));
        // The loader is stored before load() starts, so the load callback can find it by key even
        // if it fires right away.
        mAdLoaderMap.put(adUniqueKey, adLoader);
        adLoader.load();
    }

    /**
     * 注册广告点击区域
     *
     * @param jsonObject 前端的参数信息
     */
    @JavascriptInterface
    public void registerNativeAd(final JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        final String adUniqueKey = jsonObject.optString(StringLookup.lookup(""));
        // Works only for keys already filled by a successful native load. Other keys are ignored.
        NativeAd adData = mNativeADDataMap.get(adUniqueKey);
        if (adData != null) {
            ThreadUtils.runInUIThread(() -> {
                if (getContainer() == null || mContext == null) {
                    return;
                }
                // A click view is created and registered only once per key, so repeated calls do
                // not register the ad again.
                View adClickView = mNativeAdRegViewMap.get(adUniqueKey);
                if (adClickView == null) {
                    final View clickView = new View(mContext);
                    mNativeAdRegViewMap.put(adUniqueKey, clickView);

                    List<View> regViewList = new ArrayList<>();
                    regViewList.add(clickView);
                    // The same invisible view is registered through both registerView overloads,
                    // once alone and once in a list, inside the container's native ad group.
                    adData.registerView(getContainer().getNativeAdGroup(), clickView);
                    adData.registerView(getContainer().getNativeAdGroup(), regViewList);
                }
            }, false);
        }
    }

    /**
     * 校验点击区域是否是有效点击
     *
     * @param jsonObject 前端的参数信息
     */
    @JavascriptInterface
    public void nativeAdClick(final JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        // Runs on the UI thread. It calls registerNativeAd, which is repeat-safe through the map
        // check, then clicks the stored view for the key if one exists, passing the page's click
        // to the ad SDK.
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                registerNativeAd(jsonObject);
                View view = mNativeAdRegViewMap.get(jsonObject.optString(StringLookup.lookup("")));
                if (view != null) {
                    view.performClick();
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void close(JSONObject jsonObject) throws JSONException {
        // Closes the container directly on the calling thread. Unlike most container calls here,
        // this one is not posted to the UI thread.
        IBaseWebViewContainer container = getContainer();
        if (container != null) {
            container.close();
        }
    }

    @JavascriptInterface
    public void reload(final JSONObject argsJSON) throws JSONException {
        // Reloads through the container on the UI thread, using the one-argument form of
        // runInUIThread.
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.reload();
                }
            }
        });
    }

    @JavascriptInterface
    public void login(final JSONObject jsonObject, CompletionHandler<String> callback) {
        // A null argument is ignored. Otherwise AdCoreContext.gotoLogin starts the login flow, and
        // the callback is not completed here.
        if (jsonObject == null) {
            return;
        }
        AdCoreContext.gotoLogin();
    }

    /**
     * 绑定微信信息
     */
    @JavascriptInterface
    public void tryBindWxSilent(JSONObject object, CompletionHandler<String> callback) throws Exception {
        // Returns code -1 with a message when there is no context or no WeChat login callback. The
        // next check returns the same code when no WeChat user info is held yet.
        if (mContext == null || AdCoreContext.getWxLoginCallback() == null) {
            WxBindResult result = new WxBindResult();
            result.setSuccess(false);
            result.setCode(-1);
            result.setMsg(StringLookup.lookup(""));
            if (callback != null) {
                callback.complete(JSON.toJSONString(result));
            }
            return;
        }

        if (AdCoreContext.getWxLoginCallback().getWxUserInfo() == null) {
            WxBindResult result = new WxBindResult();
            result.setSuccess(false);
            result.setCode(-1);
            result.setMsg(StringLookup.lookup(""));
            if (callback != null) {
                callback.complete(JSON.toJSONString(result));
            }
            return;
        }

        // Binds the stored WeChat user info to the account and sends the bind result to the page
        // serialized with fastjson.
        ModuleService.getService(IUserService.class).bindWeChatInfoToAccount(AdCoreContext.getWxLoginCallback().getWxUserInfo(), bindResult -> {
            if (callback != null) {
                callback.complete(JSON.toJSONString(bindResult));
            }
        });
    }

    /**
     * 新用户引导
     */
    @JavascriptInterface
    public void zjtxNewUserDialog(JSONObject jsonObject) throws JSONException {
        // Passes the whole argument to openLaunchPage, the same call launchSceneSdkPage uses on
        // its direct path.
        AdCoreContext.openLaunchPage(mContext, jsonObject.toString());
    }

    /**
     * 微信授权登录
     */
    @JavascriptInterface
    public void callWxAuthorize(final JSONObject jsonObject, final CompletionHandler<String> callback) throws Exception {
        // Without a context or a WeChat login callback, the page gets code -1 at once instead of a
        // login attempt.
        if (mContext == null || AdCoreContext.getWxLoginCallback() == null) {
            WxBindResult result = new WxBindResult();
            result.setSuccess(false);
            result.setCode(-1);
            result.setMsg(StringLookup.lookup(""));
            if (callback != null) {
                callback.complete(JSON.toJSONString(result));
            }
            return;
        }

        // Wraps the page callback so each forward checks for null, and lets DefaultWxLoginListener
        // report progress and completion through it.
        AdCoreContext.getWxLoginCallback().startWxLogin(new DefaultWxLoginListener(new CompletionHandlerWrapper() {
            @Override
            public void setProgressData(String value) {
                if (callback != null) {
                    callback.setProgressData(value);
                }
            }

            @Override
            public void complete(String retValue) {
                if (callback != null) {
                    callback.complete(retValue);
                }
            }

            @Override
            public void complete() {
                if (callback != null) {
                    callback.complete();
                }
            }
        }));
    }

    /**
     * 登出帐号，完成其它逻辑
     */
    @JavascriptInterface
    public void sureLogoutAccount(JSONObject jsonObject) throws Exception {
        //走注销逻辑
        LogoutHintActivity.markLogoutPending(mContext);
        //关闭自己
        IBaseWebViewContainer container = getContainer();
        // Closes the container only after the logout is marked pending, so the mark is already
        // stored when the page goes away.
        if (container != null) {
            container.close();
        }
        //注销前的钩子
        try {
            // The hint comes from scene params and is created by reflection with newInstance. Any
            // exception, including missing scene params, is printed and swallowed, so the cancel
            // state below is still saved.
            if (AdCoreContext.getSceneParams().getBeforeLogoutHint() != null) {
                IBeforeLogoutHint hint = (IBeforeLogoutHint) AdCoreContext.getSceneParams().getBeforeLogoutHint().newInstance();
                hint.run();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Saves the cancel state with both flags true and the current time in milliseconds.
        OperationNoticeManager.getInstance().saveCancelState(true, true, System.currentTimeMillis());
    }

    @JavascriptInterface
    public void toast(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return;
        }
        // An empty message is ignored. The toast is shown on the UI thread with the context read
        // when the runnable runs, so a destroy() before then drops it.
        String toastContent = jsonObject.optString(StringLookup.lookup(""));
        if (TextUtils.isEmpty(toastContent)) {
            return;
        }

        Runnable command = new Runnable() {

            @Override
            public void run() {
                Context context = mContext;
                if (context == null) {
                    return;
                }

                ToastUtils.makeText(context, toastContent, Toast.LENGTH_SHORT).show();
            }
        };

        ThreadUtils.runInUIThread(command, false);
    }

    @JavascriptInterface
    public void uploadActivityShow(JSONObject jsonObject) {
        if (mContext == null) {
            return;
        }
        // Reports the page's activity entrance and source through AdStatisticsManager. A missing
        // field is sent as an empty string.
        final String activityEntrance = jsonObject.optString(StringLookup.lookup(""));
        final String activitySource = jsonObject.optString(StringLookup.lookup(""));
        AdStatisticsManager.getInstance(mContext).reportActivity(activityEntrance, activitySource);
    }
}
