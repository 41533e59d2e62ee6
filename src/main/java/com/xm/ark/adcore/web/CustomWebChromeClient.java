/*
 * Forwards WebView file-chooser requests to a FileChooserCallBack supplied by the container. It
 * does this through either the legacy openFileChooser entry point or onShowFileChooser. When no
 * callback was given, it lets the WebView fall back to its default.
 */
package com.xm.ark.adcore.web;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The chrome client of the SDK's web screens: it hands the page's file choosers to its container.
 */
public class CustomWebChromeClient extends WebChromeClient {

    /** Opens the file chooser that a page asks for. */
    public interface FileChooserCallBack {
        void openFileChooserCallBack(ValueCallback<Uri> uploadFile, String acceptType);

        void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback);
    }

    /** A web container (the web screen) as this client sees it. */
    public interface ContainerCallback extends FileChooserCallBack {
    }

    private final FileChooserCallBack callBack;

    public CustomWebChromeClient(FileChooserCallBack callBack) {
        this.callBack = callBack;
    }

    /** File chooser of old WebViews (before Android 5). */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        // This is not an override: older WebViews find it by its name. The capture argument is not
        // passed on.
        if (callBack != null) {
            callBack.openFileChooserCallBack(uploadFile, acceptType);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // Returning false tells the WebView that this client did not take the request.
        if (callBack == null) {
            return false;
        }
        callBack.showFileChooserCallBack(filePathCallback);
        // Returning true means the container now owns filePathCallback and must call
        // onReceiveValue, with null on cancel, or later choosers stop working.
        return true;
    }
}
