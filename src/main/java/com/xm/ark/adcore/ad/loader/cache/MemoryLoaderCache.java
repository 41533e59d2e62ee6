/*
 * Keeps loader pools in memory on top of the inherited AdLoaderCache, fulfilling
 * LoaderCacheOperate. Nearly every method joins a looked-up prefix to the caller's bare scene or
 * position id before calling the inherited pool methods, so callers never pass prefixed keys;
 * getAllPools passes straight through. Reads such as getLoader and obtainLoader take loaders out
 * through takeLoaderFor, while peekLoader only looks. Loaders added through cacheLoader or
 * putHighEcpmLoader are first flagged for the high-eCPM pool.
 */
package com.xm.ark.adcore.ad.loader.cache;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.obraren.step_obraren.StringLookup;

import java.util.Collection;
import java.util.NavigableSet;
import java.util.Set;
import java.util.SortedSet;

/**
 * desc : 内存缓存
 *
 * @hide
 */
public final class MemoryLoaderCache extends AdLoaderCache implements LoaderCacheOperate {

    public MemoryLoaderCache() {
        super();
        // Only the no-argument constructor extends the inherited keyPrefix2; the keyed constructor
        // leaves it as the superclass sets it.
        keyPrefix2 = keyPrefix2 + StringLookup.lookup("");
    }

    public MemoryLoaderCache(String key) {
        super(key);
    }

    @Override
    public void storeLoader(String key, AdLoader loader) {
        removeLoader(StringLookup.lookup("") + key, loader);
    }

    @Override
    public void cacheLoader(String key, AdLoader loader) {
        // Every loader cached here goes through the high-eCPM path and so receives that flag.
        putHighEcpmLoader(key, loader);
    }

    @Override
    public Set<CachedLoaderEntry> getEntries(String key) {
        return getCacheSet(StringLookup.lookup("") + key);
    }

    @Override
    public Collection<? extends SortedSet<CachedLoaderEntry>> getAllPools() {
        return getAllSets();
    }

    @Override
    public boolean containsKey(String scene) {
        return hasCache(StringLookup.lookup("") + scene);
    }

    @Override
    public void copyFrom(String cachePosId, ICacheOperate from) {
        // The source cache is asked with the bare id and applies its own prefix; the entries are
        // then added under this cache's prefixed key.
        Set<CachedLoaderEntry> entries = from.getEntries(cachePosId);
        addToCache(StringLookup.lookup("") + cachePosId, entries);
    }

    /**
     * 输出指定缓存池中各广告的位置id
     */
    @Override
    public String describeCache(String key) {
        String poolKey = StringLookup.lookup("") + key;
        StringBuilder builder = new StringBuilder(StringLookup.lookup(""));
        NavigableSet<CachedLoaderEntry> entries = poolsByKey.get(poolKey);
        // With no pool for the key, only the opening text is returned.
        if (entries != null) {
            builder.append(StringLookup.lookup(""));
            builder.append(poolKey);
            builder.append(StringLookup.lookup(""));
            for (CachedLoaderEntry entry : entries) {
                builder.append(entry.loader.getPositionId());
                builder.append(StringLookup.lookup(""));
            }
        }
        return builder.toString();
    }

    @Override
    public AdLoader getLoader(String scene) {
        // Same as obtainLoader with no reference loader and the ladder flag off.
        return obtainLoader(scene, null, false);
    }

    @Override
    public AdLoader obtainLoader(String scene, @Nullable AdLoader cache, boolean beyondLadder) {
        return takeLoaderFor(StringLookup.lookup("") + scene, true, cache, beyondLadder);
    }

    @Override
    public AdLoader[] obtainLoaders(String scene, @Nullable AdLoader cache, boolean beyondLadder) {
        return takeTwoLoaders(StringLookup.lookup("") + scene, true, null, null, cache, beyondLadder);
    }

    @Override
    public AdLoader peekLoader(String scene) {
        return getCachedLoader(StringLookup.lookup("") + scene);
    }

    @Override
    public AdLoader takeLoader(String scene, String positionId, int source) {
        return findBySession(StringLookup.lookup("") + scene, positionId, source);
    }

    @Override
    public void putHighEcpmLoader(String scene, AdLoader loader) {
        // The flag is set before insertion, so entries in this pool compare by eCPM against each
        // other in CachedLoaderEntry.compareWith.
        loader.setHighEcpmPoolCache();
        putLoader3(StringLookup.lookup("") + scene, loader);
    }

}
