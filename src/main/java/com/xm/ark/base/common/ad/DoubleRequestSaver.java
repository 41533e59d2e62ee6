/*
 * Static one-slot handoff guarded by the class lock.
 */
package com.xm.ark.base.common.ad;

/**
 * 暂存下一个中奖弹窗使用的翻倍请求：save 存入，peek 取出并清空
 */
public class DoubleRequestSaver {

    private static IGeneralDialogDoubleRequest sRequest;

    public static synchronized void save(IGeneralDialogDoubleRequest request) {
        sRequest = request;
    }

    /**
     * A second save before peek replaces the first request, and a second peek returns null.
     */
    public static synchronized IGeneralDialogDoubleRequest peek() {
        IGeneralDialogDoubleRequest request = sRequest;
        sRequest = null;
        return request;
    }
}
