/*
 * Its onProceed default forwards to onFinished, so implementers handle the go-on case only in
 * onFinished.
 */
package com.xm.ark.deviceActivate.operation;

/**
 * Result of the device check of the launch flow: onResult(true) when a stop-operation or
 * cancellation page was shown, onFinished() when the flow may go on.
 */
public interface ActivationListener extends OperationCallback {

    void onFinished();

    @Override
    default void onProceed() {
        onFinished();
    }
}
