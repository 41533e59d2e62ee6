/*
 * Loads a local URL in a SceneSdkWebView inflated from the sign layout, waits past a timeout,
 * retries, and then reports the page fully loaded. Idling the main looper for 31 seconds runs the
 * delayed work the view posted. refreshPage then retries, and progress 100 goes straight to the
 * web view's chrome client. The test expects the web view to be visible and the loading view gone.
 */
package com.xm.wifi.web.component;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.xm.wifi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SceneSdkWebViewTest {

    @Test
    public void aRetryAfterATimeoutShowsThePageWhenItLoads() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View root = LayoutInflater.from(activity).inflate(R.layout.override_sceneadsdk_sign_fuli_fragment, null);
        SceneSdkWebView page = root.findViewById(R.id.sign_fuli_webview);
        page.initJsBridge();
        page.loadUrl("http://127.0.0.1:8080/page", false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));

        page.refreshPage();
        WebView web = page.getWebView();
        // The shadow exposes the chrome client the view set, so full progress can be reported
        // without a network.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);

        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.page_loading).getVisibility());
    }
}
