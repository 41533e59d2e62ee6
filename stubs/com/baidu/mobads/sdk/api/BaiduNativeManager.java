/* Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api), which no registry serves: it loads no ad. */
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.List;

/** Loads no ad: each request answers onNoAd on the main looper. */
public class BaiduNativeManager {
    private final Context context;
    private final String adPlaceId;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this(context, adPlaceId, false);
    }

    public BaiduNativeManager(Context context, String adPlaceId, boolean cacheVideo) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    /**
     * The parameters are ignored and nothing is requested, unlike the SDK; the code -1 and its
     * message are this stub's own values, not SDK error codes.
     */
    public void loadFeedAd(RequestParameters parameters, final FeedAdListener listener) {
        StandInAds.post(() -> listener.onNoAd(StandInAds.NO_FILL_CODE, StandInAds.NO_FILL));
    }

    public void loadExpressAd(RequestParameters parameters, final ExpressAdListener listener) {
        StandInAds.post(() -> listener.onNoAd(StandInAds.NO_FILL_CODE, StandInAds.NO_FILL));
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(int code, String message);

        void onNoAd(int code, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> list);

        void onNativeFail(int code, String message);

        void onNoAd(int code, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }
}
