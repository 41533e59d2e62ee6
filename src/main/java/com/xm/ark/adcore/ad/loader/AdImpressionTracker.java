/*
 * Keeps daily and cumulative ad show counts in three records loaded lazily from AdCacheStore: one
 * keyed by the loader's integer position type, one keyed by a string type, and one keyed by the ad
 * source's type. Each private getter clears its record's daily maps when the stored creationTime
 * falls on a different day, so every read and write sees only today's daily counts. recordLoad and
 * recordType increment the counters and save the changed record, while the three public reads
 * return 0 for any key that has no stored count.
 */
package com.xm.ark.adcore.ad.loader;


import androidx.annotation.NonNull;

import com.xm.ark.adcore.ad.loader.cache.AdCacheStore;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.base.utils.TimeCompat;
import com.obraren.step_obraren.StringLookup;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告展示统计工具
 */
public class AdImpressionTracker {

    //实例单例模式
    private AdImpressionTracker() {
    }

    /**
     * Holder idiom: the JVM initializes this nested class on the first getInstance call, so the
     * single instance is created lazily and without explicit locking.
     */
    private static class InstanceHolder {

        private static final AdImpressionTracker instance = new AdImpressionTracker();
    }

    public static AdImpressionTracker getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Holds the integer-keyed daily maps and the cumulative map; it is null until
     * getPositionCounters first loads it.
     */
    private AdCacheStore.TypeShowCountRecord positionCounters;
    //广告位今天展示数缓存
    private AdCacheStore.PositionShowCountRecord typeCounters = null;
    /**
     * Per-source daily counts, loaded on first use by getSourceCounters and saved by recordLoad.
     */
    private AdCacheStore.SourceShowCountRecord sourceCounters;

    /**
     * 获取按广告分类统计的展示数记录，跨天时重置当天的计数
     */
    private AdCacheStore.TypeShowCountRecord getPositionCounters() {
        // Loaded once, after which the in-memory record is reused and never reread from the store.
        if (positionCounters == null) {
            positionCounters = AdCacheStore.loadTypeShowCounts();
        }
        long creationTime = positionCounters.creationTime;
        // Day rollover example: a record created late yesterday and read just after midnight gets
        // a new creationTime and empty daily maps. totalTypeShowCountMap is left as it is, so
        // cumulative counts survive. The reset lives only in memory until the next save.
        if (!TimeCompat.isSameDay(System.currentTimeMillis(), creationTime)) {
            positionCounters.creationTime = System.currentTimeMillis();

            positionCounters.todayTypeShowCountMap = new ConcurrentHashMap<>();
            positionCounters.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
            StringLookup.decrypt("");
            StringLookup.decrypt("");
        }
        return positionCounters;
    }

    @NonNull
    private ConcurrentHashMap<String, Integer> getTypeCounters() {
        if (typeCounters == null) {
            typeCounters = AdCacheStore.loadPositionShowCounts();
        }
        long creationTime = typeCounters.creationTime;
        // Same rollover rule for the string-keyed daily map, which is replaced by an empty map
        // when the day changes.
        if (!TimeCompat.isSameDay(System.currentTimeMillis(), creationTime)) {
            typeCounters.creationTime = System.currentTimeMillis();

            typeCounters.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
            StringLookup.decrypt("");
            StringLookup.decrypt("");
        }

        // Covers a loaded record whose map is null, so the @NonNull return never hands callers
        // null.
        if (typeCounters.adPositionCurrentShowCountMap == null) {
            typeCounters.adPositionCurrentShowCountMap = new ConcurrentHashMap<String, Integer>();
        }
        return typeCounters.adPositionCurrentShowCountMap;
    }

    private AdCacheStore.SourceShowCountRecord getSourceCounters() {
        if (sourceCounters == null) {
            sourceCounters = AdCacheStore.loadSourceShowCounts();
        }
        long creationTime = sourceCounters.creationTime;
        // Rollover for the per-source map; the cleared map is persisted only when recordLoad next
        // saves the record.
        if (!TimeCompat.isSameDay(System.currentTimeMillis(), creationTime)) {
            sourceCounters.creationTime = System.currentTimeMillis();

            sourceCounters.todaySourcesShowCountMap = new ConcurrentHashMap<>();
            StringLookup.decrypt("");
            StringLookup.decrypt("");
        }

        return sourceCounters;
    }


    /**
     * 获取当前cache中的广告位展示数量
     */
    public int getTypeCount(String type) {
        // Going through the getter applies rollover first, so a count left from yesterday reads as
        // 0.
        ConcurrentHashMap<String, Integer> adPositionCurrentShowCountMap = getTypeCounters();
        // An empty map, a missing key or a null value all fall through to 0.
        if (!adPositionCurrentShowCountMap.isEmpty() && adPositionCurrentShowCountMap.containsKey(type)) {
            Integer cacheCount = adPositionCurrentShowCountMap.get(type);
            if (cacheCount != null) {
                return cacheCount;
            }
        }
        return 0;
    }

    /**
     * 广告分类累计展示数量
     */
    public int getPositionCount(int adPosition) {
        // Reads the cumulative map, which rollover never clears, so this counts every recordLoad
        // since the record was first stored.
        ConcurrentHashMap<Integer, Integer> totalTypeShowCountMap = getPositionCounters().totalTypeShowCountMap;
        if (!totalTypeShowCountMap.isEmpty() && totalTypeShowCountMap.containsKey(adPosition)) {
            Integer cacheCount = totalTypeShowCountMap.get(adPosition);
            if (cacheCount != null) {
                return cacheCount;
            }
        }
        return 0;
    }


    /**
     * 获取当天对应的广告位展示次数
     */
    public int getSourcePositionCount(int adPosition) {
        // Today's count for the integer key, read after any rollover reset.
        ConcurrentHashMap<Integer, Integer> todayTypeShowCountMap = getPositionCounters().todayTypeShowCountMap;
        if (!todayTypeShowCountMap.isEmpty() && todayTypeShowCountMap.containsKey(adPosition)) {
            Integer cachedCount = todayTypeShowCountMap.get(adPosition);
            if (cachedCount != null) {
                return cachedCount;
            }
        }
        return 0;
    }


    /**
     * 记录广告展示次数
     */
    public void recordLoad(AdLoader adLoader) {
        // This integer keys all three position maps updated below.
        int position = adLoader.getPositionType();

        AdCacheStore.TypeShowCountRecord posCounters = getPositionCounters();
        ConcurrentHashMap<Integer, Integer> todayTypeShowCountMap = posCounters.todayTypeShowCountMap;
        ConcurrentHashMap<Integer, Integer> todayTypeShowCountMapExcludeBingomobi = posCounters.todayTypeShowCountMapExcludeBingomobi;


        int todayCount;

        // Increment pattern used throughout: an absent key or a null value starts at 1, and a
        // stored 4 becomes 5.
        if (!todayTypeShowCountMap.isEmpty() && todayTypeShowCountMap.containsKey(position)) {
            Integer cachedCount = todayTypeShowCountMap.get(position);
            todayCount = (cachedCount == null ? 0 : cachedCount) + 1;
        } else {
            todayCount = 1;
        }
        todayTypeShowCountMap.put(position, todayCount);


        // The second daily map counts only loaders whose source type differs from the string
        // StringLookup returns here, so it can lag behind the first map but never exceed it for
        // the same day.
        if (!StringLookup.decrypt("").equals(adLoader.getSource().getSourceType())) {
            int todayCountExcluded;
            if (!todayTypeShowCountMapExcludeBingomobi.isEmpty() && todayTypeShowCountMapExcludeBingomobi.containsKey(position)) {
                Integer cachedCount = todayTypeShowCountMapExcludeBingomobi.get(position);
                todayCountExcluded = (cachedCount == null ? 0 : cachedCount) + 1;
            } else {
                todayCountExcluded = 1;
            }
            todayTypeShowCountMapExcludeBingomobi.put(position, todayCountExcluded);
        }

        // The cumulative total is incremented on every call, whatever the source.
        ConcurrentHashMap<Integer, Integer> totalTypeShowCountMap = posCounters.totalTypeShowCountMap;
        int totalCount;
        if (!totalTypeShowCountMap.isEmpty() && totalTypeShowCountMap.containsKey(position)) {
            Integer cachedCount = totalTypeShowCountMap.get(position);
            totalCount = (cachedCount == null ? 0 : cachedCount) + 1;

        } else {
            totalCount = 1;
        }
        totalTypeShowCountMap.put(position, totalCount);

        StringLookup.decrypt("");
        String todayCountMessage = StringLookup.decrypt("") + position
                + StringLookup.decrypt("") + todayCount;
        StringLookup.decrypt("");
        String totalCountMessage = StringLookup.decrypt("") + position
                + StringLookup.decrypt("") + totalCount;
        // Saves the whole record, including any daily reset that getPositionCounters made on this
        // call.
        AdCacheStore.saveTypeShowCounts(posCounters);



        AdSource adSource = adLoader.getSource();
        // Per-source counting runs only when the loader has a source.
        if (adSource != null) {
            String sourceType = adSource.getSourceType();
            // 平台类型
            AdCacheStore.SourceShowCountRecord sourceCounter = getSourceCounters();

            ConcurrentHashMap<String, Integer> todaySourcesShowCountMap = sourceCounter.todaySourcesShowCountMap;
            int todayPlatformCount;
            int todayAllPlatformCount;
            // When today's map is empty, both counts start at 1 and no lookups are needed.
            if (!todaySourcesShowCountMap.isEmpty()) {
                // 平台的请求/展示
                if (todaySourcesShowCountMap.containsKey(sourceType)) {
                    Integer cachedCount = todaySourcesShowCountMap.get(sourceType);
                    todayPlatformCount = (cachedCount == null ? 0 : cachedCount) + 1;
                } else {
                    todayPlatformCount = 1;
                }
                // 所有平台的请求/展示
                if (todaySourcesShowCountMap.containsKey(StringLookup.decrypt(""))) {
                    Integer cachedCount = todaySourcesShowCountMap.get(StringLookup.decrypt(""));
                    todayAllPlatformCount = (cachedCount == null ? 0 : cachedCount) + 1;
                } else {
                    todayAllPlatformCount = 1;
                }
            } else {
                // 所有平台的请求/展示
                todayAllPlatformCount = 1;
                // 平台的请求/展示
                todayPlatformCount = 1;
            }
            // Both entries are written back before the record is saved below.
            todaySourcesShowCountMap.put(StringLookup.decrypt(""), todayAllPlatformCount);
            todaySourcesShowCountMap.put(sourceType, todayPlatformCount);

            StringLookup.decrypt("");
            String allPlatformMessage = StringLookup.decrypt("")
                    + todayAllPlatformCount;
            StringLookup.decrypt("");
            String platformMessage = StringLookup.decrypt("") + sourceType
                    + StringLookup.decrypt("") + todayPlatformCount;
            AdCacheStore.saveSourceShowCounts(sourceCounter);
        }
    }

    /**
     * 记录广告展示次数
     */
    public void recordType(String adPositionType) {
        // A null type is ignored: nothing is counted or saved.
        if (adPositionType == null) {
            return;
        }

        ConcurrentHashMap<String, Integer> adPositionCurrentShowCountMap = getTypeCounters();
        int count;
        if (!adPositionCurrentShowCountMap.isEmpty() && adPositionCurrentShowCountMap.containsKey(adPositionType)) {
            Integer cacheCount = adPositionCurrentShowCountMap.get(adPositionType);
            count = (cacheCount == null ? 0 : cacheCount) + 1;
        } else {
            count = 1;
        }
        // For example, a type already shown twice today is stored as 3.
        adPositionCurrentShowCountMap.put(adPositionType, count);

        StringLookup.decrypt("");
        String typeCountMessage = adPositionType + StringLookup.decrypt("") + count;
        // Saves the whole typeCounters record; the map updated above is that record's own field,
        // so the new count is included.
        AdCacheStore.savePositionShowCounts(typeCounters);

    }
}
