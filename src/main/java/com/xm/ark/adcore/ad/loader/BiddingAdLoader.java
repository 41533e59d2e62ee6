/*
 * Runs a bidding round only to stock the cache: this group never reports ready, never fills and
 * never shows. When bidding picks a winner, notifyBiddingWin screens it with checkEcpmThreshold
 * and either drops it or detaches, caches and re-inserts it at the head of the group. cacheLoader
 * and releaseWorkerCache apply the same screen to bidding or multilevel loaders before deferring
 * to the parent. logTag is assembled once in the constructor from the worker's mode.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;

import com.obraren.step_obraren.StringLookup;

public class BiddingAdLoader extends BiddingAdStratifyGroup {

    public BiddingAdLoader(AdLoaderConfig config) {
        super(config);

        String groupLabel = StringLookup.decode("");
        String extraLabel = "";
        // The checks form one exclusive chain, so the first true flag picks the label: a
        // prefetch-active worker gets that label even if it also comes from cache. Only the
        // preloaded branch replaces groupLabel as well.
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

    private boolean isBiddingOrMultilevel(AdLoader loader) {
        return loader != null && (loader.isBiddingMode() || loader.isMultilevelMode());
    }

    /**
     * Returns true when the loader should be rejected. A cache-sourced worker rejects any eCPM at
     * or below its bid eCPM, a missing bid counting as 0, so eCPM 0 is rejected and 0.5 kept. A
     * preloaded worker rejects only a strictly lower eCPM and only when a limit is set: with limit
     * 10, eCPM 10 passes and 9.9 fails. Other modes reject nothing, and the cache rule wins if
     * both flags are set.
     */
    private boolean checkEcpmThreshold(AdLoader loader) {
        double ecpm = loader.getEcpm();
        String tmpLtag1 = logTag + StringLookup.decode("") + ecpm;
        if (worker.isFromCache()) {
            double cacheEcpm = worker.getBidEcpm() != null ? worker.getBidEcpm() : 0;
            String tmpLtag = logTag + StringLookup.decode("") + cacheEcpm;
            return ecpm <= cacheEcpm;
        }
        if (worker.isPreloadedLoad()) {
            Double preloadEcpm = worker.getBidLimitEcpm();
            String tmpLtag = logTag + StringLookup.decode("") + preloadEcpm;

            return preloadEcpm != null && ecpm < preloadEcpm;
        }
        return false;
    }

    @Override
    protected void notifyBiddingWin(AdLoader winAdLoader, AdLoader fillingAdLoader) {

        if (winAdLoader != null) {
            double ecpm = winAdLoader.getEcpm();
            String tmpLtag = logTag + StringLookup.decode("");
            if (checkEcpmThreshold(winAdLoader)) {
                if (worker.isFromCache()) {
                    logBuffer.append(StringLookup.decode(""));
                    String tmpLtag1 = logTag + StringLookup.decode("");
                } else if (worker.isPreloadedLoad()) {
                    logBuffer.append(StringLookup.decode(""));
                    String tmpLtag1 = logTag + StringLookup.decode("") + winAdLoader.positionId
                            + StringLookup.decode("") + ecpm + StringLookup.decode("");
                }

                // Detaching without caching drops the below-threshold winner from the group; a
                // null winner skips all of this.
                detachLoader(winAdLoader);
            } else {
                //ecpm未低于阈值，缓存加载器
                logBuffer.append(StringLookup.decode(""));
                // Above-threshold winner: detached, cached under workerKey, then placed back at
                // the head, the same sequence CacheAdLoader uses for its winner.
                detachLoader(winAdLoader);
                cacheLoader(workerKey, winAdLoader);
                insertLoaderAtHead(winAdLoader);
            }
        }
    }

    /**
     * Filling is switched off here, so every loader is reported as not filled.
     */
    @Override
    protected boolean tryFillLoader(AdLoader loader) {
        //填充逻辑不处理
        return false;
    }

    /**
     * Always false, so this group is never offered as ready; show below does nothing to match.
     */
    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void cacheLoader(String key, AdLoader loader) {
        String tmpLtag = logTag + StringLookup.decode("");
        // A null loader fails isBiddingOrMultilevel and goes straight to the parent; only bidding
        // or multilevel loaders are screened on eCPM.
        if (isBiddingOrMultilevel(loader) && checkEcpmThreshold(loader)) {
            String tmpLtag1 = logTag + StringLookup.decode("") + loader.getSceneAdId() + StringLookup.decode("")
                    + loader.getPositionId() + StringLookup.decode("") + (loader.getEcpm()) + StringLookup.decode("");
            return;
        }
        super.cacheLoader(key, loader);
    }

    @Override
    protected void releaseWorkerCache(AdLoader cacheLoader) {
        String tmpLtag = logTag + StringLookup.decode("");
        // Same screen as cacheLoader: a rejected bidding or multilevel loader returns early, so
        // the parent's release never runs for it.
        if (isBiddingOrMultilevel(cacheLoader) && checkEcpmThreshold(cacheLoader)) {
            String tmpLtag1 = logTag + StringLookup.decode("") + cacheLoader.getSceneAdId() + StringLookup.decode("")
                    + cacheLoader.getPositionId() + StringLookup.decode("") + (cacheLoader.getEcpm())
                    + StringLookup.decode("");
            return;
        }

        super.releaseWorkerCache(cacheLoader);
    }

    @Override
    public void show(Activity activity, int showScene) {
        //show()逻辑不处理
    }
}
