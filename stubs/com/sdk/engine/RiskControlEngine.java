// Stand-in for com.sdk.engine.RiskControlEngine (risk-control AID SDK, not served). The engine's server is
// not rebuilt: init keeps its parameters and returns 0; getUUID answers on the main looper with no id and
// code 0 (no result), after the engine was started, and returns -1 when it was not.
package com.sdk.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class RiskControlEngine {

    private static AIDParams sParams;

    private RiskControlEngine() {
    }

    public static int init(Context context, AIDParams params) {
        sParams = params;
        return 0;
    }

    public static int getUUID(final AIDCallBack callBack) {
        if (sParams == null) {
            return -1;
        }
        if (callBack != null) {
            new Handler(Looper.getMainLooper()).post(() -> callBack.onFinish(null, 0));
        }
        return 0;
    }
}
