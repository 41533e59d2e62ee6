/*
 * Checks FunctionCoin's coin calls end to end through ServerAnswers. The user's coin balance and
 * the coin config list reach their success callbacks parsed into beans, and an HTTP error reaches
 * the shared error callback as a CommonResp carrying the status.
 */
package com.xm.ark.support.functions.coin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.xm.ark.base.services.function.common.CommonResp;
import com.xm.ark.encode.EncodeUtils;
import com.xm.ark.support.ServerAnswers;
import com.xm.ark.support.TestEvents;
import com.xm.ark.support.functions.FunctionCoin;
import com.xm.ark.support.functions.coin.bean.CoinConfig;
import com.xm.ark.support.functions.coin.bean.UserCoinInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class CoinProviderTest {

    private ServerAnswers server;
    /**
     * Shared target of the error callback; a test that expects success asserts that it stayed
     * null.
     */
    private final AtomicReference<CommonResp> error = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        server = new ServerAnswers();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void coinBalanceReachesTheCallback() throws Exception {
        // The balance answer is passed through EncodeUtils.encryptData before it is served, while
        // the config list answer below is served as it is.
        server.answer = EncodeUtils.encryptData("{\"\":{\"userId\":\"u1\",\"coin\":12.5}}");
        AtomicReference<UserCoinInfo> info = new AtomicReference<>();
        FunctionCoin.getUserCoinInfo("prd", info::set, error::set);
        // Waiting on either callback ends the wait as soon as one of them has run.
        TestEvents.idleUntil(() -> info.get() != null || error.get() != null);
        assertNull(error.get());
        assertEquals("u1", info.get().getUserId());
        // The coin is compared as a double with a small tolerance.
        assertEquals(12.5, info.get().getCoin(), 0.0001);
    }

    @Test
    public void coinConfigListAndItsFailure() throws Exception {
        server.answer = "{\"\":{\"list\":[{\"productId\":\"a\"},{\"productId\":\"b\"}]}}";
        AtomicReference<List<CoinConfig>> list = new AtomicReference<>();
        FunctionCoin.getCoinConfigList(list::set, error::set);
        TestEvents.idleUntil(() -> list.get() != null || error.get() != null);
        assertEquals(2, list.get().size());
        assertEquals("b", list.get().get(1).getProductId());

        server.status = 503;
        // Reset so that the check below sees only the second call's result.
        list.set(null);
        FunctionCoin.getCoinConfigList(list::set, error::set);
        TestEvents.idleUntil(() -> list.get() != null || error.get() != null);
        assertNull(list.get());
        // The 503 status is carried into the CommonResp code, and the success callback is not
        // called.
        assertEquals(503, error.get().getCode());
    }
}
