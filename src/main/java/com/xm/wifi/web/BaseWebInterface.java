/*
 * Keeps the page's WebView and forwards each @JavascriptInterface call to a static WebJsBridge
 * helper, passing the WebView's context where the helper takes one. After destroy() the reference
 * is null, so those helpers then get a null context and the call does not fail here.
 */
package com.xm.wifi.web;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.xm.wifi.web.inter.WebJsBridge;

import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

/**
 * The JS interface object that the Wi-Fi module's web pages get: each bridge method hands on to
 * WebJsBridge's helper of the same name. destroy() lets go of the page.
 */
public class BaseWebInterface {
    private WebView webView;

    public BaseWebInterface(WebView webView) {
        this.webView = webView;
    }

    public WebView getWebView() {
        return webView;
    }

    public void destroy() {
        // Releases this object's hold on the WebView; the bridge methods after this pass null
        // contexts.
        webView = null;
    }

    @JavascriptInterface
    public void completeEmpty(JSONObject object, CompletionHandler<String> handler) {
        WebJsBridge.completeEmpty(webView == null ? null : webView.getContext(), object, handler);
    }

    /** Opens a native page; answers the page once it is there. */
    @JavascriptInterface
    public void navigate(JSONObject object, CompletionHandler<String> handler) {
        WebJsBridge.navigate(object, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                // Only arrival answers the page; any other navigation outcome leaves the handler
                // unanswered.
                handler.complete();
            }
        });
    }

    @JavascriptInterface
    public String getStoredValue(JSONObject object) {
        return WebJsBridge.getStoredValue(object);
    }

    @JavascriptInterface
    public boolean putStoredValue(JSONObject object) {
        return WebJsBridge.putStoredValue(object);
    }

    @JavascriptInterface
    public String getNetworkTypeJson(JSONObject object) {
        // The argument is ignored, so every call gets the same kind of answer.
        return WebJsBridge.getNetworkTypeJson();
    }

    @JavascriptInterface
    public void doNothing(JSONObject object, CompletionHandler<String> handler) {
        // Like completeEmpty, this passes a null context once destroy() has run.
        WebJsBridge.doNothing(webView == null ? null : webView.getContext(), handler);
    }

    @JavascriptInterface
    public void logObject(JSONObject object) {
        WebJsBridge.logObject(object);
    }
}
