/*
 * Checks which pooled loader an AdWorker picks as its best. Two placeholder-platform loaders
 * differ only in ad id and third-party eCPM. One goes into the access cache under the worker's
 * position key, the other into the default pool under its position type string. The worker is then
 * asked with and without the high-eCPM pool.
 */
package com.xm.ark.adcore.core;

import static org.junit.Assert.assertSame;

import android.app.Application;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.InteractionAdListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdLoaderDispatcher;
import com.xm.ark.adcore.ad.loader.cache.AdLoaderCache;
import com.xm.ark.adcore.ad.source.PlaceholderAdSource2;
import com.xm.ark.base.common.ad.SceneAdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdWorkerTest {

    /**
     * Builds a loader for position 6001 on the "NONE" platform with priority 1. The ecpm argument
     * sets the third-party price the worker compares, here 2.0 against 9.0.
     */
    private static AdLoader loader(String adId, double ecpm) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdPlatform("NONE");
        item.setAdId(adId);
        item.setPriorityS(1);
        item.setThirdEcpm(ecpm);
        return AdLoaderDispatcher.createLoader(RuntimeEnvironment.getApplication(), new PlaceholderAdSource2("NONE"),
                item, new InteractionAdListener(), new AdWorkerParams(), "6001");
    }

    // the loader groups ask the worker for it when the ad they hold has been shown already
    @Test
    public void theWorkersBestLoaderIsTheHighestPricedOfItsPoolsAndTheHighEcpmPoolOnlyWhenAsked() {
        AdWorker worker = new AdWorker(RuntimeEnvironment.getApplication(), new SceneAdRequest("6001"));
        AdLoader positionPooled = loader("w1", 2.0);
        AdLoader highEcpmPooled = loader("w2", 9.0);
        // Both keys come from this same worker, since the access cache is keyed by position key
        // and the pool by position type string; otherwise its lookups would miss them.
        AdLoaderCache.defaultAccess().setLoader(worker.getPositionKey(), positionPooled);
        AdLoaderCache.defaultPool().cacheLoader(worker.getPositionTypeString(), highEcpmPooled);

        // With true, the 9.0 loader from the high-eCPM pool beats the 2.0 one. With false, the
        // pool is left out and only the position's own loader remains.
        assertSame(highEcpmPooled, worker.getBestLoader(true));
        assertSame(positionPooled, worker.getBestLoader(false));
    }
}
