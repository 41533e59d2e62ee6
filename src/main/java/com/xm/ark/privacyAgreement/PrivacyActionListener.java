package com.xm.ark.privacyAgreement;

public interface PrivacyActionListener {

    /**
     * 取消隐私弹窗
     */
    void onCancel();

    /**
     * 用户操作回调
     * @param status 状态
     */
    void onResult(int status);
}
