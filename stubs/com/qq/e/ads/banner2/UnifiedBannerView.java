// Stand-in for the GDT (Tencent) ad SDK (com.qq.e, not served; ad services are not rebuilt): it loads no ad.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.NoFill;

import java.util.HashMap;
import java.util.Map;

/** A banner: loadAD() answers onNoAD. */
public class UnifiedBannerView extends FrameLayout {
    private UnifiedBannerADListener listener;
    private final String token;
    private int refresh;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        this(activity, posId, listener, null, null);
    }

    /**
     * posId and params are dropped here, while the real view requests its ads for that position.
     */
    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener,
            Map<String, String> params, String token) {
        super(activity);
        this.listener = listener;
        this.token = token;
    }

    public void setRefresh(int seconds) {
        refresh = seconds;
    }

    public void loadAD() {
        final UnifiedBannerADListener l = listener;
        if (l != null) {
            NoFill.post(() -> l.onNoAD(NoFill.error()));
        }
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

    public void destroy() {
        listener = null;
    }
}
