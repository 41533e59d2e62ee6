/* Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api), which no registry serves: it loads no ad. */
package com.baidu.mobads.sdk.api;

import android.os.Handler;
import android.os.Looper;

/** Posts the stand-in's answers on the main looper, as the SDK answers its listeners. */
final class StandInAds {
    static final int NO_FILL_CODE = -1;
    static final String NO_FILL = "no fill (ad SDK stand-in)";

    private StandInAds() {
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
