/*
 * Callbacks reporting a page's load start, progress, completion and title.
 */
package com.xm.ark.adcore.web;

public interface WebViewListener {

    void onProgress(int newProgress);

    void onComplete();

    void onPageStarted(String url);

    void onTitleReceived(String title);
}
