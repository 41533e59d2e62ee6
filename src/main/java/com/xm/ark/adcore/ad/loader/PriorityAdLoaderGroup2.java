/*
 * Chooses and shows an ad from a waterfall group: readiness and showing both start from the first
 * succeeded loader returned by pollSucceedLoader(true). A cached, VAD-position or high-eCPM-pool
 * loader that has already transferred a show is swapped for another loader placed at the head, and
 * the method recurses. Otherwise plain waterfall mode asks createLoader for a replacement, while
 * bidding mode asks createLoaders and reports the bid win. The chosen loader is turned into an
 * entity and shown. With no succeeded loader, the call goes to parentGroup, or fails at the root
 * with code 509 or 500. loaderList, logBuffer, hasSelected and the worker cache under workerKey
 * are shared across these steps.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;

import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.obraren.step_obraren.StringLookup;

import java.util.List;

import unnamed.AdStatisticsReporter;

public class PriorityAdLoaderGroup2 extends WaterfallAdGroup{
    public PriorityAdLoaderGroup2(AdLoaderConfig adLoaderConfig) {
        super(adLoaderConfig);
        // positionId and positionType are inherited fields read after super(adLoaderConfig), so
        // the tag can only be built once the superclass constructor has run.
        logTag = StringLookup.lookup("") + positionId + StringLookup.lookup("")
                + adLoaderConfig.getSceneAdId() + StringLookup.lookup("") + positionType + StringLookup.lookup("");
    }

    /**
     * Returns the loader with the highest eCPM. Ties go to the higher getPriorityS, then to the
     * higher getWeightL. Because every comparison is strict, the earliest of fully equal loaders
     * wins, and an empty list gives null. Example: A(ecpm 10, pri 1), then B(10, pri 2), then
     * C(12, pri 0) gives B over A, then C over B.
     */
    private AdLoader pickBestLoader(List<AdLoader> loaderList) {
        AdLoader bestLoader = null;
        for (AdLoader adLoader : loaderList) {
            if (bestLoader == null || (bestLoader.getEcpm() == adLoader.getEcpm() ?
                    (bestLoader.getPriorityS() == adLoader.getPriorityS() ?
                            bestLoader.getWeightL() < adLoader.getWeightL() : bestLoader.getPriorityS() < adLoader.getPriorityS()) :
                    bestLoader.getEcpm() < adLoader.getEcpm())) {
                bestLoader = adLoader;
            }
        }
        return bestLoader;
    }

    @Override
    public boolean isReady() {
        AdLoader loader = pollSucceedLoader(true);
        if (loader != null) {
            // Only these three loader kinds are swapped, and only once they have already
            // transferred a show. The replacement comes from the worker pool that matches
            // isHighEcpmPoolCache.
            if (loader.isCache() || loader.isVADPosIdRequest() || loader.isHighEcpmPoolCache()) {
                if (loader.isHasTransferShow()) {
                    AdLoader adLoader = pollWorkerLoader(loader.isHighEcpmPoolCache());
                    if (adLoader != null) {
                        String logMessage = logTag + StringLookup.lookup("") + adLoader.getPositionId();
                        logBuffer.append(StringLookup.lookup(""));
                        //回收缓存loader
                        releaseWorkerCache(loader);
                        // The old loader is released from the worker cache before the replacement
                        // is put at the head. The recursive call then re-checks readiness, and it
                        // stops once no worker loader is returned or the polled loader is no
                        // longer a transferred one.
                        insertLoaderAtHead(adLoader);
                        return isReady();
                    }
                }
            }
            // A transferred loader with no replacement still counts as ready here. show then
            // reports code 503 for that same case.
            return true;
        }
        // With no succeeded loader in this group, readiness defers to the parent group and is
        // false at the root.
        if (parentGroup != null) {
            return parentGroup.isReady();
        }
        return false;
    }

    @Override
    public void show(Activity activity, int networkTimeout) {
        String logMessage = logTag + StringLookup.lookup("");
        AdLoader loader = pollSucceedLoader(true);
        //增加加载足够条件-提升加载时机
        AdLoader secondLoader = pickBestLoader(this.loaderList);
        if (this.loaderList.size() > 0) {
            getWorker().registerCache(workerKey);
        }
        if (loader != null) {
            loader.setParentAdLoaderStratifyGroup(this);
            //记录最终选择的广告源
            String selectedMessage = logTag + StringLookup.lookup("");
            // In the transferred-show case, the best remaining list loader is preferred and
            // removed from loaderList so it is not picked twice. Only when the list yields nothing
            // is a worker-pool loader tried.
            if ((loader.isCache() || loader.isVADPosIdRequest() || loader.isHighEcpmPoolCache())
                    && loader.isHasTransferShow()) {
                String transferMessage = logTag + StringLookup.lookup("") + loader.getPositionId();
                if (secondLoader != null){
                    this.loaderList.remove(secondLoader);
                    String secondMessage = logTag + StringLookup.lookup("") + secondLoader.getPositionId();
                }else {
                    //刷新时二次加载源
                    secondLoader = pollWorkerLoader(loader.isHighEcpmPoolCache());
                    //刷新时二次加载源
                    if (secondLoader != null) {
                        String secondMessage = logTag + StringLookup.lookup("") + secondLoader.getPositionId();
                    }
                }
                //刷新时二次加载源
                if (secondLoader != null) {
                    String secondMessage = logTag + StringLookup.lookup("") + secondLoader.getPositionId();
                    logBuffer.append(StringLookup.lookup(""));
                    //回收缓存loader
                    releaseWorkerCache(loader);
                    insertLoaderAtHead(secondLoader);
                    // The recursive show polls again with the replacement now at the head. The
                    // return below keeps this frame from running on afterwards.
                    this.show(activity, networkTimeout);
                } else {
                    String failMessage = logTag + StringLookup.lookup("");
                    loader.showFailStat(StringLookup.lookup(""));
                    if (this.listener != null) {
                        this.listener.onAdShowFailed(new ErrorInfo(503, StringLookup.lookup("")));
                    }
                }
                return;
            }
            String positionMessage = logTag + StringLookup.lookup("") + loader.getPositionId();
            AdLoader finalLoader;

            // The impression-limit result is passed into both createLoader and createLoaders, so
            // the same check governs both modes.
            boolean isFrequencyHandle = AdImpressionLimiter.hasImpressionLimit(loader);
            //普通瀑布流
            if (!isBidEnabled) {
                // A non-null result replaces the polled loader. A polled loader that did not come
                // from the cache is stored back under workerKey, and registerCache starts the next
                // loading.
                finalLoader = createLoader(loader,isFrequencyHandle);
                if (finalLoader != null) {
                    logBuffer.append(StringLookup.lookup(""));
                    //回收缓存loader
                    releaseWorkerCache(loader);
                    insertLoaderAtHead(finalLoader);
                    //如果说是从队列中取出，则需要重新放入缓存
                    if (!loader.isCache()) {
                        cacheLoader(workerKey, loader);
                        getWorker().registerCache(workerKey);
                    }
                    String ecpmMessage = logTag + StringLookup.lookup("")
                            + finalLoader.getEcpm() + StringLookup.lookup("")
                            + loader.getEcpm() + StringLookup.lookup("");
                } else {
                    // With no replacement, a loader in cooldown aborts the show. A non-cached
                    // loader is re-cached, while a cached one has its quote count decremented.
                    // Then hasSelected is reset and the listener gets -500. Outside cooldown, the
                    // polled loader itself is shown.
                    if (AdImpressionLimiter.isInCooldown(loader)) {
                        StringLookup.lookup("");
                        String cooldownMessage = logTag + StringLookup.lookup("");
                        AdStatisticsReporter.reportAdRequestPlacement(loader.getStatisticsAdBean(), 1);
                        if (!loader.isCache()){
                            logBuffer.append(StringLookup.lookup(""));
                            releaseWorkerCache(loader);
                            cacheLoader(workerKey, loader);
                            //需要立即进行后续加载
                            getWorker().registerCache(workerKey);
                        } else{
                            String cacheMessage = logTag + StringLookup.lookup("");
                            loader.subCacheQuoteCount();
                        }
                        hasSelected = false;
                        if (this.listener != null) {
                            this.listener.onAdShowFailed(new ErrorInfo(-500, StringLookup.lookup("")));
                        }
                        return;
                    }
                    String fallbackMessage = logTag + StringLookup.lookup("");
                    finalLoader = loader;
                }
            } else {
                //实时竞价
                AdLoader[] adLoaders = createLoaders(loader,isFrequencyHandle);
                // Index 0 is the high-eCPM replacement that may be shown. Index 1 is only passed
                // to the bidding-win report.
                AdLoader highEcpmLoaders = adLoaders[0];
                AdLoader secondAdLoader = adLoaders[1];
                if (highEcpmLoaders != null) {
                    //最终继续使用缓存
                    if (loader.isCache()){
                        // A cached loader that is replaced still has its quote count decremented,
                        // matching the cooldown abort path below.
                        loader.subCacheQuoteCount();
                    }
                    finalLoader = highEcpmLoaders;
                    logBuffer.append(StringLookup.lookup(""));
                    //回收缓存loader
                    releaseWorkerCache(loader);
                    insertLoaderAtHead(finalLoader);
                    //如果说是从队列中取出，则需要重新放入缓存
                    if (!loader.isCache()) {
                        cacheLoader(workerKey, loader);
                        getWorker().registerCache(workerKey);
                    }
                    // Unlike the waterfall path, the cooldown placement report is sent even when a
                    // replacement is shown.
                    if (AdImpressionLimiter.isInCooldown(loader)) {
                        AdStatisticsReporter.reportAdRequestPlacement(loader.getStatisticsAdBean(), 1);
                    }
                    String ecpmMessage = logTag + StringLookup.lookup("")
                            + finalLoader.getEcpm() + StringLookup.lookup("") + loader.getEcpm()
                            + StringLookup.lookup("");
                } else {
                    // Same cooldown abort as the waterfall path: re-cache or decrement, reset
                    // hasSelected, and fail with -500.
                    if (AdImpressionLimiter.isInCooldown(loader)) {
                        StringLookup.lookup("");
                        String cooldownMessage = logTag + StringLookup.lookup("");
                        AdStatisticsReporter.reportAdRequestPlacement(loader.getStatisticsAdBean(), 1);
                        if (!loader.isCache()){
                            logBuffer.append(StringLookup.lookup(""));
                            releaseWorkerCache(loader);
                            cacheLoader(workerKey, loader);
                            //需要立即进行后续加载
                            getWorker().registerCache(workerKey);
                        } else{
                            String cacheMessage = logTag + StringLookup.lookup("");
                            loader.subCacheQuoteCount();
                        }
                        hasSelected = false;
                        if (this.listener != null) {
                            this.listener.onAdShowFailed(new ErrorInfo(-500, StringLookup.lookup("")));
                        }
                        return;
                    }
                    String fallbackMessage = logTag + StringLookup.lookup("");
                    finalLoader = loader;
                }
                //上报竞胜广告
                AdBiddingReporter.reportBiddingWin(finalLoader, loader, secondAdLoader);
            }

            // Only the entity built from the chosen loader actually shows. It is linked to this
            // group just as the polled loader was at the start of show.
            AdLoader entityLoader = finalLoader.toEntity(this.context, this.getWorker(), this.workerParams, this.sessionId, this.listener);
            entityLoader.setParentAdLoaderStratifyGroup(this);
            entityLoader.show(activity, networkTimeout);
        } else if (this.parentGroup != null) {
            String parentMessage = logTag + StringLookup.lookup("");
            this.parentGroup.show(activity, networkTimeout);
        } else {
            String emptyMessage = logTag + StringLookup.lookup("");
            hasSelected = false;
            // Code 500 is the default. It becomes 509 when the worker reports the network as
            // available for this session, so a failure with no network keeps 500.
            int code = 500;
            String info;
            if (getWorker().isNetworkAvailable(this.sessionId)) {
                code = 509;
                info = StringLookup.lookup("");
            } else {
                info = StringLookup.lookup("");
            }
            if (this.listener != null) {
                this.listener.onAdShowFailed(new ErrorInfo(code, info));
            }
        }
    }
}
