/*
 * Builds the loader structure for one ad position request from its configuration and returns the
 * group the caller should start loading. Bid-config items become loaders in one shared bidding
 * group: a BiddingAdLoader in preload mode, a PriorityAdLoaderGroup otherwise. Ordinary ad-config
 * items are split by runs of equal priority into waterfall tiers chained through setParentGroup,
 * and the bidding group observes each tier. When a bidding group exists it receives the first tier
 * through setBiddingGroup and is returned; otherwise the first tier is returned. Items are dropped
 * with reported codes when no source or loader exists (501, 502), when preload is unsupported
 * (508), when a filter rejects them (1–3) or when the show-count cap is reached (4).
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.AdConfigSwitch;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.source.PlaceholderAdSource2;
import com.xm.ark.adcore.core.AdSourceManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.SceneUtil;
import com.obraren.step_obraren.StringLookup;

import java.util.ArrayList;

import unnamed.AdLoaderFactory;
import unnamed.AdStatisticsReporter;

/**
 * 广告cpm比价器调度者，通过配置信息，构建对应的结构数据，并返回最高优先级的比价器
 *
 * <p>支持预加载和展示加载两种模式。默认是展示加载</p>
 */
public class AdLoaderDispatcher {

    /**
     * Stateless per-item checks used by both passes of buildLoaders in a fixed order; the first
     * check returning true drops the item with filter reason 1, 2 or 3 respectively.
     */
    private static final class AdItemFilter {

        /**
         * 是否跳过此类别的广告
         * @return true：跳过
         */
        public boolean isKindSkipped(PositionConfigBean.PositionConfigItem item) {
            StringLookup.decode("");
            StringLookup.decode("");
            // getAdPlatform must be non-null here because equals is called on it; a null platform
            // throws NullPointerException.
            if (item.getAdPlatform().equals(StringLookup.decode(""))) {
                StringLookup.decode("");
                StringLookup.decode("");
                return false;
            }
            return false;
        }

        /**
         * 第三方数据是否需要被屏蔽
         * @return true：屏蔽
         */
        public boolean isPlatformRejected(PositionConfigBean.PositionConfigItem item) {
            StringLookup.decode("");
            StringLookup.decode("");
            // Same precondition as the kind check: the platform name is dereferenced, so items
            // need a non-null platform.
            String platform = item.getAdPlatform();
            item.getAdPositionType();
            if (platform.equals(StringLookup.decode(""))) {
                StringLookup.decode("");
                StringLookup.decode("");
                return false;
            }
            return false;
        }

        /**
         * 是否屏蔽此广告
         * @return true：屏蔽，false：放行
         */
        public boolean isCinemaRejected(PositionConfigBean.PositionConfigItem item) {
            return false;
        }
    }

    /**
     * 构建新的广告请求参数
     *
     * @param requestParams 广告请求参数，预加载和展示加载都使用此参数
     * @return 合并的广告比价器
     */
    public static AdLoaderStratifyGroup buildLoaders(RequestParams requestParams) {
        // Every input is read once from RequestParams; worker must be non-null because its key,
        // listener and params are read immediately, and productId is used as the ad id of every
        // group config and loader.
        final String sessionId = requestParams.sceneKey;
        final boolean isIntercept = requestParams.preLoad;
        final Context context = requestParams.context;
        final PositionConfigBean groupAdConfig = requestParams.positionConfig;
        final AdWorker requestWorker = requestParams.worker;
        final String productId = requestWorker.getStatisticsKeyOrPosition();
        final IAdListener2 mainListener = requestWorker.getListener();
        final AdWorkerParams mainParams = requestWorker.getParams();
        final SceneAdRequest sceneAdRequest = requestParams.sceneRequest;
        final long configPositionBegin = requestParams.startTime;

        // Drawn once per build, so every loader of the matched platform in this request shares one
        // sequence id, which is also folded into sessionUniqueKey.
        int randomCsjSeqId = SceneUtil.newRandomIdInt();
        final String sessionUniqueKey = StringLookup.decode("") + productId + StringLookup.decode("")
                + randomCsjSeqId;
        // rootLoader is the first waterfall tier and currentLoader the most recently appended one;
        // only one of normalLoader or cacheBiddingLoader can ever be created, chosen by the
        // preload flag.
        WaterfallAdGroup rootLoader = null;
        WaterfallAdGroup currentLoader = null;
        String targetCSJPrimeId = null;
        PriorityAdLoaderGroup normalLoader = null;
        BiddingAdLoader cacheBiddingLoader = null;
        // 配置的广告位置类型
        final int positionConfigType = groupAdConfig.getAdPositionType();

        // The per-position-type config supplies expireTime, passed to each loader as its cache
        // expiry, and overTime, set as the start time of every group built below.
        final GlobalConfigBean.PositionAdTypeConfig typeConfig = AdConfigSwitch.getInstance()
                .getPositionAdTypeConfig(positionConfigType);

        // 缓存过期时间
        final int expires = typeConfig.expireTime;

        final int overTime = typeConfig.overTime;

        final ArrayList<PositionConfigBean.PositionConfigItem> bidConfigs = groupAdConfig.getBidConfigs();
        final ArrayList<PositionConfigBean.PositionConfigItem> adConfigs = groupAdConfig.getAdConfig();
        // First pass: each surviving bid item joins a single bidding group whose config carries
        // priority 0.
        for (PositionConfigBean.PositionConfigItem item : bidConfigs) {
            AdLoader wrapperLoader = createPlatformLoader(sessionId, context, item, mainListener, mainParams,
                    sceneAdRequest
                    , configPositionBegin, productId, requestWorker, expires);

            // Null means the platform has no registered source or only the generic AdLoaderImpl
            // was available; the error was already reported inside createPlatformLoader, so the
            // item is just dropped.
            if (wrapperLoader == null) {
                String sourceType = item.getAdPlatform();
                String placeKfc = StringLookup.decode("") + sourceType;
                String allSourcePlace = sourceType + StringLookup.decode("");
                continue;
            }

            StringLookup.decode("");
            StringLookup.decode("");
            StringLookup.decode("");
            StringLookup.decode("");
            StringLookup.decode("");
            item.getAdId();

            // 第三方的类型过滤
            AdItemFilter filter = new AdItemFilter();
            if (filter.isKindSkipped(item)) {
                AdStatisticsReporter.reportFilterReason(wrapperLoader.getStatisticsAdBean(), 1);
                StringLookup.decode("");
                StringLookup.decode("");
                StringLookup.decode("");
                StringLookup.decode("");
                continue;
            } else if (filter.isPlatformRejected(item)) {
                AdStatisticsReporter.reportFilterReason(wrapperLoader.getStatisticsAdBean(), 2);
                StringLookup.decode("");
                StringLookup.decode("");
                StringLookup.decode("");
                StringLookup.decode("");
                continue;
            } else if (filter.isCinemaRejected(item)) {
                AdStatisticsReporter.reportFilterReason(wrapperLoader.getStatisticsAdBean(), 3);
                StringLookup.decode("");
                StringLookup.decode("");
                StringLookup.decode("");
                StringLookup.decode("");
                continue;
            } else {
                StringLookup.decode("");
                StringLookup.decode("");
                StringLookup.decode("");
                StringLookup.decode("");

                wrapperLoader.setLimitConfig(groupAdConfig);
            }

            // Loaders that cannot compute eCPM are not added to any group and are not reported.
            if (wrapperLoader.isSupportCalculateECPM()) {
                // A config is built for every eligible item, but only the one built when the group
                // is first created is used; later ones are discarded.
                AdLoaderConfig config = new AdLoaderConfig();
                config.setAdWorker(requestWorker);
                config.setPriority(0);
                config.setAdId(productId); // 工作对象的ID
                config.setListener(mainListener);
                config.setContext(context);
                config.setParams(mainParams);
                config.setSceneAdId(groupAdConfig.getStgId());
                config.setSourceType(positionConfigType);
                config.setPositionId(sessionId);

                // In preload mode a loader without preload support is reported with code 508 and
                // skipped before it can join the group.
                if (isIntercept) {
                    // 预加载
                    if (!wrapperLoader.isSupportPreLoad()) {
                        AdStatisticsReporter.reportLoadError(wrapperLoader.getStatisticsAdBean(), 508,
                                StringLookup.decode(""));
                        String errMsg = StringLookup.decode("") + item.getAdPlatform();
                        continue;
                    }
                    // The group is created lazily with the first eligible loader; each loader's
                    // statistics bean then records the group's start time as its best-waiting
                    // value.
                    if (cacheBiddingLoader == null) {
                        cacheBiddingLoader = new BiddingAdLoader(config);
                        cacheBiddingLoader.setStartTime(overTime);
                    }
                    cacheBiddingLoader.addLoader(wrapperLoader);
                    wrapperLoader.getStatisticsAdBean().setStratifyBestWaiting(cacheBiddingLoader.getStartTime());
                } else {
                    if (normalLoader == null) {
                        normalLoader = new PriorityAdLoaderGroup(config);
                        normalLoader.setStartTime(overTime);
                    }
                    normalLoader.addLoader(wrapperLoader);
                    wrapperLoader.getStatisticsAdBean().setStratifyBestWaiting(normalLoader.getStartTime());
                }
            }
        }

        // Null in display mode or when no bid item qualified; later code uses it both as an
        // observer of waterfall tiers and as the returned root.
        BiddingAdStratifyGroup cacheBiddingGroup = cacheBiddingLoader;

        // 上一次优先级
        int lastPriority = -1;

        // Second pass: ordinary items become waterfall tiers. lastPriority starts at -1, so the
        // first kept item opens a tier unless its priority is -1. Tiers follow consecutive equal
        // priorities in config order, so priorities 1,1,2,1 yield three tiers.
        for (PositionConfigBean.PositionConfigItem item : adConfigs) {

            Double bidPrice = item.getThirdEcpm();
            // When the worker's ad came from cache with a bid eCPM, items whose configured eCPM
            // does not exceed it are skipped: cached 30.0 skips an item at 25.0 or 30.0 but keeps
            // one at 40.0. Items without a configured eCPM are kept.
            if (requestWorker.isFromCache()
                    && requestWorker.getBidEcpm() != null && bidPrice != null) {
                if (requestWorker.getBidEcpm() >= bidPrice) {
                    // 缓存ECPM不低于后台配置的ECPM，则不再加入到流程中
                    continue;
                }
            }
            AdLoader nowWrapperLoader = createPlatformLoader(sessionId, context, item,
                    mainListener, mainParams, sceneAdRequest, configPositionBegin, productId, requestWorker,
                    expires);
            if (nowWrapperLoader == null) {
                String sourceType = item.getAdPlatform();
                String logFilterTemp = StringLookup.decode("") + sourceType;
                continue;
            }
            // Unlike the bid pass, the preload check here happens before filtering and regardless
            // of eCPM support.
            if (isIntercept && !nowWrapperLoader.isSupportPreLoad()) {
                AdStatisticsReporter.reportLoadError(nowWrapperLoader.getStatisticsAdBean(), 508,
                        StringLookup.decode(""));
                String tag = StringLookup.decode("") + item.getAdPlatform();
                continue;
            }

            StringLookup.decode("");
            StringLookup.decode("");
            StringLookup.decode("");
            StringLookup.decode("");
            StringLookup.decode("");
            item.getAdId();

            AdItemFilter ige = new AdItemFilter();
            if (ige.isKindSkipped(item)) {
                AdStatisticsReporter.reportFilterReason(nowWrapperLoader.getStatisticsAdBean(), 1);
                StringLookup.decode("");
                StringLookup.decode("");
                StringLookup.decode("");
                StringLookup.decode("");
                continue;
            } else if (ige.isPlatformRejected(item)) {
                AdStatisticsReporter.reportFilterReason(nowWrapperLoader.getStatisticsAdBean(), 2);
                StringLookup.decode("");
                StringLookup.decode("");
                StringLookup.decode("");
                StringLookup.decode("");
                continue;
            } else if (ige.isCinemaRejected(item)) {
                AdStatisticsReporter.reportFilterReason(nowWrapperLoader.getStatisticsAdBean(), 3);
                StringLookup.decode("");
                StringLookup.decode("");
                StringLookup.decode("");
                StringLookup.decode("");
                continue;
            } else {
                // Show-count recording starts off for every kept item and is switched on below
                // only for items subject to the cap.
                nowWrapperLoader.setNeedRecordShowCount(false);
            }

            StringLookup.decode("");
            StringLookup.decode("");
            String showCntKey = item.getRecordShowCountKey();

            // The cap applies only when the item has a record key, the position limit is not
            // Integer.MAX_VALUE, and the item's eCPM is at least that limit. Example: limit 50,
            // item eCPM 60, max count 3: a tracked count of 3 drops the item with reason 4, while
            // a count of 2 keeps it with recording enabled.
            if (showCntKey == null) {
                StringLookup.decode("");
                StringLookup.decode("");
            } else {
                StringLookup.decode("");
                String showCntKeyDesc = StringLookup.decode("") + showCntKey;
                int limitEcpm = groupAdConfig.getEcpmLimit();
                StringLookup.decode("");
                String limitEcpmDesc = StringLookup.decode("") + limitEcpm;
                if (limitEcpm == Integer.MAX_VALUE) {
                    StringLookup.decode("");
                    StringLookup.decode("");
                } else {
                    StringLookup.decode("");
                    StringLookup.decode("");
                    StringLookup.decode("");
                    String ecpmDesc = StringLookup.decode("") + bidPrice;
                    // An item with no configured eCPM is never capped, even with a record key and
                    // a finite limit.
                    if (bidPrice != null) {
                        if (bidPrice >= limitEcpm) {
                            StringLookup.decode("");
                            StringLookup.decode("");
                            int maxShowCnt = item.getMaxShowCount();
                            StringLookup.decode("");
                            String maxShowCntDesc = StringLookup.decode("") + maxShowCnt;
                            int showCnt = AdImpressionTracker.getInstance().getTypeCount(showCntKey);
                            StringLookup.decode("");
                            String showCntDesc = StringLookup.decode("") + showCnt;
                            nowWrapperLoader.setNeedRecordShowCount(true);
                            if (showCnt >= maxShowCnt) {
                                AdStatisticsReporter.reportFilterReason(nowWrapperLoader.getStatisticsAdBean(), 4);
                                StringLookup.decode("");
                                StringLookup.decode("");
                                StringLookup.decode("");
                                StringLookup.decode("");
                                StringLookup.decode("");
                                StringLookup.decode("");
                                StringLookup.decode("");
                                StringLookup.decode("");
                                continue;
                            }
                        } else {
                            StringLookup.decode("");
                            StringLookup.decode("");
                            StringLookup.decode("");
                            StringLookup.decode("");
                        }
                    } else {
                        StringLookup.decode("");
                        StringLookup.decode("");
                    }
                }
            }

            StringLookup.decode("");
            StringLookup.decode("");
            StringLookup.decode("");
            StringLookup.decode("");
            StringLookup.decode("");
            StringLookup.decode("");

            // 该平台的加载器共用首个匹配项的广告位ID
            if (StringLookup.decode("").equals(item.getAdPlatform())) {
                if (targetCSJPrimeId == null) {
                    targetCSJPrimeId = item.getAdId();
                    String csjPrimeId = StringLookup.decode("") + productId + StringLookup.decode("")
                            + randomCsjSeqId + StringLookup.decode("") + targetCSJPrimeId;
                }
                nowWrapperLoader.targetCSJPrimeId = targetCSJPrimeId;
                nowWrapperLoader.randomCsjSeqId = randomCsjSeqId;
            }

            // Set only after all filtering, so dropped items never receive the limit config.
            nowWrapperLoader.setLimitConfig(groupAdConfig);

            // 判断是否需要新建一个比价器组
            final int newPriority = item.getPriorityS();
            // A new tier starts whenever a kept item's priority differs from the previous kept
            // item's; skipped items leave lastPriority unchanged.
            if (lastPriority != newPriority) {
                lastPriority = newPriority;
                // 构建新的实例
                AdLoaderConfig config = new AdLoaderConfig();
                config.setAdWorker(requestWorker);
                config.setPriority(newPriority);
                config.setAdId(productId);
                config.setListener(mainListener);
                config.setContext(context);
                config.setParams(mainParams);
                config.setSceneAdId(groupAdConfig.getStgId());

                config.setPositionId(sessionId);

                config.setSourceType(positionConfigType);
                WaterfallAdGroup group;
                // Preload tiers are CacheAdLoader and display tiers PriorityAdLoaderGroup2; the
                // bidding group of the matching mode is registered as an observer of each tier
                // only when it exists.
                if (isIntercept) {
                    CacheAdLoader cacheGroup = new CacheAdLoader(config);
                    if (cacheBiddingGroup != null) {
                        cacheGroup.addObserver(cacheBiddingGroup);
                    }
                    cacheGroup.setStartTime(overTime);
                    group = cacheGroup;
                } else {
                    PriorityAdLoaderGroup2 priorityGroup = new PriorityAdLoaderGroup2(config);
                    if (normalLoader != null) {
                        priorityGroup.addObserver(normalLoader);
                    }
                    priorityGroup.setStartTime(overTime);
                    group = priorityGroup;
                }

                // Each previous tier's parent is set to the new tier, so the chain runs from
                // rootLoader onward in config order.
                if (rootLoader == null) {
                    rootLoader = group;
                } else {
                    currentLoader.setParentGroup(group);
                }
                currentLoader = group;
            }

            // 添加到当前等级
            currentLoader.addLoader(nowWrapperLoader);
            // The loader's statistics bean records the start time of the tier it joined.
            nowWrapperLoader.getStatisticsAdBean().setStratifyBestWaiting(currentLoader.getStartTime());
        }

        // Runs after both passes because targetCSJPrimeId may only be found in the waterfall pass,
        // while bidding loaders were created earlier without it.
        applyTargetIds(normalLoader, cacheBiddingGroup, targetCSJPrimeId, randomCsjSeqId, productId);

        // Preload with a bidding group, or display with normalLoader, returns that group holding
        // the first tier; any other case returns rootLoader, which is null when no ordinary item
        // survived.
        if (isIntercept) {
            // 预加载
            if (cacheBiddingGroup != null) {
                if (rootLoader != null) {
                    cacheBiddingGroup.setBiddingGroup(rootLoader);
                }
                return cacheBiddingGroup;
            }
        } else if (normalLoader != null) {
            // 展示加载
            if (rootLoader != null) {
                normalLoader.setBiddingGroup(rootLoader);
            }
            return normalLoader;
        }

        return rootLoader;
    }

    /**
     * Walks the bidding group's loader list from firstLoader via getNextLoader, preferring
     * normalLoader, and copies the target id and sequence id onto loaders whose source type
     * matches the decoded constant. If no waterfall item matched, null is written as the target
     * id.
     */
    private static void applyTargetIds(PriorityAdLoaderGroup normalLoader, BiddingAdStratifyGroup cacheBiddingLoader,
            String targetCSJPrimeId, int randomCsjSeqId,
            String productId) {

        String logCsjPrimeId =
                StringLookup.decode("") + productId + StringLookup.decode("") + randomCsjSeqId
                        + StringLookup.decode("") + targetCSJPrimeId;

        AdLoader item = null;
        if (normalLoader != null) {
            item = normalLoader.firstLoader;
        } else if (cacheBiddingLoader != null) {
            item = cacheBiddingLoader.firstLoader;
        }

        for (; item != null; item = item.getNextLoader()) {
            // A loader without a source yields a null type, and equals with null returns false, so
            // such loaders are left unchanged.
            String sourceType = item.getSource() != null ? item.getSource().getSourceType() : null;
            if (StringLookup.decode("").equals(sourceType)) {
                item.targetCSJPrimeId = targetCSJPrimeId;
                item.randomCsjSeqId = randomCsjSeqId;
            }
        }

    }

    /**
     * 创建对应的比价器用于广告填充
     *
     * @param source   广告源
     * @param adConfig 单个广告配置代码位配置数据
     * @param listener 广告回调
     * @param params   广告请求参数
     * @param traceId  广告请求的ID
     */
    public static AdLoader createLoader(Context context, AdSource source,
            PositionConfigBean.PositionConfigItem adConfig, IAdListener listener, AdWorkerParams params,
            String traceId) {

        // Tries AdLoaderFactory first, then AdComponentLoaderFactory, and falls back to
        // AdLoaderImpl, so the result is never null.
        AdLoader adLoader = AdLoaderFactory.createLoader(context, source, adConfig, listener, params, traceId);
        int s = 0;
        if (adLoader != null) {
            while (s < 10) {
                s++;
            }
            return adLoader;
        }
        adLoader = AdComponentLoaderFactory.createLoader(context, source, adConfig, listener, params, traceId);
        if (adLoader != null) {
            while (s < 10) {
                s++;
            }
            return adLoader;
        }
        // This generic fallback is what createPlatformLoader treats as unsupported and rejects
        // with code 502.
        adLoader = new AdLoaderImpl(context, source, adConfig, listener, params, traceId);

        return adLoader;
    }

    private static AdLoader createPlatformLoader(String sessionId, Context context,
            PositionConfigBean.PositionConfigItem adConfig, IAdListener2 mainListener,
            AdWorkerParams mainParams, SceneAdRequest sceneAdRequest,
            long configPositionBegin, String productId, AdWorker requestWorker, int expires) {
        // The source is looked up by platform name in the existing AdSourceManager instance.
        String platformName = adConfig.getAdPlatform();
        AdSource source = AdSourceManager.getExistingInstance()
                .getSource(platformName);
        if (source == null) {
            String sourceType = StringLookup.decode("") + platformName;

            // A throwaway AdLoaderImpl over a placeholder source exists only to obtain a
            // statistics bean for reporting code 501.
            PlaceholderAdSource2 placeholderSource = new PlaceholderAdSource2(platformName);
            AdStatisticsReporter.reportLoadError(new AdLoaderImpl(context, placeholderSource,
                    adConfig, mainListener, mainParams, productId).getStatisticsAdBean(),
                    501, StringLookup.decode(""));
            return null;
        }

        AdLoader adLoader = createLoader(context, source, adConfig, mainListener, mainParams, productId);
        // Wires request context into the loader: scene request, config start time for time-cost
        // tracking, target worker, session id, which is the scene key, and cache expiry.
        adLoader.setSceneAdRequest(sceneAdRequest);
        adLoader.setRequestConfigTimeCost(configPositionBegin);
        adLoader.setTargetWorker(requestWorker, sessionId);
        adLoader.setSessionId(sessionId);
        adLoader.setCacheExpireTime(expires);

        adLoader.getStatisticsAdBean().setSessionId(sessionId);

        // Setup runs before this check, so the 502 report's statistics bean already carries the
        // session id.
        if (adLoader instanceof AdLoaderImpl) {
            AdStatisticsReporter.reportLoadError(adLoader.getStatisticsAdBean(),
                    502,
                    StringLookup.decode(""));
            return null;
        }
        return adLoader;
    }

    /**
     * Mutable holder the caller fills before calling buildLoaders; each field is read once at the
     * start of the build.
     */
    public static final class RequestParams {

        /**
         * Used as both the session id of every loader and the position id of every group config.
         */
        public String sceneKey;

        /**
         * 是否预加载
         */
        public boolean preLoad;

        /**
         * 上下文
         */
        public Context context;

        /**
         * 广告配置信息
         */
        public PositionConfigBean positionConfig;

        /**
         * 加载需要的Worker
         */
        public AdWorker worker;

        /**
         * 场景广告请求对象
         */
        public SceneAdRequest sceneRequest;

        /**
         * Start time of the position config request, passed to each loader through
         * setRequestConfigTimeCost.
         */
        public long startTime;
    }
}
