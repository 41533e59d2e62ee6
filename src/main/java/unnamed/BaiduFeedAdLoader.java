/*
 * Loads a Baidu native feed ad for one ad position and fits it into the loader waterfall. The
 * constructor binds a BaiduNativeManager to the inherited positionId. loadAfterInit keeps the
 * first returned response, may record its eCPM, wraps it in a BaiduNativeAd and notifies the
 * listener; an empty result or any failure records a fail stat and moves on with loadNext. doShow
 * relies on that earlier load, and the stored response is also used to report a bidding win when
 * shown or a loss when outbid.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdListenerWrapper;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;
import java.util.List;

public class BaiduFeedAdLoader extends BaseAdLoader {
    /**
     * Created once in the constructor; positionId is usable there because super has already set
     * it.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Stays null until a load returns at least one ad; later methods check for null before using
     * it.
     */
    private NativeResponse nativeResponse;

    public BaiduFeedAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem position, IAdListener sdkAdListener, AdWorkerParams adWorkerParams, String recordKey) {
        super(context, adSource, position, sdkAdListener, adWorkerParams, recordKey);
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected void loadAfterInit() {
        RequestParameters requestParameters = this.buildRequestParameters().build();
        this.nativeManager.loadFeedAd(requestParameters,new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                StringLookup.decode("");
                // A null or empty list is handled like a failed request, so the waterfall still
                // moves to the next source.
                if (list == null || list.size() == 0) {
                    //加载广告源失败
                    loadFailStat(StringLookup.decode(""));
                    //加载下一个广告源
                    loadNext();
                    return;
                }
                // Only the first response is kept; any further ads in the list are ignored.
                nativeResponse = list.get(0);
                // The price is taken only in this mode; parseEcpm turns the SDK's eCPM level
                // string into a number.
                if (isPropertyFive()) {
                    double ecpm = parseEcpm(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpm);
                }
                //创建广告
                nativeAdData = new BaiduNativeAd(context, nativeResponse, adListener);
                // The wrapped ad is stored even when no listener is set.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNativeFail(int errorCode, String message) {
                // The code and message are joined into one string, which becomes the failure
                // reason for loadFailStat.
                String errorInfo = errorCode + StringLookup.decode("") + message;
                String failMessage = StringLookup.decode("") + errorInfo;
                //加载广告源失败
                loadFailStat(errorInfo);
                //加载下一个广告源
                loadNext();
            }

            @Override
            public void onNoAd(int errorCode, String message) {
                // A no-fill result takes the same path as a failed request.
                String errorInfo = errorCode + StringLookup.decode("") + message;
                String failMessage = StringLookup.decode("") + errorInfo;
                //加载广告源失败
                loadFailStat(errorInfo);
                //加载下一个广告源
                loadNext();
            }

            @Override
            public void onVideoDownloadFailed() {
                // Video download results do not change the load outcome.
                StringLookup.decode("");
            }

            @Override
            public void onVideoDownloadSuccess() {
                StringLookup.decode("");
            }

            @Override
            public void onLpClosed() {

            }
        });
    }

    @Override
    protected void doShow(Activity activity) {
        // Without a loaded ad no show hook is installed, but renderNativeView still runs.
        if (nativeAdData != null) {
            nativeAdData.setAdListener(new AdListenerWrapper(adListener, null) {
                @Override
                public void onAdShowed() {
                    // The wrapped listener hears about the show before the bid result is sent.
                    super.onAdShowed();

                    if (isPropertyFive() && nativeResponse != null) {
                        String curBaiduEcpm = StringLookup.decode("") + getSource().getSourceType() + StringLookup.decode("") + positionId + StringLookup.decode("") + nativeResponse.getECPMLevel();
                        // A win is reported only once the ad is shown, using the response's own
                        // eCPM level as the price.
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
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
    protected Object getAdvertiserObject() throws Throwable {
        // Reads a field of the stored response by reflection; any reflection error leaves through
        // the declared throws clause.
        return ReflectUtils.reflect(nativeResponse).field(StringLookup.decode("")).get();
    }

    @Override
    protected void biddingECPMLoss(AdLoader adLoaders) {
        // The base handling always runs; the loss goes to Baidu only if a response was loaded.
        super.biddingECPMLoss(adLoaders);
        if (nativeResponse != null) {
            String status = getEcpmState();
            HashMap<String, Object> map = buildEcpmStats(adLoaders);
            String baiduLossEcpm = StringLookup.decode("") + getSource().getSourceType() + StringLookup.decode("") + positionId + StringLookup.decode("") + status + StringLookup.decode("") + map.toString();
            // Sends the current eCPM state and the stats built from the competing loader along
            // with the loss.
            nativeResponse.biddingFail(status, map);
        }
    }
}
