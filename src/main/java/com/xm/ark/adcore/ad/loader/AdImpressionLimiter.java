/*
 * Limits how often ads are shown for each ad position. The limits come from a global config and
 * are keyed first by ad position type, then by platform source type. refreshLimits rebuilds that
 * two-level map. recordShowTime stamps a position ID with the monotonic clock after a show, and
 * isInCooldown measures the time since that stamp against the seconds returned by
 * getImpressionLimitSeconds. Both maps are static and shared by every loader. Until refreshLimits
 * loads a non-empty config, no request is limited.
 */
package com.xm.ark.adcore.ad.loader;

import android.os.SystemClock;

import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;

import java.util.HashMap;
import java.util.Map;

/**
 * @description 广告加载器展示频次限制
 */
public class AdImpressionLimiter {
    private static final String logTag = com.obraren.step_obraren.StringLookup.lookup("");
    // 维护一个Map，记录上次广告展示的时间，key是广告位ID，value是展示时间（毫秒）
    private static final Map<String, Long> lastShowTimes = new HashMap<>();

    // 存储广告展示频率限制配置
    private static final Map<String, Map<String, GlobalConfigBean.PlatformLimit>> limitsByPosition = new HashMap<>();
    /**
     * 是否有广告频次限制
     */
    public static boolean hasImpressionLimit(AdLoader adLoader) {
        // This only reports whether a limit is configured for this loader, not whether its
        // cooldown is running now, and it asks for no logging.
        boolean limited = false;
        if (getImpressionLimitSeconds(adLoader, false) != null) {
            // 限频了
            limited = true;
        }
        return limited;
    }

    private static boolean isLimitsEmpty() {
        return limitsByPosition.size() == 0;
    }

    /**
     * 获取限频时间配置
     * @return  配置（单位：s），返回null，代表这次请求不限频；否则，按照返回值限频
     */
    public static Integer getImpressionLimitSeconds(AdLoader adLoader, boolean needLog) {
        // The map is empty before the first refresh, and also after a refresh with a null config
        // or no impressionLimits, because refreshLimits clears it first.
        if (isLimitsEmpty()) {
            // 云端没有数据，不限频
            if (needLog) {
                String senceAdId = adLoader.getSceneAdId();
                String adPositionId = adLoader.getPositionId();
                String message = com.obraren.step_obraren.StringLookup.lookup("") + senceAdId +
                        com.obraren.step_obraren.StringLookup.lookup("") + adPositionId;
            }
            return null;
        }

        // 广告位类型
        String adPositionType = String.valueOf(adLoader.getPositionType());
        // 广告渠道
        String adSourceType = adLoader.getSource().getSourceType();

        // Both bidding mode and multilevel mode count as bidding when checking the platform's
        // limitedBidding flag.
        boolean isBidding = adLoader.isBiddingMode() || adLoader.isMultilevelMode();
        Map<String, GlobalConfigBean.PlatformLimit> platformLimits = limitsByPosition.get(adPositionType);
        if (platformLimits == null || platformLimits.size() == 0) {
            // 对应广告位下没有配置限制，不限频
            if (needLog) {
                String senceAdId = adLoader.getSceneAdId();
                String adPositionId = adLoader.getPositionId();
                String message = com.obraren.step_obraren.StringLookup.lookup("") + adPositionType +
                        com.obraren.step_obraren.StringLookup.lookup("") + senceAdId +
                        com.obraren.step_obraren.StringLookup.lookup("") + adPositionId;
            }
            return null;
        }
        // The lookup runs in this order: position type, then source type, then the bidding
        // exemption. A miss at any step returns null, which means no limit.
        GlobalConfigBean.PlatformLimit platformLimit = platformLimits.get(adSourceType);
        if (platformLimit == null) {
            // 广告位类型ID没有对应的平台配置，不限频
            if (needLog) {
                String senceAdId = adLoader.getSceneAdId();
                String adPositionId = adLoader.getPositionId();
                String message = com.obraren.step_obraren.StringLookup.lookup("") + adPositionType +
                        com.obraren.step_obraren.StringLookup.lookup("") + adSourceType +
                        com.obraren.step_obraren.StringLookup.lookup("") + senceAdId +
                        com.obraren.step_obraren.StringLookup.lookup("") + adPositionId;
            }
            return null;
        }
        // Source有配置，这里需要区分是否为竞价模式
        if (!platformLimit.limitedBidding && isBidding) {
            // 该平台不限制竞价且当前为竞价模式，不限频
            if (needLog) {
                String senceAdId = adLoader.getSceneAdId();
                String adPositionId = adLoader.getPositionId();
                String message = com.obraren.step_obraren.StringLookup.lookup("") + adPositionType +
                        com.obraren.step_obraren.StringLookup.lookup("") + adSourceType +
                        com.obraren.step_obraren.StringLookup.lookup("") + senceAdId +
                        com.obraren.step_obraren.StringLookup.lookup("") + adPositionId;
            }
            return null;
        }
        if (needLog) {
            String senceAdId = adLoader.getSceneAdId();
            String message = com.obraren.step_obraren.StringLookup.lookup("") + adPositionType +
                    com.obraren.step_obraren.StringLookup.lookup("") + adSourceType +
                    com.obraren.step_obraren.StringLookup.lookup("") + platformLimit.limitedTime +
                    com.obraren.step_obraren.StringLookup.lookup("") + senceAdId;
        }
        // When a limit is found, its configured limitedTime in seconds is returned unchanged.
        // isInCooldown converts it to milliseconds.
        return platformLimit.limitedTime;
    }

    /**
     * 刷新限制配置
     *
     * @param config 配置
     */
    public static void refreshLimits(GlobalConfigBean config) {
        com.obraren.step_obraren.StringLookup.lookup("");
        // The map is cleared before it is rebuilt, so a null or empty config removes every limit
        // rather than keeping stale ones.
        limitsByPosition.clear();
        if (config != null && config.impressionLimits != null) {
            for (GlobalConfigBean.ImpressionLimit limit : config.impressionLimits) {
                // 广告位类型内部
                Map<String, GlobalConfigBean.PlatformLimit> inLimits = new HashMap<>();
                for (GlobalConfigBean.PlatformLimit platformLimit : limit.platformLimits) {
                    // If two platform limits share the same limitedPlatform, the later one
                    // overwrites the earlier one.
                    inLimits.put(platformLimit.limitedPlatform, platformLimit);
                }
                String message = com.obraren.step_obraren.StringLookup.lookup("") + limit.adPositionType;
                // If two entries share the same adPositionType, the later entry replaces the whole
                // platform map of the earlier one.
                limitsByPosition.put(limit.adPositionType, inLimits);
            }
        }
    }

    /**
     * 记录广告的成功展示时间
     *
     * @param adLoader 广告展示器
     */
    public static void recordShowTime(AdLoader adLoader) {
        String positionId = adLoader.getPositionId(); // 获取广告位ID
        // elapsedRealtime is monotonic and keeps counting during deep sleep, so changes to the
        // wall clock cannot shorten or extend a cooldown. Each show overwrites the previous stamp.
        lastShowTimes.put(positionId, SystemClock.elapsedRealtime()); // 存储当前的时间戳
    }

    /**
     *
     * @param adLoader 广告加载器
     * @return 频次限制时间内，返回true
     */
    public static boolean isInCooldown(AdLoader adLoader) {
        // Show times are keyed by position ID, while limits are keyed by position type. Positions
        // of the same type therefore share a limit but keep separate timers.
        Long lastShowTime = lastShowTimes.get(adLoader.getPositionId());
        if (lastShowTime == null) {
            // 之前没展示过广告
            String message = com.obraren.step_obraren.StringLookup.lookup("") + adLoader.getSceneAdId() +
                    com.obraren.step_obraren.StringLookup.lookup("") + adLoader.getPositionId() +
                    com.obraren.step_obraren.StringLookup.lookup("") + adLoader.getPositionType() +
                    com.obraren.step_obraren.StringLookup.lookup("");
            return false;
        }
        Integer limitTime = getImpressionLimitSeconds(adLoader, true);
        // A null limit becomes 0 ms, so only a check made in the same millisecond as the show
        // counts as in cooldown. For example, a limit of 30 gives 30000 ms.
        long limitTimeMillis = limitTime == null ? 0 : limitTime * 1000L;
        long elapsedMillis = SystemClock.elapsedRealtime() - lastShowTime;
        // The comparison is inclusive. With a 30000 ms limit, a check 12000 ms after the show
        // returns true, and a check at 30001 ms returns false.
        boolean inTimeLimit = elapsedMillis <= limitTimeMillis;
        String message = com.obraren.step_obraren.StringLookup.lookup("") + adLoader.getSceneAdId() +
                com.obraren.step_obraren.StringLookup.lookup("") + adLoader.getPositionId() +
                com.obraren.step_obraren.StringLookup.lookup("") + adLoader.getPositionType() +
                com.obraren.step_obraren.StringLookup.lookup("") + elapsedMillis +
                com.obraren.step_obraren.StringLookup.lookup("") + limitTimeMillis +
                com.obraren.step_obraren.StringLookup.lookup("") + inTimeLimit;
        return inTimeLimit;
    }
}
