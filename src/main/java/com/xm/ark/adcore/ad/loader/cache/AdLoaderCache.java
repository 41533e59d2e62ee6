/*
 * Keeps cached ad loaders in per-key ordered sets and decides which cached loader a request
 * receives. Loaders enter through putLoader3 or mergeLoaders. They are read through takeLoader,
 * takeTwoLoaders, findBySession and their wrappers, and leave through removeLoader or the pruning
 * in removeExpired. Before most reads the pool is pruned: expired entries and entries whose ad was
 * already shown elsewhere are dropped and reported through reportShow and reportLoaderUse. When a
 * scene id or ad position id is given, selectBestLoader reorders entries tied on ecpm so that
 * matching ones come first, and AdConfigSwitch's priority mode routes lookups to fetchLegacy and
 * hasPriorityLoader.
 */
package com.xm.ark.adcore.ad.loader.cache;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.config.AdConfigSwitch;
import com.xm.ark.adcore.ad.loader.AdBiddingReporter;
import com.xm.ark.adcore.ad.loader.AdImpressionLimiter;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdCoreContext;
import com.obraren.step_obraren.StringLookup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NavigableSet;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

import unnamed.AdStatisticsReporter;

/**
 * 缓存的ad loader基类
 *
 */
public abstract class AdLoaderCache {

    //缓存key前缀
    protected String keyPrefix2 = StringLookup.get("");

    //缓存key与loader的对应集合
    protected final Map<String, NavigableSet<CachedLoaderEntry>> poolsByKey = new ConcurrentHashMap<>();

    /**
     * Leaves keyPrefix2 at its initial looked-up value; the map of pools starts empty with either
     * constructor.
     */
    protected AdLoaderCache() {
    }

    /**
     * Appends the looked-up text and then the given prefix to keyPrefix2, so a subclass built with
     * a name carries that name in its prefix.
     */
    protected AdLoaderCache(String prefix) {
        keyPrefix2 += StringLookup.get("") + prefix;
    }

    /**
     * Holds the three shared caches in a nested class, so the JVM creates them together the first
     * time defaultPool, defaultAccess or getSharedStore touches it, and class initialisation makes
     * that creation happen once.
     */
    private static class Singletons {
        //默认的缓存池
        private static final LoaderCacheOperate loaderCacheOperate = new MemoryLoaderCache();

        private static final LoaderCacheAccess loaderCacheAccess = new PoolAdCache();

        private static final PositionLoaderCache positionLoaderCache = new AdCacheManager();
    }

    /**
     * Every call returns the same MemoryLoaderCache instance, unlike createSceneCache, which
     * builds a new one each time.
     */
    public static LoaderCacheOperate defaultPool() {
        return Singletons.loaderCacheOperate;
    }

    /**
     * Returns the shared PoolAdCache; createPool builds separate named instances instead.
     */
    public static LoaderCacheAccess defaultAccess() {
        return Singletons.loaderCacheAccess;
    }

    /**
     * 创建一个加载器缓存
     *
     * @param name 缓存名称
     * @return 加载器缓存
     */
    public static LoaderCacheAccess createPool(String name) {
        // Builds a new instance on each call, so two calls with the same name do not share cached
        // loaders.
        return new PoolAdCache(name);
    }

    /**
     * 创建一个场景缓存
     *
     * @param sceneId 场景adId
     * @return 场景缓存
     */
    public static LoaderCacheOperate createSceneCache(String sceneId) {
        // The scene id is prefixed with a looked-up string before it is handed to the cache, and a
        // fresh cache is built on each call.
        return new MemoryLoaderCache(StringLookup.get("") + sceneId);
    }


    /**
     * Returns the shared AdCacheManager, which is created together with the other two defaults.
     */
    public static PositionLoaderCache getSharedStore() {
        return Singletons.positionLoaderCache;
    }

    /**
     * Checks for usable entries and, as a side effect, prunes the key's pool through
     * removeExpired, which also reports each entry it drops. A null or unknown key yields false
     * without touching anything.
     */
    protected boolean hasCache(String key) {
        if (key == null) {
            return false;
        }
        // In priority mode only loaders with a positive getPriorityS() count, so a pool that holds
        // only zero-priority loaders reports no cache.
        if (AdConfigSwitch.getInstance().isPriorityMode()) {
            return hasPriorityLoader(key);
        }
        if (poolsByKey.containsKey(key)) {
            NavigableSet<CachedLoaderEntry> pool = poolsByKey.get(key);
            // Pruning before the emptiness check means a pool whose entries have all expired or
            // been shown answers false. For example, with two expired entries both are removed and
            // reported, and the method returns false.
            removeExpired(pool);
            return pool != null && !pool.isEmpty();
        }

        return false;

    }

    /**
     * 判断指定场景是否有有高优广告的缓存
     *
     * @param keyPool key
     * @return true：有，false：没有
     */
    private boolean hasPriorityLoader(String keyPool) {
        if (keyPool == null) {
            return false;
        }
        if (poolsByKey.containsKey(keyPool)) {
            NavigableSet<CachedLoaderEntry> pool = poolsByKey.get(keyPool);
            removeExpired(pool);

            // The list gathers every qualifying entry, but only its emptiness is used. For
            // example, a pool with priorities 0, 0 and 2 yields one item, and the method returns
            // true.
            List<CachedLoaderEntry> list = new ArrayList<>();
            if (pool != null) {
                for (CachedLoaderEntry item : pool) {
                    AdLoader adLoader = item.loader;
                    if (adLoader != null && adLoader.getPriorityS() > 0) {
                        list.add(item);
                    }
                }
            }
            return !list.isEmpty();
        }

        return false;
    }

    /**
     * Hands the set to mergeLoaders with no exclusions; mergeLoaders clears the passed set
     * afterwards, so the caller's set is empty on return.
     */
    protected void addToCache(String key, Set<CachedLoaderEntry> tmpLoader) {
        mergeLoaders(key, tmpLoader, null);
    }

    /**
     * 获取场景缓存
     *
     * @param key 精细的key
     * @return 缓存广告
     */
    protected Set<CachedLoaderEntry> getCacheSet(String key) {
        // Returns the live set stored in the map rather than a copy, so changes made through it
        // affect the cache; a null or unknown key yields null. removeEntry can later store a new
        // set under the same key, after which an earlier returned reference is no longer the one
        // in use.
        if (key == null) {
            return null;
        }
        if (!poolsByKey.containsKey(key)) {
            return null;
        }
        return poolsByKey.get(key);
    }

    protected Collection<? extends SortedSet<CachedLoaderEntry>> getAllSets() {
        // Returns a live view of the map's values, including pools that have been emptied but are
        // still registered under their key.
        return poolsByKey.values();
    }

    /**
     * 取出一个场景缓存
     *
     * @param key          粗略的key
     * @param isSpecialKey 是否是梳理的key，true ：是，false :否
     * @param activeSceneId      srcSceneId
     * @param adPosId      adPosId
     * @return 缓存的广告
     */
    protected AdLoader fetchLoader(String key, boolean isSpecialKey, @Nullable String activeSceneId,
                                   @Nullable String adPosId) {
        // Passes no excluded loader and no cooldown filter; the scene and position ids only steer
        // the choice among entries tied on ecpm.
        return takeLoader(key, isSpecialKey, activeSceneId, adPosId, null, false);
    }

    protected AdLoader getCachedLoader(String key) {
        // Goes through takeLoader with a non-special key, so a returned loader has its cache quote
        // count incremented. Like the other take paths, it leaves the chosen entry in the pool.
        return peekLoader(key, false);
    }

    protected void putLoader3(String key, AdLoader targetLoader) {
        // Null, non-cacheable and already-shown loaders are rejected before any pool is created
        // for the key.
        if (targetLoader == null) {
            return;
        }

        if (!targetLoader.isSupportCache()) {
            if (AdCoreContext.isDebug()) {
                String who = StringLookup.get("") + key + StringLookup.get("")
                        + targetLoader.getPositionId() + StringLookup.get("")
                        + (targetLoader.getTargetWorker() == null ? "" : targetLoader.getTargetWorker().getCacheKey()) + StringLookup.get("");
            }
            return;
        }

        if (targetLoader.isHasTransferShow()) {
            //已经被跳转走的广告不加入缓存
            if (AdCoreContext.isDebug()) {
                String who = StringLookup.get("") + key + StringLookup.get("")
                        + targetLoader.getPositionId() + StringLookup.get("")
                        + (targetLoader.getTargetWorker() == null ? "" : targetLoader.getTargetWorker().getCacheKey()) + StringLookup.get("");
            }
            return;
        }

        AdWorker adWorker = targetLoader.getTargetWorker();
        if (adWorker != null) {
            // Copies the worker's request type onto the loader before caching. The v-ad checks
            // come first, so a worker that is both a v-ad request and a high-ecpm pool cache only
            // gets setVADPosIdRequest.
            if (adWorker.isVAdPosIdRequest() || adWorker.isVAdRequest()) {
                targetLoader.setVADPosIdRequest();
            } else if (adWorker.isHighEcpmPoolCache()) {
                targetLoader.setHighEcpmPoolCache();
            }
        }


        // The stored entry wraps the loader returned by toCache(), and the later logging and the
        // impression numbering act on that stored loader.
        final AdLoader loader = targetLoader.toCache();

        NavigableSet<CachedLoaderEntry> pool;

        // ConcurrentHashMap cannot hold null values, so the null branch applies only if the key
        // vanishes between containsKey and get; the fresh set made there is stored by the later
        // put.
        if (poolsByKey.containsKey(key)) {
            pool = poolsByKey.get(key);
            if (pool == null) {
                pool = new ConcurrentSkipListSet<>();
            }
        } else {
            pool = new ConcurrentSkipListSet<>();
            poolsByKey.put(key, pool);
        }

        // The insertion position is set by CachedLoaderEntry's ordering inside the skip list set,
        // and an entry that compares equal to an existing one is not added.
        pool.add(CachedLoaderEntry.create(loader));

        //加载顺序

        int impressionOrder = adWorker != null && adWorker.isImpressionOffset() && targetLoader.getSucceedLoader() != null ? 1 : 0;

        // Renumbers every entry in pool order after the insert. Numbering starts at 1 when the
        // worker uses an impression offset and the loader has a succeeded loader, and at 0
        // otherwise; three entries get 1, 2, 3 or 0, 1, 2.
        assignImpressionOrder(pool, impressionOrder);

        if (AdCoreContext.isDebug()) {
            String who = StringLookup.get("") + key + StringLookup.get("")
                    + loader.getPositionId() + StringLookup.get("")
                    + (loader.getTargetWorker() != null ? loader.getTargetWorker().getCacheKey() : "") + StringLookup.get("");
        }
        //刷新poolsByKey，为该key设置新的池子
        poolsByKey.put(key, pool);

        if (AdCoreContext.isDebug()) {
            String who = StringLookup.get("") + key + StringLookup.get("") + pool.toString();
        }
    }

    /**
     * Iterates a ConcurrentSkipListSet, whose weakly consistent iterator tolerates removals during
     * the loop. Expired entries are removed and reported with reason 1, together with a loader-use
     * report against the best rival. Fresh entries already shown elsewhere are removed and
     * reported with reason 2. Reports are sent only when remove returns true, so an entry that
     * another caller removed concurrently is not reported twice.
     */
    protected void removeExpired(NavigableSet<CachedLoaderEntry> pool) {
        if (pool == null) {
            return;
        }
        for (final CachedLoaderEntry entry : pool) {
            final AdLoader loader = entry.loader;
            if (entry.isExpired()) {
                boolean removed = pool.remove(entry);
                StringLookup.get("");
                String who = StringLookup.get("") + loader.getSceneAdId() + StringLookup.get("") + loader.getPositionId() +
                        StringLookup.get("") + loader.getEcpmByProperty() + StringLookup.get("") + removed;
                if (removed) {
                    // The rival is looked up after the expired entry has left its pool, so it
                    // comes from the remaining first entries of related pools. It is null when no
                    // related pool has entries.
                    CachedLoaderEntry highestPriceEntry = findBestMatch(entry);
                    final AdLoader highestPriceLoader = highestPriceEntry != null ? highestPriceEntry.loader : null;
                    reportLoaderUse(entry.loader, highestPriceLoader);
                    // Reason 1 marks removal for expiry, the same code takeLoader uses.
                    reportShow(loader, 1);
                }
            } else {
                if (loader.isHasTransferShow()) {
                    boolean removed = pool.remove(entry);
                    if (removed) {
                        // Reason 2 marks removal because the ad was already shown through another
                        // path.
                        reportShow(loader, 2);
                    }
                }
            }
        }
    }

    /**
     * Builds three candidate pool keys from the loader's worker: a prefixed position key, a
     * prefixed position type string and the raw cache key; without a worker all three are empty.
     * Among pools whose key equals one of them, only each pool's first entry is compared, and the
     * larger getEcpm() wins. Strictly greater is required, so on a tie the pool found first keeps
     * the win. For example, matching pools headed by ecpm 5 and 8 return the entry with 8; with no
     * matching non-empty pool the result is null.
     */
    private CachedLoaderEntry findBestMatch(CachedLoaderEntry cachedLoaderEntry) {
        CachedLoaderEntry result = null;
        String key;
        String key_scene;
        String key_src;
        key = cachedLoaderEntry.loader.getTargetWorker() != null ? StringLookup.get("") + cachedLoaderEntry.loader.getTargetWorker().getPositionKey() : "";
        key_scene = cachedLoaderEntry.loader.getTargetWorker() != null ?  StringLookup.get("") + cachedLoaderEntry.loader.getTargetWorker().getPositionTypeString() : "";
        key_src = cachedLoaderEntry.loader.getTargetWorker() != null? cachedLoaderEntry.loader.getTargetWorker().getCacheKey() : "";
        // Walks the weakly consistent key set of the ConcurrentHashMap, which may or may not
        // reflect pools added during the walk.
        Iterator<String> iterator = poolsByKey.keySet().iterator();
        while (iterator.hasNext()) {
            final String keyPool = iterator.next();
            if (!keyPool.equals(key) && !keyPool.equals(key_scene) && !keyPool.equals(key_src)) {
                continue;
            }
            final NavigableSet<CachedLoaderEntry> pool = poolsByKey.get(keyPool);
            if (pool == null || pool.size() == 0) {
                continue;
            }
            if (result == null) {
                result = pool.first();
            } else {
                if (result.loader.getEcpm()< pool.first().loader.getEcpm()) {
                    result = pool.first();
                }
            }
        }
        return result;
    }


    /**
     * Removes one cached loader for a key. It first tries removal by set membership through a
     * freshly wrapped entry, which in a skip list set means comparing equal under the entry
     * ordering. If that fails, removeEntry matches the same loader object instead. A null key, an
     * unknown key and an empty pool return early.
     */
    protected void removeLoader(String key, AdLoader instance) {
        String who = StringLookup.get("") + key;
        if (key == null) {
            return;
        }
        if (!poolsByKey.containsKey(key)) {
            return;
        }
        NavigableSet<CachedLoaderEntry> pool = poolsByKey.get(key);
        if (pool.isEmpty()) {
            return;
        }

        //清除已经缓存的广告
        CachedLoaderEntry entry = CachedLoaderEntry.create(instance);
        // Succeeds only when the new wrapper compares equal to the stored one under
        // CachedLoaderEntry's ordering.
        boolean removed = pool.remove(entry);
        who = StringLookup.get("") + removed;
        if (removed) {
            who = StringLookup.get("") + key + StringLookup.get("") + instance.getPositionId() + StringLookup.get("")
                    + (instance.getTargetWorker() == null ? "" : instance.getTargetWorker().getCacheKey())
                    + StringLookup.get("");
        } else {
            // This fallback replaces the key's set with a rebuilt copy.
            removeEntry(key, pool, entry);
        }
        if (AdCoreContext.isDebug()) {
            who = StringLookup.get("") + key + StringLookup.get("") + pool.toString();
        }
    }

    /**
     * Copies the pool into a list, drops the first entry whose loader is the very same object, and
     * stores a new ConcurrentSkipListSet built from the rest under the key. The map gets a new set
     * even when nothing matched, so references taken earlier from getCacheSet keep pointing at the
     * old set.
     */
    private void removeEntry(String keyPool, NavigableSet<CachedLoaderEntry> pool, CachedLoaderEntry cachedLoaderEntry) {
        if (cachedLoaderEntry == null) {
            return;
        }
        String keyForDestroy = StringLookup.get("") + cachedLoaderEntry.loader.getPositionId();
        List<CachedLoaderEntry> list = new ArrayList<>((pool));
        CachedLoaderEntry toBeRemoved = null;
        for (CachedLoaderEntry item : list) {
            // Uses identity comparison, not equals, so only the exact cached loader object
            // matches.
            if (item.loader == cachedLoaderEntry.loader) {
                toBeRemoved = item;
                break;
            }
        }
        if (toBeRemoved != null) {
            list.remove(toBeRemoved);
        }
        poolsByKey.put(keyPool, new ConcurrentSkipListSet<>(list));
    }

    /**
     * 取出一个可用的缓存广告
     *
     * @param key          粗略的key
     * @param isSpecialKey 是否是梳理的key，true ：是，false :否
     * @return 缓存的广告
     */
    protected AdLoader peekLoader(String key, boolean isSpecialKey) {
        // Passes no scene or position hint, no exclusion and no cooldown filter.
        return takeLoader(key, isSpecialKey, null, null, null, false);
    }

    /**
     * 清除过期的缓存并取出一个可用的缓存广告，检索的顺序是池子的顺序
     * 当存在srcSceneId或adPosId时优先提供与之匹配的加载器
     */
    protected AdLoader takeLoader(String key, boolean isSpecialKey, @Nullable String src, @Nullable String adPosId, @Nullable AdLoader exceptLoader, boolean filterAfterRequest) {
        // Priority mode uses a separate walk that passes over zero-priority loaders.
        if (AdConfigSwitch.getInstance().isPriorityMode()) {
            return fetchLegacy(key, isSpecialKey, src, adPosId, exceptLoader, filterAfterRequest);
        }
        if (!poolsByKey.containsKey(key)) {
            return null;
        }
        NavigableSet<CachedLoaderEntry> pool = poolsByKey.get(key);
        if (pool == null || pool.isEmpty()) {
            return null;
        }
        // Prunes and reports stale entries first, then checks emptiness again, because pruning can
        // empty the pool.
        removeExpired(pool);

        if (pool.isEmpty()) {
            return null;
        }

        // Walks in pool order and returns at the first entry that yields an acceptable choice. The
        // chosen entry stays in the pool, so later calls can hand out the same loader again.
        Iterator<CachedLoaderEntry> iterator = pool.iterator();
        boolean overLoader = false;
        while (iterator.hasNext()) {
            final CachedLoaderEntry selected = iterator.next();
            final AdLoader selectedLoader = selected.loader;


            // Entries can expire between the prune above and this point, so the check is repeated.
            // Such entries are reported with reason 1 and to reportLoaderUse without a rival.
            if (selected.isExpired()) {
                if (AdCoreContext.isDebug()) {
                    String debug;
                    if (isSpecialKey) {
                        debug = StringLookup.get("") + key + StringLookup.get("") +
                                selectedLoader.getPositionId() + StringLookup.get("")
                                + (selectedLoader.getTargetWorker() != null ? selectedLoader.getTargetWorker().getCacheKey() : "") + StringLookup.get("");
                    } else {
                        debug = StringLookup.get("") + key + StringLookup.get("") +
                                selectedLoader.getPositionId() + StringLookup.get("")
                                + (selectedLoader.getTargetWorker() != null ? selectedLoader.getTargetWorker().getCacheKey() : "") + StringLookup.get("");
                    }
                }
                reportShow(selectedLoader, 1);
                iterator.remove();
                reportLoaderUse(selectedLoader, null);
                continue;
            }

            //一次展示之后移除预加载缓存
            if (selectedLoader.isHasTransferShow()) {
                if (AdCoreContext.isDebug()) {
                    String debug;
                    if (isSpecialKey) {
                        debug = StringLookup.get("") + key + StringLookup.get("") +
                                selectedLoader.getPositionId() + StringLookup.get("")
                                + (selectedLoader.getTargetWorker() != null ? selectedLoader.getTargetWorker().getCacheKey() : "") + StringLookup.get("");
                    } else {
                        debug = StringLookup.get("") + key + StringLookup.get("") +
                                selectedLoader.getPositionId() +  StringLookup.get("")
                                + (selectedLoader.getTargetWorker() != null ? selectedLoader.getTargetWorker().getCacheKey() : "") + StringLookup.get("");
                    }
                }
                // Entries already shown elsewhere leave the pool with reason 2 and are not
                // offered.
                reportShow(selectedLoader, 2);
                iterator.remove();
                continue;
            }

            String logTip = StringLookup.get("") + src + StringLookup.get("") + adPosId;

            //根据srcSceneId与adPosId，在当前池子中选择最合适的一个
            CachedLoaderEntry choosedEntry = selectBestLoader(key, selected, pool, src, adPosId, true,
                    exceptLoader, filterAfterRequest);
            // selectBestLoader may return a different entry tied on ecpm with the current one,
            // favouring a match on the scene id and then on the position id. With neither id
            // given, it returns the current entry.
            AdLoader choosedLoader = choosedEntry.loader;

            // With filtering on, a chosen loader in cooldown is not returned. If it is the
            // excepted loader, only overLoader is set, so its filtered report is postponed; any
            // other loader is reported as filtered at once. Either way the walk moves on to the
            // next pool entry.
            if (filterAfterRequest && AdImpressionLimiter.isInCooldown(choosedLoader)) {
                //冷静期内的广告，冷静期内返回错误。
                String who = StringLookup.get("") + key + StringLookup.get("") +
                        choosedLoader.getPositionId() + StringLookup.get("") +
                        choosedLoader.getPositionType() + StringLookup.get("") +
                        choosedLoader.getSessionId() + StringLookup.get("");
                if (exceptLoader != null && choosedLoader == exceptLoader) {
                    overLoader = true;
                    continue;
                }
                AdStatisticsReporter.reportFiltered(choosedLoader.getStatisticsAdBean(), 1);
                continue;
            }

            // Sends the postponed report once another loader wins, so the excepted loader is
            // reported as filtered only when it was passed over. If nothing else is found, the
            // method returns null without that report.
            if (overLoader && choosedLoader != exceptLoader) {
                AdStatisticsReporter.reportFiltered(exceptLoader.getStatisticsAdBean(), 1);
            }

            if (AdCoreContext.isDebug()) {
                if (isSpecialKey) {
                    String who = StringLookup.get("") + key + StringLookup.get("") +
                            choosedLoader.getPositionId() + StringLookup.get("") + (choosedLoader.getTargetWorker() != null ? choosedLoader.getTargetWorker().getCacheKey() : "") + StringLookup.get("");
                } else {
                    String who = StringLookup.get("") + key + StringLookup.get("") +
                            choosedLoader.getPositionId() +  StringLookup.get("") + (choosedLoader.getTargetWorker() != null ? choosedLoader.getTargetWorker().getCacheKey() : "") + StringLookup.get("");
                }

            }
            if (AdCoreContext.isDebug()) {
                String who = StringLookup.get("") + key + StringLookup.get("") + pool.toString();
            }

            // Special keys do not add to the cache quote count.
            if (!isSpecialKey) {
                choosedLoader.addCacheQuoteCount();
            }
            // Resets the placement ecpm on the statistics bean to -1 before the loader is handed
            // out.
            choosedLoader.getStatisticsAdBean().setAdPoolCachePlacementEcpm(-1);
            return choosedLoader;
        }
        // Reached when every entry was dropped, filtered or in cooldown.
        return null;
    }

    /**
     * 取出两条安全的缓存实例
     *
     * @param fetchKey           key
     * @param isSpecialKey       指定该缓存是否为精细资源
     * @param activeSceneId            srcSceneId
     * @param adPosId            adPosId
     * @param exceptLoader       冷静期内仍允许返回的加载器
     * @param filterAfterRequest 是否过滤冷静期内的广告
     * @return 两个安全的缓存实例
     */
    protected AdLoader[] takeTwoLoaders(String fetchKey, boolean isSpecialKey, @Nullable String activeSceneId, @Nullable String adPosId, @Nullable AdLoader exceptLoader, boolean filterAfterRequest) {
        // The returned array always has two slots, and unused slots stay null; a pool with one
        // usable entry returns [loader, null].
        AdLoader[] result = new AdLoader[2];

        if (!poolsByKey.containsKey(fetchKey)) {
            return result;
        }
        NavigableSet<CachedLoaderEntry> pool = poolsByKey.get(fetchKey);
        int i;
        CachedLoaderEntry lastSelected;
        if (pool != null && !pool.isEmpty()) {
            //检查到过期和过旧的则分别汇报，再删除
            removeExpired(pool);

            if (pool.isEmpty()) {
                return result;
            }

            //从池子中提取元素
            Iterator<CachedLoaderEntry> iterator = pool.iterator();
            String who;
            StringLookup.get("");
            lastSelected = null;
            i = 0;
            // Takes entries from the pool head until two are accepted, so the result follows pool
            // order. Unlike takeLoader, entries that expire during this loop are reported only
            // through reportLoaderUse, and entries shown elsewhere are removed without a report.
            while (iterator.hasNext() && i < result.length) {
                who = StringLookup.get("") + i;
                final CachedLoaderEntry selected = iterator.next();
                final AdLoader selectedLoader = selected.loader;
                if (selected.isExpired()) {
                    if (AdCoreContext.isDebug()) {
                        if (isSpecialKey) {
                            who = StringLookup.get("") + fetchKey + StringLookup.get("") +
                                    selectedLoader.getPositionId() + StringLookup.get("")
                                    + (selectedLoader.getTargetWorker() != null ? selectedLoader.getTargetWorker().getCacheKey() : "") + StringLookup.get("");
                        } else {
                            who = StringLookup.get("") + fetchKey + StringLookup.get("") +
                                    selectedLoader.getPositionId() + StringLookup.get("") +
                                    (selectedLoader.getTargetWorker() != null ? selectedLoader.getTargetWorker().getCacheKey() : "") + StringLookup.get("");
                        }
                    }
                    //清除已经缓存的广告
                    iterator.remove();
                    //汇报
                    reportLoaderUse(selectedLoader, null);

                    continue;
                }


                //一次展示之后移除预加载缓存
                if (selectedLoader.isHasTransferShow()) {
                    if (AdCoreContext.isDebug()) {
                        if (isSpecialKey) {
                            who = StringLookup.get("") + fetchKey + StringLookup.get("") +
                                    selectedLoader.getPositionId() + StringLookup.get("")
                                    + (selectedLoader.getTargetWorker() != null ? selectedLoader.getTargetWorker().getCacheKey() : "") + StringLookup.get("");
                        } else {
                            who = StringLookup.get("") + fetchKey + StringLookup.get("") +
                                    selectedLoader.getPositionId() + StringLookup.get("")
                                    + (selectedLoader.getTargetWorker() != null ? selectedLoader.getTargetWorker().getCacheKey() : "") + StringLookup.get("");
                        }
                    }
                    //清除已经跳转走的缓存
                    iterator.remove();

                    continue;
                }

                // An excepted loader in cooldown is skipped without a filtered report, while any
                // other loader in cooldown is reported as filtered; neither goes into the result.
                if (filterAfterRequest && AdImpressionLimiter.isInCooldown(selectedLoader)) {
                    //冷静期内的广告，冷静期内返回错误。
                    String ss = StringLookup.get("") + fetchKey + StringLookup.get("") +
                            selectedLoader.getPositionId() + StringLookup.get("") +
                            selectedLoader.getPositionType() + StringLookup.get("") +
                            selectedLoader.getSessionId()+ StringLookup.get("");
                    if (exceptLoader != null && selectedLoader == exceptLoader) {
                        StringLookup.get("");
                        who = StringLookup.get("") + selectedLoader.getSceneAdId() + StringLookup.get("") +
                                selectedLoader.getPositionId() + StringLookup.get("");
                        continue;
                    }
                    AdStatisticsReporter.reportFiltered(selectedLoader.getStatisticsAdBean(), 1);
                    continue;
                }

                if (AdCoreContext.isDebug()) {
                    if (isSpecialKey) {
                        who = StringLookup.get("") + fetchKey + StringLookup.get("") +
                                selectedLoader.getPositionId() + StringLookup.get("")
                                + (selectedLoader.getTargetWorker() != null ? selectedLoader.getTargetWorker().getCacheKey() : "") + StringLookup.get("");

                    } else {
                        who = StringLookup.get("") + fetchKey + StringLookup.get("") +
                                selectedLoader.getPositionId() + StringLookup.get("")
                                + (selectedLoader.getTargetWorker() != null ? selectedLoader.getTargetWorker().getCacheKey() : "") + StringLookup.get("");
                    }
                }

                if (AdCoreContext.isDebug()) {
                    who = StringLookup.get("") + fetchKey + StringLookup.get("") + pool.toString();
                }

                // Accepted loaders also stay in the pool; only their placement ecpm is reset.
                selectedLoader.getStatisticsAdBean().setAdPoolCachePlacementEcpm(-1);
                result[i++] = selectedLoader;
                lastSelected = selected;
            }
        } else {
            // With no pool or an empty one, i stays 0, so the adjustment below is skipped and pool
            // is never dereferenced.
            lastSelected = null;
            i = 0;
        }

        //通过中转${adSceneId}规划，处理上面选择结果
        if (i > 0 && (!TextUtils.isEmpty(activeSceneId) || !TextUtils.isEmpty(adPosId))) {
            CachedLoaderEntry choosedEntry = selectBestLoader(fetchKey, lastSelected, pool, activeSceneId, adPosId, true,
                    exceptLoader, filterAfterRequest);
            AdLoader choosedLoader = choosedEntry.loader;

            // Example with picks A and B. If the best entry is C and A and B share an ecpm, the
            // result becomes [C, A] and B is dropped; if their ecpms differ, it becomes [A, C]. If
            // the best entry is B and the ecpms match, A and B swap to [B, A].
            if (i == 2) {
                AdLoader first = result[0];
                AdLoader second = result[1];
                //最合适的广告不在上面的选择结果中
                if (choosedLoader != first && choosedLoader != second) {
                    //若上面选择结果中两个price一样，放到首位并后移原首位，否则替换第二个元素
                    if (first.getEcpmByProperty() == second.getEcpmByProperty()) {
                        result[0] = choosedLoader;
                        result[1] = first;
                    } else {
                        result[1] = choosedLoader;
                    }
                } else if (first.getEcpmByProperty() == second.getEcpmByProperty() && second == choosedLoader) {
                    //两个price一样且最合适的是第二个时交换
                    AdLoader exchange = result[0];
                    result[0] = result[1];
                    result[1] = exchange;
                }
            } else {
                // With a single pick, the best tied entry simply replaces it.
                result[0] = choosedLoader;
            }

        }

        // For non-special keys, each returned non-null loader gets one quote count. This happens
        // after any replacement above, so only the loaders actually returned are counted.
        if (!isSpecialKey) {
            //给提取的缓存实例添加一次引用计数
            for (int k = 0; k < result.length; k++) {
                AdLoader loader = result[k];
                if (loader != null) {
                    loader.addCacheQuoteCount();
                }
            }
        }

        return result;
    }


    /**
     * 将参数中指定的缓存池合并至指定{key}的缓存池中
     *
     * @param fetchKey      fetchKey
     * @param source        合并至poolsByKey的源数据
     * @param excludedLoader 排除缓存实例
     */
    protected void mergeLoaders(String fetchKey, Set<CachedLoaderEntry> source, Set<CachedLoaderEntry> excludedLoader) {
        String who = StringLookup.get("") + fetchKey + StringLookup.get("");
        // A null or empty source leaves the cache unchanged and creates no pool.
        if (source == null || source.isEmpty()) {
            who = StringLookup.get("") + fetchKey + StringLookup.get("");
            return;
        }
        who = StringLookup.get("") + fetchKey + StringLookup.get("") + source.toString();
        //source不为空，当${pool}不存在时创建并更新poolsByKey
        NavigableSet<CachedLoaderEntry> pool = poolsByKey.get(fetchKey);
        // A missing pool is created and registered before adding, so the key exists afterwards
        // even if every source entry is excluded.
        if (pool == null) {
            pool = new ConcurrentSkipListSet<>();
            poolsByKey.put(fetchKey, pool);
        }

        // Exclusion follows the exclusion set's own contains rules; excluded entries are simply
        // not copied into the pool.
        if (excludedLoader != null && excludedLoader.size() != 0) {
            //过滤掉需要排除的缓存
            for (CachedLoaderEntry tmp : source) {
                if (!excludedLoader.contains(tmp)) {
                    pool.add(tmp);
                } else {
                    who = StringLookup.get("") + fetchKey + StringLookup.get("")
                            + tmp.loader.getPositionId() + StringLookup.get("");
                }
            }
        } else {
            pool.addAll(source);
        }


        who = StringLookup.get("") + fetchKey + StringLookup.get("") + pool.toString();

        // Clears the caller's source set, so its entries now live only in the pool.
        source.clear();
        who = StringLookup.get("") + fetchKey + StringLookup.get("") + source.toString();
    }

    /**
     * Reports how a loader left the cache. Outside priority mode it only formats text and returns,
     * and first must be non-null because it is dereferenced at once. In priority mode, a
     * zero-priority loader with a target worker is reported as a bidding loss against second,
     * which is the rival from findBestMatch or null from the take paths.
     */
    private void reportLoaderUse(AdLoader first, AdLoader second) {
        String who;

        if (!AdConfigSwitch.getInstance().isPriorityMode()) {
            StringLookup.get("");
            who = StringLookup.get("") + first.getSource().getSourceType() + StringLookup.get("") + first.getSceneAdId() + " " +
                    first.getPositionId() + " " + first.getEcpmByProperty() + StringLookup.get("");
            StringLookup.get("");
            who = StringLookup.get("") + first.getSceneAdId() + " " + first.getPositionId() + StringLookup.get("");
            return;
        }

        StringLookup.get("");
        StringLookup.get("");

        // Loaders with a nonzero priority fall through to the final formatting and send no bidding
        // report.
        if (first != null && first.getPriorityS() == 0) {
            StringLookup.get("");
            who = StringLookup.get("") + first.getSource().getSourceType() + StringLookup.get("") + first.getSceneAdId() + " " +
                    first.getPositionId() + " " +first.getEcpmByProperty() +StringLookup.get("");

            if (first.getTargetWorker() != null) {
                //竞价失败
                AdBiddingReporter.reportBiddingLoss(first, second);
            } else {
                StringLookup.get("");
                StringLookup.get("");
            }

            StringLookup.get("");
            who = StringLookup.get("") + first.getSource().getSourceType() + StringLookup.get("") +
                    first.getSceneAdId() + " " + first.getPositionId() + " " + first.getEcpmByProperty() + StringLookup.get("");

            return;
        }

        StringLookup.get("");
        who = StringLookup.get("") + first.getSource().getSourceType() + StringLookup.get("") + first.getSceneAdId() + " " + first.getPositionId() + " " +
                first.getEcpmByProperty() + StringLookup.get("");
    }

    /**
     * Reports a removal with the reason code from the callers: 1 for expiry, 2 for an ad shown
     * elsewhere. When the worker yields a non-empty position type id, the statistics bean first
     * receives describeCache for that id, a snapshot of the pool stored under it. The removal is
     * reported even when the id is null or empty.
     */
    private void reportShow(AdLoader loader, int reason) {
        if (loader == null) {
            return;
        }
        StatisticsAdBean bean = loader.getStatisticsAdBean();
        String adkey=null;
        if(loader.getTargetWorker() != null){
            adkey = loader.getTargetWorker().getPositionTypeId();
        }
        if (!TextUtils.isEmpty(adkey)) {

            bean.setCachePoolStrWhenAdShow(describeCache(adkey));

        }
        AdStatisticsReporter.reportCacheRemoved(bean, adkey, reason, loader.getPositionId());
    }



    /**
     * 遍历指定${adSceneId}的缓存并输出对数
     *
     * @param mKey {adSceneId}
     * @return  缓存字符串
     */
    public String describeCache(String mKey) {
        NavigableSet<CachedLoaderEntry> pool;
        StringBuilder sb = new StringBuilder(StringLookup.get(""));
        // Lists the position ids of the pool stored directly under the given key, in pool order;
        // an unknown key yields only the leading text.
        pool = poolsByKey.get(mKey);
        if (pool != null) {
            sb.append(StringLookup.get("")).append(mKey).append(StringLookup.get(""));
            for (final CachedLoaderEntry entry : pool) {
                sb.append(entry.loader.getPositionId()).append(StringLookup.get(""));
            }
        }
        return sb.toString();
    }

    /**
     * Finds a loader by session id without changing the pool. Expired, null and shown-elsewhere
     * entries are skipped but not removed, and no quote count or statistics field changes. Returns
     * the first entry in pool order whose session id matches and whose mode suits fetchMode, or
     * null.
     */
    protected AdLoader findBySession(String key, String sessionId, int fetchMode) {

        if (sessionId == null) {
            return null;
        }
        AdLoader result = null;
        if (!poolsByKey.containsKey(key)) {
            return null;
        }
        NavigableSet<CachedLoaderEntry> pool = poolsByKey.get(key);
        if (pool == null) {
            return null;
        }
        Iterator<CachedLoaderEntry> iterator = pool.iterator();
        while (iterator.hasNext()) {
            CachedLoaderEntry selected = iterator.next();
            if (selected.isExpired()) {
                continue;
            }
            final AdLoader selectedLoader = selected.loader;
            if (selectedLoader == null || selectedLoader.isHasTransferShow()) {
                continue;
            }

            String selectedSesstionId = selectedLoader.getSessionId();
            if (sessionId.equals(selectedSesstionId)) {
                if (matchesMode(selectedLoader, fetchMode)) {
                    return selectedLoader;
                }
            }
        }
        return result;
    }

    /**
     * fetchMode 1 asks for loaders in bidding or multilevel mode, and any other value asks for
     * loaders in neither mode; for example, fetchMode 0 rejects a bidding loader.
     */
    private boolean matchesMode(AdLoader selectedLoader, int fetchMode) {
        if (fetchMode == 1) {
            final boolean isBiddingMode = selectedLoader.isBiddingMode();
            final boolean isMultilevelMode = selectedLoader.isMultilevelMode();
            return isBiddingMode || isMultilevelMode ;

        } else {
            return !selectedLoader.isBiddingMode() && !selectedLoader.isMultilevelMode();
        }
    }

    /**
     * 从指定缓存池取出一个缓存广告
     *
     * @param key     key
     * @param mLoader loader
     */
    protected AdLoader takeLoaderFor(String key, boolean onlyPosId, @Nullable AdLoader mLoader, boolean filterAfterRequest) {
        // onlyPosId is passed as the special-key flag, so it also decides whether a quote count is
        // added, and mLoader becomes the excepted loader for cooldown filtering.
        return takeLoader(key, onlyPosId, null, null, mLoader, filterAfterRequest);
    }

    /**
     * Numbers entries consecutively in pool order from startIndex; it runs after each insert, so
     * the numbers match the current positions.
     */
    private void assignImpressionOrder(NavigableSet<CachedLoaderEntry> pool, int startIndex) {
        if (pool == null) {
            return;
        }
        int index = startIndex;
        Iterator<CachedLoaderEntry> iterator = pool.iterator();
        while (iterator.hasNext()) {
            final CachedLoaderEntry selected = iterator.next();
            selected.loader.setImpressionOrder(index++);
        }
    }

    /**
     * 按优先级模式取出一个缓存广告
     */
    private AdLoader fetchLegacy(String key, boolean isSpecialKey, String activeSceneId, String adPosId, AdLoader mLoader, boolean filterAfterRequest) {
        // Follows the same walk as takeLoader with three differences. Entries that expire during
        // the walk produce no reportShow, although those pruned up front by removeExpired still
        // do. Loaders whose getPriorityS() is 0 are passed over. The tie search runs with
        // removeFetched false, so zero-priority rivals are excluded there too.
        if (!poolsByKey.containsKey(key)) {
            return null;
        }
        NavigableSet<CachedLoaderEntry> pool = poolsByKey.get(key);
        if (pool == null || pool.isEmpty()) {
            return null;
        }

        removeExpired(pool);
        if (pool.isEmpty()) {
            return null;
        }

        Iterator<CachedLoaderEntry> iterator = pool.iterator();
        boolean overLoader = false;
        while (iterator.hasNext()) {
            final CachedLoaderEntry selected = iterator.next();
            final AdLoader selectedLoader = selected.loader;


            if (selected.isExpired()) {
                if (AdCoreContext.isDebug()) {
                    String who = "";
                    if (isSpecialKey) {
                        who = StringLookup.get("") + key + StringLookup.get("") +
                                selectedLoader.getPositionId() + StringLookup.get("")
                                + (selectedLoader.getTargetWorker() == null ? "" : selectedLoader.getTargetWorker().getCacheKey()) + StringLookup.get("");
                    } else {
                        who = StringLookup.get("") + key + StringLookup.get("") +
                                selectedLoader.getPositionId() + StringLookup.get("") +
                                (selectedLoader.getTargetWorker() == null ? "" : selectedLoader.getTargetWorker().getCacheKey()) + StringLookup.get("");
                    }

                }
                iterator.remove();
                reportLoaderUse(selectedLoader, null);
                continue;
            }

            if (selectedLoader.isHasTransferShow()) {
                if (AdCoreContext.isDebug()) {
                    String who = "";
                    if (isSpecialKey) {
                        who = StringLookup.get("") + key + StringLookup.get("") +
                                selectedLoader.getPositionId() + StringLookup.get("")
                                + (selectedLoader.getTargetWorker() == null ? "" : selectedLoader.getTargetWorker().getCacheKey()) +
                                StringLookup.get("");
                    } else {
                        who = StringLookup.get("") + key + StringLookup.get("") +
                                selectedLoader.getPositionId() + StringLookup.get("")
                                + (selectedLoader.getTargetWorker() == null ? "" : selectedLoader.getTargetWorker().getCacheKey())
                                + StringLookup.get("");
                    }
                }
                iterator.remove();
                continue;
            }

            // Zero-priority loaders stay in the pool but are not returned by this method.
            if (selectedLoader.getPriorityS() == 0) {
                String who = StringLookup.get("") + key + StringLookup.get("") + selectedLoader.getPositionId() + StringLookup.get("")
                        + (selectedLoader.getTargetWorker() == null ? "" : selectedLoader.getTargetWorker().getCacheKey()) + StringLookup.get("");
                continue;
            }

            //根据srcSceneId与adPosId，在当前池子中选择最合适的一个
            CachedLoaderEntry choosedEntry = selectBestLoader(key, selected, pool, activeSceneId, adPosId, false,
                    mLoader, filterAfterRequest);
            AdLoader choosedLoader = choosedEntry.loader;

            if (filterAfterRequest && AdImpressionLimiter.isInCooldown(choosedLoader)) {
                //冷静期内的广告，冷静期内返回错误。
                String who = StringLookup.get("") + key + StringLookup.get("") +
                        choosedLoader.getPositionId() + StringLookup.get("") +
                        choosedLoader.getPositionType() + StringLookup.get("") +
                        choosedLoader.getSessionId() + StringLookup.get("");
                if (mLoader != null && choosedLoader == mLoader) {
                    overLoader = true;
                    continue;
                }
                AdStatisticsReporter.reportFiltered(choosedLoader.getStatisticsAdBean(), 1);
                continue;
            }

            // Sends the same postponed filtered report for the excepted loader as takeLoader does.
            if (overLoader && choosedLoader != mLoader) {
                AdStatisticsReporter.reportFiltered(mLoader.getStatisticsAdBean(), 1);
            }

            if (AdCoreContext.isDebug()) {
                String who = "";
                if (isSpecialKey) {
                    who = StringLookup.get("") + key + StringLookup.get("") +
                            choosedLoader.getPositionId() + StringLookup.get("") + (choosedLoader.getTargetWorker() == null ? ""
                            : choosedLoader.getTargetWorker().getCacheKey()) + StringLookup.get("");
                } else {
                    who = StringLookup.get("") + key + StringLookup.get("") +
                            choosedLoader.getPositionId() + StringLookup.get("") + (choosedLoader.getTargetWorker() == null ? ""
                            : choosedLoader.getTargetWorker().getCacheKey()) + StringLookup.get("");
                }

            }
            if (AdCoreContext.isDebug()) {
                String who = StringLookup.get("") + key + StringLookup.get("") + pool.toString();
            }
            if (!isSpecialKey) {
                choosedLoader.addCacheQuoteCount();
            }
            choosedLoader.getStatisticsAdBean().setAdPoolCachePlacementEcpm(-1);
            return choosedLoader;


        }
        return null;
    }

    /**
     * Chooses among entries whose ecpm equals the selected entry's; with no scene or position
     * hint, it returns the selected entry unchanged.
     */
    private CachedLoaderEntry selectBestLoader(
            @Nullable String mLoaderKey,
            CachedLoaderEntry mSelected,
            NavigableSet<CachedLoaderEntry> pool,
            @Nullable String srcSceneId,
            @Nullable String adPosId,
            boolean removeFetched,
            @Nullable AdLoader mLoader,
            boolean filterAfterRequest
    ) {
        if (TextUtils.isEmpty(srcSceneId) && TextUtils.isEmpty(adPosId)) {
            return mSelected;
        }

        // The walk starts at the pool head and skips expired, shown-elsewhere and cooling-down
        // entries as well as the selected entry itself. It stops at the first remaining entry
        // whose ecpm differs, and the list collects the selected entry plus each tied entry met
        // before that.
        List<CachedLoaderEntry> sortedList = new ArrayList<>();
        //收集与选中广告ecpm相同的缓存
        double firstEcpm = mSelected.loader.getEcpmByProperty();
        for (CachedLoaderEntry entry : pool) {
            final AdLoader checkedLoader = entry.loader;
            if (entry.isExpired() || (checkedLoader != null && checkedLoader.isHasTransferShow()) || entry == mSelected) {
                continue;
            }
            // Zero-priority rivals are excluded only in priority mode with removeFetched false,
            // which is the fetchLegacy path.
            if (!removeFetched && AdConfigSwitch.getInstance().isPriorityMode() && checkedLoader != null && checkedLoader.getPriorityS() == 0) {
                String who = StringLookup.get("") + mLoaderKey + StringLookup.get("") +
                        checkedLoader.getPositionId() + StringLookup.get("") +
                        (checkedLoader.getTargetWorker() == null ? "" : checkedLoader.getTargetWorker().getCacheKey()) + StringLookup.get("");
                continue;
            }

            if (filterAfterRequest && AdImpressionLimiter.isInCooldown(checkedLoader)) {
                //冷静期内的广告不参与选择
                continue;
            }

            // Uses exact double comparison, and a null loader counts as ecpm 0.0. With the
            // selected entry at 10.0 and entries 10.0, 10.0, 8.0, three entries are gathered and
            // the walk stops at 8.0.
            if (firstEcpm != (checkedLoader != null ? checkedLoader.getEcpmByProperty() : 0.0)) {
                //遇到ecpm不相等的就不再往下比较
                break;
            } else {
                if (sortedList.size() == 0) {
                    sortedList.add(mSelected);
                }
                sortedList.add(entry);
            }
        }

        //sort them by #srcSceneId, then by #adPosId, then by cache time.
        if (sortedList.size() > 0) {
            // Entries from the requested scene sort first, then entries with the requested
            // position id, and within each group the smaller cache time comes first. With scene X
            // and position P, S (scene X, time 200), T (position P, time 100) and U (neither, time
            // 50) sort to S, T, U.
            Collections.sort(sortedList, (o1, o2) -> {
                boolean firstSameScene = o1.loader.getSceneAdId().equals(srcSceneId);
                boolean secondSameScene = o2.loader.getSceneAdId().equals(srcSceneId);
                boolean firstPosIdSame = o1.loader.getAdPosId() != null && o1.loader.getAdPosId().equals(adPosId);
                boolean secondPosIdSame = o2.loader.getAdPosId() != null && o2.loader.getAdPosId().equals(adPosId);

                if (firstSameScene && secondSameScene) {
                    return o1.getCacheTime() < o2.getCacheTime() ? -1 : 1;
                } else if (firstSameScene) {
                    return -1;
                } else if (secondSameScene) {
                    return 1;
                } else {
                    if (firstPosIdSame && secondPosIdSame) {
                        return o1.getCacheTime() < o2.getCacheTime() ? -1 : 1;
                    } else if (firstPosIdSame) {
                        return -1;
                    } else if (secondPosIdSame) {
                        return 1;
                    } else {
                        return o1.getCacheTime() < o2.getCacheTime() ? -1 : 1;
                    }
                }
            });

            logSortedList(sortedList, mLoaderKey, srcSceneId, adPosId);

            //choose the first one.
            mSelected = sortedList.get(0);
            String who = StringLookup.get("") + mLoaderKey + StringLookup.get("")
                    + mSelected.loader.getSceneAdId() + StringLookup.get("") +
                    mSelected.loader.getPositionId();
            // The head of the sorted list wins, and it may differ from the entry the caller passed
            // in.
            return mSelected;
        }
        String who = StringLookup.get("") + mLoaderKey + StringLookup.get("")
                + mSelected.loader.getPositionId();
        // No tied entry was found, so the caller's entry is kept.
        return mSelected;
    }

    /**
     * Formats each sorted candidate with its scene id, ad position id, position id, source type,
     * ecpm and cache time, after a header holding the key and both hints.
     */
    private void logSortedList(List<CachedLoaderEntry> sortedList, String mLoaderKey, String srcSceneId, String adPosId) {
        StringBuilder sb = new StringBuilder();
        sb.append(StringLookup.get("")).append(mLoaderKey).append(StringLookup.get("")).append(StringLookup.get(""))
                .append(srcSceneId).append(StringLookup.get("")).append(adPosId).append(StringLookup.get(""))
                .append(StringLookup.get(""));
        SimpleDateFormat format = new SimpleDateFormat(StringLookup.get(""), Locale.CHINA);
        //append every item in #sortedList#.
        for (CachedLoaderEntry entry1 : sortedList) {
            sb.append(StringLookup.get("")).append(StringLookup.get(""))
                    .append(entry1.loader.getSceneAdId()).append(StringLookup.get("")).append(entry1.loader.getAdPosId())
                    .append(StringLookup.get("")).append(entry1.loader.getPositionId()).append(StringLookup.get("")).append(
                    entry1.loader.getSource().getSourceType()).append(StringLookup.get("")).append(entry1.loader.getEcpm())
                    .append(StringLookup.get("")).append(entry1.getCacheTime()).append(StringLookup.get(""))
                    .append(StringLookup.get(""));
        }
        String who = sb.append(StringLookup.get("")).toString();
    }


}
