/*
 * Robolectric tests of VolleyNetClient against LoopbackBackend, a local backend. Its answers map
 * sets the response body for each path, and its requests list records what was sent. Each test
 * sends one HttpResult request and polls the main looper until a callback reports success or
 * failure. The cases cover posting the params and parsing the reply into a Step, turning a server
 * error into an onFailure code, and a callback whose type argument is declared on its superclass.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obraren.tool.network.response.IResponse;
import com.quavafen.stepaward.LoopbackBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class VolleyNetClientTest {
    /**
     * Target type for the parsed data; the public count field is filled from the reply's count
     * value.
     */
    public static class Step {
        public int count;
    }

    /** A callback base of the app's kind: its subclasses name the type argument, it implements the interface. */
    abstract static class Callback<T> implements IResponse<T> {
    }

    private LoopbackBackend backend;
    private String url;

    @Before
    public void setUp() throws Exception {
        backend = new LoopbackBackend();
        // The base URL is read from the app.baseUrl system property after the backend is created,
        // and the API path is appended to it.
        url = System.getProperty("app.baseUrl") + "api/steps";
    }

    @After
    public void tearDown() throws Exception {
        // Closing the backend after each test frees it for the next test's setUp.
        backend.close();
    }

    /**
     * Sends one request with a single param. It returns the failure code, or null if success came
     * or the wait ran out; a parsed bean comes back through the reference.
     */
    private String send(AtomicReference<Step> bean) throws InterruptedException {
        HashMap<String, Object> params = new HashMap<>();
        params.put("day", "2026-12-14");
        AtomicReference<String> failure = new AtomicReference<>();
        new VolleyNetClient().execute(new HttpResult(2, url, null, params), new IResponse<Step>() {
            @Override
            public void onSuccess(Step data) {
                bean.set(data);
            }

            @Override
            public void onFailure(String code, String msg) {
                failure.set(code);
            }
        });
        // Idles the main looper between 10 ms sleeps, up to 500 rounds (about 5 s), until either
        // callback has stored a value.
        for (int i = 0; i < 500 && bean.get() == null && failure.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return failure.get();
    }

    @Test
    public void postsTheParamsAndHandsBackTheParsedData() throws Exception {
        backend.answers.put("/api/steps", "{\"\":true,\"data\":{\"count\":8421}}");
        AtomicReference<Step> bean = new AtomicReference<>();
        send(bean);
        assertEquals(8421, bean.get().count);
        // The recorded request body must contain the day param as a JSON pair. The body is also
        // the assertion message, so it shows on failure.
        assertTrue(backend.requests.get(0), backend.requests.get(0).contains("\"day\":\"2026-12-14\""));
    }

    @Test
    public void serverErrorReachesOnFailureWithItsCode() throws Exception {
        backend.answers.put("/api/steps", "{\"\":403}");
        // The code given to onFailure must be the string "403".
        assertEquals("403", send(new AtomicReference<>()));
    }

    @Test
    public void aCallbackTypedThroughItsSuperclassGetsTheDataAsItCame() throws Exception {
        backend.answers.put("/api/steps", "{\"\":true,\"data\":{\"count\":8421}}");
        AtomicReference<Object> data = new AtomicReference<>();
        AtomicReference<String> failure = new AtomicReference<>();
        // The anonymous class names Object only through its generic superclass Callback, not on a
        // directly implemented IResponse. The data must arrive in whatever form the client
        // produced, checked only by its string form containing 8421.
        new VolleyNetClient().execute(new HttpResult(2, url, null, new HashMap<>()), new Callback<Object>() {
            @Override
            public void onSuccess(Object result) {
                data.set(result);
            }

            @Override
            public void onFailure(String code, String msg) {
                failure.set(String.valueOf(code));
            }
        });
        for (int i = 0; i < 500 && data.get() == null && failure.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // No failure: a callback typed this way must not be rejected.
        assertEquals(null, failure.get());
        assertTrue(String.valueOf(data.get()), String.valueOf(data.get()).contains("8421"));
    }
}
