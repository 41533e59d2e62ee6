/*
 * Turns the ad type of a position's config item into a newly built loader and passes the caller's
 * six arguments through unchanged. The factory keeps no state, so every call builds a fresh
 * loader.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

/**
 * Kuaishou loaders by ad type (the Kuaishou table of AdSourceTypes: 1 reward video,
 * 2 full-screen video, 3 native feed, 4 draw feed); null for a type it has no loader for.
 */
public class AdLoaderFactory3 {

    public static AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem item,
            IAdListener listener, AdWorkerParams params, String positionId) {
        // A null item becomes -1, which no case matches, so it goes to the default branch. The
        // caller then gets null, just as for an unlisted type such as 5.
        int adType = item != null ? item.getAdType() : -1;
        switch (adType) {
            case 1:
                return new KsRewardVideoWorker(context, adSource, item, listener, params, positionId);
            case 2:
                return new FullScreenVideoHandler(context, adSource, item, listener, params, positionId);
            case 3:
                return new KsNativeAdWorker(context, adSource, item, listener, params, positionId);
            case 4:
                return new KsDrawAdWorker(context, adSource, item, listener, params, positionId);
            default:
                return null;
        }
    }
}
