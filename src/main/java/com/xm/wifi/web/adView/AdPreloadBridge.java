/*
 * Lets a web page preload ads by key and show them later. preloadAd creates one PreLoadAdWorker2
 * per key, stores it in workers, marks the key as not loaded and asks the worker to reload. Its
 * listener writes a status code into a shared result object and sends it to the page in two ways:
 * through the dsbridge CompletionHandler, and by loading a URL that wraps the JSON into the
 * WebView. showAd shows the worker for a key only after onAdLoaded has flagged it in adLoadedMap,
 * and it moves to the main thread first. destroy sets a flag that onAdLoaded and showPreloadedAd
 * check, and it releases every worker.
 */
package com.xm.wifi.web.adView;

import android.webkit.WebView;

import com.blankj.utilcode.util.ActivityUtils;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.utils.MainThreadHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

public class AdPreloadBridge {

    /**
     * One worker per ad key, reused on later preloadAd calls for the same key. Its listener,
     * result object, callback and WebView therefore stay those captured on the first call for that
     * key.
     */
    HashMap<String, PreLoadAdWorker2> workers = new HashMap<>();
    /**
     * Load flag per key. preloadAd sets it to false on each call and onAdLoaded sets it to true;
     * showAd shows only when it is true.
     */
    HashMap<String, Boolean> adLoadedMap = new HashMap<>();

    /**
     * Set once by destroy and never reset. onAdLoaded and showPreloadedAd both check it.
     */
    private boolean destroyed = false;


    /**
     * Runs on the main thread, posted by showAd. It records two values from the page's JSON on the
     * worker for this showing, then shows the ad on the current top activity.
     */
    private void showPreloadedAd(PreLoadAdWorker2 adWorker, JSONObject jsonObject) {

        if (destroyed) {
            //已销毁时直接释放该广告
            adWorker.destroyAsync();
            return;
        }

        // optString returns its empty default for a missing field, so an absent extra does not
        // throw.
        String firstExtra = jsonObject.optString(StringLookup.lookup(""));
        String secondExtra = jsonObject.optString(StringLookup.lookup(""));
        adWorker.setExtraParams(firstExtra, secondExtra);
        adWorker.showDefault(ActivityUtils.getTopActivity());
    }


    /**
     * Starts or restarts loading the ad for the key in jsonObject; each call resets the key's
     * loaded flag and ends in reloadAd. Status codes reach the page through setProgressData: 1
     * loaded, 3 clicked, 4 showed, 7 video finished, 8 stimulate success, 9 reward finished. Codes
     * 2 failed, 5 show failed and 6 closed go through complete.
     */
    public void preloadAd(JSONObject jsonObject, final CompletionHandler webCallback, final WebView webView) throws JSONException {
        StringLookup.lookup("");
        String key = jsonObject.optString(StringLookup.lookup(""));
        String activityEntrance = jsonObject.optString(StringLookup.lookup(""));
        String activitySource = jsonObject.optString(StringLookup.lookup(""));
        // The listener captures this one object and overwrites the same status field on every
        // event. Each message therefore carries the key plus only the latest code; for example, a
        // click after a load sends the key with 3, not 1.
        JSONObject resultJson = new JSONObject();
        resultJson.put(StringLookup.lookup(""), key);

        PreLoadAdWorker2 worker = workers.get(key);
        // Reset before reloading, so showAd refuses a previously loaded ad until onAdLoaded fires
        // again for this round.
        adLoadedMap.put(key, false);
        if (worker == null) {
            SceneAdRequest adRequest = new SceneAdRequest(key);
            adRequest.setActivityEntrance(activityEntrance);
            adRequest.setActivitySource(activitySource);
            // The worker is bound to the activity that is on top at creation time. A null
            // AdWorkerParams is passed on unchanged.
            workers.put(key, worker = new PreLoadAdWorker2(ActivityUtils.getTopActivity(), adRequest, null, new IAdListener() {

                        @Override
                        public void onAdLoaded() {
                            // Drops the load result after destroy. Without this check, the put
                            // below would hit the map that destroy has nulled.
                            if (destroyed) return;
                            adLoadedMap.put(key, true);
                            StringLookup.lookup("");
                            StringLookup.lookup("");
                            try {
                                resultJson.put(StringLookup.lookup(""), 1);
                                // setProgressData reports an intermediate event and keeps the
                                // bridge call open. complete, used for codes 2, 5 and 6, ends the
                                // call.
                                webCallback.setProgressData(resultJson.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (webView != null) {
                                // The same JSON is also pushed by loading a URL made of a
                                // looked-up prefix, the JSON and a looked-up suffix. The identical
                                // URL is then passed to JSHookAop.loadUrl.
                                String loadUrlStr = StringLookup.lookup("") + resultJson.toString() + StringLookup.lookup("");
                                webView.loadUrl(loadUrlStr);
                                JSHookAop.loadUrl(webView, loadUrlStr);
                            }
                        }

                        @Override
                        public void onAdFailed(String s) {
                            String failMessage = StringLookup.lookup("") + s;
                            try {
                                resultJson.put(StringLookup.lookup(""), 2);
                                // Failure is terminal, so the call is closed with complete rather
                                // than setProgressData.
                                webCallback.complete(resultJson.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (webView != null) {
                                String loadUrlStr = StringLookup.lookup("") + resultJson.toString() + StringLookup.lookup("");
                                ;
                                webView.loadUrl(loadUrlStr);
                                JSHookAop.loadUrl(webView, loadUrlStr);
                            }
                        }

                        @Override
                        public void onAdClicked() {
                            StringLookup.lookup("");
                            try {
                                resultJson.put(StringLookup.lookup(""), 3);
                                webCallback.setProgressData(resultJson.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (webView != null) {
                                String loadUrlStr = StringLookup.lookup("") + resultJson.toString() + StringLookup.lookup("");
                                ;
                                webView.loadUrl(loadUrlStr);
                                JSHookAop.loadUrl(webView, loadUrlStr);
                            }
                        }

                        @Override
                        public void onAdShowed() {
                            StringLookup.lookup("");
                            try {
                                resultJson.put(StringLookup.lookup(""), 4);
                                webCallback.setProgressData(resultJson.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (webView != null) {
                                String loadUrlStr = StringLookup.lookup("") + resultJson.toString() + StringLookup.lookup("");
                                webView.loadUrl(loadUrlStr);
                                JSHookAop.loadUrl(webView, loadUrlStr);
                            }
                        }

                        @Override
                        public void onAdShowFailed() {
                            StringLookup.lookup("");
                            try {
                                resultJson.put(StringLookup.lookup(""), 5);
                                webCallback.complete(resultJson.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (webView != null) {
                                String loadUrlStr = StringLookup.lookup("") + resultJson.toString() + StringLookup.lookup("");
                                webView.loadUrl(loadUrlStr);
                                JSHookAop.loadUrl(webView, loadUrlStr);
                            }
                        }

                        @Override
                        public void onVideoFinish() {
                            StringLookup.lookup("");
                            try {
                                resultJson.put(StringLookup.lookup(""), 7);
                                webCallback.setProgressData(resultJson.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (webView != null) {
                                String loadUrlStr = StringLookup.lookup("") + resultJson.toString() + StringLookup.lookup("");
                                webView.loadUrl(loadUrlStr);
                                JSHookAop.loadUrl(webView, loadUrlStr);
                            }
                        }

                        @Override
                        public void onRewardFinish() {
                            StringLookup.lookup("");
                            try {
                                resultJson.put(StringLookup.lookup(""), 9);
                                webCallback.setProgressData(resultJson.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (webView != null) {
                                String loadUrlStr = StringLookup.lookup("") + resultJson.toString() + StringLookup.lookup("");
                                webView.loadUrl(loadUrlStr);
                                JSHookAop.loadUrl(webView, loadUrlStr);
                            }
                        }

                        @Override
                        public void onAdClosed() {
                            StringLookup.lookup("");
                            try {
                                resultJson.put(StringLookup.lookup(""), 6);
                                webCallback.complete(resultJson.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (webView != null) {
                                String loadUrlStr = StringLookup.lookup("") + resultJson.toString() + StringLookup.lookup("");
                                webView.loadUrl(loadUrlStr);
                                JSHookAop.loadUrl(webView, loadUrlStr);
                            }
                        }

                        @Override
                        public void onSkippedVideo() {

                        }

                        @Override
                        public void onStimulateSuccess() {
                            StringLookup.lookup("");
                            try {
                                resultJson.put(StringLookup.lookup(""), 8);
                                webCallback.setProgressData(resultJson.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (webView != null) {
                                String loadUrlStr = StringLookup.lookup("") + resultJson.toString() + StringLookup.lookup("");
                                webView.loadUrl(loadUrlStr);
                                JSHookAop.loadUrl(webView, loadUrlStr);
                            }
                        }
                    }
            ));
        }

        // Runs for new and reused workers alike, so a second preloadAd for the same key reloads
        // the existing worker. While ads are disabled, the worker answers with onAdFailed before
        // this returns.
        worker.reloadAd();
    }

    /**
     * Must be the last call on this bridge: it nulls both maps, and showAd and preloadAd read them
     * without a check.
     */
    public void destroy() {
        // Set first, so load callbacks and shows already posted to the main thread see it and do
        // not act.
        destroyed = true;

        adLoadedMap.clear();
        adLoadedMap = null;

        if (workers != null) {
            for (AdWorker PreLoadAdWorker2 : workers.values()) {
                if (PreLoadAdWorker2 != null) {
                    // Workers are released asynchronously. A show already posted to the main
                    // thread will find destroyed set and release its worker instead of showing it.
                    PreLoadAdWorker2.destroyAsync();
                }
            }
            workers.clear();
            workers = null;
        }
    }

    /**
     * Shows the preloaded ad for the key in jsonObject only when its worker exists and has loaded;
     * otherwise it returns without telling the page. Example: preloadAd for key K followed by
     * showAd for K before onAdLoaded finds the flag false and does nothing.
     */
    public void showAd(JSONObject jsonObject) {
        String key = jsonObject.optString(StringLookup.lookup(""));
        PreLoadAdWorker2 adWorker = workers.get(key);
        if (adWorker != null) {
            // preloadAd stores a flag for a key before storing its worker, so any key found in
            // workers also has a flag here to unbox.
            if (adLoadedMap.get(key)) {
                // The show runs on the main thread, and showPreloadedAd checks destroyed again
                // once it gets there.
                MainThreadHelper.runOnMainThread(()->showPreloadedAd(adWorker,jsonObject));
            }
        }
    }
}
