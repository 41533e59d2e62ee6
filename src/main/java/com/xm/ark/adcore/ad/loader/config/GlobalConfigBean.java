/*
 * Holds the global ad configuration that fastjson reads from JSON. It groups the win and loss
 * report prices, per-ad-type timeout and expiry, frequency and bid-cache rules, statistics upload
 * filters, per-platform impression limits and closed position ids. Nested static classes mirror
 * the nested JSON objects and list elements. The listToString helper joins any list into one
 * string.
 */
package com.xm.ark.adcore.ad.loader.config;


import com.alibaba.fastjson.annotation.JSONField;
import com.obraren.step_obraren.StringLookup;

import java.util.ArrayList;
import java.util.List;

public class GlobalConfigBean {

    //上报服务端的价格-loss
    @JSONField(name = "faPrice")
    public String lossPrice;
    //上报服务端的价格-win
    @JSONField(name = "wiPrice")
    public String winPrice;

    //聚合sdk参数.
    @JSONField(name = "appSourceConfig")
    public String appSourceConfig;

    //状态-开
    public static final int STATUS_ENABLE = 1;
    //状态-关
    public static final int STATUS_DISABLE = 0;


    /**
     * Stays null when the JSON has no positionAdTypeConfigs key, because no empty default list is
     * created here; the same holds for every list and object field in this class.
     */
    @JSONField(name = "positionAdTypeConfigs")
    public List<PositionAdTypeConfig> configs;

    /**
     * Holds the frequency-control settings described by AdFrequencyConfig, and is null if the key
     * is absent.
     */
    @JSONField(name = "adReqFreqConfigDto")
    public AdFrequencyConfig adFrequencyConfig;

    //可上报元字段列表
    @JSONField(name = "filterEventList")
    public List<String> filterUploadEventList;

    //广告打点白名单
    @JSONField(name = "uploadMissPosition")
    public List<String> sourceRequestUploadMissPosition;

    // 打点上传状态, 1：打点上传  0 ：不打点上传
    @JSONField(name = "uploadMarkStatus")
    public int onlySpecialGroupUploadStatistics;

    // 上传打点概率
    @JSONField(name = "uploadRate")
    public Integer sourceRequestRate;

    // 竞价缓存时间，单位：分钟
    @JSONField(name = "bidCacheTime")
    public int bidCacheTimeMinute;

    /**
     * Defaults to false when the key is missing. Primitive ints such as bidCacheTimeMinute and
     * onlySpecialGroupUploadStatistics read 0 when absent, while the boxed sourceRequestRate stays
     * null.
     */
    @JSONField(name = "isUserMustang")
    public boolean isUserMustang = false;

    // 限制广告配置
    @JSONField(name = "impressionLimits")
    public List<ImpressionLimit> impressionLimits;

    //关闭配置的位置id.
    @JSONField(name = "closePositionList")
    public List<String> closePositionList;

    @JSONField(name = "projectId")
    public String projectId;

    /**
     * Writes a prefix, then each element's toString followed by a separator, then a suffix, so the
     * last element also carries a trailing separator. A null or empty list gives only the prefix
     * and suffix, and a null element throws NullPointerException at value.toString().
     */
    public static String listToString(List<?> list) {
        StringBuilder sb = new StringBuilder();
        sb.append(StringLookup.decode("dg=="));
        if (list != null && list.size() > 0) {
            for (Object value : list) {
                sb.append(value.toString()).append(StringLookup.decode("ARk="));
            }
        }
        sb.append(StringLookup.decode("cA=="));
        return sb.toString();
    }

    /**
     * Describes one ad type with its own timeout (overTime) and expiry (expireTime); createDefault
     * builds a fallback instance when no configured one is used.
     */
    public static class PositionAdTypeConfig {
        @JSONField(name = "id")
        public int configId;

        @JSONField(name = "overTime")
        public int overTime;

        //过期时间.
        @JSONField(name = "expireTime")
        public int expireTime;

        @JSONField(name = "adType")
        public int adType;

        /**
         * Builds a new instance on each call with expireTime 30 and overTime 5000, while configId
         * and adType stay at 0.
         */
        public static PositionAdTypeConfig createDefault() {
            PositionAdTypeConfig config = new PositionAdTypeConfig();
            // 默认缓存时间
            config.expireTime = 30;
            // 默认超时时间
            config.overTime = 5000;
            return config;
        }
    }

    // --------------------------------频控定义区间------------------------------------------- //

    public static class AdFrequencyConfig {
        /**
         * Booleans in this class read false and ints read 0 when their keys are missing, so for
         * example mergeStatus and bidCacheStatus are off by default.
         */
        @JSONField(name = "mergeStatus")
        public boolean mergeStatus;

        @JSONField(name = "freqTime")
        public int freqTime;

        @JSONField(name = "freqAdIdCeil")
        public int freqAdIdCeil;

        //是否缓存竞价结果.
        @JSONField(name = "bidCacheStatus")
        public boolean bidCacheStatus;

        @JSONField(name = "fillSkipRate")
        public int fillSkipRate;

        /**
         * Declared as ArrayList rather than List, so the parsed value is held as an ArrayList.
         */
        @JSONField(name = "fillAudience")
        public ArrayList<String> fillAudience;

        //是否支持共享ecpm.
        @JSONField(name = "shareStatus")
        public boolean shareStatus;

        //高价源缓存时间.
        @JSONField(name = "highPriceCacheTime")
        public int highPriceCacheTime;

        //高价源回收状态.
        @JSONField(name = "highPriceUnshowRecycleStatus")
        public int highPriceUnshowRecycleStatus;

        //高价源回收配置位置字段.
        @JSONField(name = "highPriceUnShowRecycleFields")
        public List<PositionEcpm> highPriceUnShowRecycleFields;


        //共享ecpm
        @JSONField(name = "shareEcpm")
        public Double shareEcpm;

        //高价源后端发送状态.
        @JSONField(name = "highPriceBackendNotify")
        public int highPriceBackendNotify;

    }

    /**
     * Pairs a position type with an ecpm value and is the element type of
     * highPriceUnShowRecycleFields.
     */
    public static class PositionEcpm {

        @JSONField(name = "positionType")
        public int positionType;

        /**
         * Boxed Double, so a missing ecpm stays null instead of becoming 0.0; shareEcpm behaves
         * the same way.
         */
        @JSONField(name = "ecpm")
        public Double ecpm;

    }


    // 限制广告配置
    public static final class ImpressionLimit {
        // 广告位类型
        @JSONField(name = "adPositionType")
        public String adPositionType;
        // 平台限制
        @JSONField(name = "platformLimits")
        public List<PlatformLimit> platformLimits;
    }

    //平台限制.
    public static final class PlatformLimit {
        // 限制时间
        @JSONField(name = "limitedTime")
        public int limitedTime;

        // 限制平台
        @JSONField(name = "limitedPlatform")
        public String limitedPlatform;

        // 限制是否竞价
        @JSONField(name = "limitedBidding")
        public boolean limitedBidding;
    }

}
