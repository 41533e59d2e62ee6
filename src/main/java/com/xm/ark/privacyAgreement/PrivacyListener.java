/*
 * onCancel gets an empty default, so implementers write only onResult and onAccepted.
 */
package com.xm.ark.privacyAgreement;

/**
 * 隐私协议结果：onResult 收到结果码（1 同意，2 拒绝），同意时另外回调 onAccepted
 */
public interface PrivacyListener extends PrivacyActionListener {

    void onAccepted();

    @Override
    default void onCancel() {
    }
}
