/*
 * Lets JavaScript in a WebView load and show ads, keyed by an ad id string read from each call's
 * JSON argument. loadAdSdkMonitor creates or reuses one AdWorkerExt per id and marks the id not
 * loaded. It then attaches a listener and starts loading. Listener events put a numeric code into
 * a per-call JSON object, send it back through the CompletionHandler and also push it into the
 * page with loadUrl. showAdMonitor shows a cached worker on the UI thread only once its loaded
 * flag is true. release destroys the workers and drops the context and WebView, after which showAd
 * does nothing.
 */
package com.quavafen.stepaward.business.web;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.ext.AdWorkerExt;
import com.xm.ark.ext.SimpleAdListenerExt;
import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.utils.ToolConstants;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdWorkerFactory;

import wendu.dsbridge.CompletionHandler;

public class AdJsBridge {
    private final String sourceTag = ToolConstants.TAG;
    protected Context context;
    /**
     * Held weakly, so getWebView may return null once the WebView is gone; every listener callback
     * checks for that before injecting script.
     */
    protected WeakReference<WebView> webViewRef;
    /**
     * One worker per ad id, reused by later loadAdSdkMonitor calls for the same id; release sets
     * it to null, which makes both JavaScript entry points return early.
     */
    HashMap<String, AdWorkerExt> adWorkers;
    // Whether the ad for each id has finished loading and may be shown
    HashMap<String, Boolean> adLoadedFlags;
    /**
     * Set by release and checked by showAd, so a show already posted to the UI thread does nothing
     * after teardown.
     */
    private boolean destroyed = false;

    /**
     * The context must be an Activity, because loadAdSdkMonitor and showAd cast it to one.
     */
    public AdJsBridge(Context context, WebView webView) {
        adWorkers = new HashMap<>();
        adLoadedFlags = new HashMap<>();
        this.context = context;
        webViewRef = new WeakReference<>(webView);
    }

    /**
     * Opens a route through ARouter, passing a value read from arg, and leaves the JavaScript call
     * pending until PendingAction runs the callback. A missing key or other exception is only
     * printed, and this method then never completes the handler.
     */
    @JavascriptInterface
    public void adVideo(JSONObject arg, CompletionHandler handler) {
        try {
            String origin = arg.getString(StringLookup.decode(""));
            ARouter.getInstance().build(StringLookup.decode(""))
                    .withString(StringLookup.decode(""), StringLookup.decode(""))
                    .withString(StringLookup.decode(""), origin)
                    .navigation();
            PendingAction.INSTANCE.setCallback(() -> {
                handler.complete();
                PendingAction.INSTANCE.clearCallback();
                return null;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Completes the handler and clears PendingAction, the same steps as the callback registered in
     * adVideo.
     */
    static void access$6000(CompletionHandler handler) {
        handler.complete();
        PendingAction.INSTANCE.clearCallback();
    }

    /**
     * Returns without answering when data is null or after release. Each call resets the id's flag
     * to false before loading, so showAdMonitor refuses that id until onAdLoaded fires again.
     */
    @JavascriptInterface
    public void loadAdSdkMonitor(JSONObject data, CompletionHandler handler) throws JSONException {
        if (data == null || adWorkers == null) {
            return;
        }

        String adId = data.optString(StringLookup.decode(""));
        String activityEntrance = data.optString(StringLookup.decode(""));
        String activitySource = data.optString(StringLookup.decode(""));
        // One payload for this call, holding the ad id; every listener callback below adds its
        // event code to it before forwarding it.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(StringLookup.decode(""), adId);

        AdWorkerExt adWorkerExt = adWorkers.get(adId);
        adLoadedFlags.put(adId, false);

        if (adWorkerExt == null) {
            SceneAdRequest adRequest = new SceneAdRequest(adId);
            adRequest.setActivityEntrance(activityEntrance);
            adRequest.setActivitySource(activitySource);
            // A new worker is cached under its id, so a later call for the same id reloads this
            // worker instead of building another.
            adWorkerExt = AdWorkerFactory.create((Activity) context, adRequest, null);
            adWorkers.put(adId, adWorkerExt);
        }

        // The listener is set on every call, even for a cached worker, so events reach this call's
        // handler and payload.
        adWorkerExt.setAdListener(new SimpleAdListenerExt() {
            @Override
            public void onAdLoaded() {
                // The id is marked showable before the page is told, so a showAdMonitor sent in
                // response to this event passes its check.
                adLoadedFlags.put(adId, true);
                final String sensors = StringLookup.decode("");
                try {
                    jsonObject.put(StringLookup.decode(""), 1);
                    // setProgressData keeps the JavaScript call open. Codes 1 (loaded), 3, 4, 7, 8
                    // and 9 are sent this way, while 2, 5 and 6 end the call through complete.
                    handler.setProgressData(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                final WebView webView = getWebView();
                if (webView != null) {
                    // The same payload is also injected into the page as a script URL, placed
                    // between two fixed fragments.
                    String js = StringLookup.decode("") + jsonObject.toString() + StringLookup.decode("");
                    webView.loadUrl(js);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, js);
                }


            }

            @Override
            public void onAdClicked() {
                final String sensors = StringLookup.decode("");
                try {
                    jsonObject.put(StringLookup.decode(""), 3);
                    handler.setProgressData(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                final WebView webView = getWebView();
                if (webView != null) {
                    String js = StringLookup.decode("") + jsonObject.toString() + StringLookup.decode("");
                    webView.loadUrl(js);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, js);
                }
            }

            @Override
            public void onAdFailed(String s) {
                String failMessage = StringLookup.decode("") + s;
                try {
                    jsonObject.put(StringLookup.decode(""), 2);
                    // A load failure ends the JavaScript call with code 2.
                    handler.complete(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                final WebView webView = getWebView();
                if (webView != null) {
                    String js = StringLookup.decode("") + jsonObject.toString() + StringLookup.decode("");
                    webView.loadUrl(js);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, js);

                }
            }

            @Override
            public void onAdShowed() {
                final String sensors = StringLookup.decode("");
                try {
                    jsonObject.put(StringLookup.decode(""), 4);
                    handler.setProgressData(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                final WebView webView = getWebView();
                if (webView != null) {
                    String js = StringLookup.decode("") + jsonObject.toString() + StringLookup.decode("");
                    webView.loadUrl(js);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, js);
                }
            }

            @Override
            public void onAdShowFailed() {
                final String sensors = StringLookup.decode("");
                try {
                    jsonObject.put(StringLookup.decode(""), 5);
                    // A show failure ends the JavaScript call with code 5.
                    handler.complete(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                final WebView webView = getWebView();
                if (webView != null) {
                    String js = StringLookup.decode("") + jsonObject.toString() + StringLookup.decode("");
                    webView.loadUrl(js);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, js);
                }
            }

            @Override
            public void onAdClosed() {
                final String sensors = StringLookup.decode("");
                try {
                    jsonObject.put(StringLookup.decode(""), 6);
                    // Closing the ad ends the JavaScript call with code 6.
                    handler.complete(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                final WebView webView = getWebView();
                if (webView != null) {
                    String js = StringLookup.decode("") + jsonObject.toString() + StringLookup.decode("");
                    webView.loadUrl(js);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, js);
                }
            }

            @Override
            public void onVideoFinish() {
                final String sensors = StringLookup.decode("");
                try {
                    jsonObject.put(StringLookup.decode(""), 7);
                    handler.setProgressData(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                final WebView webView = getWebView();
                if (webView != null) {
                    String js = StringLookup.decode("") + jsonObject.toString() + StringLookup.decode("");
                    webView.loadUrl(js);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, js);
                }
            }

            @Override
            public void onStimulateSuccess() {
                final String sensors = StringLookup.decode("");
                try {
                    jsonObject.put(StringLookup.decode(""), 8);
                    handler.setProgressData(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                final WebView webView = getWebView();
                if (webView != null) {
                    String js = StringLookup.decode("") + jsonObject.toString() + StringLookup.decode("");
                    webView.loadUrl(js);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, js);
                }
            }

            @Override
            public void onRewardFinish() {
                final String sensors = StringLookup.decode("");
                try {
                    jsonObject.put(StringLookup.decode(""), 9);
                    handler.setProgressData(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                final WebView webView = getWebView();
                if (webView != null) {
                    String js = StringLookup.decode("") + jsonObject.toString() + StringLookup.decode("");
                    webView.loadUrl(js);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, js);
                }
            }

            // A skipped video sends nothing to the page or the handler.
            @Override
            public void onSkippedVideo() {
            }
        });
        // Loading starts here; results arrive only through the listener set above.
        adWorkerExt.load();
    }

    /**
     * Shows the ad for the given id only if a worker exists and its loaded flag is true; any other
     * case is ignored without a reply.
     */
    @JavascriptInterface
    public void showAdMonitor(JSONObject data) throws JSONException {
        if (adWorkers == null) return;

        String adId = data.optString(StringLookup.decode(""));
        AdWorkerExt adWorkerExt = adWorkers.get(adId);
        if (adWorkerExt != null) {
            Boolean isLoaded = adLoadedFlags.get(adId);
            if (isLoaded) {
                // JavascriptInterface methods run off the main thread, so the show is posted to
                // the UI thread.
                ThreadUtils.runInUIThread(() -> showAd(adWorkerExt), false);
            }
        }

    }

    /**
     * Does nothing after release; otherwise shows on getActivity(), falling back to the context.
     */
    private void showAd(AdWorkerExt adWorkerExt) {
        if (destroyed) {
            return;
        }
        Activity activity = getActivity();
        adWorkerExt.show(activity == null ? (Activity) context : activity);
    }

    /**
     * Protected so a subclass can return another Activity; showAd uses the context when this
     * returns null.
     */
    protected Activity getActivity() {
        return (Activity) context;
    }

    /**
     * 注意调用时，避免重复调用及在回调中使用，仅在页面关闭时调用
     */
    public void release() {
        // Set first, so a showAd already queued on the UI thread bails out before touching
        // released state.
        destroyed = true;
        if (webViewRef != null) {
            webViewRef.clear();
        }
        webViewRef = null;
        context = null;

        if (adWorkers != null) {
            // Each worker is destroyed before the map is cleared and dropped.
            for (AdWorkerExt ext : adWorkers.values()) {
                if (ext != null) {
                    ext.destroy();
                }
            }
            adWorkers.clear();
            adWorkers = null;
        }
    }

    /**
     * Null after release or once the WebView has been collected.
     */
    protected WebView getWebView() {
        if (webViewRef != null) {
            return webViewRef.get();
        }
        return null;
    }

}
