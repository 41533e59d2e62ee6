/*
 * Holds the statistics for one ad slot as a mutable record: ids, strategy, cache and fill details,
 * eCPM figures and timestamps for the request and show stages. makeCommonStatisticsAdBean seeds
 * the position and strategy fields from a PositionConfigBean, and callers then fill the rest
 * through setters as the ad is requested, cached, filled and shown. The *Take getters turn stored
 * timestamps into non-negative millisecond durations. Four of them (click, close, reward, reward
 * close) measure against SystemClock.uptimeMillis at call time, so startShowTime must come from
 * that clock and the getter must be called when the event happens. equals, hashCode and toString
 * each read every field of this class through its getter, and equals and hashCode also fold in the
 * base class.
 */
package com.xm.ark.adcore.ad.statistics.bean;

import android.os.SystemClock;

import androidx.annotation.Keep;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.AdConfigSwitch;
import com.obraren.step_obraren.StringLookup;

import java.util.List;

import org.json.JSONObject;

@Keep
public class StatisticsAdBean extends StatisticsAdBaseBean {

    /**
     * Bit flags for cache events. EXPIRED is 1 and HAD_SHOW is 1 << 1 = 2. REMOVE is 1 | 2 = 3, so
     * a mask test such as (flags & CACHE_EVENT_REMOVE) != 0 is true when either bit is set. A
     * flags value of 2 matches HAD_SHOW and REMOVE but not EXPIRED.
     */
    public static final int CACHE_EVENT_EXPIRED = 1;
    public static final int CACHE_EVENT_HAD_SHOW = CACHE_EVENT_EXPIRED << 1;
    public static final int CACHE_EVENT_REMOVE = CACHE_EVENT_EXPIRED | CACHE_EVENT_HAD_SHOW;

    //region fillType
    /**
     * 从公共广告池填充
     */
    public static final int FILL_TYPE_AD_SHARE_POOL = 2;
    /**
     * 从高价池填充
     */
    public static final int FILL_TYPE_HIGH_ECPM_POOL = 3;
    /**
     * 正常填充
     */
    public static final int FILL_TYPE_NORMAL = 0;
    /**
     * 从虚拟广告位填充
     */
    public static final int FILL_TYPE_V_AD_POS = 1;
    //endregion

    public static final int LIMIT_AD_POS_TYPE = 2;
    /**
     * LIMIT_PRODUCT, LIMIT_AD_POS_TYPE, LIMIT_SOURCE and LIMIT_CODE_BIT take the distinct codes 1,
     * 2, 3 and 4. limitType starts at the int default 0, which matches none of them, and
     * setLimitType stores any int without checking it against these codes.
     */
    public static final int LIMIT_CODE_BIT = 4;
    public static final int LIMIT_PRODUCT = 1;
    public static final int LIMIT_SOURCE = 3;

    /**
     * Sentinel -1. stratifyBestWaiting and targetAdWorkerHashCode start at the same value, and the
     * four placement eCPM doubles start at -1.0, but each is initialised with its own literal
     * rather than with this constant.
     */
    public static final int NOT_SET = -1;

    /**
     * Preload type codes run from 0 to 4. preloadType is an int with no initialiser, so a fresh
     * bean reports 0, which is PRELOAD_TYPE_REAL_TIME_REQUEST, until setPreloadType is called.
     */
    public static final int PRELOAD_TYPE_CACHE_COMPARISON = 3;
    public static final int PRELOAD_TYPE_FILL_HIGH_ECPM = 4;
    public static final int PRELOAD_TYPE_PRELOAD_AFTER_IMPRESSION = 2;
    public static final int PRELOAD_TYPE_REAL_TIME_REQUEST = 0;
    public static final int PRELOAD_TYPE_START_PRELOAD = 1;

    /**
     * Each of these six strings is produced by StringLookup.decode once, when the class is
     * initialised, and stays fixed after that. They fall into two groups: STG_FROM_* and
     * AD_FROM_*. Nothing in this class reads them, so their meaning comes from whoever passes them
     * to the string setters.
     */
    public static final String STG_FROM_REQUEST = StringLookup.decode("");
    public static final String STG_FROM_CACHE = StringLookup.decode("");
    public static final String STG_FROM_REQUEST_COMPARE_ECPM = StringLookup.decode("");
    public static final String STG_FROM_HIGH_ECPM_POOL = StringLookup.decode("");
    public static final String AD_FROM_REQUEST = StringLookup.decode("");
    public static final String AD_FROM_CACHE = StringLookup.decode("");

    /**
     * Descriptive strings for the ad creative and its app. All of them start as null and stay null
     * until set. equals treats two nulls as equal, hashCode adds 43 for a null, and toString
     * prints "null".
     */
    private String adAppDeveloperName;
    private String adAppName;
    private String adAppPackageName;
    private String adDesc;
    /**
     * adEcpm is the main price. getTrueEcpm falls back to adEcpmReveal only when adEcpm compares
     * == 0, and equals compares both through Double.compare.
     */
    private double adEcpm;
    private double adEcpmReveal;
    private String adFromId;
    private String adIcon;
    private String adImage;
    private String adMode;
    private String adModule;
    private String adModuleName;
    private String adReflectionAbnormalClassName;
    private int adSdkVersionCode;
    private String adSdkVersionName;
    private String adStyle;
    private String adStyleName;
    private String adTitle;
    private int adType;
    private String aderIds;
    private String adpoolAdposId;
    private String advertiser;
    /**
     * Boxed Long so that null can mean "never recorded". getAdImpressingTake returns 0 while it is
     * null. The setter takes a primitive long, so once a value is set it can only be replaced with
     * another number, never cleared back to null.
     */
    private Long beforeShowTime;
    //缓存广告的广告位id
    private String cachePlacementId;
    /**
     * Priority of the cached placement, held as a String. equals and hashCode compare it as text.
     */
    private String cachePlacementPriority;
    private String cachePoolStrWhenAdShow;
    //缓存广告的来源
    private String cacheSourceId;
    /**
     * Unlike the *Take getters, cacheTake is not computed here: it returns exactly what
     * setCacheTake stored, with no clamping or guard.
     */
    private long cacheTake;
    private int configResultCode;
    private String configResultMessage;
    private String crowdId;
    /**
     * Deprecated, but the field is still compared in equals, hashed in hashCode and printed in
     * toString, so setting it still changes a bean's identity and text.
     */
    @Deprecated
    private String csjRequestId;
    /**
     * The current* placement fields sit beside the cache* fields, so one bean can record two
     * placements at once. Each field is independent: setting one does not touch its counterpart.
     */
    private String currentPlacementId;
    private String currentPlacementPriority;
    private String currentSourceId;
    /**
     * The reference is stored as given, with no copy. equals and hashCode go to org.json's
     * JSONObject, which does not override them on Android. Two beans therefore match on this field
     * only when they hold the same instance or both hold null.
     */
    private JSONObject eventDataJsonObject;
    private String fillAdpos;
    private int fillCount;
    /**
     * fillType defaults to 0, which is FILL_TYPE_NORMAL, so a bean not marked otherwise counts as
     * a normal fill.
     */
    private int fillType;
    private long finishRequestTime;
    private int impressionOrder;
    private String impressionType;
    /**
     * These four booleans default to false. Each adds 79 (true) or 97 (false) to hashCode.
     */
    private boolean isInstall;
    private boolean isSourceRequestUpload;
    private boolean isSubPackage;
    private boolean isUseLocalStg;
    /**
     * Both lists are held by reference. equals uses List.equals, which needs the same elements in
     * the same order, so ["a","b"] and ["b","a"] make two beans unequal. Changes a caller makes to
     * the list later show up in equals and hashCode.
     */
    private List<String> limitAdId;
    private List<String> limitPlatform;
    private String limitStg;
    /**
     * Defaults to 0, which is none of the LIMIT_* codes 1 to 4, so 0 in practice means no limit
     * type was recorded.
     */
    private int limitType;
    private String mSessionId;
    private String mediation;
    private String mediationId;
    private String placementId;
    private String placementRequestId;
    private int preloadType;
    private String priority;
    private String projectId;
    /**
     * A nullable Double, unlike the primitive eCPM fields. null is a valid distinct state that
     * equals and hashCode handle explicitly, and toString prints it as "null".
     */
    private Double promotionPrdEcpm;
    private long s2sRequestMaterialTime;
    private long s2sRequestPriceTime;
    private long s2sStartRequestMaterialTime;
    private String sourceId;
    private String sourceSessionId;
    /**
     * startRequestTime, startShowTime and finishRequestTime hold raw millisecond stamps. Each
     * derived duration treats a stamp of 0 or less as "not recorded" and returns 0 instead of a
     * negative value.
     */
    private long startRequestTime;
    private long startShowTime;
    private String stgId;
    private String stgName;
    private String stgType;
    private int todayImpTimes;
    private int totalImpTimes;
    private int unitRequestNum;
    private String unitRequestType;
    private int weight;
    /**
     * -1 here is the initial value and is distinct from 0. A caller can tell "never set" from a
     * recorded zero wait, and equals also tells them apart.
     */
    private long stratifyBestWaiting = -1L;
    /**
     * The four placement eCPM doubles start at -1.0 rather than 0.0, so an unset price differs
     * from a real 0 price in equals and hashCode.
     */
    private double cachePlacementEcpm = -1.0;
    private double currentPlacementEcpm = -1.0;
    private double adPoolCachePlacementEcpm = -1.0;
    private double winAdPoolCachePlacementEcpm = -1.0;
    /**
     * The defaults are a show limit of 0 and an eCPM limit of Integer.MAX_VALUE (2147483647).
     * makeCommonStatisticsAdBean replaces both with the PositionConfigBean values.
     */
    private int showLimit = 0;
    private int ecpmLimit = Integer.MAX_VALUE;
    /**
     * Starts at -1. hashCode adds this int directly, with no further hashing.
     */
    private int targetAdWorkerHashCode = -1;
    /**
     * Read from AdConfigSwitch when each bean is constructed, so a bean created while sharing is
     * disabled starts false. Toggling the switch later does not change beans that already exist.
     */
    private boolean isOpenShare = AdConfigSwitch.isShareEnabled();

    /**
     * Builds a bean from one PositionConfigBean. The argument is dereferenced at once, so null
     * throws a NullPointerException. The base-class position ids, virtual position, type names,
     * strategy id and name, crowd, module, both limits and the cache flag are copied. Every other
     * field keeps its declared default, so callers still have to set the request, show and eCPM
     * data.
     */
    public static StatisticsAdBean makeCommonStatisticsAdBean(PositionConfigBean bean){
        StatisticsAdBean statisticsAdBean = new StatisticsAdBean();
        statisticsAdBean.setAdPosDbId(bean.getCpAdPosId());
        statisticsAdBean.setvAdPosId(bean.getVAdPosId());
        statisticsAdBean.setvAdPosName(bean.getVadPosName());
        statisticsAdBean.setAdPosName(bean.getAdPosName());
        statisticsAdBean.setAdPositionType(bean.getAdPositionType());
        statisticsAdBean.setAdPositionTypeName(bean.getAdPositionTypeName());
        statisticsAdBean.setStgId(bean.getStgId());
        statisticsAdBean.setStgName(bean.getStgName());
        statisticsAdBean.setCrowdId(bean.getCrowdId());
        statisticsAdBean.setAdModule(bean.getModuleId());
        statisticsAdBean.setAdModuleName(bean.getModuleName());
        statisticsAdBean.setEcpmLimit(bean.getEcpmLimit());
        statisticsAdBean.setShowLimit(bean.getShowLimit());
        // The config's isCache value goes into useLocalStg. The copy is by value at this moment,
        // so later changes to the config bean are not seen here.
        statisticsAdBean.setUseLocalStg(bean.isCache());
        return statisticsAdBean;
    }

    /**
     * Part of the symmetric-equality pattern. equals asks the other object whether it accepts this
     * one. A subclass that overrides canEqual to accept only its own type therefore makes
     * base.equals(sub) and sub.equals(base) both false, instead of giving a one-sided answer.
     */
    protected boolean canEqual(Object other) {
        return other instanceof StatisticsAdBean;
    }

    /**
     * Field-by-field equality. It checks identity first, then the type, then the other side's
     * canEqual, then super.equals, and then every field of this class. The comparison returns
     * false at the first mismatch. All timestamps take part, so two records of the same ad differ
     * once any timing field differs. Because the fields are mutable, changing a bean after putting
     * it in a HashSet or HashMap key changes its hash and can strand the entry.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof StatisticsAdBean)) {
            return false;
        }
        StatisticsAdBean other = (StatisticsAdBean) o;
        // The canEqual call goes on the other object, passing this. A subclass can refuse equality
        // with a plain StatisticsAdBean even though the instanceof check above passed.
        if (!other.canEqual(this)) {
            return false;
        }
        // Base-class fields are compared before any field of this class. The position ids copied
        // in by the factory therefore decide equality too.
        if (!super.equals(o)) {
            return false;
        }
        // The primitive int and long fields come first. They are compared with !=, so they cannot
        // throw and need no null handling.
        if (getConfigResultCode() != other.getConfigResultCode()) {
            return false;
        }
        if (getStratifyBestWaiting() != other.getStratifyBestWaiting()) {
            return false;
        }
        if (getFillCount() != other.getFillCount()) {
            return false;
        }
        if (getUnitRequestNum() != other.getUnitRequestNum()) {
            return false;
        }
        if (getImpressionOrder() != other.getImpressionOrder()) {
            return false;
        }
        if (getAdType() != other.getAdType()) {
            return false;
        }
        if (getWeight() != other.getWeight()) {
            return false;
        }
        // Doubles are compared with Double.compare rather than ==. NaN therefore equals NaN, and
        // 0.0 differs from -0.0. For example, adEcpm 0.0 against -0.0 gives a nonzero compare and
        // the beans are unequal. hashCode stays consistent with this because it uses
        // doubleToLongBits.
        if (Double.compare(getAdEcpm(), other.getAdEcpm()) != 0) {
            return false;
        }
        if (Double.compare(getAdEcpmReveal(), other.getAdEcpmReveal()) != 0) {
            return false;
        }
        if (getStartRequestTime() != other.getStartRequestTime()) {
            return false;
        }
        if (getFinishRequestTime() != other.getFinishRequestTime()) {
            return false;
        }
        if (getS2sRequestPriceTime() != other.getS2sRequestPriceTime()) {
            return false;
        }
        if (getS2sStartRequestMaterialTime() != other.getS2sStartRequestMaterialTime()) {
            return false;
        }
        if (getS2sRequestMaterialTime() != other.getS2sRequestMaterialTime()) {
            return false;
        }
        if (getStartShowTime() != other.getStartShowTime()) {
            return false;
        }
        if (Double.compare(getCachePlacementEcpm(), other.getCachePlacementEcpm()) != 0) {
            return false;
        }
        if (Double.compare(getCurrentPlacementEcpm(), other.getCurrentPlacementEcpm()) != 0) {
            return false;
        }
        if (getAdSdkVersionCode() != other.getAdSdkVersionCode()) {
            return false;
        }
        if (getTodayImpTimes() != other.getTodayImpTimes()) {
            return false;
        }
        if (getTotalImpTimes() != other.getTotalImpTimes()) {
            return false;
        }
        if (getCacheTake() != other.getCacheTake()) {
            return false;
        }
        if (Double.compare(getAdPoolCachePlacementEcpm(), other.getAdPoolCachePlacementEcpm()) != 0) {
            return false;
        }
        if (Double.compare(getWinAdPoolCachePlacementEcpm(), other.getWinAdPoolCachePlacementEcpm()) != 0) {
            return false;
        }
        if (getShowLimit() != other.getShowLimit()) {
            return false;
        }
        if (getEcpmLimit() != other.getEcpmLimit()) {
            return false;
        }
        if (isSubPackage() != other.isSubPackage()) {
            return false;
        }
        if (isSourceRequestUpload() != other.isSourceRequestUpload()) {
            return false;
        }
        if (isInstall() != other.isInstall()) {
            return false;
        }
        if (getTargetAdWorkerHashCode() != other.getTargetAdWorkerHashCode()) {
            return false;
        }
        if (getFillType() != other.getFillType()) {
            return false;
        }
        if (getLimitType() != other.getLimitType()) {
            return false;
        }
        if (isUseLocalStg() != other.isUseLocalStg()) {
            return false;
        }
        if (getPreloadType() != other.getPreloadType()) {
            return false;
        }
        if (isOpenShare() != other.isOpenShare()) {
            return false;
        }
        // Boxed fields use the null-safe pattern. Two nulls are equal, null against a value is
        // unequal, and otherwise Long.equals and Double.equals compare by value.
        Long thisBeforeShowTime = getBeforeShowTime();
        Long otherBeforeShowTime = other.getBeforeShowTime();
        if (thisBeforeShowTime == null ? otherBeforeShowTime != null : !thisBeforeShowTime.equals(otherBeforeShowTime)) {
            return false;
        }
        Double thisPromotionPrdEcpm = getPromotionPrdEcpm();
        Double otherPromotionPrdEcpm = other.getPromotionPrdEcpm();
        if (thisPromotionPrdEcpm == null ? otherPromotionPrdEcpm != null : !thisPromotionPrdEcpm.equals(otherPromotionPrdEcpm)) {
            return false;
        }
        // The strings are compared with String.equals after the same null check, so case and
        // whitespace differences make beans unequal.
        String thisStgType = getStgType();
        String otherStgType = other.getStgType();
        if (thisStgType == null ? otherStgType != null : !thisStgType.equals(otherStgType)) {
            return false;
        }
        String thisStgId = getStgId();
        String otherStgId = other.getStgId();
        if (thisStgId == null ? otherStgId != null : !thisStgId.equals(otherStgId)) {
            return false;
        }
        String thisStgName = getStgName();
        String otherStgName = other.getStgName();
        if (thisStgName == null ? otherStgName != null : !thisStgName.equals(otherStgName)) {
            return false;
        }
        String thisCrowdId = getCrowdId();
        String otherCrowdId = other.getCrowdId();
        if (thisCrowdId == null ? otherCrowdId != null : !thisCrowdId.equals(otherCrowdId)) {
            return false;
        }
        String thisAdModule = getAdModule();
        String otherAdModule = other.getAdModule();
        if (thisAdModule == null ? otherAdModule != null : !thisAdModule.equals(otherAdModule)) {
            return false;
        }
        String thisAdModuleName = getAdModuleName();
        String otherAdModuleName = other.getAdModuleName();
        if (thisAdModuleName == null ? otherAdModuleName != null : !thisAdModuleName.equals(otherAdModuleName)) {
            return false;
        }
        String thisConfigResultMessage = getConfigResultMessage();
        String otherConfigResultMessage = other.getConfigResultMessage();
        if (thisConfigResultMessage == null ? otherConfigResultMessage != null
                : !thisConfigResultMessage.equals(otherConfigResultMessage)) {
            return false;
        }
        String thisImpressionType = getImpressionType();
        String otherImpressionType = other.getImpressionType();
        if (thisImpressionType == null ? otherImpressionType != null : !thisImpressionType.equals(otherImpressionType)) {
            return false;
        }
        String thisUnitRequestType = getUnitRequestType();
        String otherUnitRequestType = other.getUnitRequestType();
        if (thisUnitRequestType == null ? otherUnitRequestType != null : !thisUnitRequestType.equals(otherUnitRequestType)) {
            return false;
        }
        String thisSourceId = getSourceId();
        String otherSourceId = other.getSourceId();
        if (thisSourceId == null ? otherSourceId != null : !thisSourceId.equals(otherSourceId)) {
            return false;
        }
        String thisPlacementId = getPlacementId();
        String otherPlacementId = other.getPlacementId();
        if (thisPlacementId == null ? otherPlacementId != null : !thisPlacementId.equals(otherPlacementId)) {
            return false;
        }
        String thisMediation = getMediation();
        String otherMediation = other.getMediation();
        if (thisMediation == null ? otherMediation != null : !thisMediation.equals(otherMediation)) {
            return false;
        }
        String thisMediationId = getMediationId();
        String otherMediationId = other.getMediationId();
        if (thisMediationId == null ? otherMediationId != null : !thisMediationId.equals(otherMediationId)) {
            return false;
        }
        String thisAdStyle = getAdStyle();
        String otherAdStyle = other.getAdStyle();
        if (thisAdStyle == null ? otherAdStyle != null : !thisAdStyle.equals(otherAdStyle)) {
            return false;
        }
        String thisAdStyleName = getAdStyleName();
        String otherAdStyleName = other.getAdStyleName();
        if (thisAdStyleName == null ? otherAdStyleName != null : !thisAdStyleName.equals(otherAdStyleName)) {
            return false;
        }
        String thisAdMode = getAdMode();
        String otherAdMode = other.getAdMode();
        if (thisAdMode == null ? otherAdMode != null : !thisAdMode.equals(otherAdMode)) {
            return false;
        }
        String thisPriority = getPriority();
        String otherPriority = other.getPriority();
        if (thisPriority == null ? otherPriority != null : !thisPriority.equals(otherPriority)) {
            return false;
        }
        String thisAdvertiser = getAdvertiser();
        String otherAdvertiser = other.getAdvertiser();
        if (thisAdvertiser == null ? otherAdvertiser != null : !thisAdvertiser.equals(otherAdvertiser)) {
            return false;
        }
        String thisAdTitle = getAdTitle();
        String otherAdTitle = other.getAdTitle();
        if (thisAdTitle == null ? otherAdTitle != null : !thisAdTitle.equals(otherAdTitle)) {
            return false;
        }
        String thisAdDesc = getAdDesc();
        String otherAdDesc = other.getAdDesc();
        if (thisAdDesc == null ? otherAdDesc != null : !thisAdDesc.equals(otherAdDesc)) {
            return false;
        }
        String thisAdIcon = getAdIcon();
        String otherAdIcon = other.getAdIcon();
        if (thisAdIcon == null ? otherAdIcon != null : !thisAdIcon.equals(otherAdIcon)) {
            return false;
        }
        String thisAdImage = getAdImage();
        String otherAdImage = other.getAdImage();
        if (thisAdImage == null ? otherAdImage != null : !thisAdImage.equals(otherAdImage)) {
            return false;
        }
        String thisCachePlacementId = getCachePlacementId();
        String otherCachePlacementId = other.getCachePlacementId();
        if (thisCachePlacementId == null ? otherCachePlacementId != null : !thisCachePlacementId.equals(otherCachePlacementId)) {
            return false;
        }
        String thisCacheSourceId = getCacheSourceId();
        String otherCacheSourceId = other.getCacheSourceId();
        if (thisCacheSourceId == null ? otherCacheSourceId != null : !thisCacheSourceId.equals(otherCacheSourceId)) {
            return false;
        }
        String thisCachePlacementPriority = getCachePlacementPriority();
        String otherCachePlacementPriority = other.getCachePlacementPriority();
        if (thisCachePlacementPriority == null ? otherCachePlacementPriority != null
                : !thisCachePlacementPriority.equals(otherCachePlacementPriority)) {
            return false;
        }
        String thisCurrentPlacementId = getCurrentPlacementId();
        String otherCurrentPlacementId = other.getCurrentPlacementId();
        if (thisCurrentPlacementId == null ? otherCurrentPlacementId != null : !thisCurrentPlacementId.equals(otherCurrentPlacementId)) {
            return false;
        }
        String thisCurrentSourceId = getCurrentSourceId();
        String otherCurrentSourceId = other.getCurrentSourceId();
        if (thisCurrentSourceId == null ? otherCurrentSourceId != null : !thisCurrentSourceId.equals(otherCurrentSourceId)) {
            return false;
        }
        String thisCurrentPlacementPriority = getCurrentPlacementPriority();
        String otherCurrentPlacementPriority = other.getCurrentPlacementPriority();
        if (thisCurrentPlacementPriority == null ? otherCurrentPlacementPriority != null
                : !thisCurrentPlacementPriority.equals(otherCurrentPlacementPriority)) {
            return false;
        }
        String thisAdpoolAdposId = getAdpoolAdposId();
        String otherAdpoolAdposId = other.getAdpoolAdposId();
        if (thisAdpoolAdposId == null ? otherAdpoolAdposId != null : !thisAdpoolAdposId.equals(otherAdpoolAdposId)) {
            return false;
        }
        String thisAdSdkVersionName = getAdSdkVersionName();
        String otherAdSdkVersionName = other.getAdSdkVersionName();
        if (thisAdSdkVersionName == null ? otherAdSdkVersionName != null : !thisAdSdkVersionName.equals(otherAdSdkVersionName)) {
            return false;
        }
        String thisAderIds = getAderIds();
        String otherAderIds = other.getAderIds();
        if (thisAderIds == null ? otherAderIds != null : !thisAderIds.equals(otherAderIds)) {
            return false;
        }
        String thisAdFromId = getAdFromId();
        String otherAdFromId = other.getAdFromId();
        if (thisAdFromId == null ? otherAdFromId != null : !thisAdFromId.equals(otherAdFromId)) {
            return false;
        }
        String thisAdAppName = getAdAppName();
        String otherAdAppName = other.getAdAppName();
        if (thisAdAppName == null ? otherAdAppName != null : !thisAdAppName.equals(otherAdAppName)) {
            return false;
        }
        String thisAdAppDeveloperName = getAdAppDeveloperName();
        String otherAdAppDeveloperName = other.getAdAppDeveloperName();
        if (thisAdAppDeveloperName == null ? otherAdAppDeveloperName != null : !thisAdAppDeveloperName.equals(otherAdAppDeveloperName)) {
            return false;
        }
        String thisAdAppPackageName = getAdAppPackageName();
        String otherAdAppPackageName = other.getAdAppPackageName();
        if (thisAdAppPackageName == null ? otherAdAppPackageName != null : !thisAdAppPackageName.equals(otherAdAppPackageName)) {
            return false;
        }
        String thisAdReflectionAbnormalClassName = getAdReflectionAbnormalClassName();
        String otherAdReflectionAbnormalClassName = other.getAdReflectionAbnormalClassName();
        if (thisAdReflectionAbnormalClassName == null ? otherAdReflectionAbnormalClassName != null
                : !thisAdReflectionAbnormalClassName.equals(otherAdReflectionAbnormalClassName)) {
            return false;
        }
        String thisProjectId = getProjectId();
        String otherProjectId = other.getProjectId();
        if (thisProjectId == null ? otherProjectId != null : !thisProjectId.equals(otherProjectId)) {
            return false;
        }
        String thisCsjRequestId = getCsjRequestId();
        String otherCsjRequestId = other.getCsjRequestId();
        if (thisCsjRequestId == null ? otherCsjRequestId != null : !thisCsjRequestId.equals(otherCsjRequestId)) {
            return false;
        }
        String thisPlacementRequestId = getPlacementRequestId();
        String otherPlacementRequestId = other.getPlacementRequestId();
        if (thisPlacementRequestId == null ? otherPlacementRequestId != null : !thisPlacementRequestId.equals(otherPlacementRequestId)) {
            return false;
        }
        // Uses the same null-safe pattern as the other objects. For JSONObject it resolves to
        // instance identity (see the field note).
        JSONObject thisEventDataJsonObject = getEventDataJsonObject();
        JSONObject otherEventDataJsonObject = other.getEventDataJsonObject();
        if (thisEventDataJsonObject == null ? otherEventDataJsonObject != null
                : !thisEventDataJsonObject.equals(otherEventDataJsonObject)) {
            return false;
        }
        String thisCachePoolStrWhenAdShow = getCachePoolStrWhenAdShow();
        String otherCachePoolStrWhenAdShow = other.getCachePoolStrWhenAdShow();
        if (thisCachePoolStrWhenAdShow == null ? otherCachePoolStrWhenAdShow != null
                : !thisCachePoolStrWhenAdShow.equals(otherCachePoolStrWhenAdShow)) {
            return false;
        }
        String thisFillAdpos = getFillAdpos();
        String otherFillAdpos = other.getFillAdpos();
        if (thisFillAdpos == null ? otherFillAdpos != null : !thisFillAdpos.equals(otherFillAdpos)) {
            return false;
        }
        String thisSourceSessionId = getSourceSessionId();
        String otherSourceSessionId = other.getSourceSessionId();
        if (thisSourceSessionId == null ? otherSourceSessionId != null : !thisSourceSessionId.equals(otherSourceSessionId)) {
            return false;
        }
        String thisLimitStg = getLimitStg();
        String otherLimitStg = other.getLimitStg();
        if (thisLimitStg == null ? otherLimitStg != null : !thisLimitStg.equals(otherLimitStg)) {
            return false;
        }
        // The list comparison requires matching order and element equality. A null list and an
        // empty list are unequal.
        List<String> thisLimitPlatform = getLimitPlatform();
        List<String> otherLimitPlatform = other.getLimitPlatform();
        if (thisLimitPlatform == null ? otherLimitPlatform != null : !thisLimitPlatform.equals(otherLimitPlatform)) {
            return false;
        }
        List<String> thisLimitAdId = getLimitAdId();
        List<String> otherLimitAdId = other.getLimitAdId();
        if (thisLimitAdId == null ? otherLimitAdId != null : !thisLimitAdId.equals(otherLimitAdId)) {
            return false;
        }
        String thisMSessionId = getMSessionId();
        String otherMSessionId = other.getMSessionId();
        if (thisMSessionId == null ? otherMSessionId != null : !thisMSessionId.equals(otherMSessionId)) {
            return false;
        }
        // Returned only after every base and local field has matched.
        return true;
    }

    public String getAdAppDeveloperName() {
        return this.adAppDeveloperName;
    }

    public String getAdAppName() {
        return this.adAppName;
    }

    public String getAdAppPackageName() {
        return this.adAppPackageName;
    }

    /**
     * Milliseconds from the start of the show until now, taken as SystemClock.uptimeMillis() minus
     * startShowTime. For example, a start of 10000 with now at 12500 gives 2500. A startShowTime
     * of 0 or less gives 0, and a stamp later than now is clamped to 0 by Math.max. The value
     * depends on when the method is called.
     */
    public long getAdClickTake() {
        if (startShowTime <= 0) {
            return 0;
        }
        return Math.max(0, SystemClock.uptimeMillis() - startShowTime);
    }

    /**
     * Uses the same formula as getAdClickTake: uptime now minus startShowTime, clamped at 0, and 0
     * when the show time is unset. It must be read at close time to mean "time until close".
     */
    public long getAdCloseTake() {
        if (startShowTime <= 0) {
            return 0;
        }
        return Math.max(0, SystemClock.uptimeMillis() - startShowTime);
    }

    public String getAdDesc() {
        return this.adDesc;
    }

    public double getAdEcpm() {
        return this.adEcpm;
    }

    public double getAdEcpmReveal() {
        return this.adEcpmReveal;
    }

    public String getAdFromId() {
        return this.adFromId;
    }

    public String getAdIcon() {
        return this.adIcon;
    }

    public String getAdImage() {
        return this.adImage;
    }

    // beforeShowTime 到 startShowTime 的间隔
    public long getAdImpressingTake() {
        Long beforeShowTime = this.beforeShowTime;
        if (beforeShowTime != null && beforeShowTime > 0) {
            long startShowTime = this.startShowTime;
            if (startShowTime > 0) {
                long take = Math.max(0, startShowTime - this.beforeShowTime.longValue());
                String message = StringLookup.decode("")
                        + this.beforeShowTime + StringLookup.decode("")
                        + this.startShowTime + StringLookup.decode("")
                        + take + StringLookup.decode("");
                return take;
            }
        }
        return 0;
    }

    /**
     * Gap from the end of the request to the start of the show. Only finishRequestTime is guarded.
     * If the ad has not been shown yet, startShowTime is 0. For example, finish 5000 and show 0
     * give max(0, -5000) = 0, while show 5800 gives 800.
     */
    public long getAdImpressionTake() {
        long finishRequestTime = this.finishRequestTime;
        if (finishRequestTime <= 0) {
            return 0;
        }
        return Math.max(0, startShowTime - finishRequestTime);
    }

    public String getAdMode() {
        return this.adMode;
    }

    public String getAdModule() {
        return this.adModule;
    }

    public String getAdModuleName() {
        return this.adModuleName;
    }

    public double getAdPoolCachePlacementEcpm() {
        return this.adPoolCachePlacementEcpm;
    }

    public String getAdReflectionAbnormalClassName() {
        return this.adReflectionAbnormalClassName;
    }

    /**
     * Request duration, finishRequestTime minus startRequestTime. For example, 2000 and 2600 give
     * 600. If the request has not finished, finishRequestTime is still 0, the difference is
     * negative and the result is clamped to 0.
     */
    public long getAdRequestTake() {
        long startRequestTime = this.startRequestTime;
        if (startRequestTime <= 0) {
            return 0;
        }
        return Math.max(0, finishRequestTime - startRequestTime);
    }

    /**
     * Uses the same uptime-based formula as the click and close durations. The result is the time
     * from show start to the moment of this call, so it must be called when the reward close
     * happens.
     */
    public long getAdRewardCloseTake() {
        if (startShowTime <= 0) {
            return 0;
        }
        return Math.max(0, SystemClock.uptimeMillis() - startShowTime);
    }

    /**
     * Uses the same uptime-based formula, read at the moment the reward is granted. With
     * startShowTime unset it returns 0 rather than the whole uptime.
     */
    public long getAdRewardTake() {
        if (startShowTime <= 0) {
            return 0;
        }
        return Math.max(0, SystemClock.uptimeMillis() - startShowTime);
    }

    public int getAdSdkVersionCode() {
        return this.adSdkVersionCode;
    }

    public String getAdSdkVersionName() {
        return this.adSdkVersionName;
    }

    public String getAdStyle() {
        return this.adStyle;
    }

    public String getAdStyleName() {
        return this.adStyleName;
    }

    public String getAdTitle() {
        return this.adTitle;
    }

    public int getAdType() {
        return this.adType;
    }

    public String getAderIds() {
        return this.aderIds;
    }

    public String getAdpoolAdposId() {
        return this.adpoolAdposId;
    }

    public String getAdvertiser() {
        return this.advertiser;
    }

    /**
     * Returns the boxed field, which can be null. Callers that unbox it without a null check will
     * throw before setBeforeShowTime has been called.
     */
    public Long getBeforeShowTime() {
        return this.beforeShowTime;
    }

    public double getCachePlacementEcpm() {
        return this.cachePlacementEcpm;
    }

    public String getCachePlacementId() {
        return this.cachePlacementId;
    }

    public String getCachePlacementPriority() {
        return this.cachePlacementPriority;
    }

    public String getCachePoolStrWhenAdShow() {
        return this.cachePoolStrWhenAdShow;
    }

    public String getCacheSourceId() {
        return this.cacheSourceId;
    }

    public long getCacheTake() {
        return this.cacheTake;
    }

    public int getConfigResultCode() {
        return this.configResultCode;
    }

    public String getConfigResultMessage() {
        return this.configResultMessage;
    }

    public String getCrowdId() {
        return this.crowdId;
    }

    @Deprecated
    public String getCsjRequestId() {
        return this.csjRequestId;
    }

    public double getCurrentPlacementEcpm() {
        return this.currentPlacementEcpm;
    }

    public String getCurrentPlacementId() {
        return this.currentPlacementId;
    }

    public String getCurrentPlacementPriority() {
        return this.currentPlacementPriority;
    }

    public String getCurrentSourceId() {
        return this.currentSourceId;
    }

    public int getEcpmLimit() {
        return this.ecpmLimit;
    }

    public JSONObject getEventDataJsonObject() {
        return this.eventDataJsonObject;
    }

    public String getFillAdpos() {
        return this.fillAdpos;
    }

    public int getFillCount() {
        return this.fillCount;
    }

    public int getFillType() {
        return this.fillType;
    }

    public long getFinishRequestTime() {
        return this.finishRequestTime;
    }

    public int getImpressionOrder() {
        return this.impressionOrder;
    }

    public String getImpressionType() {
        return this.impressionType;
    }

    public List<String> getLimitAdId() {
        return this.limitAdId;
    }

    public List<String> getLimitPlatform() {
        return this.limitPlatform;
    }

    public String getLimitStg() {
        return this.limitStg;
    }

    public int getLimitType() {
        return this.limitType;
    }

    public String getMSessionId() {
        return this.mSessionId;
    }

    public String getMediation() {
        return this.mediation;
    }

    public String getMediationId() {
        return this.mediationId;
    }

    public String getPlacementId() {
        return this.placementId;
    }

    public String getPlacementRequestId() {
        return this.placementRequestId;
    }

    public int getPreloadType() {
        return this.preloadType;
    }

    public String getPriority() {
        return this.priority;
    }

    public String getProjectId() {
        return this.projectId;
    }

    public Double getPromotionPrdEcpm() {
        return this.promotionPrdEcpm;
    }

    /**
     * Server-to-server material fetch duration. For example, a start of 3000 and an end of 3400
     * give 400. The guard is on the start stamp, and an end stamp still at 0 makes the difference
     * negative, so the result is clamped to 0.
     */
    public long getS2SRequestMaterialTake() {
        long s2sStartRequestMaterialTime = this.s2sStartRequestMaterialTime;
        if (s2sStartRequestMaterialTime <= 0) {
            return 0;
        }
        return Math.max(0, s2sRequestMaterialTime - s2sStartRequestMaterialTime);
    }

    /**
     * Measured from startRequestTime, not from a separate price-start stamp. For example, request
     * start 2000 and price time 2150 give 150. If the price time was never set, it stays 0 and the
     * result clamps to 0.
     */
    public long getS2SRequestPriceTake() {
        long startRequestTime = this.startRequestTime;
        if (startRequestTime <= 0) {
            return 0;
        }
        return Math.max(0, s2sRequestPriceTime - startRequestTime);
    }

    public long getS2sRequestMaterialTime() {
        return this.s2sRequestMaterialTime;
    }

    public long getS2sRequestPriceTime() {
        return this.s2sRequestPriceTime;
    }

    public long getS2sStartRequestMaterialTime() {
        return this.s2sStartRequestMaterialTime;
    }

    public int getShowLimit() {
        return this.showLimit;
    }

    public String getSourceId() {
        return this.sourceId;
    }

    public String getSourceSessionId() {
        return this.sourceSessionId;
    }

    public long getStartRequestTime() {
        return this.startRequestTime;
    }

    public long getStartShowTime() {
        return this.startShowTime;
    }

    public String getStgId() {
        return this.stgId;
    }

    public String getStgName() {
        return this.stgName;
    }

    public String getStgType() {
        return this.stgType;
    }

    public long getStratifyBestWaiting() {
        return this.stratifyBestWaiting;
    }

    public int getTargetAdWorkerHashCode() {
        return this.targetAdWorkerHashCode;
    }

    public int getTodayImpTimes() {
        return this.todayImpTimes;
    }

    public int getTotalImpTimes() {
        return this.totalImpTimes;
    }

    // ecpm 为 0 时取 adEcpmReveal
    public double getTrueEcpm() {
        double ecpm = getAdEcpm();
        if (ecpm == 0) {
            return getAdEcpmReveal();
        }
        return ecpm;
    }

    public int getUnitRequestNum() {
        return this.unitRequestNum;
    }

    public String getUnitRequestType() {
        return this.unitRequestType;
    }

    public int getWeight() {
        return this.weight;
    }

    public double getWinAdPoolCachePlacementEcpm() {
        return this.winAdPoolCachePlacementEcpm;
    }

    /**
     * Built on the same fields as equals, so equal beans hash alike. Starting from
     * super.hashCode(), each field does result = result * 59 + fieldHash, and int overflow wraps
     * silently. A field added to equals must be added here too, or equal beans may hash
     * differently.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = super.hashCode();
        result = result * PRIME + getConfigResultCode();
        long stratifyBestWaiting = getStratifyBestWaiting();
        // Longs are folded into an int by XOR-ing the high and low 32 bits. For example,
        // 0x1_00000002 gives 2 ^ 1 = 3.
        result = result * PRIME + (int) (stratifyBestWaiting ^ (stratifyBestWaiting >>> 32));
        result = result * PRIME + getFillCount();
        result = result * PRIME + getUnitRequestNum();
        result = result * PRIME + getImpressionOrder();
        result = result * PRIME + getAdType();
        result = result * PRIME + getWeight();
        // Doubles go through doubleToLongBits, which maps every NaN to one bit pattern and keeps
        // 0.0 and -0.0 distinct. That matches the Double.compare rules in equals.
        long adEcpmBits = Double.doubleToLongBits(getAdEcpm());
        result = result * PRIME + (int) (adEcpmBits ^ (adEcpmBits >>> 32));
        long adEcpmRevealBits = Double.doubleToLongBits(getAdEcpmReveal());
        result = result * PRIME + (int) (adEcpmRevealBits ^ (adEcpmRevealBits >>> 32));
        long startRequestTime = getStartRequestTime();
        result = result * PRIME + (int) (startRequestTime ^ (startRequestTime >>> 32));
        long finishRequestTime = getFinishRequestTime();
        result = result * PRIME + (int) (finishRequestTime ^ (finishRequestTime >>> 32));
        long s2sRequestPriceTime = getS2sRequestPriceTime();
        result = result * PRIME + (int) (s2sRequestPriceTime ^ (s2sRequestPriceTime >>> 32));
        long s2sStartRequestMaterialTime = getS2sStartRequestMaterialTime();
        result = result * PRIME + (int) (s2sStartRequestMaterialTime ^ (s2sStartRequestMaterialTime >>> 32));
        long s2sRequestMaterialTime = getS2sRequestMaterialTime();
        result = result * PRIME + (int) (s2sRequestMaterialTime ^ (s2sRequestMaterialTime >>> 32));
        long startShowTime = getStartShowTime();
        result = result * PRIME + (int) (startShowTime ^ (startShowTime >>> 32));
        long cachePlacementEcpmBits = Double.doubleToLongBits(getCachePlacementEcpm());
        result = result * PRIME + (int) (cachePlacementEcpmBits ^ (cachePlacementEcpmBits >>> 32));
        long currentPlacementEcpmBits = Double.doubleToLongBits(getCurrentPlacementEcpm());
        result = result * PRIME + (int) (currentPlacementEcpmBits ^ (currentPlacementEcpmBits >>> 32));
        result = result * PRIME + getAdSdkVersionCode();
        result = result * PRIME + getTodayImpTimes();
        result = result * PRIME + getTotalImpTimes();
        long cacheTake = getCacheTake();
        result = result * PRIME + (int) (cacheTake ^ (cacheTake >>> 32));
        long adPoolCachePlacementEcpmBits = Double.doubleToLongBits(getAdPoolCachePlacementEcpm());
        result = result * PRIME + (int) (adPoolCachePlacementEcpmBits ^ (adPoolCachePlacementEcpmBits >>> 32));
        long winAdPoolCachePlacementEcpmBits = Double.doubleToLongBits(getWinAdPoolCachePlacementEcpm());
        result = result * PRIME + (int) (winAdPoolCachePlacementEcpmBits ^ (winAdPoolCachePlacementEcpmBits >>> 32));
        result = result * PRIME + getShowLimit();
        result = result * PRIME + getEcpmLimit();
        // Booleans add 79 for true and 97 for false.
        result = result * PRIME + (isSubPackage() ? 79 : 97);
        result = result * PRIME + (isSourceRequestUpload() ? 79 : 97);
        result = result * PRIME + (isInstall() ? 79 : 97);
        result = result * PRIME + getTargetAdWorkerHashCode();
        result = result * PRIME + getFillType();
        result = result * PRIME + getLimitType();
        result = result * PRIME + (isUseLocalStg() ? 79 : 97);
        result = result * PRIME + getPreloadType();
        result = result * PRIME + (isOpenShare() ? 79 : 97);
        Long beforeShowTime = getBeforeShowTime();
        // A null object adds the fixed value 43. Otherwise the object's own hashCode is used.
        result = result * PRIME + (beforeShowTime == null ? 43 : beforeShowTime.hashCode());
        Double promotionPrdEcpm = getPromotionPrdEcpm();
        result = result * PRIME + (promotionPrdEcpm == null ? 43 : promotionPrdEcpm.hashCode());
        String stgType = getStgType();
        result = result * PRIME + (stgType == null ? 43 : stgType.hashCode());
        String stgId = getStgId();
        result = result * PRIME + (stgId == null ? 43 : stgId.hashCode());
        String stgName = getStgName();
        result = result * PRIME + (stgName == null ? 43 : stgName.hashCode());
        String crowdId = getCrowdId();
        result = result * PRIME + (crowdId == null ? 43 : crowdId.hashCode());
        String adModule = getAdModule();
        result = result * PRIME + (adModule == null ? 43 : adModule.hashCode());
        String adModuleName = getAdModuleName();
        result = result * PRIME + (adModuleName == null ? 43 : adModuleName.hashCode());
        String configResultMessage = getConfigResultMessage();
        result = result * PRIME + (configResultMessage == null ? 43 : configResultMessage.hashCode());
        String impressionType = getImpressionType();
        result = result * PRIME + (impressionType == null ? 43 : impressionType.hashCode());
        String unitRequestType = getUnitRequestType();
        result = result * PRIME + (unitRequestType == null ? 43 : unitRequestType.hashCode());
        String sourceId = getSourceId();
        result = result * PRIME + (sourceId == null ? 43 : sourceId.hashCode());
        String placementId = getPlacementId();
        result = result * PRIME + (placementId == null ? 43 : placementId.hashCode());
        String mediation = getMediation();
        result = result * PRIME + (mediation == null ? 43 : mediation.hashCode());
        String mediationId = getMediationId();
        result = result * PRIME + (mediationId == null ? 43 : mediationId.hashCode());
        String adStyle = getAdStyle();
        result = result * PRIME + (adStyle == null ? 43 : adStyle.hashCode());
        String adStyleName = getAdStyleName();
        result = result * PRIME + (adStyleName == null ? 43 : adStyleName.hashCode());
        String adMode = getAdMode();
        result = result * PRIME + (adMode == null ? 43 : adMode.hashCode());
        String priority = getPriority();
        result = result * PRIME + (priority == null ? 43 : priority.hashCode());
        String advertiser = getAdvertiser();
        result = result * PRIME + (advertiser == null ? 43 : advertiser.hashCode());
        String adTitle = getAdTitle();
        result = result * PRIME + (adTitle == null ? 43 : adTitle.hashCode());
        String adDesc = getAdDesc();
        result = result * PRIME + (adDesc == null ? 43 : adDesc.hashCode());
        String adIcon = getAdIcon();
        result = result * PRIME + (adIcon == null ? 43 : adIcon.hashCode());
        String adImage = getAdImage();
        result = result * PRIME + (adImage == null ? 43 : adImage.hashCode());
        String cachePlacementId = getCachePlacementId();
        result = result * PRIME + (cachePlacementId == null ? 43 : cachePlacementId.hashCode());
        String cacheSourceId = getCacheSourceId();
        result = result * PRIME + (cacheSourceId == null ? 43 : cacheSourceId.hashCode());
        String cachePlacementPriority = getCachePlacementPriority();
        result = result * PRIME + (cachePlacementPriority == null ? 43 : cachePlacementPriority.hashCode());
        String currentPlacementId = getCurrentPlacementId();
        result = result * PRIME + (currentPlacementId == null ? 43 : currentPlacementId.hashCode());
        String currentSourceId = getCurrentSourceId();
        result = result * PRIME + (currentSourceId == null ? 43 : currentSourceId.hashCode());
        String currentPlacementPriority = getCurrentPlacementPriority();
        result = result * PRIME + (currentPlacementPriority == null ? 43 : currentPlacementPriority.hashCode());
        String adpoolAdposId = getAdpoolAdposId();
        result = result * PRIME + (adpoolAdposId == null ? 43 : adpoolAdposId.hashCode());
        String adSdkVersionName = getAdSdkVersionName();
        result = result * PRIME + (adSdkVersionName == null ? 43 : adSdkVersionName.hashCode());
        String aderIds = getAderIds();
        result = result * PRIME + (aderIds == null ? 43 : aderIds.hashCode());
        String adFromId = getAdFromId();
        result = result * PRIME + (adFromId == null ? 43 : adFromId.hashCode());
        String adAppName = getAdAppName();
        result = result * PRIME + (adAppName == null ? 43 : adAppName.hashCode());
        String adAppDeveloperName = getAdAppDeveloperName();
        result = result * PRIME + (adAppDeveloperName == null ? 43 : adAppDeveloperName.hashCode());
        String adAppPackageName = getAdAppPackageName();
        result = result * PRIME + (adAppPackageName == null ? 43 : adAppPackageName.hashCode());
        String adReflectionAbnormalClassName = getAdReflectionAbnormalClassName();
        result = result * PRIME + (adReflectionAbnormalClassName == null ? 43 : adReflectionAbnormalClassName.hashCode());
        String projectId = getProjectId();
        result = result * PRIME + (projectId == null ? 43 : projectId.hashCode());
        String csjRequestId = getCsjRequestId();
        result = result * PRIME + (csjRequestId == null ? 43 : csjRequestId.hashCode());
        String placementRequestId = getPlacementRequestId();
        result = result * PRIME + (placementRequestId == null ? 43 : placementRequestId.hashCode());
        JSONObject eventDataJsonObject = getEventDataJsonObject();
        result = result * PRIME + (eventDataJsonObject == null ? 43 : eventDataJsonObject.hashCode());
        String cachePoolStrWhenAdShow = getCachePoolStrWhenAdShow();
        result = result * PRIME + (cachePoolStrWhenAdShow == null ? 43 : cachePoolStrWhenAdShow.hashCode());
        String fillAdpos = getFillAdpos();
        result = result * PRIME + (fillAdpos == null ? 43 : fillAdpos.hashCode());
        String sourceSessionId = getSourceSessionId();
        result = result * PRIME + (sourceSessionId == null ? 43 : sourceSessionId.hashCode());
        String limitStg = getLimitStg();
        result = result * PRIME + (limitStg == null ? 43 : limitStg.hashCode());
        List<String> limitPlatform = getLimitPlatform();
        result = result * PRIME + (limitPlatform == null ? 43 : limitPlatform.hashCode());
        List<String> limitAdId = getLimitAdId();
        result = result * PRIME + (limitAdId == null ? 43 : limitAdId.hashCode());
        String mSessionId = getMSessionId();
        result = result * PRIME + (mSessionId == null ? 43 : mSessionId.hashCode());
        return result;
    }

    public boolean isInstall() {
        return this.isInstall;
    }

    public boolean isOpenShare() {
        return this.isOpenShare;
    }

    public boolean isSourceRequestUpload() {
        return this.isSourceRequestUpload;
    }

    public boolean isSubPackage() {
        return this.isSubPackage;
    }

    public boolean isUseLocalStg() {
        return this.isUseLocalStg;
    }

    public void setAdAppDeveloperName(String adAppDeveloperName) {
        this.adAppDeveloperName = adAppDeveloperName;
    }

    public void setAdAppName(String adAppName) {
        this.adAppName = adAppName;
    }

    public void setAdAppPackageName(String adAppPackageName) {
        this.adAppPackageName = adAppPackageName;
    }

    public void setAdDesc(String adDesc) {
        this.adDesc = adDesc;
    }

    public void setAdEcpm(double adEcpm) {
        this.adEcpm = adEcpm;
    }

    public void setAdEcpmReveal(double adEcpmReveal) {
        this.adEcpmReveal = adEcpmReveal;
    }

    public void setAdFromId(String adFromId) {
        this.adFromId = adFromId;
    }

    public void setAdIcon(String adIcon) {
        this.adIcon = adIcon;
    }

    public void setAdImage(String adImage) {
        this.adImage = adImage;
    }

    public void setAdMode(String adMode) {
        this.adMode = adMode;
    }

    public void setAdModule(String adModule) {
        this.adModule = adModule;
    }

    public void setAdModuleName(String adModuleName) {
        this.adModuleName = adModuleName;
    }

    public void setAdPoolCachePlacementEcpm(double adPoolCachePlacementEcpm) {
        this.adPoolCachePlacementEcpm = adPoolCachePlacementEcpm;
    }

    public void setAdReflectionAbnormalClassName(String adReflectionAbnormalClassName) {
        this.adReflectionAbnormalClassName = adReflectionAbnormalClassName;
    }

    public void setAdSdkVersionCode(int adSdkVersionCode) {
        this.adSdkVersionCode = adSdkVersionCode;
    }

    public void setAdSdkVersionName(String adSdkVersionName) {
        this.adSdkVersionName = adSdkVersionName;
    }

    public void setAdStyle(String adStyle) {
        this.adStyle = adStyle;
    }

    public void setAdStyleName(String adStyleName) {
        this.adStyleName = adStyleName;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setAderIds(String aderIds) {
        this.aderIds = aderIds;
    }

    public void setAdpoolAdposId(String adpoolAdposId) {
        this.adpoolAdposId = adpoolAdposId;
    }

    public void setAdvertiser(String advertiser) {
        this.advertiser = advertiser;
    }

    /**
     * The primitive argument is autoboxed into the Long field, so this setter cannot restore null.
     * Passing 0 or a negative value still makes getAdImpressingTake return 0, because of its > 0
     * guard.
     */
    public void setBeforeShowTime(long beforeShowTime) {
        this.beforeShowTime = beforeShowTime;
    }

    public void setCachePlacementEcpm(double cachePlacementEcpm) {
        this.cachePlacementEcpm = cachePlacementEcpm;
    }

    public void setCachePlacementId(String cachePlacementId) {
        this.cachePlacementId = cachePlacementId;
    }

    public void setCachePlacementPriority(String cachePlacementPriority) {
        this.cachePlacementPriority = cachePlacementPriority;
    }

    public void setCachePoolStrWhenAdShow(String cachePoolStrWhenAdShow) {
        this.cachePoolStrWhenAdShow = cachePoolStrWhenAdShow;
    }

    public void setCacheSourceId(String cacheSourceId) {
        this.cacheSourceId = cacheSourceId;
    }

    public void setCacheTake(long cacheTake) {
        this.cacheTake = cacheTake;
    }

    public void setConfigResultCode(int configResultCode) {
        this.configResultCode = configResultCode;
    }

    public void setConfigResultMessage(String configResultMessage) {
        this.configResultMessage = configResultMessage;
    }

    public void setCrowdId(String crowdId) {
        this.crowdId = crowdId;
    }

    @Deprecated
    public void setCsjRequestId(String csjRequestId) {
        this.csjRequestId = csjRequestId;
    }

    public void setCurrentPlacementEcpm(double currentPlacementEcpm) {
        this.currentPlacementEcpm = currentPlacementEcpm;
    }

    public void setCurrentPlacementId(String currentPlacementId) {
        this.currentPlacementId = currentPlacementId;
    }

    public void setCurrentPlacementPriority(String currentPlacementPriority) {
        this.currentPlacementPriority = currentPlacementPriority;
    }

    public void setCurrentSourceId(String currentSourceId) {
        this.currentSourceId = currentSourceId;
    }

    /**
     * Replaces the Integer.MAX_VALUE default. makeCommonStatisticsAdBean calls this with the
     * config value.
     */
    public void setEcpmLimit(int ecpmLimit) {
        this.ecpmLimit = ecpmLimit;
    }

    /**
     * Stores the caller's JSONObject reference. Later changes to that object are visible through
     * this bean.
     */
    public void setEventDataJsonObject(JSONObject eventDataJsonObject) {
        this.eventDataJsonObject = eventDataJsonObject;
    }

    public void setFillAdpos(String fillAdpos) {
        this.fillAdpos = fillAdpos;
    }

    public void setFillCount(int fillCount) {
        this.fillCount = fillCount;
    }

    public void setFillType(int fillType) {
        this.fillType = fillType;
    }

    public void setFinishRequestTime(long finishRequestTime) {
        this.finishRequestTime = finishRequestTime;
    }

    public void setImpressionOrder(int impressionOrder) {
        this.impressionOrder = impressionOrder;
    }

    public void setImpressionType(String impressionType) {
        this.impressionType = impressionType;
    }

    public void setInstall(boolean install) {
        isInstall = install;
    }

    /**
     * Keeps the caller's list reference rather than a copy. Changes to the list later alter equals
     * and hashCode results.
     */
    public void setLimitAdId(List<String> limitAdId) {
        this.limitAdId = limitAdId;
    }

    public void setLimitPlatform(List<String> limitPlatform) {
        this.limitPlatform = limitPlatform;
    }

    public void setLimitStg(String limitStg) {
        this.limitStg = limitStg;
    }

    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    public void setMSessionId(String mSessionId) {
        this.mSessionId = mSessionId;
    }

    public void setMediation(String mediation) {
        this.mediation = mediation;
    }

    public void setMediationId(String mediationId) {
        this.mediationId = mediationId;
    }

    // 开关关闭时始终为 false
    public void setOpenShare(boolean isOpenShare) {
        if (!AdConfigSwitch.isShareEnabled()) {
            this.isOpenShare = false;
        } else {
            this.isOpenShare = isOpenShare;
        }
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setPlacementRequestId(String placementRequestId) {
        this.placementRequestId = placementRequestId;
    }

    public void setPreloadType(int preloadType) {
        this.preloadType = preloadType;
    }

    /**
     * The argument is stored in priority, which getPriority returns and which equals, hashCode and
     * toString read.
     */
    public void setPriority(String agiWeight) {
        this.priority = agiWeight;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    /**
     * Accepts null, unlike setBeforeShowTime. Passing null returns the field to its unset state.
     */
    public void setPromotionPrdEcpm(Double promotionPrdEcpm) {
        this.promotionPrdEcpm = promotionPrdEcpm;
    }

    public void setS2sRequestMaterialTime(long s2sRequestMaterialTime) {
        this.s2sRequestMaterialTime = s2sRequestMaterialTime;
    }

    public void setS2sRequestPriceTime(long s2sRequestPriceTime) {
        this.s2sRequestPriceTime = s2sRequestPriceTime;
    }

    public void setS2sStartRequestMaterialTime(long s2sStartRequestMaterialTime) {
        this.s2sStartRequestMaterialTime = s2sStartRequestMaterialTime;
    }

    public void setShowLimit(int showLimit) {
        this.showLimit = showLimit;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setSourceRequestUpload(boolean sourceRequestUpload) {
        isSourceRequestUpload = sourceRequestUpload;
    }

    public void setSourceSessionId(String sourceSessionId) {
        this.sourceSessionId = sourceSessionId;
    }

    /**
     * A value of 0 or less disables both getAdRequestTake and getS2SRequestPriceTake, which then
     * return 0.
     */
    public void setStartRequestTime(long startRequestTime) {
        this.startRequestTime = startRequestTime;
    }

    /**
     * A positive value turns on every show-relative duration. The click, close, reward and
     * reward-close durations subtract it from SystemClock.uptimeMillis, so it should be an
     * uptimeMillis reading. A value from another clock gives meaningless or clamped results.
     */
    public void setStartShowTime(long startShowTime) {
        this.startShowTime = startShowTime;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    public void setStgName(String stgName) {
        this.stgName = stgName;
    }

    public void setStgType(String stgType) {
        this.stgType = stgType;
    }

    /**
     * Overwrites the -1 default. Passing -1 again makes the bean indistinguishable from one that
     * was never set.
     */
    public void setStratifyBestWaiting(long stratifyBestWaiting) {
        this.stratifyBestWaiting = stratifyBestWaiting;
    }

    public void setSubPackage(boolean subPackage) {
        isSubPackage = subPackage;
    }

    public void setTargetAdWorkerHashCode(int targetAdWorkerHashCode) {
        this.targetAdWorkerHashCode = targetAdWorkerHashCode;
    }

    public void setTodayImpTimes(int todayImpTimes) {
        this.todayImpTimes = todayImpTimes;
    }

    public void setTotalImpTimes(int totalImpTimes) {
        this.totalImpTimes = totalImpTimes;
    }

    public void setUnitRequestNum(int unitRequestNum) {
        this.unitRequestNum = unitRequestNum;
    }

    public void setUnitRequestType(String unitRequestType) {
        this.unitRequestType = unitRequestType;
    }

    /**
     * Called by the factory with PositionConfigBean.isCache(). It is a plain store with no switch
     * check, unlike setOpenShare.
     */
    public void setUseLocalStg(boolean isUseLocalStg) {
        this.isUseLocalStg = isUseLocalStg;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setWinAdPoolCachePlacementEcpm(double winAdPoolCachePlacementEcpm) {
        this.winAdPoolCachePlacementEcpm = winAdPoolCachePlacementEcpm;
    }

    /**
     * Builds the text by joining a StringLookup.decode label with each getter, in a fixed order.
     * Null objects print as "null" and the JSONObject prints through its own toString. Only the
     * fields of this class appear: nothing calls super.toString(), so the base-class position ids
     * are not in the text. Computed durations such as getAdRequestTake are not printed, only the
     * raw stamps.
     */
    @Override
    public String toString() {
        return StringLookup.decode("") + getStgType() +
            StringLookup.decode("") + getStgId() +
            StringLookup.decode("") + getStgName() +
            StringLookup.decode("") + getCrowdId() +
            StringLookup.decode("") + getAdModule() +
            StringLookup.decode("") + getAdModuleName() +
            StringLookup.decode("") + getConfigResultCode() +
            StringLookup.decode("") + getConfigResultMessage() +
            StringLookup.decode("") + getImpressionType() +
            StringLookup.decode("") + getStratifyBestWaiting() +
            StringLookup.decode("") + getFillCount() +
            StringLookup.decode("") + getUnitRequestNum() +
            StringLookup.decode("") + getUnitRequestType() +
            StringLookup.decode("") + getImpressionOrder() +
            StringLookup.decode("") + getSourceId() +
            StringLookup.decode("") + getPlacementId() +
            StringLookup.decode("") + getMediation() +
            StringLookup.decode("") + getMediationId() +
            StringLookup.decode("") + getAdType() +
            StringLookup.decode("") + getAdStyle() +
            StringLookup.decode("") + getAdStyleName() +
            StringLookup.decode("") + getAdMode() +
            StringLookup.decode("") + getPriority() +
            StringLookup.decode("") + getWeight() +
            StringLookup.decode("") + getAdEcpm() +
            StringLookup.decode("") + getAdEcpmReveal() +
            StringLookup.decode("") + getAdvertiser() +
            StringLookup.decode("") + getAdTitle() +
            StringLookup.decode("") + getAdDesc() +
            StringLookup.decode("") + getAdIcon() +
            StringLookup.decode("") + getAdImage() +
            StringLookup.decode("") + getStartRequestTime() +
            StringLookup.decode("") + getFinishRequestTime() +
            StringLookup.decode("") + getS2sRequestPriceTime() +
            StringLookup.decode("") + getS2sStartRequestMaterialTime() +
            StringLookup.decode("") + getS2sRequestMaterialTime() +
            StringLookup.decode("") + getStartShowTime() +
            StringLookup.decode("") + getBeforeShowTime() +
            StringLookup.decode("") + getCachePlacementId() +
            StringLookup.decode("") + getCacheSourceId() +
            StringLookup.decode("") + getCachePlacementEcpm() +
            StringLookup.decode("") + getCachePlacementPriority() +
            StringLookup.decode("") + getCurrentPlacementId() +
            StringLookup.decode("") + getCurrentSourceId() +
            StringLookup.decode("") + getCurrentPlacementEcpm() +
            StringLookup.decode("") + getCurrentPlacementPriority() +
            StringLookup.decode("") + getPromotionPrdEcpm() +
            StringLookup.decode("") + getAdpoolAdposId() +
            StringLookup.decode("") + getAdSdkVersionName() +
            StringLookup.decode("") + getAdSdkVersionCode() +
            StringLookup.decode("") + getTodayImpTimes() +
            StringLookup.decode("") + getTotalImpTimes() +
            StringLookup.decode("") + getAderIds() +
            StringLookup.decode("") + getAdFromId() +
            StringLookup.decode("") + getAdAppName() +
            StringLookup.decode("") + getAdAppDeveloperName() +
            StringLookup.decode("") + getAdAppPackageName() +
            StringLookup.decode("") + getAdReflectionAbnormalClassName() +
            StringLookup.decode("") + getCacheTake() +
            StringLookup.decode("") + getAdPoolCachePlacementEcpm() +
            StringLookup.decode("") + getWinAdPoolCachePlacementEcpm() +
            StringLookup.decode("") + getShowLimit() +
            StringLookup.decode("") + getEcpmLimit() +
            StringLookup.decode("") + getProjectId() +
            StringLookup.decode("") + isSubPackage() +
            StringLookup.decode("") + isSourceRequestUpload() +
            StringLookup.decode("") + getCsjRequestId() +
            StringLookup.decode("") + getPlacementRequestId() +
            StringLookup.decode("") + isInstall() +
            StringLookup.decode("") + getTargetAdWorkerHashCode() +
            StringLookup.decode("") + getEventDataJsonObject() +
            StringLookup.decode("") + getCachePoolStrWhenAdShow() +
            StringLookup.decode("") + getFillType() +
            StringLookup.decode("") + getFillAdpos() +
            StringLookup.decode("") + getSourceSessionId() +
            StringLookup.decode("") + getLimitType() +
            StringLookup.decode("") + getLimitStg() +
            StringLookup.decode("") + getLimitPlatform() +
            StringLookup.decode("") + getLimitAdId() +
            StringLookup.decode("") + isUseLocalStg() +
            StringLookup.decode("") + getMSessionId() +
            StringLookup.decode("") + getPreloadType() +
            StringLookup.decode("") + isOpenShare() +
            StringLookup.decode("");
    }
}
