// Stand-in for the GDT (Tencent) ad SDK (com.qq.e, not served; ad services are not rebuilt): it loads no ad.
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.comm.util.NoFill;

import java.util.HashMap;
import java.util.Map;

/** A splash ad: fetchAdOnly() answers onNoAD (no fill); it is never shown. */
public class SplashAD {
    private final SplashADListener listener;
    private final int fetchDelay;
    private final String token;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this(context, posId, listener, fetchDelay, null);
    }

    /**
     * Context, posId and fetchDelay start no request, unlike the GDT SDK, which fetches the splash
     * ad for posId within fetchDelay milliseconds.
     */
    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay, String token) {
        this.listener = listener;
        this.fetchDelay = fetchDelay;
        this.token = token;
    }

    public void fetchAdOnly() {
        if (listener != null) {
            NoFill.post(() -> listener.onNoAD(NoFill.error()));
        }
    }

    public void showAd(ViewGroup container) {
    }

    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return "";
    }

    public Map<String, Object> getExtraInfo() {
        return new HashMap<>();
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String winner) {
    }
}
