/*
 * Exercises the loader caches: named position pools reached through LoaderCacheAccess, the shared
 * default pool ordered by eCPM, and an AdWorker's own cache. Each test builds placeholder loaders
 * through AdLoaderDispatcher with a chosen ad id, priority and eCPM. It puts them into a cache and
 * checks which loader comes back and whether it stays. The default pool and default access are
 * process-wide, so each test uses its own position key (9, 10, 3001, 3002, 7001) to stay apart
 * from the others. worker() opens a session named s1 first, and the expiry test asks for loaders
 * of that session.
 */
package com.xm.ark.adcore.ad.loader.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.InteractionAdListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdLoaderDispatcher;
import com.xm.ark.adcore.ad.loader.AdLoaderPicker;
import com.xm.ark.adcore.ad.source.PlaceholderAdSource2;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.AdWorkerSessions;
import com.xm.ark.base.common.ad.SceneAdRequest;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdLoaderCacheTest {

    /**
     * Gives eCPM 2.0 with sharing off, and the next overload adds priority 1. Tests that compare
     * loaders by price or order pass these values explicitly.
     */
    private static AdLoader loader(String adId) {
        return loader(adId, 2.0, false);
    }

    private static AdLoader loader(String adId, double ecpm, boolean openShare) {
        return loader(adId, 1, ecpm, openShare);
    }

    /**
     * Every loader is built for position 2001 on the NONE platform with a PlaceholderAdSource2.
     * Only the ad id, priority, eCPM and share flag tell loaders apart.
     */
    private static AdLoader loader(String adId, int priority, double ecpm, boolean openShare) {
        Application app = RuntimeEnvironment.getApplication();
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdPlatform("NONE");
        item.setAdId(adId);
        item.setPriorityS(priority);
        item.setThirdEcpm(ecpm);
        item.setAdPositionType(7);
        item.setOpenShare(openShare);
        return AdLoaderDispatcher.createLoader(app, new PlaceholderAdSource2("NONE"), item,
                new InteractionAdListener(), new AdWorkerParams(), "2001");
    }

    /** A worker whose request session has begun (its config has come). */
    private static AdWorker worker(String position) {
        AdWorker worker = new AdWorker(RuntimeEnvironment.getApplication(), new SceneAdRequest(position));
        AdWorkerSessions.open(worker, "s1");
        return worker;
    }

    @Test
    public void thePositionPoolKeepsATakenLoaderUntilItIsShown() {
        LoaderCacheAccess pool = AdLoaderCache.createPool("test");
        AdLoader kept = loader("a1");

        pool.setLoader("2001", kept);
        // pollLoader returns the loader, yet hasLoader stays true, so taking a loader does not
        // remove it from the pool.
        assertSame(kept, pool.pollLoader("2001"));
        assertTrue(pool.hasLoader("2001"));

        assertSame(kept, pool.getLoader("2001"));
        assertTrue(pool.hasLoader("2001"));
        // a shown loader leaves its pool (CachePoolRemoveOperatorFactory)
        pool.putLoader("2001", kept);
        // Neither pollLoader nor getLoader emptied the pool, so only this putLoader of the same
        // loader removes it.
        assertFalse(pool.hasLoader("2001"));
    }

    @Test
    public void theLoadersAWorkerCachedGoToThePositionPoolWhenItRegistersItsCache() {
        AdWorker worker = worker("3001");
        AdLoader won = loader("c1");
        worker.putCache("3001", won);
        // Before registration the loader sits only in the worker's own cache, so the default
        // access has nothing under 3001.
        assertNull(AdLoaderCache.defaultAccess().pollLoader("3001"));

        worker.registerCache("3001");

        assertSame(won, AdLoaderCache.defaultAccess().pollLoader("3001"));
        // Registration moves the entries rather than sharing them: the worker's entries for 3001
        // are empty afterwards.
        assertTrue(worker.getCacheOperate().getEntries("3001").isEmpty());
    }

    @Test
    public void theHighEcpmPoolHandsOutItsHighestPricedLoaderFirst() {
        AdLoader low = loader("h1", 1.0, false);
        AdLoader high = loader("h2", 9.0, false);
        // The 1.0 loader is cached first, so a pool that returned its earliest entry would give
        // low rather than high.
        AdLoaderCache.defaultPool().cacheLoader("9", low);
        AdLoaderCache.defaultPool().cacheLoader("9", high);

        assertSame(high, AdLoaderCache.defaultPool().peekLoader("9"));
        assertSame(high, AdLoaderCache.defaultPool().getLoader("9"));
        assertTrue(AdLoaderCache.defaultPool().containsKey("9"));
    }

    @Test
    public void aLoaderPastItsCacheTimeIsNoLongerHandedOutToItsSession() {
        AdWorker worker = worker("3002");
        AdLoader kept = loader("e1");
        // The loader is tagged with session s1, which worker() opened, and given a cache time of
        // 1. The lookup below asks for s1 with 0 as its last argument.
        kept.setSessionId("s1");
        kept.setCacheExpireTime(1);
        worker.putCache("3002", kept);
        assertSame(kept, worker.getCachedLoader("3002", "s1", 0));

        // Idling the main looper for a minute runs delayed work posted there, after which the same
        // lookup is expected to return null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));

        assertNull(worker.getCachedLoader("3002", "s1", 0));
    }

    @Test
    public void theHighEcpmPoolHandsOutEqualPricedLoadersByTheirPriority() {
        AdLoader second = loader("q2", 2, 5.0, false);
        AdLoader first = loader("q1", 1, 5.0, false);
        // The priority-2 loader goes in before the priority-1 loader at the same 5.0, so the
        // result shows priority deciding the tie, with 1 ahead of 2, not insertion order.
        AdLoaderCache.defaultPool().cacheLoader("10", second);
        AdLoaderCache.defaultPool().cacheLoader("10", first);

        assertSame(first, AdLoaderCache.defaultPool().getLoader("10"));
    }

    // the runner-up is the price the winner reports it beat (StratifyLoaderGroup.show)
    @Test
    public void thePickersRunnerUpOfTwoEqualPricedPooledLoadersIsTheOtherOne() {
        PositionConfigBean config = new PositionConfigBean();
        config.setEnableCache(true);
        // The position gets a config with caching enabled before the picker runs for 7001.
        AdCacheStore.savePositionConfig("7001", config);
        AdLoader pooled = loader("r1", 5.0, false);
        AdLoader alike = loader("r2", 5.0, false);
        AdLoaderCache.defaultAccess().setLoader("7001", pooled);
        AdLoaderCache.defaultAccess().setLoader("7001", alike);

        // The fresh candidate r3 is priced at 1.0, below both pooled loaders at 5.0.
        AdLoader[] picked = AdLoaderPicker.chooseBestLoaders("7001", worker("7001"), loader("r3", 1.0, false), false, false);

        // The comparison is by set, so the test fixes which two loaders are picked but not which
        // is the winner and which the runner-up.
        assertEquals(new HashSet<>(Arrays.asList(pooled, alike)), new HashSet<>(Arrays.asList(picked)));
    }
}
