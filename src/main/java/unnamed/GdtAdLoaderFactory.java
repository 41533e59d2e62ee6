/*
 * Maps the ad type of a position's config item to a newly built loader and passes the same six
 * arguments to each one. Two types can share an ad form yet get different loader classes, such as
 * 3 and 5 for feeds or 9 and 11 for interstitials.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

/**
 * GDT loaders by ad type (the GDT table of AdSourceTypes: 3 and 5 feed, 6 reward video,
 * 8 splash, 9 and 11 interstitial, 10 banner, 12 full-screen video); null for a type it has no loader for.
 */
public class GdtAdLoaderFactory {

    public static AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem item,
            IAdListener listener, AdWorkerParams params, String positionId) {
        // A null item becomes -1, which matches no case, so it is answered like an unlisted type
        // such as 7: with null.
        int adType = item != null ? item.getAdType() : -1;
        switch (adType) {
            case 3:
                return new GdtNativeAd(context, adSource, item, listener, params, positionId);
            case 5:
                return new NativeExpressAdWorker(context, adSource, item, listener, params, positionId);
            case 6:
                return new RewardVideoAdWorker(context, adSource, item, listener, params, positionId);
            case 8:
                return new SplashAdWorker(context, adSource, item, listener, params, positionId);
            case 9:
                return new GdtInterstitialAd(context, adSource, item, listener, params, positionId);
            case 10:
                return new BannerAdWorker(context, adSource, item, listener, params, positionId);
            case 11:
                return new InterstitialAdLoader(context, adSource, item, listener, params, positionId);
            case 12:
                return new RewardVideoAd2(context, adSource, item, listener, params, positionId);
            default:
                // Callers get null here and must check for it before using the loader.
                return null;
        }
    }
}
