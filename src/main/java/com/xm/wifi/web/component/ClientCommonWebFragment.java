/*
 * Fragment hosting a SceneSdkWebView that loads the routed htmlUrl, exposes a BaseWebInterface to
 * page scripts and passes lifecycle and visibility changes on to the web view. initView finds the
 * web view and may size a top spacer to the status bar. loadPage does nothing until initView has
 * assigned the web view, then sets up the bridge and loads the page. LabelHolder events from the
 * event bus become script calls on the page, and onDestroy releases the web view and interface and
 * nulls both fields.
 */
package com.xm.wifi.web.component;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.xm.ark.adcore.web.WebViewHelper;
import com.xm.wifi.R;
import com.xm.wifi.fragment.BaseFragment;
import com.xm.wifi.web.BaseWebInterface;
import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.core.bus.EventBusHelper;
import com.obraren.tool.utils.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.LabelHolder;
import unnamed.PingUtils;

@Route(path = "/wifi/CommonWebViewFragment")
public class ClientCommonWebFragment extends BaseFragment {


    /**
     * Created in loadPage and destroyed and cleared in onDestroy.
     */
    private BaseWebInterface js;

    //网页url
    @Autowired(name = "htmlUrl")
    protected String htmlUrl = "";

    private SceneSdkWebView webView;


    @Override
    protected int getLayoutId() {
        return R.layout.override_sceneadsdk_sign_fuli_fragment;
    }

    @Override
    protected void initView() {
        String url = StringLookup.decode("") + htmlUrl;
        // The layout's sign_fuli_webview must be a SceneSdkWebView, or this cast throws.
        webView = (SceneSdkWebView) findViewById(R.id.sign_fuli_webview);

        View mTopSpace =findViewById(R.id.top_space);
        if (getActivity() != null) {
            WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
            // show the top spacer only when the window is not fullscreen
            int paramsFlag = params.flags & ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            // With FLAG_FULLSCREEN (0x400) set, e.g. flags 0x500, masking gives 0x100, which
            // differs, so the spacer stays hidden; the URL test must also pass.
            if (paramsFlag == params.flags && htmlUrl.contains(StringLookup.decode(""))) {
                mTopSpace.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = mTopSpace.getLayoutParams();
                // Spacer height equals the status bar height, so page content starts below the
                // bar.
                layoutParams.height = DeviceInfo.getStatusBarHeight(getContext());
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void loadPage() {
        if (webView != null) {
            // Bridge and interface are attached before loadUrl, so they are already in place when
            // the page starts running.
            webView.initJsBridge();
            js = new BaseWebInterface(webView.getWebView());
            webView.addJsInterface(js);
            webView.loadUrl(htmlUrl, true);
        }
    }

    @Override
    protected void initEvents() {
        subscribeEvents();
    }

    @Override
    public boolean onBackPressed() {
        if (webView != null) {
            // The web view's answer is returned as is; the base back handling runs only when there
            // is no web view.
            return webView.handleBackPressed();
        }
        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Both fields are nulled after release so later callbacks that check for null skip them.
        super.onDestroy();
        if (webView != null) {
            webView.release();
            webView = null;
        }
        if (js != null) {
            js.destroy();
            js = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            // Pausing triggers the same reloadIfNeeded call as becoming invisible in
            // setUserVisibleHint.
            webView.reloadIfNeeded();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && webView != null) {
            webView.notifyWebVisible();
        }
        // Queued scripts run in insertion order on resume, then the list is cleared so each runs
        // once.
        if (pendingScripts.size() > 0) {
            for (String script : pendingScripts) {
                String url = StringLookup.decode("") + script;
                PingUtils.evaluateJs(webView.getWebView(), script);
            }
            pendingScripts.clear();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before the view exists, so it is acted on only once
        // viewInitialized is set.
        if (viewInitialized) {
            if (webView != null) {
                if (isVisibleToUser) {
                    webView.notifyWebVisible();
                } else {
                    webView.reloadIfNeeded();
                }
            }
        }
    }


    /**
     * Scripts held until the next onResume.
     */
    private final List<String> pendingScripts = new ArrayList<>();

    private void subscribeEvents() {
        // Each LabelHolder event published on this channel is handed to evaluateEvent.
        EventBusHelper.subscribe(StringLookup.decode(""), this, LabelHolder.class, event ->
                evaluateEvent(event)
        );
    }



    private void evaluateEvent(LabelHolder event) {
        // No web view, e.g. after onDestroy, means the event is dropped.
        if (webView == null) {
            return;
        }
        String label = event.getLabel();
        StringLookup.decode("");
        String template = StringLookup.decode("");
        // The event label is inserted into the template and the result is run as script in the
        // page.
        String url = WebViewHelper.formatTemplate(template,label);
        PingUtils.evaluateJs(webView.getWebView(), url);
    }
}
