/*
 * Keeps one process-wide map from keys to statistics beans, in insertion order, so reporting data
 * stored by put can be found later by get.
 */
package com.xm.ark.adcore.ad.loader.cache;

import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;

/**
 *     缓存打点上报数据
 */
public class StatisticsCache {
    private static volatile StatisticsCache instance;
    private LinkedTreeMap<String, StatisticsAdBean> beanMap = new LinkedTreeMap<>();

    public static StatisticsCache getInstance() {
        // Double-checked locking: the volatile field ensures a thread that sees a non-null
        // instance sees it fully built, and the lock is taken only before the first creation.
        if (instance == null) {
            synchronized (StatisticsCache.class) {
                if (instance == null) {
                    instance = new StatisticsCache();
                }
            }

        }
        return instance;
    }

    public void put(String key, StatisticsAdBean statisticsAdBean) {
        beanMap.put(key, statisticsAdBean);
    }

    public StatisticsAdBean get(String key) {
        // A null or empty key returns null without touching the map; put applies no such check.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return beanMap.get(key);
    }
}
