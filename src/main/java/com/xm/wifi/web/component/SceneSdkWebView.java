/*
 * Hosts a pull-to-refresh web page inside a RelativeLayout, together with a loading indicator, an
 * error view, a banner slot and reward views, and drives each page load. After inflation it
 * registers on the event bus, binds its child views, configures the web view's chrome and page
 * clients, and creates a main-thread handler and a timeout task. loadPage resets the per-load
 * flags, shows the loading page and arms a 30-second timeout. It then loads firstUrl either as a
 * JSON POST or as a GET with extra headers. The first progress callback that reaches 100 for each
 * load chooses between showing the page and showing the error view, working from the loadFailed,
 * refreshing and progressDone flags that the page client and the timeout also write. release tears
 * all of this down and unregisters from the bus.
 */
package com.xm.wifi.web.component;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.adcore.ad.view.CommonErrorView;
import com.xm.ark.adcore.ad.view.CommonPageLoading;
import com.xm.ark.adcore.ad.view.CommonPullToRefreshWebView;
import com.xm.ark.adcore.ad.view.ObservableWebView;
import com.xm.ark.adcore.base.views.DayRewardExitTipDialog;
import com.xm.ark.adcore.base.views.DayRewardFloatView;
import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.adcore.utils.common.ViewUtils;
import com.xm.ark.adcore.web.SceneSdkBaseWebInterface;
import com.xm.ark.adcore.web.WebViewListener;
import com.xm.ark.adcore.web.WebViewHelper;
import com.xm.ark.adcore.web.CustomWebChromeClient;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.common.EventBusUtil;
import com.xm.ark.base.common.IBaseWebViewContainer;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.statistics.AdStatisticsManager;
import com.xm.wifi.R;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.DeviceInfoUtils;
import unnamed.OnRefreshListener;
import unnamed.RefreshKernel;
import unnamed.KeyValuePair;
import unnamed.WebMessageEvent;
import unnamed.WebNotifyEvent;
import unnamed.UserIdEvent;

public class SceneSdkWebView extends RelativeLayout implements IBaseWebViewContainer, CustomWebChromeClient.FileChooserCallBack {

    /**
     * Delay in milliseconds before timeoutRunnable fires after loadPage posts it (30000 ms = 30
     * s).
     */
    protected final long pageTimeout = 30000;
    protected final String tag = this.getClass().getSimpleName();
    /**
     * Passed to WebViewHelper.initWebSettings in initWebView, and read once when the field is
     * initialised.
     */
    protected boolean loadedBySettings = AdCoreContext.isDebug();
    //页面加载失败状态
    protected boolean loadFailed = false;
    //页面是否已经完成
    protected boolean pageFinishedFlag = false;
    /**
     * URL that loadPage loads, set by loadUrl.
     */
    protected String firstUrl;
    /**
     * When true, loadPage adds device info and the request header JSON to both the POST body and
     * the extra headers.
     */
    protected boolean useCommonParams = true;
    protected ObservableWebView webView;
    protected CommonErrorView errorView;
    protected CommonPullToRefreshWebView pullToRefreshWebView;
    protected CommonPageLoading pageLoading;
    protected SceneSdkBaseWebInterface jsInterface;
    protected Handler handler;
    protected Runnable timeoutRunnable;
    ViewGroup nativeAdGroup;
    /**
     * Starts true, so loadPage posts JSON; loadUrl sets it false, which switches loadPage to a GET
     * with headers. Nothing in this class sets it back to true.
     */
    private boolean loadWithPostData = true;
    /**
     * When non-empty, parsed as a JSON object whose keys are merged into the body last, replacing
     * any earlier keys of the same name.
     */
    private String postData;
    /**
     * 回调
     */
    private WebViewListener cusWebLoadListener;
    private RefreshListener refreshListener;
    private LoadListener loadListener;
    private CustomWebChromeClient.FileChooserCallBack fileChooserCallBack;
    /**
     * Lets only the first progress callback at 100 per load run the completion handling; loadPage,
     * onPageStarted and shouldOverrideUrlLoading clear it.
     */
    private boolean progressDone = false;
    /**
     * Kept so that a callback set before initWebView runs is still applied to the web view there.
     */
    private ObservableWebView.OnScrollChangedCallback scrollChangedCallback;

    /**
     * 超时后置位，跳过下一次加载完成处理，重新加载时清除
     */
    protected boolean refreshing = false;
    /**
     * 为 true 时执行 H5 回调脚本
     */
    protected boolean enableOnResumeOnPause = true;
    /**
     * When true, handleBackPressed runs the page script and reports the back press as consumed.
     */
    private boolean enableOnBackPressedFlag;
    protected boolean reloadWhenLogin;

    /**
     * Makes the completion report in onProgressChanged go out at most once per load.
     */
    private boolean statsReported = false;
    /**
     * Baseline for the elapsed times in both load reports, reset at each loadPage and each in-page
     * navigation.
     */
    private long pageStartTime;
    /**
     * Makes trackPageLoad report at most once per load.
     */
    private boolean loadStatsSent = false;
    private DayRewardFloatView rewardFloatView;
    private SceneAdPath adPath = null;
    private ViewGroup bannerContainer;

    public SceneSdkWebView(Context context) {
        super(context);
    }

    public SceneSdkWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Reports the elapsed time, the current URL and z, which is true from onPageFinished and false
     * from the error callbacks. Only the first call per load counts. For example, with a load
     * starting at 1000 ms and an error at 1800 ms, it reports 800 with false, and the later
     * onPageFinished is ignored.
     */
    private void trackPageLoad(WebView webView, boolean z) {
        if (!loadStatsSent) {
            loadStatsSent = true;
            Map<String, Object> jsonMap = new HashMap<>();
            jsonMap.put(StringLookup.lookup(""), System.currentTimeMillis() - pageStartTime);
            jsonMap.put(StringLookup.lookup(""), webView.getUrl());
            jsonMap.put(StringLookup.lookup(""), z);
            AdStatisticsManager.getInstance(getContext()).reportMapEvent(StringLookup.lookup(""), jsonMap);
        }
    }

    /**
     * Returns null here; loadPage builds its body itself and does not call this.
     */
    protected JSONObject getPostData() {
        return null;
    }

    /**
     * Runs after bindViews in onFinishInflate, so the handler and the timeout task exist before
     * any load can be armed.
     */
    private void initState() {
        initHandler();
        createTimeoutRunnable();
    }

    /**
     * Retry button on the error view, which starts a full reload.
     */
    @SensorsDataInstrumented
    private void onRetryClick(View v) {
        loadPage();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void initHandler() {
        // Main looper, so the timeout task can touch views safely when it runs.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void close() {
        // Finishes the host only when the view's context is an Activity; otherwise does nothing.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void enableOnBackPressed(boolean flag) {
        enableOnBackPressedFlag = flag;
    }

    @Override
    public void enableOnResumeOnPause(boolean flag) {
        enableOnResumeOnPause = flag;
    }

    @Override
    public void enablePullToRefresh(boolean flag) {
        if (pullToRefreshWebView != null) {
            pullToRefreshWebView.setEnableRefresh(flag);
        }
    }

    @Override
    public void enableReloadWhenLogin(boolean flag) {
        reloadWhenLogin = flag;
    }

    @Override
    public Activity getActivity() {
        Context context = getContext();
        // Returns null for any context that is not itself an Activity, such as a wrapper around
        // one.
        if (context instanceof Activity) return (Activity) context;
        return null;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public String getFirstUrl() {
        return firstUrl;
    }

    @Override
    public ViewGroup getNativeAdGroup() {
        // Looked up lazily on first use and cached afterwards.
        if (nativeAdGroup == null) {
            nativeAdGroup = findViewById(R.id.native_ad_group);
        }
        return nativeAdGroup;
    }

    public WebView getWebView() {
        return webView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUserIdChangeEvent(UserIdEvent event) {
        if (event != null && webView != null) {
            // Reloads only for events whose what is 1, and only when enableReloadWhenLogin(true)
            // was called.
            if (event.getWhat() == 1 && reloadWhenLogin) {
                //如果主动要求登录后刷新， 那么，重新加载网页
                loadPage();
            }
        }
    }

    @Override
    public void hideLoadingDialog() {
    }

    @Override
    public void hideLoadingPage() {
        ViewUtils.hide(pageLoading);
    }

    /**
     * After a failed load this does a full reload; otherwise it runs a script in the current page
     * and leaves the page in place.
     */
    public void refreshPage() {
        if (webView != null) {
            if (loadFailed) {
                loadPage();
            } else {
                WebViewHelper.evaluateJs(webView, StringLookup.lookup(""));
            }
        }
    }

    /**
     * 加载网页地址
     */
    public void loadUrl(String url, boolean flag) {
        // Switches later loads from JSON POST to GET with headers.
        loadWithPostData = false;
        this.firstUrl = url;
        this.useCommonParams = flag;
        loadPage();
    }

    /**
     * Stops the refresh animation, destroys the web view and bridge, clears listeners, drops
     * pending timeout callbacks so the task cannot run against nulled views, then unregisters from
     * the bus. Afterwards webView and jsInterface are null, so loadPage skips loading and the
     * event handlers return early.
     */
    public void release() {
        if (pullToRefreshWebView != null) {
            pullToRefreshWebView.finishRefresh();
            pullToRefreshWebView.clearAnimation();
            pullToRefreshWebView = null;
        }
        if (webView != null) {
            WebViewHelper.destroyWebView(webView);
            webView = null;
        }
        if (jsInterface != null) {
            jsInterface.destroy();
            jsInterface = null;
        }
        if (pageLoading != null) {
            pageLoading.clearAnimation();
            pageLoading = null;
        }
        if (errorView != null) {
            errorView.setRefrshBtClickListner(null);
            errorView = null;
        }
        if (cusWebLoadListener != null) {
            cusWebLoadListener = null;
        }
        setLoadListener(null);
        setFileChooserCallBack(null);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        timeoutRunnable = null;
        EventBusUtil.unregister(this);
    }

    public void reloadIfNeeded() {
        // Runs the page's script only while enableOnResumeOnPause is true.
        if (enableOnResumeOnPause) {
            WebViewHelper.evaluateJs(webView, StringLookup.lookup(""));
        }
    }

    protected void showPullRefresh() {
        ViewUtils.show(pullToRefreshWebView);
    }

    /**
     * Returns the flag so the caller knows whether the container handled the back press.
     */
    public boolean handleBackPressed() {
        if (enableOnBackPressedFlag) {
            WebViewHelper.evaluateJs(webView, StringLookup.lookup(""));
        }
        return enableOnBackPressedFlag;
    }

    protected void showErrorView() {
        ViewUtils.show(errorView);
    }

    protected void hidePullRefresh() {
        ViewUtils.hide(pullToRefreshWebView);
    }

    @Override
    public void updateTipStatus(int i) {

    }

    /**
     * Must run before initWebView, which reads pullToRefreshWebView. Pull-to-refresh and load-more
     * both start disabled.
     */
    protected void bindViews() {
        errorView = findViewById(R.id.no_data_view);
        errorView.setRefrshBtClickListner(this::onRetryClick);
        pageLoading = findViewById(R.id.page_loading);
        pullToRefreshWebView = findViewById(R.id.share_order_webView);
        pullToRefreshWebView.setEnableLoadMore(false);
        enablePullToRefresh(false);
        bannerContainer = findViewById(R.id.fl_ad_container);

        initWebView();
    }

    @Override
    public void setActionButtons(final String buttons) {
    }

    protected void hideErrorView() {
        ViewUtils.hide(errorView);
    }

    protected void createTimeoutRunnable() {
        // Runs when a load has not finished within pageTimeout. Setting refreshing makes the next
        // progress-100 callback clear it and return early, so a late finish does not replace the
        // error view. Because progressDone stays false, a further 100 callback would run normal
        // handling.
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                refreshing = true;
                loadFailed = true;
                if (pullToRefreshWebView != null) {
                    pullToRefreshWebView.finishRefresh();
                }
                hideWebView();
                hideLoadingPage();
                showErrorView();
            }
        };
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        EventBusUtil.register(this);
        bindViews();
        initState();
    }

    /**
     * Stops the pull-to-refresh spinner and notifies the proxy listener; it is called both at load
     * start and at load completion.
     */
    @Override
    public void onRefreshComplete() {
        if (pullToRefreshWebView != null) {
            pullToRefreshWebView.finishRefresh();
        }
        if (refreshListener != null) {
            refreshListener.onComplete();
        }
    }

    /**
     * Set by onWebNotifyEvent and gates onWebMessageEvent; starts true, so messages pass until a
     * notify says otherwise.
     */
    private boolean uniqueFlagMatched = true;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebMessageEvent(WebMessageEvent webMessageEvent) {
        // Forwards the key and value into the page through a formatted script template, only for
        // what 0 and only while the last notify matched.
        if (uniqueFlagMatched && webMessageEvent != null && webView != null && webMessageEvent.getWhat() == 0) {
            KeyValuePair keyValuePair = webMessageEvent.getData();
            String sss = StringLookup.lookup("") + keyValuePair.getValue();
            String jsCode = WebViewHelper.formatTemplate(StringLookup.lookup(""), keyValuePair.getKey(), keyValuePair.getValue());
            WebViewHelper.evaluateJs(webView, jsCode);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebNotifyEvent(WebNotifyEvent webNotifyEvent) {
        // Compares the bridge's unique flag with the event data. With no bridge or no data,
        // matching resets to true. For example, flag "a" with data "b" gives false, and page
        // messages are dropped until a matching notify arrives.
        if (webNotifyEvent != null && webView != null && webNotifyEvent.getWhat() == 0) {
            String uniqueFlag = "";
            if (jsInterface != null && webNotifyEvent.getData() != null) {
                uniqueFlag = jsInterface.getUniqueFlag();
                uniqueFlagMatched = uniqueFlag.equals(webNotifyEvent.getData());
            } else {
                uniqueFlagMatched = true;
            }
            String message = StringLookup.lookup("") + uniqueFlag + StringLookup.lookup("") + uniqueFlagMatched;
        }
    }

    /**
     * Does nothing before initWebView has created the web view. A null bridge makes this container
     * handle the bridge calls. loadPage loads nothing until jsInterface is set, so this must run
     * before the first load.
     */
    public void setupJsBridge(IBaseWebViewContainer baseBridge) {
        if (webView == null) {
            return;
        }
        if (baseBridge == null) {
            jsInterface = new SceneSdkBaseWebInterface(getContext(), webView, this);
        } else {
            jsInterface = new SceneSdkBaseWebInterface(getContext(), webView, baseBridge);
        }
        webView.setJavascriptInterface(jsInterface);

    }

    public void addJsInterface(Object obj) {
        // Assumes initWebView has already run; webView is not null-checked here.
        webView.addJavascriptInterface(obj);
    }

    protected void initWebView() {
        // The web view is the refreshable child of the pull-to-refresh wrapper, so both are shown
        // and hidden together across load states.
        webView = (ObservableWebView) pullToRefreshWebView.getRefreshableView();
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        WebViewHelper.initWebSettings(getContext(), webView, loadedBySettings);
        // The client is given this container as its file-chooser callback, so chooser requests
        // arrive at openFileChooserCallBack and showFileChooserCallBack, which forward them to
        // fileChooserCallBack.
        webView.setWebChromeClient(new CustomWebChromeClient(this) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                //处理重复回调和网页未加载完成就刷新的问题
                if (!progressDone && newProgress >= 100) {
                    // Runs before the refreshing check, so it also fires for a load that has
                    // already timed out.
                    if (loadListener != null) {
                        loadListener.onLoaded();
                    }
                    onRefreshComplete();
                    // A timed-out load ends here: the flag is consumed and the error view set by
                    // the timeout stays visible.
                    if (refreshing) {
                        refreshing = false;
                        return;
                    } else {
                        progressDone = true;
                        if (!loadFailed) {
                            //标志页面完成
                            pageFinishedFlag = true;
                            hideLoadingPage();
                            hideErrorView();
                            showWebView();
                            showPullRefresh();
                        } else {
                            // Failed load: show the error view and clear loadFailed so the next
                            // load starts clean.
                            showErrorView();
                            hideLoadingPage();
                            hideWebView();
                            hidePullRefresh();
                            loadFailed = false;
                        }
                        //移除超时消息
                        if (handler != null && timeoutRunnable != null) {
                            // The load ended before the timeout, so its pending callback is
                            // cancelled.
                            handler.removeCallbacks(timeoutRunnable);
                        }
                        if (cusWebLoadListener != null) {
                            cusWebLoadListener.onComplete();
                        }
                        if (!statsReported) {
                            // Reports elapsed time and URL once per load, guarded by
                            // statsReported.
                            Map<String, Object> jsonMap = new HashMap<>();
                            jsonMap.put(StringLookup.lookup(""), System.currentTimeMillis() - pageStartTime);
                            jsonMap.put(StringLookup.lookup(""), view.getUrl());
                            AdStatisticsManager.getInstance(getContext()).reportMapEvent(StringLookup.lookup(""), jsonMap);
                            statsReported = true;
                        }
                    }
                } else {
                    // While progress is below 100, losing the network marks the load failed, so
                    // the eventual 100 shows the error view.
                    if (!Machine.isNetworkOK(getContext())) {
                        loadFailed = true;
                    }
                }
                if (cusWebLoadListener != null) {
                    // Every progress value, including repeats at 100, reaches the custom listener.
                    cusWebLoadListener.onProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (cusWebLoadListener != null) {
                    // Received titles are passed to the listener's onPageStarted.
                    cusWebLoadListener.onPageStarted(title);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            @TargetApi(android.os.Build.VERSION_CODES.M)
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame errors fail the page; subresource errors just go to
                // trackPageLoad.
                if (request.isForMainFrame()) {
                    loadFailed = true;
                    StringLookup.lookup("");
                }
                trackPageLoad(view, false);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                trackPageLoad(view, true);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                //重置标志和错误状态
                loadFailed = false;
                pageFinishedFlag = false;
                progressDone = false;
                StringLookup.lookup("");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On M and above the request-based overload sets the flag, so this one acts only
                // on older releases.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    loadFailed = true;
                    StringLookup.lookup("");
                }
                trackPageLoad(view, false);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes the load fail on any SSL certificate error instead of
                // continuing.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //如果能够打开，继续返回
                if (WebViewHelper.openUrl(getContext(), url)) {
                    return true;
                }

                pageFinishedFlag = false;
                loadFailed = false;
                // The new URL is loaded with one extra header whose value is the current page URL.
                // Per-load flags and the start time are reset, but the timeout is not re-armed for
                // this navigation.
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put(StringLookup.lookup(""), view.getUrl());
                view.loadUrl(url, extraHeaders);
                JSHookAop.loadUrl(view, url, extraHeaders);
                statsReported = false;
                loadStatsSent = false;
                progressDone = false;
                pageStartTime = System.currentTimeMillis();
                if (cusWebLoadListener != null) {
                    // Passes the new URL, not a title, to onTitleReceived.
                    cusWebLoadListener.onTitleReceived(url);
                }
                return true;
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

            }
        });
        // Applies a scroll callback that was set before the web view existed.
        webView.setOnScrollChangedCallback(scrollChangedCallback);
        pullToRefreshWebView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshKernel kernel) {
                // The pull-down gesture runs refreshPage, which reloads after a failure and
                // otherwise calls the page script.
                if (webView != null) {
                    refreshPage();
                }
            }
        });
    }

    protected void showWebView() {
        ViewUtils.show(webView);
    }

    public void initJsBridge() {
        setupJsBridge(null);
    }

    public void notifyWebVisible() {
        if (jsInterface != null) {
            // Posts event 0 with this bridge's unique flag, then runs the visibility script when
            // enabled.
            WebViewHelper.postEvent(0, jsInterface.getUniqueFlag());
        }
        if (enableOnResumeOnPause) {
            WebViewHelper.evaluateJs(webView, StringLookup.lookup(""));
        }
    }

    protected void hideWebView() {
        ViewUtils.hide(webView);
    }

    protected void loadPage() {
        // Resets every per-load flag, even when there is nothing to load yet.
        statsReported = false;
        loadStatsSent = false;
        progressDone = false;
        refreshing = false;
        pageStartTime = System.currentTimeMillis();
        // Loads only when both the web view and the bridge exist; otherwise only the load report
        // below is sent.
        if (webView != null && jsInterface != null) {
            pageFinishedFlag = false;
            loadFailed = false;
            showLoadingPage();
            onRefreshComplete();
            hideErrorView();
            hideWebView();
            // Removing the task before posting it keeps at most one timeout pending per load.
            if (handler != null && timeoutRunnable != null) {
                handler.removeCallbacks(timeoutRunnable);
                handler.postDelayed(timeoutRunnable, pageTimeout);
            }
            try {
                JSONObject postData = new JSONObject();
                Map<String, String> extraHeaders = new HashMap<>();
                // The ad path's entrance and source go into the body and also, serialised, into a
                // header.
                if (adPath != null) {
                    JSONObject spmJsonObject = new JSONObject();
                    spmJsonObject.put(StringLookup.lookup(""), adPath.getActivityEntrance());
                    spmJsonObject.put(StringLookup.lookup(""), adPath.getActivitySource());
                    postData.put(StringLookup.lookup(""), spmJsonObject);
                    extraHeaders.put(StringLookup.lookup(""), spmJsonObject.toString());
                }
                if (useCommonParams) {
                    JSONObject commonJsonObject = DeviceInfoUtils.buildDeviceInfo(getContext());
                    postData.put(StringLookup.lookup(""), commonJsonObject);
                    extraHeaders.put(StringLookup.lookup(""), commonJsonObject.toString());
                    //公共参数
                    postData.put(StringLookup.lookup(""), AdCoreContext.buildRequestHeader());
                    // buildRequestHeader is called a second time here to build the header copy.
                    extraHeaders.put(StringLookup.lookup(""), AdCoreContext.buildRequestHeader().toString());
                }
                if (this.postData != null && !TextUtils.isEmpty(this.postData)) {
                    JSONObject jsonObject = new JSONObject(this.postData);
                    Iterator<String> it = jsonObject.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        postData.put(key, jsonObject.get(key));
                    }
                }
                // POST with the JSON body is the default until loadUrl switches to GET.
                if (loadWithPostData) {
                    WebViewHelper.postJsonUrl(webView, firstUrl, postData);
                } else {
                    String postDataStr = postData.toString();
                    // When the body has nothing to send (empty, or equal to the lookup constant),
                    // the URL loads without extra headers.
                    if (TextUtils.isEmpty(postDataStr) || postDataStr.equals(StringLookup.lookup(""))) {
                        webView.loadUrl(firstUrl);
                        JSHookAop.loadUrl(webView, firstUrl);
                    } else {
                        webView.loadUrl(firstUrl, extraHeaders);
                        JSHookAop.loadUrl(webView, firstUrl, extraHeaders);
                    }
                }
            } catch (Exception e) {
            }
        }
        // The load report is sent whenever firstUrl is set, whether or not a load actually
        // started.
        if (firstUrl != null) {
            Map<String, Object> jsonMap = new HashMap<>();
            jsonMap.put(StringLookup.lookup(""), firstUrl);
            AdStatisticsManager.getInstance(getContext()).reportMapEvent(StringLookup.lookup(""), jsonMap);
        }
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadFile, String acceptType) {
        // Forwarded only when a callback is registered; otherwise the request is dropped.
        if (fileChooserCallBack != null) {
            fileChooserCallBack.openFileChooserCallBack(uploadFile, acceptType);
        }
    }

    @Override
    public void pullToRefresh() {
        if (pullToRefreshWebView != null) {
            // Starts a programmatic refresh on the wrapper when it exists.
            pullToRefreshWebView.autoRefresh();
        }
    }

    @Override
    public void reload() {
        loadPage();
    }

    public void setAdPath(SceneAdPath mAdPath) {
        this.adPath = mAdPath;
    }

    /**
     * 设置自定义监听
     */
    public void setCusWebLoadListener(WebViewListener webViewListener) {
        this.cusWebLoadListener = webViewListener;
    }

    public void setFileChooserCallBack(CustomWebChromeClient.FileChooserCallBack fileChooserCallBack) {
        this.fileChooserCallBack = fileChooserCallBack;
    }

    public void setLoadListener(LoadListener listener) {
        this.loadListener = listener;
    }

    public void setOnRefreshProxyListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnScrollChangedCallback(ObservableWebView.OnScrollChangedCallback scrollChangedCallback) {
        this.scrollChangedCallback = scrollChangedCallback;
        if (webView != null) {
            webView.setOnScrollChangedCallback(scrollChangedCallback);
        }
    }

    @Override
    public void showExitRewardView(AdModuleExcitationBean data) {
        // Shows the exit tip only for non-null data; getActivity may be null here if the context
        // is not an Activity.
        if (data != null) {
            new DayRewardExitTipDialog(getActivity()).showExitTip(data);
        }
    }

    @Override
    public void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback) {
        if (fileChooserCallBack != null) {
            fileChooserCallBack.showFileChooserCallBack(filePathCallback);
        }
    }

    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void showLoadingPage() {
        ViewUtils.show(pageLoading);
    }

    @Override
    public void showRewardView(AdModuleExcitationBean data) {
        // The ViewStub is inflated only on the first call, and later calls reuse the cached view;
        // auto mode is turned off on every call.
        if (rewardFloatView == null) {
            ViewStub viewStub = findViewById(R.id.day_reward_container);
            rewardFloatView = (DayRewardFloatView) viewStub.inflate();
        }
        rewardFloatView.setAuto(false);
        rewardFloatView.setData(data);
    }

    /**
     * Fires when a load's progress first reaches 100, including loads that already timed out.
     */
    public interface LoadListener {
        void onLoaded();
    }

    /**
     * Fires from onRefreshComplete, at each load start and each completion.
     */
    public interface RefreshListener {
        void onComplete();
    }

}
