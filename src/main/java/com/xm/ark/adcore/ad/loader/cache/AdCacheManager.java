/*
 * Adapts the inherited AdLoaderCache pool operations to the PositionLoaderCache interface, and
 * every method that takes a position turns it into a pool key by prepending the
 * StringLookup.decode result before delegating to an inherited method. Loaders stored through
 * putLoader4 or cacheLoader are first flagged with setAdCodeSharePoolCache, so entries put in that
 * way carry that mark. containsPosition and describeCache read the inherited poolsByKey map
 * directly, and containsPosition also prunes expired entries from the pool it inspects.
 * getAllPools is the one lookup that passes no key and so covers every pool.
 */
package com.xm.ark.adcore.ad.loader.cache;


import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.config.AdConfigSwitch;
import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.adcore.core.AdWorker;
import com.obraren.step_obraren.StringLookup;

import java.util.Collection;
import java.util.HashSet;
import java.util.NavigableSet;
import java.util.Set;
import java.util.SortedSet;

/**
 * 描述：缓存池管理类
 */
public final class AdCacheManager extends AdLoaderCache implements PositionLoaderCache {

    /**
     * Appends the StringLookup.decode result to the inherited keyPrefix2 after the superclass
     * constructor has set it.
     */
    public AdCacheManager() {
        super();
        keyPrefix2 += StringLookup.decode("");
    }

    /**
     * The loader is marked with setAdCodeSharePoolCache before it is stored, so the flag is
     * already set once the loader sits in the pool under the prefixed key; cacheLoader reaches
     * this same path.
     */
    public void putLoader4(String positionId, AdLoader adLoader) {
        adLoader.setAdCodeSharePoolCache();
        String str = StringLookup.decode("") + positionId;
        putLoader3(str, adLoader);

    }

    /**
     * Unlike putLoader4, this does not mark the loader; it passes the prefixed key and the loader
     * to the inherited removeLoader.
     */
    @Override
    public void putLoader(String positionId, AdLoader newLoader) {
        String key = StringLookup.decode("") + positionId;
        removeLoader(key, newLoader);

    }

    /**
     * Passes true and every caller argument through to the inherited takeLoader unchanged; only
     * the key is altered.
     */
    @Override
    public AdLoader obtainLoaderByPosition(String position, @Nullable String scene, @Nullable String sceneAdId, @Nullable AdLoader failLoader, boolean requestShortly) {
        String str = StringLookup.decode("") + position;
        AdLoader result = takeLoader(str, true, scene, sceneAdId, failLoader, requestShortly);

        return result;
    }

    /**
     * Same key handling as obtainLoaderByPosition, but the result is the array from
     * takeTwoLoaders.
     */
    @Override
    public AdLoader[] obtainLoadersByPosition(String position, @Nullable String scene, @Nullable String sceneAdId, @Nullable AdLoader failLoader, boolean requestShortly) {
        String str = StringLookup.decode("") + position;
        AdLoader[] result = takeTwoLoaders(str, true, scene, sceneAdId, failLoader, requestShortly);

        return result;
    }

    @Override
    public boolean hasPosition(String position) {
        String str = StringLookup.decode("") + position;
        boolean result = hasCache(str);

        return result;
    }

    /**
     * The source is queried with the raw positionId while the entries are added here under the
     * prefixed key, so a source that keys by the id as given, such as PoolAdCache, is read
     * correctly.
     */
    @Override
    public void copyFrom(String positionId, ICacheOperate from) {
        addToCache(StringLookup.decode("") + positionId, from.getEntries(positionId));
    }

    @Override
    public Set<CachedLoaderEntry> getEntries(String position) {
        String str = StringLookup.decode("") + position;
        Set<CachedLoaderEntry> loaderSet = getCacheSet(str);

        return loaderSet;
    }

    @Override
    public Collection<? extends SortedSet<CachedLoaderEntry>> getAllPools() {
        Collection<? extends SortedSet<CachedLoaderEntry>> allLoaders = getAllSets();

        return allLoaders;
    }

    /**
     * Returns true when the pool for target holds an unexpired entry whose loader's target worker
     * has a position key equal to excludePositionId; a null target, a missing pool or no match all
     * give false.
     */
    @Override
    public boolean containsPosition(String excludePositionId, String target) {
        if (target == null) {
            return false;
        }

        String positionId = StringLookup.decode("") + target;
        if (poolsByKey.containsKey(positionId)) {
            NavigableSet<CachedLoaderEntry> poolSet = poolsByKey.get(positionId);
            // poolSetToUse starts as the same object as poolSet, so the expiry pruning on the next
            // line also applies to the set that is searched.
            Set<CachedLoaderEntry> poolSetToUse = poolSet;
            removeExpired(poolSet);

            if (AdCoreContext.isDebug()) {
                String debugMessage = StringLookup.decode("")
                        + positionId
                        + StringLookup.decode("")
                        + poolSetToUse.toString();
            }

            // With the zero-priority switch on, the search runs over a copy without priority-0
            // loaders: for entries of priority 0 and 3, only the priority-3 entry's worker is
            // compared.
            if (AdConfigSwitch.getInstance().isIgnoreZeroPriority()) {
                poolSetToUse = new HashSet<>();
                for (CachedLoaderEntry entry : poolSet) {
                    if (entry.loader.getPriorityS() == 0) {
                        continue;
                    }
                    poolSetToUse.add(entry);
                }
            }

            for (CachedLoaderEntry entry : poolSetToUse) {
                AdWorker worker = entry.loader.getTargetWorker();
                // Loaders without a target worker never match.
                if (worker != null && worker.getPositionKey().equals(excludePositionId)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * With no pool for the key, the result is only the initial text; otherwise it lists each
     * entry's loader position id in the pool's iteration order.
     */
    @Override
    public String describeCache(String positionId) {
        StringBuilder sb = new StringBuilder(StringLookup.decode(""));
        positionId = StringLookup.decode("") + positionId;

        NavigableSet<CachedLoaderEntry> poolSet = poolsByKey.get(positionId);
        if (poolSet != null) {
            sb.append(StringLookup.decode(""))
                    .append(positionId)
                    .append(StringLookup.decode(""));
            for (CachedLoaderEntry entry : poolSet) {
                sb.append(entry.loader.getPositionId()).append(StringLookup.decode(""));
            }
        }

        return sb.toString();
    }

    /**
     * This overload uses findBySession and, unlike the scene-based lookups, passes no boolean
     * flag.
     */
    @Override
    public AdLoader takeLoader(String positionId, String scene, int positionType) {
        AdLoader result = findBySession(StringLookup.decode("") + positionId, scene, positionType);

        return result;
    }

    @Override
    public void cacheLoader(String positionId, AdLoader adLoader) {
        putLoader4(positionId, adLoader);

    }

    /**
     * getLoaderByScene and peekLoaderByScene call fetchLoader with the same key and scene values
     * and differ only in the boolean, true here and false in the peek variant.
     */
    @Override
    public AdLoader getLoaderByScene(String positionId, @Nullable String scene, @Nullable String sceneAdId) {
        String str = StringLookup.decode("") + positionId;
        AdLoader result = fetchLoader(str, true, scene, sceneAdId);

        return result;
    }

    @Override
    public AdLoader peekLoaderByScene(String positionId, @Nullable String scene, @Nullable String sceneAdId) {
        String str = StringLookup.decode("") + positionId;
        AdLoader result = fetchLoader(str, false, scene, sceneAdId);

        return result;
    }
}
