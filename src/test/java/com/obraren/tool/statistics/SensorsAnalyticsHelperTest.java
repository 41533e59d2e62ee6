/*
 * Robolectric test that follows one analytics event from SensorsAnalyticsHelper.track to the HTTP
 * upload that a LoopbackBackend receives. It first waits for the app's start to replace the SDK's
 * empty implementation, then points the SDK at the configured server, identifies the user and
 * tracks the event. It then keeps flushing and decoding every recorded request until the event
 * appears. decode unpacks the data_list field of an upload, which arrives URL-encoded, in Base64
 * and gzipped.
 */
package com.obraren.tool.statistics;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.util.Base64;

import com.obraren.tool.router.ProviderRouter;
import com.quavafen.stepaward.LoopbackBackend;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPIEmptyImplementation;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

/**
 * The app's analytics through the served SensorsAnalyticsSDK 6.6.1: started by the app's start
 * (AppBootstrap → SensorsAnalyticsHelper.init), enabled when the user is identified (AppBootstrap.startWithConfig,
 * activateOnce), an event tracked by the helper is stored by the SDK and a flush sends it to the configured server
 * (the loopback backend).
 */
@RunWith(RobolectricTestRunner.class)
public class SensorsAnalyticsHelperTest {

    @Test
    public void aTrackedEventIsSentToTheServerOnFlush() throws Exception {
        // try-with-resources closes the backend even when an assertion fails.
        try (LoopbackBackend backend = new LoopbackBackend()) {
            // the app's start (AppBootstrap) starts the SDK off the main thread's queue, disabled until the user agrees
            for (int i = 0; i < 500 && SensorsDataAPI.sharedInstance() instanceof SensorsDataAPIEmptyImplementation; i++) {
                // Idling the main looper runs the queued start; the loop allows about five seconds
                // for the SDK instance to stop being the empty implementation.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // a normal permission, granted at install on a device
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
            // the SDK is one per process: an earlier test's start may have made it with that test's server
            SensorsDataAPI.sharedInstance().setServerUrl(ProviderRouter.getInstance().getMnProvider().getServerUrl());
            SensorsAnalyticsHelper.identifyUser(RuntimeEnvironment.getApplication());
            // The event name and the coin property are the two texts the final assertion looks for
            // in the decoded uploads.
            SensorsAnalyticsHelper.track("signInDone", new JSONObject().put("coin", 5));

            // Starts empty, so the loop body runs at least once.
            String sent = "";
            for (int i = 0; i < 500 && !sent.contains("signInDone"); i++) {
                // Each round asks for another upload, idles the main looper and rebuilds the
                // decoded text of all recorded requests from scratch, so the event is found in
                // whichever upload carries it.
                SensorsDataAPI.sharedInstance().flush();
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
                StringBuilder all = new StringBuilder();
                for (String request : backend.requests) {
                    all.append(decode(request));
                }
                sent = all.toString();
            }
            // Passing sent as the message shows the decoded uploads on failure; both the event
            // name and its property must be present.
            assertTrue(sent, sent.contains("\"event\":\"signInDone\"") && sent.contains("\"coin\":5"));
        }
    }

    /** The events of one upload: data_list is the gzipped JSON array, in Base64, form-encoded. */
    private static String decode(String request) throws Exception {
        // Splitting on & and on line breaks separates form fields as well as request lines, so
        // data_list is found wherever it sits in the raw request.
        for (String field : request.split("[&\r\n]")) {
            if (field.startsWith("data_list=")) {
                // substring(10) skips the ten characters of data_list=, and the value is
                // URL-decoded, then Base64-decoded, to get the gzip bytes.
                byte[] gzipped = Base64.decode(URLDecoder.decode(field.substring(10), "UTF-8"), Base64.DEFAULT);
                try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(gzipped))) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    // Copies until read stops returning a positive count, which at end of stream
                    // is -1.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    return out.toString(StandardCharsets.UTF_8.name());
                }
            }
        }
        // A request without data_list contributes nothing to the searched text.
        return "";
    }
}
