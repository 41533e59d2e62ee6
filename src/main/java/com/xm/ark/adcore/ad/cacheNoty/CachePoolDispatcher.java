/*
 * Picks one cached ad loader entry per ad position type and hands that set to an AdMapListener.
 * dispatch asks a CompositeSelector to run a PoolSelector over AdLoaderCache.defaultPool() and
 * then a PositionSelector over AdLoaderCache.getSharedStore(). Both selectors test entries with
 * one shared filter chain and return maps keyed by position type. The composite merges these maps,
 * keeping the higher-eCPM entry per type. In recommend mode it then drops every entry whose used
 * flag is set, and the result goes to onAdMapChanged.
 */
package com.xm.ark.adcore.ad.cacheNoty;

import android.os.SystemClock;

import androidx.annotation.WorkerThread;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.cache.AdCacheStore;
import com.xm.ark.adcore.ad.loader.cache.AdLoaderCache;
import com.xm.ark.adcore.ad.loader.cache.CachedLoaderEntry;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.obraren.step_obraren.StringLookup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

class CachePoolDispatcher {

    private static final String logTag = StringLookup.decode("");

    /**
     * Receives the map that dispatch selects; when null, selection still runs (including any used
     * flags it sets) but nothing is delivered.
     */
    private final AdMapListener callback;
    /**
     * Head of the filter chain; the constructor fixes the order in which the checks actually run.
     */
    private final CacheFilter filter;
    private final Selector selector;

    /**
     * Decides whether one cached entry may be offered; true keeps it as a candidate.
     */
    private interface CacheFilter {

        boolean accept(CachedLoaderEntry entry);
    }

    /**
     * Base for filters that ask their next filter first and only then apply their own check; a
     * null next means the check starts from true.
     */
    private static abstract class ChainedCacheFilter implements CacheFilter {

        protected CacheFilter next;


        public ChainedCacheFilter(CacheFilter next) {
            this.next = next;
        }


        /**
         * Returns the ad frequency section of the global config, or null when no global config is
         * loaded; ExpiryFilter then falls back to its default, while EcpmFilter rejects the entry.
         */
        protected GlobalConfigBean.AdFrequencyConfig getFrequencyConfig() {
            return AdCacheStore.loadGlobalConfig() != null
                    ? AdCacheStore.loadGlobalConfig().adFrequencyConfig : null;
        }

    }

    /**
     * Accepts entries that are not expired and have been cached at least highPriceCacheTime
     * minutes.
     */
    private static final class ExpiryFilter extends ChainedCacheFilter {

        public ExpiryFilter(CacheFilter next) {
            super(next);
        }

        @Override
        public boolean accept(CachedLoaderEntry entry) {
            // The downstream filter runs first; when it rejects, this check is skipped and false
            // is returned unchanged.
            boolean result = true;
            if (next != null) {
                result = next.accept(entry);
            }

            if (result) {

                int highPriceCacheTime = 10; //默认10分钟过期
                GlobalConfigBean.AdFrequencyConfig adFrequencyConfig = getFrequencyConfig();
                if (adFrequencyConfig != null) {
                    highPriceCacheTime = adFrequencyConfig.highPriceCacheTime;
                }

                // Age is measured against elapsedRealtime, so the interval is only meaningful if
                // the entry's cache time was recorded on the same boot-relative clock.
                long currentTimeMs = SystemClock.elapsedRealtime();

                long cacheTime = entry.getCacheTime();
                long interval = currentTimeMs - cacheTime;

                int positionType = entry.loader.getPositionType();
                String positionId = entry.loader.getPositionId();

                // An entry that reports itself expired is rejected whatever its age.
                if (entry.isExpired()) {
                    result = false;
                    StringLookup.decode("");
                    String message = StringLookup.decode("") + positionType
                            + StringLookup.decode("") + positionId
                            + StringLookup.decode("") + interval / 1000L
                            + StringLookup.decode("");
                } else {
                    // Minutes are turned into milliseconds as a long, so large config values
                    // cannot overflow int. With the default of 10 the bar is 600000 ms: an entry
                    // cached 12 minutes ago (interval 720000) passes, and one cached 5 minutes ago
                    // (300000) is rejected.
                    result = interval >= highPriceCacheTime * 60000L;

                    StringLookup.decode("");
                    String message = StringLookup.decode("") + positionType
                            + StringLookup.decode("") + positionId
                            + StringLookup.decode("") + interval / 1000L
                            + StringLookup.decode("") + highPriceCacheTime
                            + StringLookup.decode("")
                            + StringLookup.decode(result ? "" : "");
                }
            }

            return result;
        }
    }

    /**
     * Accepts entries whose loader eCPM reaches the threshold configured for its position type.
     */
    private static final class EcpmFilter extends ChainedCacheFilter {

        public EcpmFilter(CacheFilter next) {
            super(next);
        }

        @Override
        public boolean accept(CachedLoaderEntry entry) {
            boolean result = true;
            if (next != null) {
                result = next.accept(entry);
            }

            if (result) {
                AdLoader loader = entry.loader;
                int positionType = loader.getPositionType();
                double ecpm = loader.getEcpm();

                List<GlobalConfigBean.PositionEcpm> highPriceUnShowRecycleFields = null;
                if (getFrequencyConfig() != null) {
                    highPriceUnShowRecycleFields = getFrequencyConfig().highPriceUnShowRecycleFields;
                }

                // vGround records whether any config row matched the loader's position type;
                // cnfEcpm keeps that row's threshold.
                boolean vGround = false;
                double cnfEcpm = 0;
                if (highPriceUnShowRecycleFields != null) {
                    // Only the first row with a matching position type counts, and later
                    // duplicates are ignored. With rows [{type 3, ecpm 50}], a type-3 loader at 60
                    // passes, one at 40 fails, and a type-5 loader matches nothing.
                    for (GlobalConfigBean.PositionEcpm positionEcpm : highPriceUnShowRecycleFields) {
                        //检索到 匹配的广告位
                        if (positionType == positionEcpm.positionType) {
                            result = ecpm >= positionEcpm.ecpm;
                            cnfEcpm = positionEcpm.ecpm;
                            vGround = true;
                            break;
                        }
                    }
                }
                // A missing frequency config or a null row list also ends up here, so without that
                // config every entry is rejected.
                if (!vGround) {
                    //未配置此广告位时不使用
                    result = false;
                    StringLookup.decode("");
                    String message = StringLookup.decode("") + positionType
                            + StringLookup.decode("") + loader.getPositionId()
                            + StringLookup.decode("") + ecpm
                            + StringLookup.decode("");
                } else {
                    StringLookup.decode("");
                    String message = StringLookup.decode("") + positionType
                            + StringLookup.decode("") + loader.getPositionId()
                            + StringLookup.decode("") + ecpm
                            + StringLookup.decode("") + cnfEcpm
                            + StringLookup.decode("")
                            + StringLookup.decode(result ? "" : "");
                }

            }

            return result;
        }
    }

    /**
     * Rejects entries whose loader reports that a transfer show has already happened.
     */
    private static final class TransferShowFilter extends ChainedCacheFilter {

        public TransferShowFilter(CacheFilter next) {
            super(next);
        }

        @Override
        public boolean accept(CachedLoaderEntry entry) {
            boolean result = true;
            if (next != null) {
                result = next.accept(entry);
            }

            if (result) {
                result = !entry.loader.isHasTransferShow();

                StringLookup.decode("");
                String message = StringLookup.decode("") + entry.loader.getPositionType()
                        + StringLookup.decode("") + entry.loader.getPositionId()
                        + StringLookup.decode("") + entry.loader.isHasTransferShow()
                        + StringLookup.decode("")
                        + StringLookup.decode(result ? "" : "");
            }

            return result;
        }
    }

    /**
     * Collects at most one candidate entry per position type, keyed by that type; recommend
     * switches on the handling of the used flag.
     */
    private interface Selector {

        HashMap<Integer, CachedLoaderEntry> select(CacheFilter filter, boolean
                recommend);
    }

    /**
     * Runs its selectors in constructor order and merges their maps key by key with putBest.
     */
    private static final class CompositeSelector implements Selector {

        private final List<Selector> selectors;


        private CompositeSelector(Selector... selectors) {
            this.selectors = Arrays.asList(selectors);
        }


        /**
         * Decides which of two entries for the same position type stays in the cache map.
         */
        private void putBest(HashMap<Integer, CachedLoaderEntry> cache, Integer key,
                             CachedLoaderEntry value, boolean recommend) {
            if (!cache.containsKey(key)) {
                cache.put(key, value);
                return;
            }

            // A null existing entry or loader counts as eCPM 0, so any newcomer with positive eCPM
            // replaces it; value.loader itself is read without a null check.
            CachedLoaderEntry oldValue = cache.get(key);
            double ecpm = 0D;
            if (oldValue != null && oldValue.loader != null) {
                ecpm = oldValue.loader.getEcpm();
            }
            // A strictly higher eCPM always replaces the existing entry; a lower one never does.
            int c = Double.compare(value.loader.getEcpm(), ecpm);
            if (c > 0) {
                cache.put(key, value);
            } else if (c == 0) {
                // On an eCPM tie in recommend mode the existing entry stays, but it is marked used
                // when either side is used, so removeFlagged later drops that type. Example: old
                // at 30 and unused, new at 30 and used, so old is marked used and removed. setUsed
                // changes the pooled entry object itself, because the map holds references taken
                // from the pools.
                if (recommend) {
                    if (oldValue.getUsed() || value.getUsed()) {
                        oldValue.setUsed(true);
                    }
                } else {
                    // Outside recommend mode a tie goes to the more recently cached entry; equal
                    // cache times keep the entry from the earlier selector.
                    if (oldValue.getCacheTime() < value.getCacheTime()) {
                        cache.put(key, value);
                    }
                }
            }
        }

        @Override
        public HashMap<Integer, CachedLoaderEntry> select(CacheFilter filter, boolean
                recommend) {

            HashMap<Integer, CachedLoaderEntry> candidates = new HashMap<>();
            for (Selector selector : selectors) {
                HashMap<Integer, CachedLoaderEntry> cached = selector.select(filter,
                        recommend);
                // A selector that returns null is skipped rather than treated as an error.
                if (cached == null) {
                    continue;
                }

                for (Map.Entry<Integer, CachedLoaderEntry> ent : cached.entrySet()) {
                    putBest(candidates, ent.getKey(), ent.getValue(), recommend);
                }
            }
            // Flagged entries are removed only after every selector has been merged, so used flags
            // set by putBest ties are already in place.
            if (recommend) {
                removeFlagged(candidates);
            }

            logPool(candidates);

            return candidates;

        }

        /**
         * Deletes every candidate whose used flag is set; a null or empty map is left untouched.
         */
        private void removeFlagged(HashMap<Integer, CachedLoaderEntry> candidates) {
            if (candidates == null || candidates.size() <= 0) {
                return;
            }

            // Keys are gathered first and removed afterwards, because removing from a HashMap
            // while iterating its entrySet would throw ConcurrentModificationException.
            List<Integer> removeKeys = new ArrayList<>();
            for (Map.Entry<Integer, CachedLoaderEntry> entry : candidates.entrySet()) {
                if (entry.getValue().getUsed()) {
                    removeKeys.add(entry.getKey());
                }
            }
            if (removeKeys.size() > 0) {
                for (Integer Key : removeKeys) {
                    CachedLoaderEntry removed = candidates.remove(Key);
                    if (removed == null) {
                        continue;
                    }
                    AdLoader loader = removed.loader;
                    String prefix = StringLookup.decode(loader.isAdCodeSharePoolCache()
                            ? "" : loader.isHighEcpmPoolCache() ? "" : "");
                    StringLookup.decode("");
                    String message = StringLookup.decode("") + prefix
                            + StringLookup.decode("") + Key
                            + StringLookup.decode("") + loader.getSceneAdId()
                            + StringLookup.decode("") + loader.getPositionId()
                            + StringLookup.decode("") + loader.getEcpm()
                            + StringLookup.decode("");
                }
            }
        }

    }

    /**
     * Scans every pool of AdLoaderCache.defaultPool() and takes from each pool its first entry, in
     * the set's sort order, that passes the filter.
     */
    private static final class PoolSelector implements Selector {

        @Override
        public HashMap<Integer, CachedLoaderEntry> select(CacheFilter filter, boolean
                recommend) {

            Collection<? extends SortedSet<CachedLoaderEntry>> pools = AdLoaderCache.defaultPool().getAllPools();

            if (pools.size() == 0) {
                StringLookup.decode("");
                StringLookup.decode("");
            }


            HashMap<Integer, CachedLoaderEntry> filtered = new HashMap<>();

            for (SortedSet<CachedLoaderEntry> pool : pools) {
                for (CachedLoaderEntry loader : pool) {
                    if (filter.accept(loader)) {
                        AdLoader loaderWrapper = loader.loader;
                        int positionType = loaderWrapper.getPositionType();
                        // Outside recommend mode, or for an unused entry, the entry is placed only
                        // if its type has no pick yet. The first pool in getAllPools order
                        // therefore wins for that type, whatever its eCPM. In recommend mode a
                        // used entry overwrites any earlier pick for its type, leaving a flagged
                        // entry for the composite to resolve.
                        if (!recommend || !loader.getUsed()) {
                            if (filtered.get(positionType) == null) {
                                StringLookup.decode("");
                                String message = StringLookup.decode("") + loaderWrapper.getPositionType()
                                        + StringLookup.decode("") + loaderWrapper.getPositionId()
                                        + StringLookup.decode("") + loaderWrapper.getEcpm();
                                filtered.put(positionType, loader);
                            }
                        } else {
                            StringLookup.decode("");
                            String message = StringLookup.decode("") + loaderWrapper.getPositionType()
                                    + StringLookup.decode("") + loaderWrapper.getPositionId()
                                    + StringLookup.decode("") + loaderWrapper.getEcpm()
                                    + StringLookup.decode("");
                            filtered.put(positionType, loader);
                        }
                        // Each pool contributes at most one entry: scanning stops at the first
                        // accepted entry even when it was not placed.
                        break;
                    }
                }
            }

            if (filtered.size() > 0) {
                for (Integer Key : filtered.keySet()) {
                    CachedLoaderEntry loader = filtered.get(Key);
                    AdLoader loaderWrapper = null;
                    if (loader != null) {
                        loaderWrapper = loader.loader;
                    }
                    if (loaderWrapper == null) {
                        continue;
                    }
                    StringLookup.decode("");
                    String message = StringLookup.decode("") + Key
                            + StringLookup.decode("") + loaderWrapper.getPositionId()
                            + StringLookup.decode("") + loaderWrapper.getEcpm();
                }
            } else {
                StringLookup.decode("");
                StringLookup.decode("");
            }

            return filtered;
        }

    }

    /**
     * Same selection as PoolSelector, but over the pools of AdLoaderCache.getSharedStore().
     */
    private static final class PositionSelector implements Selector {

        @Override
        public HashMap<Integer, CachedLoaderEntry> select(CacheFilter filter, boolean
                recommend) {

            Collection<? extends SortedSet<CachedLoaderEntry>> pools = AdLoaderCache.getSharedStore().getAllPools();

            if (pools.size() == 0) {
                StringLookup.decode("");
                StringLookup.decode("");
            }

            HashMap<Integer, CachedLoaderEntry> filtered = new HashMap<>();
            for (SortedSet<CachedLoaderEntry> pool : pools) {
                for (CachedLoaderEntry loader : pool) {
                    if (filter.accept(loader)) {
                        AdLoader loaderWrapper = loader.loader;
                        int positionType = loaderWrapper.getPositionType();
                        if (!recommend || !loader.getUsed()) {
                            if (filtered.get(positionType) == null) {
                                StringLookup.decode("");
                                String message = StringLookup.decode("") + loaderWrapper.getPositionType()
                                        + StringLookup.decode("") + loaderWrapper.getPositionId()
                                        + StringLookup.decode("") + loaderWrapper.getEcpm();
                                filtered.put(positionType, loader);
                            }
                        } else {
                            StringLookup.decode("");
                            String message = StringLookup.decode("") + loaderWrapper.getPositionType()
                                    + StringLookup.decode("") + loaderWrapper.getPositionId()
                                    + StringLookup.decode("") + loaderWrapper.getEcpm()
                                    + StringLookup.decode("");
                            filtered.put(positionType, loader);
                        }
                        break;
                    }
                }
            }

            if (filtered.size() > 0) {
                for (Integer Key : filtered.keySet()) {
                    CachedLoaderEntry loader = filtered.get(Key);
                    AdLoader loaderWrapper = null;
                    if (loader != null) {
                        loaderWrapper = loader.loader;
                    }
                    if (loaderWrapper == null) {
                        continue;
                    }
                    StringLookup.decode("");
                    String message = StringLookup.decode("") + Key
                            + StringLookup.decode("") + loaderWrapper.getPositionId()
                            + StringLookup.decode("") + loaderWrapper.getEcpm();
                }
            } else {
                StringLookup.decode("");
                StringLookup.decode("");
            }

            return filtered;
        }

    }


    /**
     * Because each filter evaluates its next before itself, the checks run in the order expiry,
     * then eCPM, then transfer show. The first rejection short-circuits the rest.
     */
    public CachePoolDispatcher(AdMapListener callback) {
        this.callback = callback;

        CacheFilter expiryFilter = new ExpiryFilter(null);
        CacheFilter ecpmFilter = new EcpmFilter(expiryFilter);
        this.filter = new TransferShowFilter(ecpmFilter);

        // The default-pool selector is listed first, which decides equal-eCPM, equal-time ties in
        // putBest outside recommend mode.
        Selector selector0 = new PoolSelector();
        Selector selector1 = new PositionSelector();
        this.selector = new CompositeSelector(selector0, selector1);

    }

    /**
     * Walks the final candidate map and skips keys whose entry or loader is null.
     */
    private static void logPool(HashMap<Integer, CachedLoaderEntry> pool) {
        if (pool.size() > 0) {
            for (Integer Key : pool.keySet()) {
                CachedLoaderEntry loader = pool.get(Key);
                AdLoader loaderWrapper = null;
                if (loader != null) {
                    loaderWrapper = loader.loader;
                }
                if (loaderWrapper == null) {
                    continue;
                }
                String prefix = StringLookup.decode(loaderWrapper.isAdCodeSharePoolCache()
                        ? "" : loaderWrapper.isHighEcpmPoolCache() ? "" : "");
                String message = StringLookup.decode("") + prefix
                        + StringLookup.decode("") + Key
                        + StringLookup.decode("") + loaderWrapper.getSceneAdId()
                        + StringLookup.decode("") + loaderWrapper.getPositionId()
                        + StringLookup.decode("") + loaderWrapper.getEcpm();
            }
        } else {
            StringLookup.decode("");
        }
    }

    /**
     * Runs one selection in recommend mode and passes the result to the listener; it is annotated
     * to run off the main thread and walks every pool, running the filters on each entry.
     */
    @WorkerThread
    void dispatch() {
        HashMap<Integer, CachedLoaderEntry> selected = selector.select(filter, true);
        if (callback != null) {
            // The listener always receives a non-null map, which is empty when nothing qualified.
            selected = selected == null ? new HashMap<>() : selected;
            callback.onAdMapChanged(selected);
        }
    }

}
