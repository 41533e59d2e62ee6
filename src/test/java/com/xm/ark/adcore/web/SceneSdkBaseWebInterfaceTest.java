/*
 * Drives SceneSdkBaseWebInterface through ObservableWebView.call, as a page's bridge call would. A
 * known method answers "true" and sends its result back by evaluating the callback named in the
 * request. toast shows the given text. An unknown method name answers "false".
 */
package com.xm.ark.adcore.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.xm.ark.adcore.ad.view.ObservableWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SceneSdkBaseWebInterfaceTest {

    @Test
    public void thePagesBridgeCallsReachTheirMethodsAndAnswer() {
        ObservableWebView webView = new ObservableWebView(RuntimeEnvironment.getApplication());
        webView.setJavascriptInterface(new SceneSdkBaseWebInterface(RuntimeEnvironment.getApplication(), webView, null));

        // The _dscbstub value names the page callback, so the evaluated script begins by calling
        // cb1. The script is only evaluated once the main looper is drained.
        assertEquals("true", webView.call("getNetType", "{\"data\":{},\"_dscbstub\":\"cb1\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().startsWith("try{cb1("));

        webView.call("toast", "{\"data\":{\"\":\"hello\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());

        // An unknown name answers "false" right away, with nothing posted.
        assertEquals("false", webView.call("noSuchMethod", "{\"data\":{}}"));
    }
}
