/*
 * Checks the JavaScript bridge of SceneSdkBaseWebInterface from the native side. The first test
 * calls methods through ObservableWebView.call with a JSON argument string and idles the main
 * looper so queued work runs. It then reads the script the web view evaluated and the latest
 * toast, and an unknown method name returns "false". The second test calls loadAdSdk twice on one
 * bridge and records every value each CompletionHandler receives.
 */
package com.xm.ark.adcore.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.xm.ark.adcore.ad.view.ObservableWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import wendu.dsbridge.CompletionHandler;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SceneSdkBaseWebInterfaceTest {

    @Test
    public void thePagesBridgeCallsReachTheirMethodsAndAnswer() {
        ObservableWebView webView = new ObservableWebView(RuntimeEnvironment.getApplication());
        webView.setJavascriptInterface(new SceneSdkBaseWebInterface(RuntimeEnvironment.getApplication(), webView, null));

        // The _dscbstub value cb1 names the page's callback, so the answer is expected as
        // evaluated script that calls cb1. The immediate return of "true" contrasts with the
        // "false" for an unknown method below.
        assertEquals("true", webView.call("getNetType", "{\"data\":{},\"_dscbstub\":\"cb1\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().startsWith("try{cb1("));

        webView.call("toast", "{\"data\":{\"\":\"hello\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        // ShadowToast records toasts, so the shown text can be read without a window.
        assertEquals("hello", ShadowToast.getTextOfLatestToast());

        assertEquals("false", webView.call("noSuchMethod", "{\"data\":{}}"));
    }

    @Test
    public void aSecondLoadOfTheSameAdAnswersTheSecondCall() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SceneSdkBaseWebInterface bridge = new SceneSdkBaseWebInterface(activity, new ObservableWebView(activity), null);
        // Separate lists let the test tell which call's handler each answer reached.
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();

        bridge.loadAdSdk(new JSONObject(), recorder(first));
        shadowOf(Looper.getMainLooper()).idle();
        bridge.loadAdSdk(new JSONObject(), recorder(second));
        shadowOf(Looper.getMainLooper()).idle();

        // no fill: each call's own handler hears its load fail (status 2), once
        assertEquals(1, first.size());
        // The second list is compared as a whole string, so an extra or different answer fails it.
        // The first list is checked only for its size.
        assertEquals("[{\"\":2}]", second.toString());
    }

    /**
     * Progress data is recorded along with complete(String), so an answer sent either way counts.
     * The no-argument complete is ignored.
     */
    private static CompletionHandler<String> recorder(List<String> answers) {
        return new CompletionHandler<String>() {
            @Override public void complete(String retValue) { answers.add(retValue); }
            @Override public void complete() { }
            @Override public void setProgressData(String value) { answers.add(value); }
        };
    }
}
