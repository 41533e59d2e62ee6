package com.xm.wifi.web;

import android.webkit.WebView;

/** The JS interface object that the Wi-Fi module's web pages get; destroy() lets go of the page. */
public class BaseWebInterface {
    private WebView webView;

    public BaseWebInterface(WebView webView) {
        this.webView = webView;
    }

    public WebView getWebView() {
        return webView;
    }

    public void destroy() {
        webView = null;
    }
}
