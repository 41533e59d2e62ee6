/*
 * Two-level lookup that turns a loader's source-type string and its numeric ad type into an
 * AdSourceType render category. The static initializer builds one inner Integer-to-AdSourceType
 * table for each source-type key, keyed by strings from StringLookup.decode, and registers each
 * table in sourceTypeTables. resolveSourceType reads the loader's source, picks the table by
 * getSourceType(), then picks the entry by getAdType(), and falls back to OTHER whenever a step
 * yields nothing. The tables are filled during class initialisation, so they are complete before
 * resolveSourceType can first run.
 */
package com.xm.ark.adcore.ad.loader;

import com.xm.ark.adcore.ad.source.PlaceholderAdSource;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;
import java.util.Map;

public class AdSourceTypes {
    /**
     * The outer key is a source-type string as returned by AdSource.getSourceType(), and the inner
     * key is the loader's ad type code. Codes are local to each table: for example, 6 means
     * REWARD_VIDEO in the first table but INTERACTION in the second.
     */
    public static final Map<String, Map<Integer, AdSourceType>> sourceTypeTables = new HashMap<>();

    static {
        Map<Integer, AdSourceType> map = new HashMap<>();
        // The inner table is registered before it is filled, and the outer map keeps the same
        // reference, so the put calls that follow still land in it. If two decoded keys were
        // equal, the later table would replace the earlier one.
        sourceTypeTables.put(StringLookup.decode(""), map);
        // Several codes can share one category: here 3, 5 and 7 all resolve to FEED, while codes
        // that are not listed, such as 4, resolve to OTHER.
        map.put(3, AdSourceType.FEED);
        map.put(5, AdSourceType.FEED);
        map.put(6, AdSourceType.REWARD_VIDEO);//激励视频
        map.put(7, AdSourceType.FEED);
        map.put(8, AdSourceType.SPLASH);//开屏广告
        map.put(9, AdSourceType.INTERACTION);//插屏
        map.put(10, AdSourceType.BANNER);//Banner
        map.put(11, AdSourceType.INTERACTION);//插屏
        map.put(12, AdSourceType.FULL_VIDEO);//全屏视频

        // Reassigning the local variable starts a fresh table; the previous one stays reachable
        // only through sourceTypeTables.
        map = new HashMap<>();
        sourceTypeTables.put(StringLookup.decode(""), map);
        map.put(1, AdSourceType.INTERACTION);//插屏
        map.put(2, AdSourceType.REWARD_VIDEO);//激励视频
        map.put(4, AdSourceType.FEED);
        map.put(5, AdSourceType.FULL_VIDEO);//全屏视频
        map.put(6, AdSourceType.INTERACTION);//插屏
        map.put(7, AdSourceType.SPLASH);//开屏广告
        map.put(12, AdSourceType.INTERACTION);//插屏
        map.put(15, AdSourceType.INTERACTION);//插屏
        // Insertion order within a table has no effect on lookups, because each table is a HashMap
        // keyed by code.
        map.put(8, AdSourceType.FEED);
        map.put(16, AdSourceType.FEED);
        map.put(17, AdSourceType.FEED);
        map.put(20, AdSourceType.BANNER);//Banner
        map.put(21, AdSourceType.BANNER);//Banner
        map.put(23, AdSourceType.BANNER);//Banner

        map = new HashMap<>();
        sourceTypeTables.put(StringLookup.decode(""), map);
        map.put(2, AdSourceType.SPLASH);//开屏广告
        map.put(3, AdSourceType.FEED);
        map.put(9, AdSourceType.FEED);
        map.put(4, AdSourceType.FEED);
        map.put(5, AdSourceType.FEED);
        map.put(6, AdSourceType.REWARD_VIDEO);//激励视频
        map.put(7, AdSourceType.BANNER);//Banner
        map.put(8, AdSourceType.INTERACTION);//插屏
        map.put(10, AdSourceType.INTERACTION);//插屏

        map = new HashMap<>();
        sourceTypeTables.put(StringLookup.decode(""), map);
        map.put(1, AdSourceType.REWARD_VIDEO);//激励视频
        map.put(2, AdSourceType.FEED);
        map.put(3, AdSourceType.INTERACTION);
        map.put(4, AdSourceType.BANNER);
        map.put(5, AdSourceType.FULL_VIDEO);
        map.put(6, AdSourceType.SPLASH);//开屏
        map.put(7, AdSourceType.INTERACTION);

        map = new HashMap<>();
        sourceTypeTables.put(StringLookup.decode(""), map);
        map.put(1, AdSourceType.FEED);

        map = new HashMap<>();
        sourceTypeTables.put(StringLookup.decode(""), map);
        map.put(1, AdSourceType.SPLASH);
        map.put(2, AdSourceType.FEED);
        map.put(3, AdSourceType.INTERACTION);
        map.put(4, AdSourceType.REWARD_VIDEO);
        map.put(5, AdSourceType.FULL_VIDEO);

        map = new HashMap<>();
        sourceTypeTables.put(StringLookup.decode(""), map);
        map.put(1, AdSourceType.BANNER);
        map.put(2, AdSourceType.FEED);

        map = new HashMap<>();
        sourceTypeTables.put(StringLookup.decode(""), map);
        map.put(1, AdSourceType.REWARD_VIDEO);//激励视频
        map.put(3, AdSourceType.FEED);
        // An explicit OTHER entry gives the same result as leaving code 2 out, since unmapped
        // codes also fall back to OTHER.
        map.put(2, AdSourceType.OTHER);

        map = new HashMap<>();
        sourceTypeTables.put(StringLookup.decode(""), map);
        map.put(1, AdSourceType.REWARD_VIDEO);
        map.put(2, AdSourceType.OTHER);
        map.put(3, AdSourceType.FEED);
        map.put(4, AdSourceType.INTERACTION);
        map.put(5, AdSourceType.OTHER);
        map.put(6, AdSourceType.REWARD_VIDEO);

        map = new HashMap<>();
        sourceTypeTables.put(StringLookup.decode(""), map);
        map.put(1, AdSourceType.FEED);
        map.put(2, AdSourceType.INTERACTION);
        map.put(3, AdSourceType.FEED);
        map.put(4, AdSourceType.SPLASH);
        map.put(5, AdSourceType.REWARD_VIDEO);
        map.put(6, AdSourceType.FULL_VIDEO);

        map = new HashMap<>();
        sourceTypeTables.put(StringLookup.decode(""), map);
        map.put(1, AdSourceType.REWARD_VIDEO);
        map.put(2, AdSourceType.FEED);
        map.put(3, AdSourceType.INTERACTION);
        map.put(4, AdSourceType.REWARD_VIDEO);
        map.put(5, AdSourceType.FEED);
        map.put(7, AdSourceType.BANNER);
        map.put(6, AdSourceType.SPLASH);

        map = new HashMap<>();
        sourceTypeTables.put(StringLookup.decode(""), map);
        map.put(1, AdSourceType.REWARD_VIDEO);
        map.put(2, AdSourceType.FULL_VIDEO);
        map.put(3, AdSourceType.FEED);
        map.put(4, AdSourceType.FEED);
        map.put(5, AdSourceType.FEED);
        map.put(6, AdSourceType.OTHER);
        map.put(7, AdSourceType.SPLASH);

        map = new HashMap<>();
        sourceTypeTables.put(StringLookup.decode(""), map);
        map.put(1, AdSourceType.REWARD_VIDEO);
        map.put(2, AdSourceType.INTERACTION);
        map.put(3, AdSourceType.FEED);
        map.put(4, AdSourceType.INTERACTION);

        map = new HashMap<>();
        sourceTypeTables.put(StringLookup.decode(""), map);
        map.put(1, AdSourceType.BANNER);
        map.put(2, AdSourceType.SPLASH);
        map.put(3, AdSourceType.INTERACTION);
        map.put(4, AdSourceType.FEED);
        map.put(5, AdSourceType.REWARD_VIDEO);
        map.put(6, AdSourceType.FULL_VIDEO);

        map = new HashMap<>();
        sourceTypeTables.put(StringLookup.decode(""), map);
        map.put(1, AdSourceType.SPLASH);
        map.put(2, AdSourceType.REWARD_VIDEO);
        map.put(4, AdSourceType.INTERACTION);
        map.put(3, AdSourceType.FEED);

        map = new HashMap<>();
        sourceTypeTables.put(StringLookup.decode(""), map);
        map.put(1, AdSourceType.SPLASH);
        map.put(2, AdSourceType.REWARD_VIDEO);
        map.put(3, AdSourceType.FULL_VIDEO);

        map = new HashMap<>();
        sourceTypeTables.put(StringLookup.decode(""), map);
        map.put(1, AdSourceType.FEED);
        map.put(2, AdSourceType.REWARD_VIDEO);
        map.put(3, AdSourceType.INTERACTION);
        map.put(4, AdSourceType.SPLASH);

        map = new HashMap<>();
        sourceTypeTables.put(StringLookup.decode(""), map);
        map.put(1, AdSourceType.REWARD_VIDEO);

        map = new HashMap<>();
        sourceTypeTables.put(StringLookup.decode(""), map);
        map.put(1, AdSourceType.SPLASH);

        map = new HashMap<>();
        sourceTypeTables.put(StringLookup.decode(""), map);
        map.put(1, AdSourceType.SPLASH);
        map.put(2, AdSourceType.REWARD_VIDEO);
        map.put(3, AdSourceType.FULL_VIDEO);
        map.put(4, AdSourceType.INTERACTION);
        map.put(5, AdSourceType.BANNER);
        map.put(6, AdSourceType.FEED);
        map.put(7, AdSourceType.INTERACTION);

        map = new HashMap<>();
        sourceTypeTables.put(StringLookup.decode(""), map);
        map.put(1, AdSourceType.REWARD_VIDEO);
        map.put(8, AdSourceType.FEED);
        map.put(6, AdSourceType.FEED);

        map = new HashMap<>();
        sourceTypeTables.put(StringLookup.decode(""), map);
        map.put(1, AdSourceType.SPLASH);
        map.put(2, AdSourceType.REWARD_VIDEO);

        // Code 3 has no entry in this table, so it resolves to OTHER.
        map.put(4, AdSourceType.INTERACTION);
        map.put(5, AdSourceType.BANNER);
        map.put(8, AdSourceType.FEED);

        map = new HashMap<>();
        sourceTypeTables.put(StringLookup.decode(""), map);
        map.put(1, AdSourceType.SPLASH);
        map.put(2, AdSourceType.REWARD_VIDEO);
        map.put(4, AdSourceType.INTERACTION);
        map.put(8, AdSourceType.FEED);
        map.put(9, AdSourceType.FEED);
        map.put(12, AdSourceType.INTERACTION);


        map = new HashMap<>();
        sourceTypeTables.put(StringLookup.decode(""), map);
        map.put(2, AdSourceType.REWARD_VIDEO);
        map.put(4, AdSourceType.INTERACTION);
        map.put(1, AdSourceType.SPLASH);

        HashMap<Integer, AdSourceType> adSourceTypeHashMap = new HashMap<>();
        // This table stays empty, so every ad type under its key resolves to OTHER, the same as
        // for a source type with no table at all.
        sourceTypeTables.put(StringLookup.decode(""), adSourceTypeHashMap);
    }

    /**
     * 该方法可以用来使用sourcetype判断位渲染类型
     */
    @SuppressWarnings("all")
    public static AdSourceType resolveSourceType(AdLoader adLoader) {
        // Starts as null so that every path that finds no mapping ends in the OTHER fallback
        // below.
        AdSourceType finalAdType = null;
        // A missing source or a PlaceholderAdSource skips the lookup entirely and yields OTHER.
        if (adLoader.getSource() != null && !(adLoader.getSource() instanceof PlaceholderAdSource)) {
            // Example: a source whose getSourceType() matches the second table's key and a loader
            // whose getAdType() is 20 give BANNER; ad type 3 under the same key finds no entry and
            // gives OTHER.
            Map<Integer, AdSourceType> sourceTypeMap = sourceTypeTables.get(adLoader.getSource().getSourceType());
            if (sourceTypeMap == null) {
                // 默认为其他
            } else {
                // The ad type code only has meaning relative to the table chosen above.
                finalAdType = sourceTypeMap.get(adLoader.getAdType());
            }
        }

        // Covers all three misses (no usable source, no table for the source type, no entry for
        // the ad type), so the method never returns null.
        if (finalAdType == null) {
            finalAdType = AdSourceType.OTHER;
        }
        return finalAdType;
    }
}
