package com.xm.ark.deviceActivate.operation;

/**
 * 运营通知回调接口
 */
public interface OperationCallback {

    /**
     * 请求结果回调
     *
     * @param isShow 是否显示了停止运营页或注销提示
     */
    void onResult(boolean isShow);

    /**
     * 注销提示处理完成后继续执行
     */
    void onProceed();
}
