/*
 * Declares scene-keyed access to cached loaders on top of the base cache operations: checking and
 * storing, reading one loader, taking one or two with an optional reference loader and ladder
 * flag, and polling.
 */
package com.xm.ark.adcore.ad.loader.cache;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.AdLoader;

/**
 *     缓存广告基本接口
 *
 */
public interface LoaderCacheAccess extends ICacheOperate {
    void setLoader(String scene, AdLoader loader);

    boolean hasLoader(String scene);

    AdLoader getLoader(String scene);

    AdLoader obtainLoader(String scene, @Nullable AdLoader cache, boolean beyondLadder);

    AdLoader[] obtainLoaders(String scene, @Nullable AdLoader cache, boolean beyondLadder);

    AdLoader pollLoader(String scene);

    void putLoader(String scene, AdLoader loader);
}
