/*
 * Loads one native feed ad from the Baidu SDK for this position and turns it into the shared
 * NativeAd result. The constructor creates the SDK manager, and loadAfterInit sends the request.
 * The load callback stores the first response in nativeResponse and builds a video-capable or
 * plain wrapper from it. doShow, biddingECPMLoss and getAdvertiserObject later read that same
 * stored response to report bidding wins and losses and to reach the advertiser data. Any failure
 * in the load callback reports the error and passes control on to the next loader.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.listener.AdListenerWrapper;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;
import java.util.List;

public class BaiduNativeAdLoader extends BaseAdLoader {

    /**
     * First response of the latest successful load. It stays null until onNativeLoad receives a
     * non-empty list, and the bidding and reflection methods read it afterwards.
     */
    private NativeResponse nativeResponse;
    private BaiduNativeManager baiduNativeManager;

    public BaiduNativeAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String adPositionId) {
        super(context, adSource, positionConfigItem, adListener, params, adPositionId);
        // positionId is used here right after super, so the base constructor must already have set
        // it from the arguments.
        baiduNativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected void loadAfterInit() {
        RequestParameters.Builder builder = buildRequestParameters();
        // The width stays 0 when there is no container or it has not been laid out yet. In that
        // case the request keeps the builder's default width.
        int adWidth = 0;
        if (params != null && params.getBannerContainer() != null) {
            ViewGroup bannerContainer = params.getBannerContainer();
            adWidth = bannerContainer.getWidth();
        }
        if (adWidth > 0) {
            builder.setWidth(adWidth);
        }
        RequestParameters requestParameters = builder.build();
        baiduNativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                StringLookup.lookup("");
                // An empty or null list counts as a failed load, so the chain moves on to the next
                // loader instead of waiting.
                if (list == null || list.size() == 0) {

                    loadFailStat(StringLookup.lookup(""));
                    loadNext();
                    return;
                }
                // Only the first response is kept, and any further items in the list are ignored.
                nativeResponse = list.get(0);
                //对广告评级
                if (isPropertyFive()) {
                    double ecpm = parseEcpm(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpm);
                }
                // style type 37 is a video ad whose material is preloaded
                if (nativeResponse.getStyleType() == 37) {
                    StringLookup.lookup("");
                    nativeAdData = new BaiduNativeAd(context, nativeResponse, adListener);
                    ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                } else {
                    StringLookup.lookup("");
                    nativeAdData = new BaiduNativeAd2(nativeResponse, adListener);
                }
                if (adListener != null) {
                    // onAdLoaded fires only after nativeAdData is set, so listeners can use the
                    // result right away.
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onLpClosed() {
                StringLookup.lookup("");
            }

            @Override
            public void onNoAd(int i, String s) {
                // The error code and message are joined into one string, which is then sent to
                // loadFailStat.
                String errMsg = i + StringLookup.lookup("") + s;
                String failMessage = StringLookup.lookup("") + errMsg;
                loadFailStat(errMsg);
                loadNext();
            }

            @Override
            public void onNativeFail(int errorCode, String msg) {
                String errMsg = errorCode + StringLookup.lookup("") + msg;
                String failMessage = StringLookup.lookup("") + errMsg;
                loadFailStat(errMsg);
                loadNext();
            }

            @Override
            public void onVideoDownloadSuccess() {
                StringLookup.lookup("");
            }

            @Override
            public void onVideoDownloadFailed() {
                StringLookup.lookup("");
            }
        });
    }


    @Override
    protected void doShow(Activity activity) {
        // The field is copied to a local so the null check and the listener call see the same
        // object.
        NativeAd nativeAdData = this.nativeAdData;
        if (nativeAdData != null) {
            nativeAdData.setAdListener(new AdListenerWrapper(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    // A win is reported to the SDK only once the ad is actually shown, using the
                    // response's own ECPM level as the price.
                    if (isPropertyFive() && nativeResponse != null) {
                        String winMessage = StringLookup.lookup("") + getSource().getSourceType() + StringLookup.lookup("") + positionId + StringLookup.lookup("") + nativeResponse.getECPMLevel();
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }
        //render views
        renderNativeView();
    }

    /**
     * @return 是否支持竞价
     */
    @Override
    public boolean isSupportCalculateECPM() {
        return super.isSupportCalculateECPM();
    }

    @Override
    protected void biddingECPMLoss(AdLoader lossToAdLoader) {
        // The base loss handling runs first. The SDK is then sent the recorded price and the stats
        // built for the loader that won.
        super.biddingECPMLoss(lossToAdLoader);
        if (nativeResponse != null) {
            String price = getEcpmState();
            HashMap exts = buildEcpmStats(lossToAdLoader);
            String lossMessage = StringLookup.lookup("") + getSource().getSourceType() + StringLookup.lookup("") + positionId + StringLookup.lookup("") + price + StringLookup.lookup("") + exts.toString();
            nativeResponse.biddingFail(price, exts);
        }
    }

    @Override
    protected Object getAdvertiserObject() throws Throwable {
        // A field is read from the response by reflection. Any failure, including a null response,
        // is thrown to the caller.
        return ReflectUtils.reflect(nativeResponse).field(StringLookup.lookup("")).get();
    }
}
