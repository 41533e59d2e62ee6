/*
 * Serves a newer APK from a local HttpServer and has the loopback backend answer the upgrade check
 * with a forced update, maxVersion 1, whose url points at that server. It then inits
 * UpgradeManager, starts the check and waits until the manager reports the APK downloaded.
 */
package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quavafen.stepaward.LoopbackBackend;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class UpgradeManagerTest {

    @Test
    public void forcedUpgradeDownloadsAndKeepsTheNewerApk() throws Exception {
        byte[] apk;
        // The resource is read whole into memory so the handler can announce its exact length.
        try (InputStream in = getClass().getResourceAsStream("upgrade.apk")) {
            apk = in.readAllBytes(); // com.quavafen.stepaward, versionCode 2 (the app is 1)
        }
        // Port 0 lets the system pick a free port, read back through getAddress() when the url is
        // built.
        HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/upgrade.apk", exchange -> {
            // The declared length equals the byte count, so the client receives a complete body.
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        files.start();
        try (LoopbackBackend backend = new LoopbackBackend()) {
            // the upgrade path is a hidden string, so the request goes to the host's root
            backend.answers.put("/", "{\"\":true,\"data\":{\"maxVersion\":1,\"isNeedForceUpdate\":true,\"url\":\"http://127.0.0.1:"
                    + files.getAddress().getPort() + "/upgrade.apk\"}}");
            UpgradeManager.init(RuntimeEnvironment.getApplication(), null);
            UpgradeManager.startUpgradeCheck();
            // Polls up to 500 rounds of idling and 10 ms sleeps, about 5 s, while the check and
            // download run on other threads; a timeout fails the assertion below.
            for (int i = 0; i < 500 && !UpgradeManager.isApkDownloaded(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue(UpgradeManager.isApkDownloaded());
        } finally {
            // Stopped in finally, after the backend has closed, so a failed assertion does not
            // leave the port bound.
            files.stop(0);
        }
    }
}
