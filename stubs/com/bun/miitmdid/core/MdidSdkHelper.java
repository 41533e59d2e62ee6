// Stand-in for com.bun.miitmdid.core.MdidSdkHelper (MSA OAID SDK, not served). No device-identifier
// service runs here: InitSdk answers on the main looper that the device is not supported (no supplier)
// and returns the SDK's "device not supported" code.
package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public final class MdidSdkHelper {

    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    private MdidSdkHelper() {
    }

    public static int InitSdk(Context context, boolean logEnable, final IIdentifierListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.OnSupport(false, null));
        }
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
