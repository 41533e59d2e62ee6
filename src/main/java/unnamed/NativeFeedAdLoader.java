/*
 * Loads and shows a Baidu feed ad through the shared loader base. loadAfterInit requests ads from
 * the manager built in the constructor. On success it keeps the first NativeResponse, wraps it as
 * nativeAdData and notifies the listener. Empty results, no-ad and failure callbacks instead
 * record the failure and hand over with loadNext. The stored response is later used to report
 * bidding results: a win when the ad is shown and a loss through biddingECPMLoss.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.listener.AdListenerWrapper;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;
import java.util.List;

/**
 * 百度Feed信息流
 */
public class NativeFeedAdLoader extends BaseAdLoader {

    /**
     * Created once from the position id and reused by each loadFeedAd request.
     */
    private final BaiduNativeManager nativeManager;

    /**
     * Null until a load returns at least one ad, so the bidding steps check it before use.
     */
    private NativeResponse nativeResponse;

    public NativeFeedAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String requestId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, requestId);
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected void doShow(Activity activity) {
        NativeAd nativeAdData = this.nativeAdData;
        if (nativeAdData != null) {
            // Wraps the caller's listener so super still forwards the show event. For
            // property-five loaders only, it then reports a bidding win priced at the response's
            // own eCPM level.
            nativeAdData.setAdListener(new AdListenerWrapper(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    if (NativeFeedAdLoader.this.isPropertyFive() && nativeResponse != null) {
                        String message = StringLookup.lookup("") + NativeFeedAdLoader.this.getSource().getSourceType() + StringLookup.lookup("") + positionId + StringLookup.lookup("") + nativeResponse.getECPMLevel();

                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }
        // Set before renderNativeView, which runs whether or not a show listener was attached
        // above.
        this.adStyle = 2;
        renderNativeView();
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    protected void biddingECPMLoss(AdLoader lossAdLoader) {
        super.biddingECPMLoss(lossAdLoader);
        // The base loss handling above runs in every case, but the SDK is told of the loss only
        // once a response exists.
        if (nativeResponse != null) {
            String ecpm = getEcpmState();
            HashMap<String, Object> stringObjectHashMap = buildEcpmStats(lossAdLoader);

            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(StringLookup.lookup(""));
            stringBuilder.append(getSource().getSourceType());
            stringBuilder.append(StringLookup.lookup(""));
            stringBuilder.append(positionId);
            stringBuilder.append(StringLookup.lookup(""));
            stringBuilder.append(ecpm);
            stringBuilder.append(StringLookup.lookup(""));
            stringBuilder.append(stringObjectHashMap.toString());
            // Sends the state string from getEcpmState together with the stats map built from the
            // loss loader.
            nativeResponse.biddingFail(ecpm, stringObjectHashMap);
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return super.isSupportCalculateECPM();
    }

    @Override
    protected void loadAfterInit() {
        RequestParameters requestParameters = buildRequestParameters().build();

        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {

            // 「成功」回调，返回值为空时按加载失败处理
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                StringLookup.lookup("");

                // A null or empty list is handled like onNoAd: the failure is recorded and the
                // next source is tried, so nativeResponse keeps its previous value.
                if (list == null || list.size() == 0) {
                    String errorMsg = StringLookup.lookup("");
                    loadFailStat(errorMsg);
                    loadNext();

                    return;
                }
                // Only the first returned ad is used; any others in the list are ignored.
                nativeResponse = list.get(0);

                if (isPropertyFive()) {
                    // For property-five loaders the SDK's eCPM level is parsed into the price used
                    // for this source.
                    double ecpmPrice = parseEcpm(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpmPrice);
                }

                // Built before onAdLoaded so that a listener reacting to the load already finds
                // the ad data.
                nativeAdData = new BaiduNativeAd(context, nativeResponse, adListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

            }

            // 「无广告」回调
            @Override
            public void onNoAd(int i, String s) {
                // Combines the SDK error code and message into one text for loadFailStat.
                String errorMsg = i + StringLookup.lookup("") + s;
                StringLookup.lookup("");
                loadFailStat(errorMsg);
                loadNext();
            }

            // 「加载失败」回调
            @Override
            public void onNativeFail(int i, String s) {
                String errorMsg = i + StringLookup.lookup("") + s;
                StringLookup.lookup("");
                loadFailStat(errorMsg);
                loadNext();
            }

            // 「视频下载成功」时的回调
            @Override
            public void onVideoDownloadSuccess() {
                StringLookup.lookup("");
            }

            // 「视频下载失败」时的回调
            @Override
            public void onVideoDownloadFailed() {
                StringLookup.lookup("");
            }

            @Override
            public void onLpClosed() {
                StringLookup.lookup("");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

        });

    }

    @Override
    protected Object getAdvertiserObject() throws Throwable {
        // Reads a field of the response by name through reflection; any failure propagates as the
        // declared Throwable.
        return ReflectUtils.reflect(nativeResponse).field(StringLookup.lookup("")).get();
    }

}
