/*
 * Installs the app's JavaScript bridges on a dsbridge DWebView with WebViewHelper.setupWebView,
 * then calls bridge methods from Java the way a page would. It reads back the last script and URL
 * that Robolectric recorded for the view. A separate test checks that the completion stored in
 * PendingAction fires only once.
 */
package com.quavafen.stepaward.business.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdJsBridgeTest {

    @Test
    public void pageAsksForAnAdAndHearsItsStatusThroughTheBridge() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DWebView webView = new DWebView(activity);
        WebViewHelper.setupWebView(activity, webView, false);

        // The payload carries a data object and _dscbstub, the name of the page callback that gets
        // the answer; "true" only means the call was accepted, and the status comes once the main
        // looper runs.
        assertEquals("true", webView.call("loadAdSdkMonitor", "{\"data\":{},\"_dscbstub\":\"cb\"}"));
        shadowOf(Looper.getMainLooper()).idle();

        // Only the last evaluated script is kept, so this is the final status sent to the page.
        String answer = shadowOf(webView).getLastEvaluatedJavascript();
        assertNotNull(answer);
        // the ad stand-ins have no fill: status 2 (load failed) reaches the page's callback and its JS
        assertTrue(answer, answer.startsWith("try{cb(\"{\\\"\\\":2}\")"));
        assertEquals("{\"\":2}", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aSecondLoadOfTheSameAdAnswersTheSecondCall() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DWebView webView = new DWebView(activity);
        WebViewHelper.setupWebView(activity, webView, false);

        // Idling between the two calls lets the first load finish before the second starts, so the
        // final script must name "second" rather than the callback still bound to "first".
        webView.call("loadAdSdkMonitor", "{\"data\":{},\"_dscbstub\":\"first\"}");
        shadowOf(Looper.getMainLooper()).idle();
        webView.call("loadAdSdkMonitor", "{\"data\":{},\"_dscbstub\":\"second\"}");
        shadowOf(Looper.getMainLooper()).idle();

        String answer = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(answer, answer.startsWith("try{second(\"{\\\"\\\":2}\")"));
    }

    @Test
    public void pendingCompletionAnswersThePageOnce() {
        AtomicInteger completed = new AtomicInteger();
        CompletionHandler<String> handler = new CompletionHandler<String>() {
            @Override public void complete(String retValue) { }
            @Override public void complete() { completed.incrementAndGet(); }
            @Override public void setProgressData(String value) { }
        };
        // PendingAction.INSTANCE is shared state. Running it twice must call the no-argument
        // complete exactly once, so the first run uses up the stored callback.
        PendingAction.INSTANCE.setCallback(new ActionCompletionInvoker(handler));
        PendingAction.INSTANCE.runCallback();
        PendingAction.INSTANCE.runCallback();
        assertEquals(1, completed.get());
    }
}
