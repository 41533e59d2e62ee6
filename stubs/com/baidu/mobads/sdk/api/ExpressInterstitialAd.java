/* Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api), which no registry serves: it loads no ad. */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

/** Loads no ad: load() answers onNoAd on the main looper, and it is never ready. */
public class ExpressInterstitialAd {
    private ExpressInterstitialListener listener;
    private RequestParameters parameters;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void setRequestParameters(RequestParameters parameters) {
        this.parameters = parameters;
    }

    public void load() {
        final ExpressInterstitialListener l = listener;
        if (l != null) {
            StandInAds.post(() -> l.onNoAd(StandInAds.NO_FILL_CODE, StandInAds.NO_FILL));
        }
    }

    public boolean isReady() {
        return false;
    }

    public void show(Activity activity) {
    }

    public String getECPMLevel() {
        return "";
    }

    public void biddingFail(String reason, HashMap<String, Object> info) {
    }
}
