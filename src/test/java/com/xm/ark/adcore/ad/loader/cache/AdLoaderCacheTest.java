package com.xm.ark.adcore.ad.loader.cache;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.InteractionAdListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdLoaderDispatcher;
import com.xm.ark.adcore.ad.source.PlaceholderAdSource2;
import com.xm.ark.adcore.core.AdWorkerParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdLoaderCacheTest {

    private static AdLoader loader(String adId) {
        Application app = RuntimeEnvironment.getApplication();
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdPlatform("NONE");
        item.setAdId(adId);
        item.setPriorityS(1);
        item.setThirdEcpm(2.0);
        return AdLoaderDispatcher.createLoader(app, new PlaceholderAdSource2("NONE"), item,
                new InteractionAdListener(), new AdWorkerParams(), "2001");
    }

    @Test
    public void thePositionPoolKeepsATakenLoaderUntilItIsShown() {
        LoaderCacheAccess pool = AdLoaderCache.createPool("test");
        AdLoader kept = loader("a1");

        pool.setLoader("2001", kept);
        assertSame(kept, pool.pollLoader("2001"));
        assertTrue(pool.hasLoader("2001"));

        assertSame(kept, pool.getLoader("2001"));
        assertTrue(pool.hasLoader("2001"));
        // a shown loader leaves its pool (CachePoolRemoveOperatorFactory)
        pool.putLoader("2001", kept);
        assertFalse(pool.hasLoader("2001"));
    }
}
