/*
 * Checks that paying through WeChatService on the Robolectric device, which has no WeChat app,
 * ends in payFail with code 2 before pay returns.
 */
package com.xm.ark.support.commonsdk.wxapi;

import static org.junit.Assert.assertEquals;

import com.xm.ark.base.beans.wx.IWXPayCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class WeChatServiceTest {

    @Test
    public void payWithoutWeChatAnswersNotInstalled() {
        WeChatService service = new WeChatService();
        service.init(RuntimeEnvironment.getApplication());
        // The code stays at -1 if no callback runs and becomes 0 on success, so only payFail can
        // produce the expected 2.
        AtomicInteger code = new AtomicInteger(-1);
        service.pay(RuntimeEnvironment.getApplication(),
                "{\"appid\":\"wx1\",\"partnerId\":\"p\",\"prepayId\":\"pre\",\"package\":\"Sign=WXPay\","
                        + "\"nonceStr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}",
                new IWXPayCallBack() {
                    @Override
                    public void payFail(int errorCode, String errorInfo) {
                        code.set(errorCode);
                    }

                    @Override
                    public void paySuccess() {
                        code.set(0);
                    }
                });
        // The code is read right after pay returns, with no looper pumping, so the callback must
        // already have run.
        assertEquals(2, code.get());
    }
}
