/*
 * Runs a waterfall that collects only cache-capable loaders and, when it yields a winner, puts
 * that winner into the cache pool under workerKey instead of showing it. The group never reports
 * ready, never fills and never shows. dispatchWinner caches the winner first and then hands it to
 * the parent's dispatch in every case.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;

import com.obraren.step_obraren.StringLookup;

public class CacheAdLoader extends WaterfallAdGroup {

    public CacheAdLoader(AdLoaderConfig config) {
        super(config);

        String groupLabel = StringLookup.decode("");
        String extraLabel = "";
        if (worker.isPrefetchActive()) {
            extraLabel = StringLookup.decode("");
        } else if (worker.isFromCache()) {
            extraLabel = StringLookup.decode("");
        } else if (worker.isPrecache()) {
            extraLabel = StringLookup.decode("");
        } else if (worker.isPreloadedLoad()) {
            extraLabel = StringLookup.decode("");
            groupLabel = StringLookup.decode("");
        }

        logTag = groupLabel + StringLookup.decode("") + positionId + StringLookup.decode("") + config.getSceneAdId()
                + StringLookup.decode("") + positionType + StringLookup.decode("") + extraLabel
                + StringLookup.decode("");
    }

    @Override
    public void addLoader(AdLoader loader) {
        // Loaders that cannot be cached are dropped here, since anything this group wins ends up
        // in the cache.
        if (!loader.isSupportCache()) {
            String tmpLtag = logTag + loader + StringLookup.decode("");
            return;
        }
        super.addLoader(loader);
    }

    @Override
    protected boolean tryFillLoader(AdLoader loader) {
        //填充逻辑不处理
        return false;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    protected void dispatchWinner(AdLoader availableAdLoader) {
        String tmpLtag = logTag + StringLookup.decode("");
        // With no observable, caching alone is enough; with one, the winner is removed from the
        // group, cached and re-inserted at its head. The parent's dispatch runs afterwards on both
        // paths.
        if (observable == null) {
            //无listener，将广告缓存入池
            cacheLoader(workerKey, availableAdLoader);
        } else {
            //有listener，将广告缓存入池
            logBuffer.append(StringLookup.decode(""));
            removeLoader(availableAdLoader, false);
            cacheLoader(workerKey, availableAdLoader);
            insertLoaderAtHead(availableAdLoader);

        }

        super.dispatchWinner(availableAdLoader);
    }

    @Override
    public void show(Activity activity, int showScene) {
        //show()逻辑不处理
    }
}
