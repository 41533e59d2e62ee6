/* Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api), which no registry serves: it loads no ad. */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;

import java.util.HashMap;

/** Loads no ad: load() answers onAdFailed on the main looper. */
public class SplashAd {
    private SplashInteractionListener listener;

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters,
            SplashInteractionListener listener) {
        this.listener = listener;
    }

    public void load() {
        final SplashInteractionListener l = listener;
        if (l != null) {
            StandInAds.post(() -> l.onAdFailed(StandInAds.NO_FILL));
        }
    }

    public void show(ViewGroup container) {
    }

    public String getECPMLevel() {
        return "";
    }

    public void biddingSuccess(String ecpmLevel) {
    }

    public void biddingFail(String reason, HashMap<String, Object> info) {
    }

    public void destroy() {
        listener = null;
    }
}
