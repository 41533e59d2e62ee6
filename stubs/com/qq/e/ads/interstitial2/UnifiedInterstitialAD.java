// Stand-in for the GDT (Tencent) ad SDK (com.qq.e, not served; ad services are not rebuilt): it loads no ad.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.NoFill;

import java.util.HashMap;
import java.util.Map;

/** A half- or full-screen interstitial: loadAD() and loadFullScreenAD() answer onNoAD. */
public class UnifiedInterstitialAD {
    private UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private VideoOption videoOption;
    private final String token;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this(activity, posId, listener, null, null);
    }

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener,
            Map<String, String> params, String token) {
        this.listener = listener;
        this.token = token;
    }

    public void setVideoOption(VideoOption option) {
        videoOption = option;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener listener) {
        mediaListener = listener;
    }

    public void loadAD() {
        answerNoFill();
    }

    public void loadFullScreenAD() {
        answerNoFill();
    }

    private void answerNoFill() {
        final UnifiedInterstitialADListener l = listener;
        if (l != null) {
            NoFill.post(() -> l.onNoAD(NoFill.error()));
        }
    }

    /**
     * Does nothing here, unlike the real ad, which displays the loaded interstitial;
     * showFullScreenAD below is likewise empty.
     */
    public void show(Activity activity) {
    }

    public void showFullScreenAD(Activity activity) {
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
        mediaListener = null;
    }
}
