/*
 * Checks that AdPreloadBridge tolerates a preload that completes after the bridge is destroyed.
 * CommonApp is initialised with the application first, and a preload is started with a handler
 * that ignores every answer. The worker it created is read from the bridge's workers map. After
 * destroy and an idle of the main looper, the worker's listener is told the ad loaded, and the
 * test passes if that call throws nothing.
 */
package com.xm.wifi.web.adView;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.quavafen.stepaward.base.utils.CommonApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import wendu.dsbridge.CompletionHandler;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdPreloadBridgeTest {

    // the page leaves (destroy) while its preload is in flight; the load then completes
    @Test
    public void aLoadThatCompletesAfterThePageDestroyedTheBridgeIsDropped() throws Exception {
        CommonApp.init(RuntimeEnvironment.getApplication());
        AdPreloadBridge bridge = new AdPreloadBridge();
        bridge.preloadAd(new JSONObject(), new CompletionHandler<String>() {
            public void complete(String value) { }
            public void complete() { }
            public void setProgressData(String value) { }
        }, null);
        // Takes the first worker in the map. On a new bridge after one preload, that is the worker
        // this preload started.
        PreLoadAdWorker2 worker = bridge.workers.values().iterator().next();

        bridge.destroy();
        // Idling runs any work destroy posted before the late load result arrives.
        shadowOf(Looper.getMainLooper()).idle();
        worker.getListener().onAdLoaded();
    }
}
