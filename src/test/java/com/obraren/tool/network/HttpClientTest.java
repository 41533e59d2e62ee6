/*
 * Runs MainTabRepository requests through the app's HTTP stack against a LoopbackBackend that is
 * created before each test and closed after it. Each test first puts a canned JSON body into
 * backend.answers under the request path. It then sends a request and checks either what the
 * IResponse callback received or the raw text the backend recorded in backend.requests. The
 * callbacks are posted to the Android main looper, which Robolectric runs only when it is idled,
 * so the tests drive it through await or through their own idle loops.
 */
package com.obraren.tool.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obraren.tool.network.response.IResponse;
import com.quavafen.stepaward.LoopbackBackend;
import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo;
import com.quavafen.stepaward.module.main.bean.MainTabBean;
import com.quavafen.stepaward.module.main.model.MainTabRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Requests of the app's HTTP stack (HttpClient, Volley executor, common params) against a loopback backend. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    /**
     * A new backend for each test, so backend.requests never holds requests sent by an earlier
     * test.
     */
    private LoopbackBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = new LoopbackBackend();
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    /**
     * Each round idles the main looper so that posted callbacks can run, then sleeps 10 ms. It
     * stops at the first non-null value or after 500 rounds (about 5 s), and it then returns null
     * if no callback set the reference.
     */
    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        for (int i = 0; i < 500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
    }

    @Test
    public void answerComesBackAsParsedBeanWithCommonParamsSent() throws Exception {
        backend.answers.put("/api/main/tabs",
                "{\"\":true,\"data\":{\"tabs\":[{\"index\":1,\"type\":1,\"id\":3,\"title\":\"Mine\"}]}}");
        // Null means "no answer yet", so an answer that only reaches onFailure makes await time
        // out and assertNotNull fail.
        AtomicReference<List<MainTabBean>> tabs = new AtomicReference<>();
        MainTabRepository.requestMainTabs(new IResponse<List<MainTabBean>>() {
            @Override
            public void onSuccess(List<MainTabBean> data) {
                tabs.set(data);
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
        List<MainTabBean> result = await(tabs);
        assertNotNull(result);
        assertEquals(1, result.size());
        assertEquals("Mine", result.get(0).getTitle());
        assertEquals(3, result.get(0).getId());
        // Each entry is a request's raw text, starting with its request line, so index 0 is the
        // one request this test sends.
        String request = backend.requests.get(0);
        assertTrue(request, request.startsWith("GET /api/main/tabs"));
        // the common params travel as one JSON header (its name and keys are hidden strings)
        assertTrue(request, request.contains("\r\n: {"));
    }

    @Test
    public void errorAnswerReachesOnFailureWithItsCode() throws Exception {
        backend.answers.put("/api/guide/reward", "{\"\":500}");
        // Holds "success" if the wrong callback fires, otherwise the error code, so a single
        // assertion tells the two apart.
        AtomicReference<String> code = new AtomicReference<>();
        MainTabRepository.requestGuideReward(new IResponse<GuideRewardInfo>() {
            @Override
            public void onSuccess(GuideRewardInfo data) {
                code.set("success");
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                code.set(errorCode);
            }
        });
        // The numeric 500 in the JSON body reaches onFailure as the string "500".
        assertEquals("500", await(code));
    }

    @Test
    public void successAnswerWithoutCallbackIsDropped() throws Exception {
        backend.answers.put("/api/guide/reward", "{\"\":true,\"data\":{}}");
        // A null callback: the test checks only that the request still goes out and that
        // delivering its answer does not throw.
        MainTabRepository.requestGuideReward(null);
        // Only the network side is awaited here (up to about 5 s), so the main looper is not idled
        // yet and the answer has not been delivered.
        for (int i = 0; i < 500 && backend.requests.isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertEquals(1, backend.requests.size());
        // Now runs the main looper for about half a second so the answer is delivered with no
        // callback to take it; an exception thrown there would fail the test.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
