package com.xm.ark.adcore.core;

import android.app.Activity;
import android.app.Application;

import com.xm.ark.deviceActivate.DeviceActivateCallback;
import com.xm.ark.deviceActivate.operation.ActivationListener;
import com.xm.ark.privacyAgreement.PrivacyListener;

/**
 * The ad core's steps of the launch flow (privacy terms, activation, device check, audit switch).
 */
public class AdCore {

    public static void showPrivacyAgreement(Activity activity, PrivacyListener listener) {
        AdCoreContext.requestPrivacyAgreement(activity, listener);
    }

    /** Starts device activation once the privacy terms are accepted. */
    public static void initialize(Application application, boolean isDebug) {
        AdCoreContext.initDeviceActivationSimple(application, isDebug);
    }

    public static void activateDevice(int productId, DeviceActivateCallback callback) {
        AdCoreContext.queryActivation(productId, callback);
    }

    public static void verifyDevice(Activity activity, ActivationListener listener) {
        AdCoreContext.showOperationPage(activity, listener);
    }

    /** Switches the audit (review) mode. */
    public static void applySwitch(boolean on) {
        AdCoreContext.setPrivacyConsent(on);
    }
}
