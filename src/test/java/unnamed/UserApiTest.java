/*
 * Sends a login through UserApi.loginWithJson to the loopback backend and checks both directions:
 * the token in the answer's data reaches onSuccess as a LoginResultBean, and the request carries
 * each param given.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.obraren.tool.network.response.IResponse;
import com.quavafen.stepaward.LoopbackBackend;
import com.quavafen.stepaward.business.net.bean.account.LoginResultBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class UserApiTest {

    @Test
    public void weChatLoginSendsEveryParamAndHandsBackTheToken() throws Exception {
        try (LoopbackBackend backend = new LoopbackBackend()) {
            // the login path is a hidden string, so the request goes to the host's root
            backend.answers.put("/", "{\"\":true,\"data\":{\"token\":\"token-7\"}}");
            // A fastjson object; the check below expects each pair to appear in the request as
            // "key":"value".
            JSONObject params = new JSONObject();
            params.put("nickname", "walker");
            params.put("openId", "o-42");
            // An AtomicReference because onSuccess may run on another thread than the polling
            // loop.
            AtomicReference<LoginResultBean> result = new AtomicReference<>();
            UserApi.loginWithJson(params, new IResponse<LoginResultBean>() {
                @Override
                public void onSuccess(LoginResultBean data) {
                    result.set(data);
                }

                // Failures are ignored: a failed login leaves result null, the loop runs out, and
                // the test fails at getToken() with a NullPointerException.
                @Override
                public void onFailure(String code, String msg) {
                }
            });
            // Polls up to 500 rounds of idling and 10 ms sleeps, about 5 s, until onSuccess has
            // stored a result.
            for (int i = 0; i < 500 && result.get() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals("token-7", result.get().getToken());
            // The first recorded request is the login; the check searches its raw text, so both
            // params must appear somewhere in it.
            String request = backend.requests.get(0);
            assertTrue(request, request.contains("\"nickname\":\"walker\"") && request.contains("\"openId\":\"o-42\""));
        }
    }
}
