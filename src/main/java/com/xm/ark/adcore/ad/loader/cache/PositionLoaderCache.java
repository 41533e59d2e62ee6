/*
 * Declares lookups of cached loaders by ad position id across scenes. Each lookup can name a scene
 * to skip and a scene to use; the obtain methods also take an optional limit loader and a ladder
 * flag and return one loader or an array, while the get and peek variants select by scene alone.
 */
package com.xm.ark.adcore.ad.loader.cache;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.obraren.step_obraren.StringLookup;

/**
 *     根据账号id缓存广告
 *
 * @hide
 */
public interface PositionLoaderCache extends ICacheOperate {

    /**
     * Implicitly public static final, so it is computed once when the interface is initialized.
     */
    String keyPrefix = StringLookup.lookup("");

    boolean hasPosition(String positionId);

    AdLoader[] obtainLoadersByPosition(String positionId, @Nullable String excludeScene, @Nullable String scene, @Nullable AdLoader limit, boolean beyondLadder);

    boolean containsPosition(String positionId, String scene);

    AdLoader obtainLoaderByPosition(String positionId, @Nullable String excludeScene, @Nullable String scene, @Nullable AdLoader limit, boolean beyondLadder);

    AdLoader getLoaderByScene(String positionId, @Nullable String excludeScene, @Nullable String scene);

    AdLoader peekLoaderByScene(String positionId, @Nullable String excludeScene, @Nullable String scene);

    void putLoader(String scene, AdLoader loader);

}
