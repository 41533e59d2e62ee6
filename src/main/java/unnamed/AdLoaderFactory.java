/*
 * Picks and builds the ad loader for one ad slot from the source type of its AdSource and the
 * numeric ad type of its position config. Loaders are built only when the source type matches one
 * looked-up key, and the ad type then selects the concrete loader class. Each candidate gets the
 * same six constructor arguments, and the caller receives a single AdLoader or null.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringLookup;

public class AdLoaderFactory {

    /**
     * Returns a new loader on each call with nothing cached, so two calls with the same config
     * yield two independent loaders.
     */
    public static AdLoader createLoader(final Context context, AdSource adSource,
                                        PositionConfigBean.PositionConfigItem positionConfigItem,
                                        IAdListener listener,
                                        AdWorkerParams adWorkerParams,
                                        final String adsVersionId) {
        AdLoader adLoader = null;
        // A null adSource is turned into an empty source type, so the equals check below runs
        // without a null check.
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        // A null config item maps to -1, which matches no case and so leads to a null result.
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        // Only this one source type is handled; any other source type skips the switch and returns
        // null.
        if (sourceType.equals(StringLookup.get(""))) {
            // Each of the fourteen ad types from 2 to 14 has its own loader class; for example, 12
            // builds RewardVideoAdWorker2 while 6 builds RewardVideoWorker2.
            switch (adType) {
                case 5:
                    adLoader = new BaiduNativeAd3(context,
                            adSource,
                            positionConfigItem, listener, adWorkerParams, adsVersionId);
                    break;
                case 13:
                    adLoader = new NativeFeedAdLoader(context, adSource, positionConfigItem, listener, adWorkerParams, adsVersionId);
                    break;
                case 12:
                    adLoader = new RewardVideoAdWorker2(context, adSource, positionConfigItem, listener, adWorkerParams, adsVersionId);
                    break;
                case 8:
                    adLoader = new BaiduFeedAdWorker(context, adSource, positionConfigItem, listener, adWorkerParams, adsVersionId);
                    break;
                case 7:
                    adLoader = new Type7AdLoader(context, adSource, positionConfigItem, listener, adWorkerParams, adsVersionId);
                    break;
                case 11:
                    adLoader = new Type11AdLoader(context, adSource, positionConfigItem, listener, adWorkerParams, adsVersionId);
                    break;
                case 2:
                    adLoader = new BaiduSplashAdapter(context, adSource, positionConfigItem, listener, adWorkerParams, adsVersionId);
                    break;
                case 10:
                    adLoader = new InterstitialAdWrapper(context, adSource, positionConfigItem, listener, adWorkerParams, adsVersionId);
                    break;
                case 4:
                    adLoader = new BaiduNativeAdLoader(context, adSource, positionConfigItem, listener, adWorkerParams, adsVersionId);
                    break;
                case 9:
                    adLoader = new BaiduExpressAd(context, adSource, positionConfigItem, listener, adWorkerParams, adsVersionId);
                    break;
                case 6:
                    adLoader = new RewardVideoWorker2(context, adSource, positionConfigItem, listener, adWorkerParams, adsVersionId);
                    break;
                case 3:
                    adLoader = new BaiduFeedAdLoader(context, adSource, positionConfigItem, listener, adWorkerParams, adsVersionId);
                    break;
                case 14:
                    adLoader = new FullScreenVideoLoader(context, adSource, positionConfigItem, listener, adWorkerParams, adsVersionId);
                    break;

            }
        }
        // Null means no loader fits this source type and ad type, so callers must check for null
        // before using the result.
        return adLoader;
    }

}
