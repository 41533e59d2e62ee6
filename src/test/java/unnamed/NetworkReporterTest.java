/*
 * Starts a loopback backend, has NetworkReporter upload its daily info, and checks that the first
 * request the backend sees is a GET whose path ends with the tool config's product id.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obraren.tool.router.ProviderRouter;
import com.quavafen.stepaward.LoopbackBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkReporterTest {

    @Test
    public void dailyReportGetsTheHostWithTheToolConfigsProductId() throws Exception {
        try (LoopbackBackend backend = new LoopbackBackend()) {
            // The product id must be non-empty, or the endsWith check below would pass for any
            // path.
            String prdId = ProviderRouter.getInstance().getToolConfigProvider().getPrdId();
            assertFalse(prdId.isEmpty());

            NetworkReporter.getInstance(RuntimeEnvironment.getApplication()).uploadInfo();
            // Polls up to 500 rounds of idling and 10 ms sleeps, about 5 s, until a request
            // arrives; if none does, get(0) below fails.
            for (int i = 0; i < 500 && backend.requests.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            String request = backend.requests.get(0);
            // split(" ")[1] is the target of a request line shaped "GET /path HTTP/1.1".
            assertTrue(request, request.startsWith("GET /") && request.split(" ")[1].endsWith(prdId));
        }
    }
}
