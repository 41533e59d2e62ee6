/*
 * Starts MainActivity against a LoopbackBackend whose tab list holds one tab of type 2, waits for
 * the tab bar to fill, and then calls bridge methods on that tab's SceneSdkWebView directly. It
 * checks the view's mixed content mode and that a data plan recorded through
 * recordMobileTrafficLimit reads back through getMobileTrafficLimit. It also checks that a second
 * bridge on the same page answers too.
 */
package com.quavafen.stepaward.business.web.fake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import com.obraren.stepaward.business.R;
import com.quavafen.stepaward.LoopbackBackend;
import com.quavafen.stepaward.module.main.MainActivity;
import com.xm.wifi.web.component.SceneSdkWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import wendu.dsbridge.DWebView;

/** The main screen's H5 tab (type 2, no page of its own): its page's bridges answer. */
@RunWith(RobolectricTestRunner.class)
public class NewFakeWebInterfaceTest {
    private LoopbackBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = new LoopbackBackend();
        // A single tab, so the one web view found later belongs to it.
        backend.answers.put("/api/main/tabs", "{\"\":true,\"data\":{\"tabs\":["
                + "{\"index\":0,\"type\":2,\"id\":7,\"title\":\"Data\"}]}}");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    @Test
    public void theTabsPageRecordsAndReadsBackTheDataPlan() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout tabBar = main.findViewById(com.quavafen.stepaward.R.id.ll_main_tabs);
        // The bar fills only after the tabs answer arrives; the loop idles the looper for up to
        // about 5 s.
        for (int i = 0; i < 500 && tabBar.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle after the bar has children, so work queued while the tabs were added runs
        // before the page is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        SceneSdkWebView page = main.findViewById(R.id.sign_fuli_webview);
        DWebView web = (DWebView) page.getWebView();
        // MIXED_CONTENT_NEVER_ALLOW means a secure page never loads insecure content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());

        // the page's keys are hidden strings (one blank key), so the limit and the used amount are one value
        assertEquals("", web.call("recordMobileTrafficLimit", "{\"data\":{\"\":5}}"));
        assertEquals("true", web.call("getMobileTrafficLimit", "{\"data\":{},\"_dscbstub\":\"cb1\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        String answer = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(answer, answer.startsWith("try{cb1(\"{\\\"\\\":5}\");"));

        web.call("recordMobileTrafficLimit", "{\"data\":{\"\":0}}");
        // A new callback name, cb2, keeps this answer apart from the cb1 script that is still
        // recorded.
        web.call("getMobileTrafficLimit", "{\"data\":{},\"_dscbstub\":\"cb2\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // a plan of 0 reads back as -1 (not set)
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().startsWith("try{cb2(\"{\\\"\\\":-1}\");"));

        // the Wi-Fi module's bridge on the same page (BaseWebInterface → WebJsBridge)
        assertEquals("true", web.call("completeEmpty", "{\"data\":{},\"_dscbstub\":\"cb3\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        // The completion answers with an empty JSON object.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().startsWith("try{cb3(\"{}\");"));
    }
}
