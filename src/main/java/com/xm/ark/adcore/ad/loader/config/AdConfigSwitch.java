/*
 * Process-wide singleton around the GlobalConfigBean. init loads the saved config from
 * AdCacheStore, and requestConfig fetches a new one through GlobalConfigController. Both paths go
 * through apply, which stores the config, refreshes the AdImpressionLimiter limits and posts a
 * ConfigHolder event on the default EventBus. The getters read the current config on every call
 * and fall back to off, zero, null or a default object when it is missing, so they can be called
 * before any config arrives. Several switches return a fixed value and never read the config.
 */
package com.xm.ark.adcore.ad.loader.config;

import com.xm.ark.adcore.ad.controller.GlobalConfigController;
import com.xm.ark.adcore.ad.loader.AdImpressionLimiter;
import com.xm.ark.adcore.ad.loader.cache.AdCacheStore;
import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.base.net.ICommonRequestListener;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;

import unnamed.ConfigHolder;

/**
 * Holds the global ad config (fetched by {@link #requestConfig()}, kept by AdCacheStore) and
 * answers the engine's switches from it.
 */
public class AdConfigSwitch {

    /**
     * volatile is required by the double-checked locking in getInstance, so other threads never
     * see a partly built instance.
     */
    private static volatile AdConfigSwitch instance;

    /**
     * volatile, so a config set on the fetch callback's thread is visible to getters on other
     * threads; it is null until init or a fetch succeeds.
     */
    private volatile GlobalConfigBean config;
    /**
     * Set before a fetch starts and cleared in both the success and the fail callback.
     */
    private volatile boolean requesting;

    private AdConfigSwitch() {
    }

    public static AdConfigSwitch getInstance() {
        if (instance == null) {
            synchronized (AdConfigSwitch.class) {
                if (instance == null) {
                    instance = new AdConfigSwitch();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the same singleton as getInstance.
     */
    public static AdConfigSwitch getConfig() {
        return getInstance();
    }

    /** Takes up the config saved by the last run. */
    public void init() {
        GlobalConfigBean cached = AdCacheStore.loadGlobalConfig();
        // With nothing saved, config stays null and every getter uses its fallback until a fetch
        // succeeds.
        if (cached != null) {
            apply(cached);
        }
    }

    /** Fetches the global config unless a request is under way. */
    public void requestConfig() {
        if (requesting) {
            return;
        }
        // Set before the call, so a second requestConfig made while the fetch is pending returns
        // at once.
        requesting = true;
        GlobalConfigController.getInstance(AdCoreContext.getAppContext())
                .fetchGlobalConfig(new ICommonRequestListener<GlobalConfigBean>() {
                    @Override
                    public void onSuccess(GlobalConfigBean bean) {
                        requesting = false;
                        // A null bean still clears the flag, but the old config is kept and
                        // nothing is saved.
                        if (bean != null) {
                            // Saved before apply, so the next init starts from this config.
                            AdCacheStore.saveGlobalConfig(bean);
                            apply(bean);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        requesting = false;
                    }
                });
    }

    /** Fetches the config again (the user's attribution may have changed it). */
    public void refresh() {
        requestConfig();
    }

    private void apply(GlobalConfigBean bean) {
        // The field is set before the limiter refresh and the event, so any code that reads the
        // getters in response already sees the new config.
        config = bean;
        AdImpressionLimiter.refreshLimits(bean);
        EventBus.getDefault().post(new ConfigHolder(bean));
    }

    public boolean hasGlobalConfig() {
        return config != null;
    }

    public boolean isRequestingConfig() {
        return requesting;
    }

    private static GlobalConfigBean.AdFrequencyConfig frequencyConfig() {
        // Reads the config once into a local variable, so a concurrent apply cannot make the null
        // check and the field read see two different beans.
        GlobalConfigBean bean = getInstance().config;
        return bean != null ? bean.adFrequencyConfig : null;
    }

    /** Whether bidding results are kept and the best bid is picked at once. */
    public boolean isBidEnabled() {
        GlobalConfigBean.AdFrequencyConfig frequency = frequencyConfig();
        return frequency != null && frequency.bidCacheStatus;
    }

    /** The config of one ad position type; the default one when the server gives none. */
    public GlobalConfigBean.PositionAdTypeConfig getPositionAdTypeConfig(int adPositionType) {
        GlobalConfigBean bean = config;
        // The first entry whose adType matches wins; later duplicates are ignored and null entries
        // are skipped.
        if (bean != null && bean.configs != null) {
            for (GlobalConfigBean.PositionAdTypeConfig typeConfig : bean.configs) {
                if (typeConfig != null && typeConfig.adType == adPositionType) {
                    return typeConfig;
                }
            }
        }
        // A missing config, a null list or no match all give a new default object, never null.
        return GlobalConfigBean.PositionAdTypeConfig.createDefault();
    }

    /** The waiting rule of one ad position type. */
    public PositionRule getPositionRule(int adPositionType) {
        PositionRule rule = new PositionRule();
        // bestWaiting takes the overTime of the matching type config, or of the default one.
        rule.bestWaiting = getPositionAdTypeConfig(adPositionType).overTime;
        return rule;
    }

    /** Legacy pool order by priority; the global config has no switch for it. */
    public boolean isPriorityMode() {
        return false;
    }

    public boolean isIgnoreZeroPriority() {
        return false;
    }

    public boolean isReportEnabled() {
        GlobalConfigBean bean = config;
        // True only when onlySpecialGroupUploadStatistics equals STATUS_ENABLE; no config means
        // false.
        return bean != null && bean.onlySpecialGroupUploadStatistics == GlobalConfigBean.STATUS_ENABLE;
    }

    public BigDecimal getBiddingAdjust() {
        GlobalConfigBean bean = config;
        return toDecimal(bean != null ? bean.winPrice : null);
    }

    public BigDecimal getLossAdjust() {
        GlobalConfigBean bean = config;
        return toDecimal(bean != null ? bean.lossPrice : null);
    }

    public double getEcpmOffset() {
        // The same value as getLossAdjust, as a double; with no config it is 0.0.
        return getLossAdjust().doubleValue();
    }

    private static BigDecimal toDecimal(String value) {
        try {
            // Null, empty or unparsable text all give ZERO. Surrounding spaces are trimmed first,
            // so " 0.5 " parses to 0.5.
            return value == null || value.isEmpty() ? BigDecimal.ZERO : new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** 1 = the server decides the bidding price (S2S), 0 = client bidding. */
    public int getBiddingType() {
        return 0;
    }

    public boolean isPriceReplaceDisabled() {
        return false;
    }

    public boolean isPrimeRitEnabled() {
        return false;
    }

    /** The switches sent with the statistics: bit 0 share, bit 1 bid cache, bit 2 merge. */
    public int getSwitchValue() {
        GlobalConfigBean.AdFrequencyConfig frequency = frequencyConfig();
        if (frequency == null) {
            return 0;
        }
        // Example: share on, bid cache off and merge on give 1 | 0 | 4 = 5.
        return (frequency.shareStatus ? 1 : 0) | (frequency.bidCacheStatus ? 2 : 0) | (frequency.mergeStatus ? 4 : 0);
    }

    /** The product id is mapped to another position id; no map is fetched by the app. */
    public boolean isAdProductMapped(String adProductId) {
        return false;
    }

    public String resolveAdProductId(String adProductId) {
        return adProductId;
    }

    public String getStrategyIdFor(String adProductId) {
        // Read from AdCacheStore per product id, not from the global config.
        return AdCacheStore.getStrategyId(adProductId);
    }

    /** Share pool: loaders of one position may serve another. */
    public static boolean isShareEnabled() {
        GlobalConfigBean.AdFrequencyConfig frequency = frequencyConfig();
        return frequency != null && frequency.shareStatus;
    }

    public static boolean isSharedStoreEnabled() {
        return isShareEnabled();
    }

    public static boolean isHighEcpmShareEnabled() {
        // Requires both the share switch and a non-null shareEcpm.
        return isShareEnabled() && getHighEcpmThreshold() != null;
    }

    public static Double getHighEcpmThreshold() {
        GlobalConfigBean.AdFrequencyConfig frequency = frequencyConfig();
        // Null when there is no config or shareEcpm is unset, so callers must check before
        // unboxing.
        return frequency != null ? frequency.shareEcpm : null;
    }

    public static boolean isEcpmDoubleEnabled() {
        return getHighEcpmThreshold() != null;
    }

    public static Double getEcpmValue() {
        return getHighEcpmThreshold();
    }

    /**
     * A fresh holder is built by getPositionRule on each call, so changing it does not affect the
     * stored config.
     */
    public static class PositionRule {
        public int bestWaiting;
    }
}
