/*
 * Loads one Baidu feed ad for this position, sized to the screen width at 16:9, and keeps the
 * first response for showing, bidding reports and advertiser lookup. The SDK's load callback fills
 * nativeResponse and nativeAdData, which later calls depend on: doShow attaches a show listener,
 * and biddingECPMLoss and getAdvertiserObject read the response. Each failed or empty load records
 * a failure stat and hands control to the next loader via loadNext. When isPropertyFive holds, the
 * response's ECPM level is parsed into the current source price on load and reported back as a
 * bidding win when the ad is shown.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdListenerWrapper;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;
import java.util.List;

/**
 * Description: 百度原生信息流
 */
public class BaiduNativeAd3 extends BaseAdLoader {

    private final BaiduNativeManager baiduManager;

    private NativeResponse nativeResponse;

    public BaiduNativeAd3(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener baseAdListener, AdWorkerParams adWorkerParams, String jsonStr) {
        super(context, adSource, positionConfigItem, baseAdListener, adWorkerParams, jsonStr);
        // positionId is a base-class field filled by the super call, so the manager can only be
        // built after it.
        baiduManager = new BaiduNativeManager(context, positionId, true);
    }

    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        super.biddingECPMLoss(adLoader);
        // nativeResponse stays null until an ad has loaded, so a loss before any load reports
        // nothing to the SDK.
        if (nativeResponse != null) {
            String ecpmStat = getEcpmState();
            HashMap ecpmMap = buildEcpmStats(adLoader);
            String logStr2 = StringLookup.lookup("") + getSource().getSourceType() + StringLookup.lookup("") + positionId + StringLookup.lookup("") + ecpmStat + StringLookup.lookup("") + ecpmMap.toString();

            // The SDK receives the same state string and stats map that were built from the
            // winning loader.
            nativeResponse.biddingFail(ecpmStat, ecpmMap);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Showing needs a banner container to render into; without one the show counts as a failed
        // load and the next loader is tried.
        if (params == null || params.getBannerContainer() == null) {
            loadFailStat(StringLookup.lookup(""));
            loadNext();
            return;
        }
        // nativeAdData is set only in onNativeLoad, so before a load no show listener is attached,
        // yet rendering is still attempted.
        if (nativeAdData != null) {
            // The wrapper forwards callbacks to adListener and adds the bidding-win report on
            // show.
            nativeAdData.setAdListener(new AdListenerWrapper(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    // Same condition under which the parsed ECPM was stored as this source's price
                    // at load time.
                    if (isPropertyFive()) {
                        if (nativeResponse != null) {
                            String logStr2 = StringLookup.lookup("") + getSource().getSourceType() + StringLookup.lookup("") + positionId + StringLookup.lookup("") + nativeResponse.getECPMLevel();
                            nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                        }
                    }
                }
            });
        }

        renderNativeView();
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return super.isSupportCalculateECPM();
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected void loadAfterInit() {
        int screenWidth = ScreenUtils.getAppScreenWidth();
        // Height keeps a 16:9 ratio to the width, e.g. width 1080 gives 1080 / 1.777… = 607.5,
        // truncated to 607.
        RequestParameters requestParameters = buildRequestParameters()
                .setWidth(screenWidth)
                .setHeight((int) (screenWidth / (16f / 9)))
                .build();
        baiduManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {

            @Override
            public void onLpClosed() {
                String logStr2 = AD_LOG_TAG + StringLookup.lookup("");

            }

            @Override
            public void onNativeFail(int i, String s) {
                String logStr2 = i + StringLookup.lookup("") + s;
                String logStr = StringLookup.lookup("") + logStr2;

                // Both SDK failure callbacks and an empty result take this path: record the stat,
                // then move on.
                loadFailStat(logStr2);
                loadNext();
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                String logStr = AD_LOG_TAG + StringLookup.lookup("");
                if (list != null && list.size() != 0) {

                    // Only the first response is used; any others in the list are ignored.
                    nativeResponse = list.get(0);
                    if (isPropertyFive()) {
                        // The ECPM level arrives as a string and is parsed to a double before
                        // being set as the price.
                        double realEcpm = parseEcpm(nativeResponse.getECPMLevel());
                        setCurADSourceEcpmPrice(realEcpm);
                    }
                    nativeAdData = new BaiduNativeAd(context, nativeResponse, adListener);
                    ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }

                } else {
                    // An empty or null list is treated as a failed load, like onNoAd.
                    String logStr2 = StringLookup.lookup("");
                    loadFailStat(logStr2);
                    loadNext();
                }
            }

            @Override
            public void onNoAd(int i, String s) {
                String logStr2 = i + StringLookup.lookup("") + s;
                String logStr = StringLookup.lookup("") + logStr2;
                loadFailStat(logStr2);
                loadNext();
            }

            @Override
            public void onVideoDownloadFailed() {
                String logStr2 = AD_LOG_TAG + StringLookup.lookup("");

            }

            @Override
            public void onVideoDownloadSuccess() {
                String logStr2 = AD_LOG_TAG + StringLookup.lookup("");

            }
        });

    }

    @Override
    protected Object getAdvertiserObject() throws Throwable {
        // Reads a non-public field of the loaded response by reflection; any reflection failure
        // propagates through the declared Throwable.
        Object adInfoObject = ReflectUtils.reflect(nativeResponse)
                .field(StringLookup.lookup(""))
                .get();
        return adInfoObject;
    }
}
