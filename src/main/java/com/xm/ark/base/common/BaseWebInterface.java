/*
 * Base class of JS bridge objects. Subclasses get the context, WebView and container, all fixed at
 * construction, and use them to act on the hosting page. The context is kept as passed, not
 * converted to the application context.
 */
package com.xm.ark.base.common;

import android.content.Context;
import android.webkit.WebView;

/**
 * 外部注册的 JS 桥基类：持有上下文、WebView 与网页容器
 */
public class BaseWebInterface {

    protected final Context mContext;
    protected final WebView mWebView;
    protected final IBaseWebViewContainer mContainer;

    public BaseWebInterface(Context context, WebView webView, IBaseWebViewContainer container) {
        this.mContext = context;
        this.mWebView = webView;
        this.mContainer = container;
    }

    public Context getContext() {
        return mContext;
    }

    public WebView getWebView() {
        return mWebView;
    }

    public IBaseWebViewContainer getContainer() {
        return mContainer;
    }
}
