/*
 * Declares scene-keyed store, read, peek and take operations for a loader cache, including a
 * separate entry point for the high-eCPM pool.
 */
package com.xm.ark.adcore.ad.loader.cache;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.obraren.step_obraren.StringLookup;

/**
 * 缓存操作
 *
 * @hide
 */
public interface LoaderCacheOperate extends ICacheOperate {

    /**
     * An interface field is implicitly public static final, so this prefix is computed once and
     * shared by every implementation.
     */
    String keyPrefix = StringLookup.lookup("");

    void storeLoader(String scene, AdLoader loader);

    void putHighEcpmLoader(String scene, AdLoader loader);

    AdLoader getLoader(String scene);

    boolean containsKey(String scene);

    AdLoader peekLoader(String scene);

    AdLoader obtainLoader(String scene, @Nullable AdLoader cache, boolean beyondLadder);

    AdLoader[] obtainLoaders(String scene, @Nullable AdLoader cache, boolean beyondLadder);

}
