/*
 * Persists ad configuration and show-count records as JSON strings in MMKV stores obtained through
 * MmkvHelper, and reads them back with fastjson. Most values share the storeId store under
 * separate keys, position configs live in their own store keyed by position id, and the string map
 * uses stringMapKey as both store name and key. Most loaders report parse failures as
 * CacheParseErrorBean objects through AdStatisticsReporter, while every save method swallows its
 * exceptions. The three show-count loaders never return null and build a fresh record stamped with
 * the current time when nothing usable is stored. saveGlobalConfig also writes a timestamped
 * GlobalConfigCache, which isGlobalConfigExpired reads to judge freshness.
 */
package com.xm.ark.adcore.ad.loader.cache;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.AdSourceIDConfig;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.utils.common.MmkvHelper;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AdStatisticsReporter;
import unnamed.PrivateKeyDecryptor;

public class AdCacheStore {
    public final static String cacheKeyPrefix = StringLookup.resolve("");

    // 存广告位ID配置数据的Key，一个广告位ID的配置，对应一个key
    private static final transient String positionStoreId = StringLookup.resolve("");

    /**
     * MMKV store name shared by the global config, its timestamped cache, the high-eCPM config,
     * the source configs and the three show-count records.
     */
    private static final String storeId = StringLookup.resolve("");
    private static final String globalConfigKey = StringLookup.resolve("");
    private static final String globalConfigCacheKey = StringLookup.resolve("");
    private static final String stringMapKey = StringLookup.resolve("");
    private static final String sourceConfigKey = StringLookup.resolve("");
    private static final String highEcpmConfigKey = StringLookup.resolve("");
    private static final String positionShowCountKey = StringLookup.resolve("");
    private static final String typeShowCountKey = StringLookup.resolve("");
    private static final String sourceShowCountKey = StringLookup.resolve("");

    /**
     * Stores the output of PrivateKeyDecryptor.decrypt under sourceConfigKey, where
     * loadAdSourceConfigs reads it back as a JSON array. Null or empty input leaves the stored
     * value untouched, and a failure while decrypting or writing is dropped silently.
     */
    public static void saveEncodedSourceId(String encodedSorucrIds) {
        if (!TextUtils.isEmpty(encodedSorucrIds)) {
            try {
                MMKV mmkv = MmkvHelper.getInstance(storeId);
                mmkv.encode(sourceConfigKey, PrivateKeyDecryptor.decrypt(encodedSorucrIds));
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Serializes the whole map as one JSON object under the same store name and key that
     * loadStringMap reads, so each call replaces the previous map rather than merging with it.
     */
    public static void saveStringMap(Map<String, String> map) {
        try {
            MMKV mmkv = MmkvHelper.getInstance(stringMapKey);
            mmkv.encode(stringMapKey, JSON.toJSONString(map));
        } catch (Exception ignored) {
        }
    }

    /**
     * 保存广告位展示次数
     *
     * @param positionShowCountRecord 广告位展示次数
     */
    public static void savePositionShowCounts(final PositionShowCountRecord positionShowCountRecord) {
        // The write runs on a background thread, so this returns before anything is stored, and
        // the record is serialized when the task runs, so changes made to it before then are
        // included.
        CommonCachedExecutors.runInThread(() -> {
            try {
                MMKV mmkv = MmkvHelper.getInstance(storeId);
                mmkv.encode(positionShowCountKey, JSON.toJSONString(positionShowCountRecord));
            } catch (Exception ignored) {
            }
        });
    }

    /**
     * 加载广告位展示次数
     */
    @NonNull
    public static PositionShowCountRecord loadPositionShowCounts() {
        String str = null;
        PositionShowCountRecord showCounts = null;
        try {
            str = MmkvHelper.getInstance(storeId).decodeString(positionShowCountKey);
            // A missing or empty value skips parsing and falls through to the fresh-record branch
            // without any error report.
            if (!TextUtils.isEmpty(str)) {
                showCounts = JSON.parseObject(str, PositionShowCountRecord.class);
            }
        } catch (Exception ex) {
            // A malformed stored string is reported with its raw content, and the method still
            // returns a usable fresh record below.
            com.xm.ark.adcore.ad.statistics.bean.CacheParseErrorBean error = new com.xm.ark.adcore.ad.statistics.bean.CacheParseErrorBean();
            error.content = str;
            error.message = StringLookup.resolve("");
            AdStatisticsReporter.reportObject(error);
        }
        // Example: on first run nothing is stored, so a record with creationTime set to now and an
        // empty map is returned; it is not persisted until savePositionShowCounts is called.
        if (showCounts == null) {
            showCounts = new PositionShowCountRecord();
            showCounts.creationTime = System.currentTimeMillis();
            showCounts.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }
        // Stored JSON may lack the map field, so it is filled even after a successful parse and
        // callers never see a null map.
        if (showCounts.adPositionCurrentShowCountMap == null) {
            showCounts.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }
        return showCounts;
    }

    /**
     * 保存广告源展示次数
     *
     * @param sourceShowCountRecord 广告源展示次数
     */
    public static void saveSourceShowCounts(final SourceShowCountRecord sourceShowCountRecord) {
        // Asynchronous in the same way as savePositionShowCounts.
        CommonCachedExecutors.runInThread(() -> {
            try {
                MMKV mmkv = MmkvHelper.getInstance(storeId);
                mmkv.encode(sourceShowCountKey, JSON.toJSONString(sourceShowCountRecord));
            } catch (Exception ignored) {
            }
        });
    }

    /**
     * Any exception leaves the result null and is not reported, unlike most loaders here, so
     * callers such as isGlobalConfigExpired must handle null.
     */
    public static GlobalConfigCache loadGlobalConfigCache() {
        GlobalConfigCache cache = null;
        try {
            MMKV mmkv = MmkvHelper.getInstance(storeId);
            String str = mmkv.decodeString(globalConfigCacheKey);
            cache = JSON.parseObject(str, GlobalConfigCache.class);
        } catch (Exception ignored) {
        }
        return cache;
    }

    /**
     * 加载广告源展示次数
     */
    public static SourceShowCountRecord loadSourceShowCounts() {
        String str = null;
        SourceShowCountRecord showCounts = null;
        try {
            str = MmkvHelper.getInstance(storeId).decodeString(sourceShowCountKey);
            // Unlike loadPositionShowCounts there is no emptiness check; a missing value ends in
            // the null fallback below when parsing yields no record.
            showCounts = JSON.parseObject(str, SourceShowCountRecord.class);
        } catch (Exception ex) {
            com.xm.ark.adcore.ad.statistics.bean.CacheParseErrorBean error = new com.xm.ark.adcore.ad.statistics.bean.CacheParseErrorBean();
            error.content = str;
            error.message = StringLookup.resolve("");
            AdStatisticsReporter.reportObject(error);
        }
        if (showCounts == null) {
            showCounts = new SourceShowCountRecord();
            showCounts.creationTime = System.currentTimeMillis();
            showCounts.todaySourcesShowCountMap = new ConcurrentHashMap<>();
        }
        // Fills a map missing from stored JSON so callers can count without null checks.
        if (showCounts.todaySourcesShowCountMap == null) {
            showCounts.todaySourcesShowCountMap = new ConcurrentHashMap<>();
        }
        return showCounts;
    }

    /**
     * True when no cache record loads or its timestamp is 24 hours old or more. saveGlobalConfig
     * skips configs with no entries, so saving an empty config does not refresh the timestamp.
     */
    public static boolean isGlobalConfigExpired() {
        GlobalConfigCache globalConfigCache = loadGlobalConfigCache();
        return globalConfigCache == null || globalConfigCache.isExpired();
    }

    /**
     * Returns the cached strategy id only when the position config has an empty limitStg; a
     * missing config or a non-empty limitStg yields null. Example: limitStg "" and stgId "s1"
     * gives "s1".
     */
    public static String getStrategyId(String positionId) {
        PositionConfigBean configBean = loadPositionConfig(positionId);
        if (configBean != null && TextUtils.isEmpty(configBean.getLimitStg())) {
            return configBean.getStgId();
        }
        return null;
    }

    /**
     * Reads the full config written by saveGlobalConfig without checking expiry, which is left to
     * isGlobalConfigExpired; a parse error is reported and null returned.
     */
    public static GlobalConfigBean loadGlobalConfig() {
        String str = null;
        GlobalConfigBean bean = null;
        try {
            str = MmkvHelper.getInstance(storeId).decodeString(globalConfigKey, null);
            bean = JSON.parseObject(str, GlobalConfigBean.class);
        } catch (Exception ex) {
            com.xm.ark.adcore.ad.statistics.bean.CacheParseErrorBean error = new com.xm.ark.adcore.ad.statistics.bean.CacheParseErrorBean();
            error.content = str;
            error.message = StringLookup.resolve("");
            AdStatisticsReporter.reportObject(error);
        }
        return bean;
    }

    /**
     * Same pattern for the high-eCPM config: null when absent or unparsable, with parse errors
     * reported.
     */
    public static HighEcpmPositionConfigBean loadHighEcpmPositionConfig() {
        String str = null;
        HighEcpmPositionConfigBean highEcpmPositionConfigBean = null;
        try {
            str = MmkvHelper.getInstance(storeId).decodeString(highEcpmConfigKey, null);
            highEcpmPositionConfigBean = JSON.parseObject(str, HighEcpmPositionConfigBean.class);
        } catch (Exception ex) {
            com.xm.ark.adcore.ad.statistics.bean.CacheParseErrorBean error = new com.xm.ark.adcore.ad.statistics.bean.CacheParseErrorBean();
            error.content = str;
            error.message = StringLookup.resolve("");
            AdStatisticsReporter.reportObject(error);
        }
        return highEcpmPositionConfigBean;
    }

    /**
     * Builds a lookup keyed by upper-cased platform name and returns an empty map, never null,
     * when nothing is stored or parsing fails. Entries with a null platform are skipped, and when
     * two entries match ignoring case the later one wins, e.g. "ab" then "AB" leaves the second
     * under "AB".
     */
    public static Map<String, AdSourceIDConfig> loadAdSourceConfigs() {
        Map<String, AdSourceIDConfig> bean = new HashMap<>();
        try {
            MMKV mmkv = MmkvHelper.getInstance(storeId);
            String str = mmkv.decodeString(sourceConfigKey);

            List<AdSourceIDConfig> adSourceIDConfigs = JSON.parseArray(str, AdSourceIDConfig.class);
            if (adSourceIDConfigs != null) {
                for (AdSourceIDConfig config : adSourceIDConfigs) {
                    if (config.platform != null) {
                        bean.put(config.platform.toUpperCase(), config);
                    }
                }
            }

        } catch (Exception ignored) {

        }
        return bean;
    }


    /**
     * Unlike loadAdSourceConfigs the result may be null instead of an empty map; parse failures
     * are reported.
     */
    public static Map<String, String> loadStringMap() {
        String str = null;
        HashMap<String, String> resultMap = null;
        try {
            str = MmkvHelper.getInstance(stringMapKey).decodeString(stringMapKey, null);
            // The anonymous TypeReference keeps the generic HashMap<String, String> type so values
            // are parsed as strings.
            resultMap = JSON.parseObject(str, new TypeReference<HashMap<String, String>>() {
            });
        } catch (Exception ex) {
            com.xm.ark.adcore.ad.statistics.bean.CacheParseErrorBean error = new com.xm.ark.adcore.ad.statistics.bean.CacheParseErrorBean();
            error.content = str;
            error.message = StringLookup.resolve("");
            AdStatisticsReporter.reportObject(error);
        }
        return resultMap;
    }

    /**
     * Wraps the config with the current time so expiry can be judged later; the caller already
     * checks for entries, and the same guard is repeated here.
     */
    private static void saveGlobalConfigCache(GlobalConfigBean bean) {
        if (bean != null && bean.configs != null && !bean.configs.isEmpty()) {
            GlobalConfigCache cache = new GlobalConfigCache(bean);

            try {
                MMKV mmkv = MmkvHelper.getInstance(storeId);
                String jsonString = JSON.toJSONString(cache);
                mmkv.encode(globalConfigCacheKey, jsonString);
            } catch (Exception ignored) {
            }
            return;
        }
    }

    /**
     * Unlike saveGlobalConfig, no content check is made, so each call overwrites the stored value.
     */
    public static void saveHighEcpmPositionConfig(HighEcpmPositionConfigBean bean) {
        try {
            MMKV mmkv = MmkvHelper.getInstance(storeId);
            String jsonString = JSON.toJSONString(bean);
            mmkv.encode(highEcpmConfigKey, jsonString);
        } catch (Exception ignored) {
        }
    }

    /**
     * Saves only a config whose configs collection has entries, so a null or empty one keeps the
     * previous config and its timestamp. The cache wrapper is written even if the first write
     * threw, since that exception is caught before this call.
     */
    public static void saveGlobalConfig(GlobalConfigBean bean) {
        if (bean != null && bean.configs != null && !bean.configs.isEmpty()) {
            try {
                MMKV mmkv = MmkvHelper.getInstance(storeId);
                String jsonString = JSON.toJSONString(bean);
                mmkv.encode(globalConfigKey, jsonString);
            } catch (Exception ignored) {
            }

            saveGlobalConfigCache(bean);
            return;
        }
    }

    /**
     * Each position has its own key in the position store, so saving one position leaves the
     * others untouched.
     */
    public static void savePositionConfig(String posId, PositionConfigBean bean) {
        try {
            MMKV mmkv = MmkvHelper.getInstance(positionStoreId);
            String jsonString = JSON.toJSONString(bean);
            mmkv.encode(posId, jsonString);
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns null at once, without reporting, when nothing is stored for this id; a parsed bean
     * is flagged with setCache(true) before it is returned.
     */
    public static PositionConfigBean loadPositionConfig(String posId) {
        String str = null;
        PositionConfigBean bean = null;
        try {
            str = MmkvHelper.getInstance(positionStoreId).decodeString(posId, null);
            if (str == null) {
                return null;
            }
            bean = JSON.parseObject(str, PositionConfigBean.class);
        } catch (Exception ex) {
            com.xm.ark.adcore.ad.statistics.bean.CacheParseErrorBean error = new com.xm.ark.adcore.ad.statistics.bean.CacheParseErrorBean();
            // The position id goes into the report so the failing entry can be identified.
            error.key = posId;
            error.content = str;
            error.message = StringLookup.resolve("");
            AdStatisticsReporter.reportObject(error);
        }
        if (bean != null) {
            bean.setCache(true);
        }
        return bean;
    }

    /**
     * Asynchronous in the same way as the other show-count saves.
     */
    public static void saveTypeShowCounts(final TypeShowCountRecord typeShowCountRecord) {
        CommonCachedExecutors.runInThread(() -> {
            try {
                MMKV mmkv = MmkvHelper.getInstance(storeId);
                mmkv.encode(typeShowCountKey, JSON.toJSONString(typeShowCountRecord));
            } catch (Exception ignored) {
            }
        });
    }

    /**
     * Never returns null: a fresh record gets creationTime now and three empty maps, and each map
     * missing from stored JSON is created separately.
     */
    public static TypeShowCountRecord loadTypeShowCounts() {
        String str = null;
        TypeShowCountRecord showCounts = null;
        try {
            str = MmkvHelper.getInstance(storeId).decodeString(typeShowCountKey);
            showCounts = JSON.parseObject(str, TypeShowCountRecord.class);
        } catch (Exception ex) {
            com.xm.ark.adcore.ad.statistics.bean.CacheParseErrorBean error = new com.xm.ark.adcore.ad.statistics.bean.CacheParseErrorBean();
            error.content = str;
            error.message = StringLookup.resolve("");
            AdStatisticsReporter.reportObject(error);
        }
        if (showCounts == null) {
            showCounts = new TypeShowCountRecord();
            showCounts.creationTime = System.currentTimeMillis();
            showCounts.todayTypeShowCountMap = new ConcurrentHashMap<>();
            showCounts.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
            showCounts.totalTypeShowCountMap = new ConcurrentHashMap<>();
        }
        if (showCounts.todayTypeShowCountMap == null) {
            showCounts.todayTypeShowCountMap = new ConcurrentHashMap<>();
        }
        if (showCounts.totalTypeShowCountMap == null) {
            showCounts.totalTypeShowCountMap = new ConcurrentHashMap<>();
        }
        if (showCounts.todayTypeShowCountMapExcludeBingomobi == null) {
            showCounts.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
        }
        return showCounts;
    }

    public static class PositionShowCountRecord {

        @JSONField(name = "creationTime")
        public long creationTime;

        @JSONField(name = "adPositionCurrentShowCountMap")
        public ConcurrentHashMap<String, Integer> adPositionCurrentShowCountMap;
    }

    /**
     * JSON shape for per-source show counts, with stored names pinned the same way.
     */
    public static class SourceShowCountRecord {

        @JSONField(name = "creationTime")
        public long creationTime;

        @JSONField(name = "todaySourcesShowCountMap")
        public ConcurrentHashMap<String, Integer> todaySourcesShowCountMap;
    }

    /**
     * Type show counts keyed by integer type, kept in three separate maps that are each restored
     * on load.
     */
    public static class TypeShowCountRecord {

        @JSONField(name = "creationTime")
        public long creationTime;

        @JSONField(name = "todayTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountMap;

        //今日曝光流量（不含 Bingomobi）
        @JSONField(name = "todayTypeShowCountMapExcludeBingomobi")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountMapExcludeBingomobi;

        //累计曝光流量
        @JSONField(name = "totalTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> totalTypeShowCountMap;
    }
}
