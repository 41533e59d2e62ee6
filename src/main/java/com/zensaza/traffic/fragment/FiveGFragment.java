/*
 * Hosts one WebView page and switches among a loading indicator, the page and a network-error
 * panel. The page address comes from setUrl or from saved state. Each load goes through loadUrl,
 * which resets the per-load flags, arms a 15-second timeout on the main-thread handler and starts
 * the request. The progress callback and the timeout runnable share errorPending, timeoutFired and
 * loadComplete, and once progress reaches 100 these flags decide whether the page or the error
 * panel is shown. onCreateView must create the handler and runnable before the first load, or the
 * timeout is never armed.
 */
package com.zensaza.traffic.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.base.fragment.BaseFragment;
import com.xm.ark.base.utils.device.Machine;
import com.zensaza.traffic.R;
import com.zensaza.traffic.view.LoadingView;
import com.obraren.step_obraren.StringLookup;

/**
 * Registers the fragment with the router under this path, so it can be created from the path
 * rather than by class reference.
 */
@Route(path = "/traffic/FiveGFragment")
public class FiveGFragment extends BaseFragment {

    private WebView webView;
    private LinearLayout errorNetRegion;
    private LoadingView loadingView;
    private TextView retryText;
    private String url = "";

    /**
     * Bound to the main looper so the timeout runnable can change views. It is created in
     * onCreateView and is null before that, which is why loadUrl checks it.
     */
    protected Handler handler;
    protected Runnable timeoutRunnable;
    /**
     * Delay before the timeout shows the error panel: 15 * 1000 = 15000 ms.
     */
    protected final long timeoutMillis = 15 * 1000L;

    /**
     * Set by the timeout, or when progress is reported while the network check fails. It is read
     * once progress hits 100 to choose the error panel over the page.
     */
    protected boolean errorPending = false;
    /**
     * Tells the progress callback that the timeout already showed the error panel, so the next
     * 100% report is ignored instead of switching the screen back.
     */
    protected boolean timeoutFired = false;
    /**
     * Set only when a load settles without an error; loadUrl clears it.
     */
    protected boolean pageLoaded = false;


    protected boolean autoRetry = true;

    private boolean canLoad = true;
    /**
     * Makes the 100% branch run once per load; loadUrl clears it for the next attempt.
     */
    private boolean loadComplete = false;
    protected boolean retryEnabled = true;
    private boolean reloadRequested = false;

    public FiveGFragment() {

    }

    private boolean showingError = false;
    /**
     * The WebView stays visible under the loading indicator so the page can render while it loads.
     */
    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        errorNetRegion.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

    private void showError() {
        loadingView.setVisibility(View.GONE);
        errorNetRegion.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
    }

    private void initHandler() {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Only stores the address. It is loaded automatically only if it is set before onCreateView
     * runs; after that the caller must call loadUrl.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    // Shows the error page when the page has not finished loading in time
    protected void initTimeoutRunnable(){
        // Both flags are set before the views change, so a late 100% report skips this load once
        // instead of marking it complete.
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                timeoutFired = true;
                errorPending = true;
                loadingView.setVisibility(View.INVISIBLE);
                errorNetRegion.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.webview_fragment, container, false);
        webView = view.findViewById(R.id.operatorWebview);
        errorNetRegion = view.findViewById(R.id.error_net_region);
        loadingView = view.findViewById(R.id.netLoadingView);

        retryText = view.findViewById(R.id.retryTv);

        loadingView.setVisibility(View.VISIBLE);

        // Retrying is a full new load through loadUrl, which resets every flag and re-arms the
        // timeout.
        retryText.setOnClickListener(this::onRetryClick);

        // Both must exist before loadUrl below runs, otherwise its null check skips arming the
        // timeout.
        initTimeoutRunnable();
        initHandler();

        // After recreation a saved address replaces the field only when it is non-empty, so an
        // empty saved value keeps whatever setUrl provided.
        if (savedInstanceState != null) {
            String savedUrl = savedInstanceState.getString(StringLookup.decrypt(""));
            if (savedUrl != null && savedUrl.length() != 0) {
                url = savedUrl;
            }
        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // Geolocation permission data is stored in a private app directory.
        String dir = getActivity().getApplicationContext().getDir(StringLookup.decrypt(""), Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationDatabasePath(dir);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);

        final WebChromeClient wvcc = new WebChromeClient() {

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants location only when the requesting origin's host equals the host of the
                // loaded address, and the third argument false means the decision is not retained.
                // For example, a frame from another host is refused.
                callback.invoke(origin, TextUtils.equals(Uri.parse(origin).getHost(), Uri.parse(url).getHost()), false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            // WebView Load Progress
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress below 100, or any report after the load has settled, only records
                // whether the network is down, so that the eventual 100% report shows the error
                // panel.
                if (loadComplete || newProgress < 100){
                    if (!Machine.isNetworkOK(getContext())) {
                        errorPending = true;
                    }
                    return;
                }
                StringLookup.decrypt("");
                StringLookup.decrypt("");

                // the timeout already showed the error page for this load
                if (timeoutFired) {
                    timeoutFired = false;
                    return;
                }

                // The load is marked settled before the view is chosen, so later 100% reports for
                // this load return early.
                loadComplete = true;
                if (!errorPending) {
                    pageLoaded = true;
                    showWebView();
                } else {
                    errorPending = false;
                    showError();
                }
                // The load has settled, so the pending timeout is cancelled before it can show the
                // error panel.
                if (handler != null && timeoutRunnable != null) {
                    handler.removeCallbacks(timeoutRunnable);
                }
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }
        };


        webView.setWebChromeClient(wvcc);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to another app.
        webView.setWebViewClient(new WebViewClient());

        // A blank address is not loaded, and the loading indicator stays up until loadUrl is
        // called.
        if (url.trim().length() != 0) {
            loadUrl();
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current address into the bundle that onCreateView reads when the fragment is
        // recreated.
        outState.putString(StringLookup.decrypt(""), url);
    }

    /**
     * Clears every per-load flag first, so state from an earlier attempt, such as a fired timeout,
     * cannot affect this one. Removing the timeout before posting it leaves at most one pending.
     */
    public void loadUrl() {
        errorPending = false;
        timeoutFired = false;
        pageLoaded = false;
        loadComplete = false;
        showLoading();
        if(handler!=null&& timeoutRunnable!=null){
            handler.removeCallbacks(timeoutRunnable);
            handler.postDelayed(timeoutRunnable, timeoutMillis);
        }
        webView.loadUrl(url);
        // The same view and address are also passed to the analytics JavaScript bridge hook.
        JSHookAop.loadUrl(webView, url);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @SensorsDataInstrumented
    private void onRetryClick(View v) {
        loadUrl();
        // The click is reported to the analytics helper after the reload has started.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    private void showWebView() {
        loadingView.setVisibility(View.GONE);
        errorNetRegion.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {

    }
}
