/*
 * Wraps the Baidu SDK's SplashAd as a BaseAdLoader. loadAfterInit builds screen-sized request
 * parameters, creates the SplashAd with an interaction listener and starts the load. The listener
 * relays cache success, click, dismissal and presentation to adListener; on failure it records the
 * error and moves on through loadNext. doShow and getAdvertiserObject use the splashAd field that
 * only loadAfterInit assigns, so they belong after a load. Bidding results go back to the SDK:
 * biddingSuccess when the ad is presented, and biddingFail from biddingECPMLoss.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.blankj.utilcode.util.ReflectUtils;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;

public class BaiduSplashAdapter extends BaseAdLoader {

   /**
    * Assigned only in loadAfterInit and null before that, which is why biddingECPMLoss, destroy
    * and onAdPresent check it before use.
    */
   private SplashAd splashAd;

    /**
     * 百度开屏广告加载
     *
     * @param context    上下文
     * @param sdkSupplier 广告源信息
     * @param adzBean    广告位请求参数
     * @param listener   广告加载监听器
     */
    public BaiduSplashAdapter(Context context, AdSource sdkSupplier, PositionConfigBean.PositionConfigItem adzBean, IAdListener listener, AdWorkerParams adWorkerParams, String mAdRequestId) {
        super(context, sdkSupplier, adzBean, listener, adWorkerParams, mAdRequestId);
    }

    @Override

    protected void biddingECPMLoss(AdLoader loader) {
        super.biddingECPMLoss(loader);

        // With no SplashAd created there is nothing to notify, so no loss notice is sent.
        if (splashAd != null) {
            String ecpmLevel = getEcpmState();
            HashMap hashMap = buildEcpmStats(loader);
            String splashECPM = StringLookup.decode("") + getSource().getSourceType() + StringLookup.decode("") + positionId + StringLookup.decode("") + ecpmLevel + StringLookup.decode("") + hashMap.toString();
            // Hands the SDK the level from getEcpmState and the statistics map built from the
            // given loader as the loss notice.
            splashAd.biddingFail(ecpmLevel, hashMap);

        }
    }


    @Override
    public void destroy() {
        // Base cleanup runs first, then the SDK object is released if one was ever created.
        super.destroy();
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // The splash renders into the caller-supplied container; without one the method only shows
        // a debug toast and returns, so nothing is displayed.
        if (params.getBannerContainer() == null) {
            debugToast(StringLookup.decode(""));
            return;
        }
        splashAd.show(params.getBannerContainer());
    }


    @Override
    public boolean isSupportCalculateECPM() {
        return (super.isSupportCalculateECPM());
    }

    /**
     * Starts from the base builder of buildRequestParameters and asks for a creative of the full
     * screen size in dp, read from the current configuration.
     */
    @Override
    protected void loadAfterInit() {
        // 构建参数信息
        RequestParameters.Builder requestParamBuilder = buildRequestParameters()
                .setHeight(context.getResources().getConfiguration().screenHeightDp)
                .setWidth(context.getResources().getConfiguration().screenWidthDp)
                .addExtra(StringLookup.decode(""), StringLookup.decode(""))
                .addExtra(StringLookup.decode(""), StringLookup.decode(""))
                .addExtra(StringLookup.decode(""), StringLookup.decode(""));

        // new开屏类
        splashAd = new SplashAd(context.getApplicationContext(), positionId, requestParamBuilder.build(), new SplashInteractionListener() {
            @Override
            public void onADLoaded() {
            }

            @Override
            public void onAdCacheFailed() {
                // 没有缓存成功回调
            }

            @Override
            public void onAdCacheSuccess() {
                // 素材后台缓存成功回调
                StringLookup.decode("");
                // Only when isPropertyFive holds is the SDK's ECPM level string parsed into a
                // number and stored as this source's current price; otherwise no price is set
                // here.
                if (isPropertyFive()) {
                    String bidECPM = (splashAd.getECPMLevel());
                    double ecpm = parseEcpm(bidECPM);
                    setCurADSourceEcpmPrice(ecpm);
                }

                // Load success is reported here, after the material is cached in the background,
                // rather than in onADLoaded, which does nothing.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdClick() {
                // 开屏广告点击
                StringLookup.decode("");
                if (adListener != null) {
                    adListener.onAdClicked();
                }

            }

            @Override
            public void onAdDismissed() {
                // 开屏广告关闭
                StringLookup.decode("");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdFailed(String errorMsg) {
                // 开屏广告失败
                String msg = StringLookup.decode("") + errorMsg;
                // Failure records the SDK's error message and passes control to loadNext;
                // adListener is not called on this path.
                loadFailStat(errorMsg);
                loadNext();
            }

            @Override
            public void onAdPresent() {
                // 开屏广告成功展示
                StringLookup.decode("");

                // 展示成功回调
                if (adListener != null) {
                    // The listener hears of the impression before the SDK receives the bidding
                    // success.
                    adListener.onAdShowed();
                }

                // 把实际价格回传
                if (splashAd != null) {

                    String adInfo = StringLookup.decode("") + getSource().getSourceType() + StringLookup.decode("") + positionId + StringLookup.decode("") +
                            splashAd.getECPMLevel();
                    // Reports the ad's own ECPM level back to the SDK as the winning price.
                    splashAd.biddingSuccess(splashAd.getECPMLevel());
                }
            }

            @Override
            public void onLpClosed() {
                // 开屏广告点击后详情页关闭回调
                StringLookup.decode("");
            }
        });
        // The request starts here; every result arrives only through the listener above.
        splashAd.load();
    }

    @Override
    protected Object getAdvertiserObject() throws Throwable {

        // Reads a field of the SplashAd and then a field of that inner object by reflection, with
        // both field names from StringLookup; a missing field throws out through the declared
        // Throwable.
        Object innerObject = ReflectUtils.reflect(splashAd).field(StringLookup.decode("")).get();
        return ReflectUtils.reflect(innerObject).field(StringLookup.decode("")).get();
    }
}
