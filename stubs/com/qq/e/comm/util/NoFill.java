// Stand-in for the GDT (Tencent) ad SDK (com.qq.e, not served; ad services are not rebuilt): it loads no ad.
package com.qq.e.comm.util;

import android.os.Handler;
import android.os.Looper;

/** The stand-in's answer to every load: a no-fill AdError, posted on the main looper. */
public final class NoFill {
    public static final int CODE = 5004;

    private NoFill() {
    }

    public static AdError error() {
        return new AdError(CODE, "no fill (ad SDK stand-in)");
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
