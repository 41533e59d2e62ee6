/*
 * Picks a loader class from the position item's ad type and always builds it with the same six
 * arguments. A null item is read as type -1.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

/**
 * CSJ loaders by ad type (the CSJ table of AdSourceTypes: 2 reward video, 4 and 16 feed,
 * 5 full-screen video, 6 and 12 interstitial); null for a type it has no loader for.
 */
public class AdLoaderFactory2 {

    public static AdLoader create(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem item,
            IAdListener listener, AdWorkerParams params, String positionId) {
        int adType = item != null ? item.getAdType() : -1;
        // Type 2 gives RewardVideoAdapter, 4 TouTiaoNativeAd, 5 FullScreenVideoWorker, 6
        // FullScreenRewardAd, 12 TtFullScreenVideoWorker and 16 ExpressBannerAd.
        switch (adType) {
            case 2:
                return new RewardVideoAdapter(context, adSource, item, listener, params, positionId);
            case 4:
                return new TouTiaoNativeAd(context, adSource, item, listener, params, positionId);
            case 5:
                return new FullScreenVideoWorker(context, adSource, item, listener, params, positionId);
            case 6:
                return new FullScreenRewardAd(context, adSource, item, listener, params, positionId);
            case 12:
                return new TtFullScreenVideoWorker(context, adSource, item, listener, params, positionId);
            case 16:
                return new ExpressBannerAd(context, adSource, item, listener, params, positionId);
            // Any other type, -1 included, returns null, so callers must check the result before
            // use.
            default:
                return null;
        }
    }
}
