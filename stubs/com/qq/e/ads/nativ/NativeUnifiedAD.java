// Stand-in for the GDT (Tencent) ad SDK (com.qq.e, not served; ad services are not rebuilt): it loads no ad.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.NoFill;

/** Loads native ads: loadData() answers onNoAD. */
public class NativeUnifiedAD {
    private final NativeADUnifiedListener listener;
    private final String token;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this(context, posId, listener, null);
    }

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener, String token) {
        this.listener = listener;
        this.token = token;
    }

    /**
     * The count is ignored; the real loadData requests that many ads.
     */
    public void loadData(int count) {
        if (listener != null) {
            NoFill.post(() -> listener.onNoAD(NoFill.error()));
        }
    }
}
