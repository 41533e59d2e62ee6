/* Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api), which no registry serves: it loads no ad. */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.view.View;

public interface ExpressResponse {
    boolean isAdAvailable();

    View getExpressAdView();

    int getStyleType();

    void bindInteractionActivity(Activity activity);

    String getECPMLevel();

    void biddingSuccess(String ecpmLevel);

    void biddingFail(String reason, java.util.HashMap<String, Object> info);

    void render();

    void setInteractionListener(ExpressInteractionListener listener);

    interface ExpressInteractionListener {
        void onAdClick();

        void onAdExposed();

        void onAdRenderSuccess(View adView, float width, float height);

        void onAdRenderFail(View adView, String message, int errCode);

        void onAdUnionClick();
    }
}
