/*
 * Holds the ad component's settings in one object: network app ids, keys and secrets, channel
 * names, privacy and attribution switches, notification content, and callbacks or classes the host
 * supplies. The nested Builder gathers values and build() passes them to the package-private
 * constructor, filling defaults for the few options whose setter was never called. Many credential
 * getters do not return their field directly but pass it through get, so a non-empty entry in
 * AdSourceConfigProvider's map takes precedence at read time. toBuilder copies every stored field
 * back into a fresh Builder, and a handful of setters plus setAppKeysByAdSource change a built
 * instance in place.
 */
package com.xm.ark.adcore.core;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.xm.ark.adcore.ad.loader.config.AdSourceIDConfig;
import com.xm.ark.adcore.logout.IBeforeLogoutHint;
import com.xm.ark.base.common.statistics.IThirdPartyStatistics;
import com.xm.ark.base.log.LogConfigE;
import com.obraren.step_obraren.StringLookup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AdSourceConfigProvider;
import unnamed.AidListener;
import unnamed.ItemFilter;
import unnamed.PrejudgeService;
import unnamed.PrivacyPolicyListener;
import unnamed.ShuMengInitListener;

/**
 * 广告组件入参，通过建造者模式使用
 */
public class SceneAdParams {

    /**
     * 取 APP_ID
     */
    public static final int APP_ID = 0;
    /**
     * 取 APP_KEY
     */
    public static final int APP_KEY = 1;

    /**
     * 取 APP_SECRET
     */
    public static final int APP_SECRET = 2;

    /**
     * set the mode of audit .
     */
    public static final int FlAG_AUDIT_MODE_AUTO = 1;


    /**
     * No default is applied for this flag in build(), so it stays false unless withDebug(true) is
     * called.
     */
    private boolean isDebug;
    /**
     * Returned unchanged by getXiaomiAppId; unlike gdtAppId it is never looked up in the remote
     * source config map.
     */
    private String xiaomiAppId;
    /**
     * 业务方需要接入的参数
     */
    private String gdtAppId;
    /**
     * This and the next two ids are fallbacks only: their getters go through get with APP_ID, so a
     * non-empty remote appId for the matching key is returned instead.
     */
    private String csjAppId;
    private String csjMediationAppId;
    private String baiduAppId;
    /**
     * Both uMi values are returned as stored, with no remote override and no default, so they are
     * null when the Builder never set them.
     */
    private String uMiAppId;
    private String uMiAppSecret;
    /**
     * Returned raw by getDianjoyAppId; no remote lookup applies to it.
     */
    private String dianjoyAppId;
    /**
     * Resolved through get, the id with APP_ID and the key below with APP_KEY, each under its own
     * lookup key.
     */
    private String mercuryMediaId;
    private String mercuryMediaKey;
    /**
     * Fallback for getOneWayAppId, which prefers a non-empty remote appId.
     */
    private String oneWayAppId;

    /**
     * No default in build(), so null when withPrdid was never called.
     */
    private String prdid;
    /**
     * Both page URLs are stored and returned as given; nothing checks that they are well formed.
     */
    private String policyPageUrl;
    private String agreementPageUrl;
    /**
     * One of the few fields with a setter on the built object: setChannel replaces it in place,
     * every holder of this instance sees the change, and toBuilder copies whatever value is
     * current.
     */
    private String channel;
    /**
     * Also mutable after build through setActivityChannel, with the same sharing as channel.
     */
    private String activityChannel;
    /**
     * Mutable after build through setUserIdentify; the Builder value is only the starting point.
     */
    private String userIdentify;

    /**
     * The app identity fields are copied straight from the Builder with no derivation or
     * validation.
     */
    private String appName;
    private String appPackageName;
    private String appVersion;
    /**
     * Both version codes are ints, so they are 0 when the Builder never set them; build() supplies
     * no other default.
     */
    private int appVersionCode;
    private int appPversionCode;

    /**
     * Returned unchanged by their getters, without any remote lookup.
     */
    private String wxAppId;
    private String wxSecret;
    /**
     * The bQ values are returned as stored, null when not set.
     */
    private String bQGameAppid;
    private String bQGameAppHost;

    /**
     * Stored text, returned as is; no default is applied.
     */
    private String rewardUnit;

    // 第三方登录回调
    private AdCoreContext.Callback2 gotoLoginHandler;

    // 自定义请求头
    private RequestHeaderProvider requestHeaderHandler;

    /**
     * Returned raw; no remote override applies.
     */
    private String ymNovelAppId;
    // mobvista
    private String mobvistaAppId;
    /**
     * getMobvistaAppKey resolves this with APP_KEY while getMobvistaAppId uses APP_ID, so each
     * reads a different slot of the same remote entry.
     */
    private String mobvistaAppKey;
    // bingomobi
    private String bingomobiAppId;

    // tuia
    private String tuiaAppId;
    /**
     * The tuia group uses all three selectors: the id with APP_ID, this key with APP_KEY and the
     * secret with APP_SECRET.
     */
    private String tuiaAppKey;
    private String tuiaAppSecret;
    // 同玩
    private String tongWanAppKey;
    // 快手
    private String kuaiShouAppId;
    /**
     * Resolved through get with APP_KEY, so a non-empty remote appKey replaces it.
     */
    private String kuaiShouAppKey; //摇钱包通道
    /**
     * Unlike the other two kuaiShou values, getkuaiShouAppWebKey returns this field directly with
     * no remote lookup.
     */
    private String kuaiShouAppWebKey; //快手平台key

    //宏艺
    private String hongYiAppId;
    //sigmob
    private String sigmobAppId;
    /**
     * Resolved through get with APP_KEY, while sigmobAppId uses APP_ID.
     */
    private String sigmobAppKey;
    //爱聊
    private String adTalkAppKey;
    //vloveplayer
    private String vloveplayerAppId;
    /**
     * Resolved through get with APP_KEY; the matching app id uses APP_ID.
     */
    private String vloveplayerApiKey;
    //klein
    private String kleinAppId;
    //poll keler
    private String plbAppKey;
    //友盟
    private String umAppKey;
    private String umAppSecret;
    /**
     * build() uses 1 when withNetMode was never called; 0 reaches this field only if passed
     * explicitly, because the Set flag and not the value decides.
     */
    private int netMode;

    //inmoibi
    private String inmobiAppId;

    /**
     * Fallback for getIqiyiAppId, overridden by a non-empty remote appId.
     */
    private String iqiyiAppId;
    //mob
    private String mobtechAppKey;
    private String mobtechAppSecret;
    // oaid开关
    private boolean needInitOaid;

    // 华为oaid 是否开启这种加密方式，默认关闭
    private boolean specialHuaweiOaid;

    //应用宝渠道
    private String yingyongbaoChannel;
    /**
     * When withXiaomiChannel is never called, build() stores a value taken from StringLookup; an
     * explicit null is kept as null because only the Set flag is checked.
     */
    private String xiaomiChannel;

    // oaid禁止启动渠道
    private List<String> forbiddenOaidChannels;

    // 静默渠道
    private List<String> privacyDelayCallbackChannels;

    /**
     * False unless the Builder set it; no default is applied in build().
     */
    private boolean needRequestIMEI;

    //内测追踪
    private boolean enableInnerTrack;

    // 野马类广告SDK APP KEY
    private String mustangAppKey;

    // 野马类广告SDK 安全密钥
    private String mustangSecurityKey;

    // Oppo广告
    private String oppoAppId;

    // vivo广告
    private String vivoAppId;

    // 开屏动态标语
    private String SplashSlogan;

    // 内部归因
    private boolean enableInnerAttribution;

    // 是否获取 LBS 数据
    private boolean enableLocationAttribution;

    // 是否为自然量用户
    private boolean forceNatureUser;

    // 旺麦相关广告SDK AppKey
    private String wangMaiAppKey;

    // 旺麦相关广告SDK Apptoken
    private String wangMaiApptoken;

    // 是否禁止读取穿山甲的sdk中的IMEI
    @Deprecated
    private boolean useTTCustomImei;

    // 通知栏内容
    private String notificationContent;

    // 是否显示通知栏
    private boolean canShowNotification;

    /**
     * May be null or empty; getShuMengAppKey substitutes a value from StringLookup in both cases.
     */
    private String shuMengAppKey;

    /**
     * Returned unchanged; no remote lookup.
     */
    private String shumeiAppId;

    /**
     * Returned raw by getCsjGameAppId, unlike csjAppId which goes through get.
     */
    private String csjGameAppId;

    private String csjGameMinimumAdId;

    /**
     * Kept by reference; the RemoteViews object is shared with the Builder that built this
     * instance and with any Builder made by toBuilder.
     */
    private RemoteViews notificationContentView;

    /**
     * This getter and the four after it sit above their fields and return them as stored, with no
     * lookup or fallback.
     */
    public boolean isUseLocalAndroid() {
        return useLocalAndroid;
    }

    public boolean isCanWriteLogFile() {
        return canWriteLogFile;
    }

    /**
     * Returns -1 when withMaxAdCacheMinute was never called, which keeps an unset value apart from
     * an explicit 0.
     */
    public int getMaxAdCacheMinute() {
        return maxAdCacheMinute;
    }

    public boolean isSupportGroupPackages() {
        return supportGroupPackages;
    }

    public boolean isEnableProductId() {
        return enableProductId;
    }

    /**
     * False unless set on the Builder.
     */
    private boolean useLocalAndroid;

    // 是否可以追加写入日志文件
    private boolean canWriteLogFile;
    // 广告缓存时间
    private int maxAdCacheMinute;

    /**
     * False unless set on the Builder; no default in build().
     */
    private boolean supportGroupPackages;

    private boolean enableProductId;

    //入参打卡的activity的报名
    private String listenUsageTimeActivityFullName;

    /**
     * Plain flag, false by default, returned by isEnableAidRiskManagement.
     */
    private boolean enableAidRiskManagement;

    /**
     * Stored as one int; FlAG_AUDIT_MODE_AUTO is the only named flag constant in this class, and
     * the Builder replaces the whole value rather than combining bits.
     */
    private int flags;

    /**
     * Holds a Class token, not an instance; this class never instantiates it.
     */
    private Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass;

    /**
     * Also a Class token, stored and returned unchanged.
     */
    private Class<? extends IBeforeLogoutHint> beforeLogoutHint;

    /**
     * Host-supplied handler kept by reference and returned as is; null when not set.
     */
    private StepHandler<String> currentStepHandle;

    /**
     * Callback reference returned by getAuditModeHandler; this class never invokes it.
     */
    private ResultCallback<Boolean> auditModeHandler;

    /**
     * Listener references are stored and returned only; nothing here calls them.
     */
    private ShuMengInitListener shumengInitListener;

    /**
     * Returned by getAidListener; null unless the Builder set one.
     */
    private AidListener aidListener;

    // 隐私政策监听
    private PrivacyPolicyListener privacyPolicyListener;

    // 主 Activity
    private Class<? extends Activity> mainActivityClass;

    // 启动页的检查类
    private Class<? extends ItemFilter<Runnable>> launchPageChecker;

    // 业务方自定义归因
    private PrejudgeService customAttributionController;

    // 业务方归因 日志用
    private String companyName;

    // 业务方归因 日志用
    private String privacyCategory;

    // 日志开关
    private LogConfigE[] logConfig;

    // 是否开启广告点击监听安装和卸载上报
    private boolean enableAdClickStatisticsInstall;

    //是否为主动隐私策略模式
    private int privacyMode;

    //是否需要弹隐私弹窗的渠道组
    private List<String> privacyActivityChannel;

    //隐私弹窗版式，默认为0
    private int privacyDialogStyle;

    /**
     * Returned by getExtraRewardParamCreator; this class only stores it.
     */
    private ParamSigner extraRewardParamCreator;

    // 是否集成登录模块
    private boolean existsLoginModule;

    /**
     * Maps an ad source name to its list of keys. build() supplies a new empty HashMap when
     * withMAppKeys was never called, but an explicit null is kept, and setAppKeysByAdSource then
     * throws NullPointerException. The same map object is shared with the Builder that built this
     * instance and with any Builder made by toBuilder.
     */
    private Map<String, List<String>> mAppKeys;

    /**
     * Package-private and stores every argument unchanged, with no validation or copying. Defaults
     * live in Builder.build, so a direct call here skips them. The argument list is positional and
     * many neighbours are Strings, so a swap in build() or here still compiles but silently moves
     * values between fields.
     */
    SceneAdParams(int netMode, boolean isDebug, String xiaomiAppId, String gdtAppId, String csjAppId, String
            csjMediationAppId, String ymNovelAppId, String baiduAppId, String uMiAppId, String uMiAppSecret, String
            dianjoyAppId, String mercuryMediaId, String mercuryMediaKey, String oneWayAppId, String prdid, String
            policyPageUrl, String agreementPageUrl, String channel, String activityChannel, String userIdentify,
                           String appName, String appPackageName, String appVersion, int appVersionCode, int
                                   appPversionCode,
                           String wxAppId, String wxSecret, String bQGameAppid, String bQGameAppHost, String
                                   rewardUnit, AdCoreContext.Callback2 gotoLoginHandler,
                           RequestHeaderProvider requestHeaderHandler, String mobvistaAppId, String mobvistaAppKey,
                           String bingomobiAppId, String tuiaAppId, String tuiaAppKey, String tuiaAppSecret, String
                                   tongWanAppKey, String kuaiShouAppId, String kuaiShouAppKey, String kuaiShouAppWebKey,
                           String hongYiAppId,
                           String sigmobAppId, String sigmobAppKey, String adTalkAppKey, String vloveplayerAppId,
                           String vloveplayerApiKey, String kleinAppId, String plbAppKey, String umAppKey, String
                                   umAppSecret,
                           String inmobiAppId, String iqiyiAppId, String mobtechAppKey, String mobtechAppSecret,
                           boolean
                                   needInitOaid,
                           boolean specialHuaweiOaid, String yingyongbaoChannel, String xiaomiChannel, List<String>
                                   forbiddenOaidChannels, List<String> privacyDelayCallbackChannels, boolean
                                   needRequestIMEI,
                           boolean enableInnerTrack, String mustangAppKey, String mustangSecurityKey, String
                                   oppoAppId,
                           String vivoAppId, String splashSlogan, boolean enableInnerAttribution, boolean
                                   enableLocationAttribution, boolean forceNatureUser, String wangMaiAppKey,
                           String wangMaiApptoken, boolean useTTCustomImei, String notificationContent,
                           boolean canShowNotification, String shuMengAppKey, String shumeiAppId, String
                                   csjGameAppId, String csjGameMinimumAdId,
                           RemoteViews notificationContentView, boolean useLocalAndroid, boolean canWriteLogFile,
                           int maxAdCacheMinute, boolean supportGroupPackages, boolean enableProductId, String
                                   listenUsageTimeActivityFullName, boolean enableAidRiskManagement, int flags, Class<?
                            extends IThirdPartyStatistics> thirdPartyStatisticsClass, Class<? extends
                            IBeforeLogoutHint> beforeLogoutHint, StepHandler<String> currentStepHandle,
                           ResultCallback<Boolean> auditModeHandler, ShuMengInitListener shumengInitListener, AidListener
                                   aidListener,
                           PrivacyPolicyListener privacyPolicyListener,
                           Class<? extends Activity> mainActivityClass, Class<? extends ItemFilter<Runnable>>
                                   launchPageChecker, PrejudgeService customAttributionController, String companyName,
                           String privacyCategory, LogConfigE[] logConfig, boolean enableAdClickStatisticsInstall,
                           int privacyMode, List<String> privacyActivityChannel, int privacyDialogStyle, ParamSigner
                                   extraRewardParamCreator, boolean existsLoginModule,Map<String, List<String>> mAppKeys) {
        this.netMode = netMode;
        this.isDebug = isDebug;
        this.xiaomiAppId = xiaomiAppId;
        this.gdtAppId = gdtAppId;
        this.csjAppId = csjAppId;
        this.csjMediationAppId = csjMediationAppId;
        this.ymNovelAppId = ymNovelAppId;
        this.baiduAppId = baiduAppId;
        this.uMiAppId = uMiAppId;
        this.uMiAppSecret = uMiAppSecret;
        this.dianjoyAppId = dianjoyAppId;
        this.mercuryMediaId = mercuryMediaId;
        this.mercuryMediaKey = mercuryMediaKey;
        this.oneWayAppId = oneWayAppId;
        this.prdid = prdid;
        this.policyPageUrl = policyPageUrl;
        this.agreementPageUrl = agreementPageUrl;
        this.channel = channel;
        this.activityChannel = activityChannel;
        this.userIdentify = userIdentify;
        this.appName = appName;
        this.appPackageName = appPackageName;
        this.appVersion = appVersion;
        this.appVersionCode = appVersionCode;
        this.appPversionCode = appPversionCode;
        this.wxAppId = wxAppId;
        this.wxSecret = wxSecret;
        this.bQGameAppid = bQGameAppid;
        this.bQGameAppHost = bQGameAppHost;
        this.rewardUnit = rewardUnit;
        this.gotoLoginHandler = gotoLoginHandler;
        this.requestHeaderHandler = requestHeaderHandler;
        this.mobvistaAppId = mobvistaAppId;
        this.mobvistaAppKey = mobvistaAppKey;
        this.bingomobiAppId = bingomobiAppId;
        this.tuiaAppId = tuiaAppId;
        this.tuiaAppKey = tuiaAppKey;
        this.tuiaAppSecret = tuiaAppSecret;
        this.tongWanAppKey = tongWanAppKey;
        this.kuaiShouAppId = kuaiShouAppId;
        this.kuaiShouAppKey = kuaiShouAppKey;
        this.kuaiShouAppWebKey = kuaiShouAppWebKey;
        this.hongYiAppId = hongYiAppId;
        this.sigmobAppId = sigmobAppId;
        this.sigmobAppKey = sigmobAppKey;
        this.adTalkAppKey = adTalkAppKey;
        this.vloveplayerAppId = vloveplayerAppId;
        this.vloveplayerApiKey = vloveplayerApiKey;
        this.kleinAppId = kleinAppId;
        this.plbAppKey = plbAppKey;
        this.umAppKey = umAppKey;
        this.umAppSecret = umAppSecret;
        this.inmobiAppId = inmobiAppId;
        this.iqiyiAppId = iqiyiAppId;
        this.mobtechAppKey = mobtechAppKey;
        this.mobtechAppSecret = mobtechAppSecret;
        this.needInitOaid = needInitOaid;
        this.specialHuaweiOaid = specialHuaweiOaid;
        this.yingyongbaoChannel = yingyongbaoChannel;
        this.xiaomiChannel = xiaomiChannel;
        this.forbiddenOaidChannels = forbiddenOaidChannels;
        this.privacyDelayCallbackChannels = privacyDelayCallbackChannels;
        this.needRequestIMEI = needRequestIMEI;
        this.enableInnerTrack = enableInnerTrack;
        this.mustangAppKey = mustangAppKey;
        this.mustangSecurityKey = mustangSecurityKey;
        this.oppoAppId = oppoAppId;
        this.vivoAppId = vivoAppId;
        // The field is capitalised while the parameter is not, so the two names differ and no this
        // qualifier is needed.
        SplashSlogan = splashSlogan;
        this.enableInnerAttribution = enableInnerAttribution;
        this.enableLocationAttribution = enableLocationAttribution;
        this.forceNatureUser = forceNatureUser;
        this.wangMaiAppKey = wangMaiAppKey;
        this.wangMaiApptoken = wangMaiApptoken;
        this.useTTCustomImei = useTTCustomImei;
        this.notificationContent = notificationContent;
        this.canShowNotification = canShowNotification;
        this.shuMengAppKey = shuMengAppKey;
        this.shumeiAppId = shumeiAppId;
        this.csjGameAppId = csjGameAppId;
        this.csjGameMinimumAdId = csjGameMinimumAdId;
        this.notificationContentView = notificationContentView;
        this.useLocalAndroid = useLocalAndroid;
        this.canWriteLogFile = canWriteLogFile;
        this.maxAdCacheMinute = maxAdCacheMinute;
        this.supportGroupPackages = supportGroupPackages;
        this.enableProductId = enableProductId;
        this.listenUsageTimeActivityFullName = listenUsageTimeActivityFullName;
        this.enableAidRiskManagement = enableAidRiskManagement;
        this.flags = flags;
        this.thirdPartyStatisticsClass = thirdPartyStatisticsClass;
        this.beforeLogoutHint = beforeLogoutHint;
        this.currentStepHandle = currentStepHandle;
        this.auditModeHandler = auditModeHandler;
        this.shumengInitListener = shumengInitListener;
        this.aidListener = aidListener;
        this.privacyPolicyListener = privacyPolicyListener;
        this.mainActivityClass = mainActivityClass;
        this.launchPageChecker = launchPageChecker;
        this.customAttributionController = customAttributionController;
        this.companyName = companyName;
        this.privacyCategory = privacyCategory;
        this.logConfig = logConfig;
        this.enableAdClickStatisticsInstall = enableAdClickStatisticsInstall;
        this.privacyMode = privacyMode;
        this.privacyActivityChannel = privacyActivityChannel;
        this.privacyDialogStyle = privacyDialogStyle;
        this.extraRewardParamCreator = extraRewardParamCreator;
        this.existsLoginModule = existsLoginModule;
        // The map reference is assigned directly, which is why changes through
        // setAppKeysByAdSource also show through the Builder that built this instance.
        this.mAppKeys = mAppKeys;
    }

    /**
     * The new Builder has Java default field values and no Set flags, so build() on it applies
     * every fallback default.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Resolves one credential at call time. A type of -1 returns defaultVal at once; otherwise
     * adKey is upper-cased, looked up in AdSourceConfigProvider's map, and the entry's appId,
     * appKey or appSecret is picked by type. A non-empty pick wins; a missing key, null entry,
     * unknown type or empty pick returns defaultVal. adKey must be non-null. Example: with an
     * entry whose appKey is "k1", type APP_KEY returns "k1" whatever defaultVal is, while
     * APP_SECRET on that entry with an empty appSecret returns defaultVal.
     */
    private String get(String defaultVal, String adKey, int type) {
        if (type == -1) {
            return defaultVal;
        }

        // 优先走后台的配置，没有去配置的再取原来的
        Map<String, AdSourceIDConfig> map = AdSourceConfigProvider.getInstance().getConfigMap();
        // String.toUpperCase() without an argument uses the default locale, and the map must be
        // keyed in that upper-case form for a hit.
        String adKeyStr = adKey.toUpperCase();
        // The key check and the null check below are both needed, because a present key can still
        // map to a null entry.
        if (map.containsKey(adKeyStr)) {

            AdSourceIDConfig adSourceIDConfig = map.get(adKeyStr);
            if (adSourceIDConfig != null) {
                String result = null;
                switch (type) {
                    case APP_ID:
                        result = adSourceIDConfig.appId;
                        break;
                    case APP_KEY:
                        result = adSourceIDConfig.appKey;
                        break;
                    case APP_SECRET:
                        result = adSourceIDConfig.appSecret;
                        break;
                    default:
                        break;
                }
                // TextUtils.isEmpty treats null and the empty string alike, so a blank remote
                // value never hides the local one.
                if (!TextUtils.isEmpty(result)) {
                    StringLookup.lookup("");
                    String message = StringLookup.lookup("") + adKey + StringLookup.lookup("") + result;
                    return result;
                }
            }
        }
        StringLookup.lookup("");
        String message = StringLookup.lookup("") + adKey + StringLookup.lookup("") + defaultVal;
        // Reached when there is no map entry, the entry is null, or the selected slot is empty.
        return defaultVal;
    }

    /**
     * 传入的维度，请确保能极大程度保证唯一性。
     * 用户ID，IMEI号等等。
     */
    public String getUserIdentify() {
        return userIdentify;
    }

    /**
     * Changes this instance in place; every holder of it sees the new value, and a later toBuilder
     * carries it into the copy.
     */
    public void setUserIdentify(String userIdentify) {
        this.userIdentify = userIdentify;
    }

    /**
     * Returned as stored; null when never set.
     */
    public String getRewardUnit() {
        return rewardUnit;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getWxSecret() {
        return wxSecret;
    }

    public String getBQGameAppid() {
        return bQGameAppid;
    }

    public String getBQGameAppHost() {
        return bQGameAppHost;
    }

    //获取渠道
    public String getChannel() {
        return channel;
    }

    //设置渠道
    public void setChannel(String channel) {
        // Mutation after build; nothing here reapplies the channel into other fields.
        this.channel = channel;
    }

    public String getActivityChannel() {
        return activityChannel;
    }

    public void setActivityChannel(String activityChannel) {
        // Replaces the sub-channel in place, visible to all holders of this instance.
        this.activityChannel = activityChannel;
    }

    /**
     * Returned as given; may be null when the host never supplied a handler.
     */
    public AdCoreContext.Callback2 getGotoLoginHandler() {
        return gotoLoginHandler;
    }

    /**
     * Returned as given; callers must handle null.
     */
    public RequestHeaderProvider getRequestHeaderHandler() {
        return requestHeaderHandler;
    }

    public String getYmNovelAppId() {
        return ymNovelAppId;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public int getAppPversionCode() {
        return appPversionCode;
    }

    public String getXiaomiAppId() {
        return xiaomiAppId;
    }

    /**
     * The field is only the fallback; see get for how a non-empty remote appId takes precedence.
     */
    public String getGdtAppId() {
        return get(gdtAppId, StringLookup.lookup(""), APP_ID);
    }

    /**
     * Resolved the same way as getGdtAppId, under this network's own lookup key.
     */
    public String getCsjAppId() {
        return get(csjAppId, StringLookup.lookup(""), APP_ID);
    }

    public String getCsjMediationAppId() {
        return get(csjMediationAppId, StringLookup.lookup(""), APP_ID);
    }

    public String getBaiduAppId() {
        return get(baiduAppId, StringLookup.lookup(""), APP_ID);
    }

    /**
     * Returns the field directly, so remote config has no effect on it.
     */
    public String getDianjoyAppId() {
        return dianjoyAppId;
    }

    public String getPrdid() {
        return prdid;
    }

    public String getPolicyPageUrl() {
        return policyPageUrl;
    }

    public String getAgreementPageUrl() {
        return agreementPageUrl;
    }

    /**
     * Resolved with APP_ID; the matching key getter below uses APP_KEY.
     */
    public String getMercuryMediaId() {
        return get(mercuryMediaId, StringLookup.lookup(""), APP_ID);
    }

    public String getMercuryMediaKey() {
        // Uses the appKey slot of the remote entry.
        return get(mercuryMediaKey, StringLookup.lookup(""), APP_KEY);
    }

    public String getOneWayAppId() {
        return get(oneWayAppId, StringLookup.lookup(""), APP_ID);
    }

    /**
     * False unless the Builder set it.
     */
    public boolean isDebug() {
        return isDebug;
    }

    /**
     * Returned as stored, with no remote override.
     */
    public String getUMiAppId() {
        return uMiAppId;
    }

    public String getUMiAppSecret() {
        return uMiAppSecret;
    }

    /**
     * Remote appId wins when non-empty; otherwise the Builder value.
     */
    public String getMobvistaAppId() {
        return get(mobvistaAppId, StringLookup.lookup(""), APP_ID);
    }

    /**
     * Remote appKey wins when non-empty.
     */
    public String getMobvistaAppKey() {
        return get(mobvistaAppKey, StringLookup.lookup(""), APP_KEY);
    }

    public String getBingomobiAppId() {
        return get(bingomobiAppId, StringLookup.lookup(""), APP_ID);
    }

    /**
     * Reads the remote appId slot for the tuia lookup key.
     */
    public String getTuiaAppId() {
        return get(tuiaAppId, StringLookup.lookup(""), APP_ID);
    }

    /**
     * Reads the remote appKey slot for the same key as getTuiaAppId.
     */
    public String getTuiaAppKey() {
        return get(tuiaAppKey, StringLookup.lookup(""), APP_KEY);
    }

    /**
     * The only getter in this class that passes APP_SECRET to get.
     */
    public String getTuiaAppSecret() {
        return get(tuiaAppSecret, StringLookup.lookup(""), APP_SECRET);
    }

    public String getTongWanAppKey() {
        return get(tongWanAppKey, StringLookup.lookup(""), APP_ID);
    }

    /* 快手cpm */
    public String getKuaiShouAppId() {
        // Remote appId wins when non-empty; otherwise the Builder value.
        return get(kuaiShouAppId, StringLookup.lookup(""), APP_ID);
    }

    /* 快手摇钱包 */
    public String getkuaiShouAppKey() {
        // Uses the appKey slot of the remote entry.
        return get(kuaiShouAppKey, StringLookup.lookup(""), APP_KEY);
    }

    /* 快手平台 */
    public String getkuaiShouAppWebKey() {
        // Returned raw, so remote config cannot replace it.
        return kuaiShouAppWebKey;
    }

    public String getHongYiAppId() {
        return get(hongYiAppId, StringLookup.lookup(""), APP_ID);
    }

    /**
     * Remote appId wins when non-empty.
     */
    public String getSigmobAppId() {
        return get(sigmobAppId, StringLookup.lookup(""), APP_ID);
    }

    /**
     * Remote appKey wins when non-empty.
     */
    public String getSigmobAppKey() {
        return get(sigmobAppKey, StringLookup.lookup(""), APP_KEY);
    }

    public String getAdTalkAppKey() {
        return get(adTalkAppKey, StringLookup.lookup(""), APP_ID);
    }

    public String getVloveplayerAppId() {
        return get(vloveplayerAppId, StringLookup.lookup(""), APP_ID);
    }

    public String getVloveplayerApiKey() {
        return get(vloveplayerApiKey, StringLookup.lookup(""), APP_KEY);
    }

    public String getKleinAppId() {
        return get(kleinAppId, StringLookup.lookup(""), APP_ID);
    }

    public String getPlbAppKey() {
        return get(plbAppKey, StringLookup.lookup(""), APP_ID);
    }

    /**
     * 1 unless withNetMode was called, since build() fills that default.
     */
    public int getNetMode() {
        return netMode;
    }

    public String getUmAppKey() {
        return get(umAppKey, StringLookup.lookup(""), APP_ID);
    }

    public String getUmAppSecret() {
        return get(umAppSecret, StringLookup.lookup(""), APP_KEY);
    }

    public String getInmobiAppId() {
        return get(inmobiAppId, StringLookup.lookup(""), APP_ID);
    }

    public String getIqiyiAppId() {
        return get(iqiyiAppId, StringLookup.lookup(""), APP_ID);
    }

    public String getMobTechAppKey() {
        return get(mobtechAppKey, StringLookup.lookup(""), APP_KEY);
    }

    public String getMobTechAppSecret() {
        return get(mobtechAppSecret, StringLookup.lookup(""), APP_ID);
    }

    /**
     * False unless set on the Builder; no default in build().
     */
    public boolean isNeedInitOaid() {
        return needInitOaid;
    }

    public boolean isSpecialHuaweiOaid() {
        return specialHuaweiOaid;
    }


    public boolean isNeedRequestIMEI() {
        return needRequestIMEI;
    }

    public boolean isEnableInnerTrack() {
        return enableInnerTrack;
    }

    /**
     * Returned as stored; the Mustang values are not looked up remotely.
     */
    public String getMustangAppKey() {
        return mustangAppKey;
    }

    public String getMustangSecurityKey() {
        return mustangSecurityKey;
    }

    /**
     * Not backed by a field of this object: the value comes from AdCoreContext, and no Builder
     * option sets it.
     */
    public String getMustangAppId() {
        return AdCoreContext.getMustangAppId();
    }

    public String getOppoAppId() {
        // Remote appId wins when non-empty.
        return get(oppoAppId,StringLookup.lookup(""),APP_ID);
    }

    public String getVivoAppId() {
        return get(vivoAppId,StringLookup.lookup(""),APP_ID);
    }

    /**
     * Returned as stored; null when never set.
     */
    public String getSplashSlogan() {
        return SplashSlogan;
    }

    /**
     * True unless withEnableInnerAttribution(false) was called, because build() defaults it to
     * true.
     */
    public boolean isEnableInnerAttribution() {
        return enableInnerAttribution;
    }

    public boolean isEnableLocationAttribution() {
        return enableLocationAttribution;
    }

    public boolean isForceNatureUser() {
        return forceNatureUser;
    }

    public String getWangMaiAppKey() {
        return wangMaiAppKey;
    }

    public String getWangMaiApptoken() {
        return wangMaiApptoken;
    }

    /**
     * Holds the StringLookup default when the Builder never set this channel.
     */
    public String getYingyongbaoChannel() {
        return yingyongbaoChannel;
    }

    public String getXiaomiChannel() {
        return xiaomiChannel;
    }

    /**
     * Returns the list reference as passed to the Builder; there is no default, so null when not
     * set.
     */
    public List<String> getForbiddenOaidChannels() {
        return forbiddenOaidChannels;
    }

    /**
     * Same reference behaviour as getForbiddenOaidChannels; null when not set.
     */
    public List<String> getPrivacyDelayCallbackChannels() {
        return privacyDelayCallbackChannels;
    }

    /**
     * 是否应该禁止读取穿山甲的sdk中的IMEI
     *
     * @return {@code true} 禁止读取穿山甲的sdk中的IMEI, 否则不禁止.
     */
    @Deprecated
    public boolean isUseTTCustomImei() {
        return useTTCustomImei;
    }

    public String getNotificationContent() {
        return notificationContent;
    }

    /**
     * True unless withCanShowNotification(false) was called, since build() defaults it to true.
     */
    public boolean isCanShowNotification() {
        return canShowNotification;
    }

    public String getShuMengAppKey() {
        // A null or empty stored key is replaced by a value from StringLookup, so callers receive
        // that value instead of the empty one.
        return TextUtils.isEmpty(shuMengAppKey) ? StringLookup.lookup("") : shuMengAppKey;
    }

    public String getShumeiAppId() {
        return shumeiAppId;
    }

    public String getCsjGameAppId() {
        return csjGameAppId;
    }

    public String getCsjGameMinimumAdId() {
        return csjGameMinimumAdId;
    }

    public RemoteViews getNotificationContentView() {
        return notificationContentView;
    }

    /**
     * Replaces any list stored for adSource with a new ArrayList holding keys in order. A null or
     * empty varargs stores an empty list rather than removing the entry. Example: calling with
     * "A", "id", "secret" makes getKeysByAdSource("A") return [id, secret]; calling again with no
     * keys makes it return []. Because mAppKeys is shared, the change also shows through Builders
     * from toBuilder.
     */
    public void setAppKeysByAdSource(String adSource, String ... keys) {
        List<String> keyList = new ArrayList<>();
        // The null check covers a caller passing an explicit null array, which varargs allows.
        if (keys != null && keys.length > 0) {
            keyList.addAll(Arrays.asList(keys));
        }
        // put overwrites, so duplicate calls for the same source keep only the last key list.
        mAppKeys.put(adSource, keyList);
    }

    /**
     * Returns null for a source never registered, but an empty list for one registered with no
     * keys; the returned list is the stored one, not a copy.
     */
    public List<String> getKeysByAdSource(String adSourceType) {
        return mAppKeys.get(adSourceType);
    }


    /**
     * The int as given to withFlags; 0 when not set.
     */
    public int getFlags() {
        return flags;
    }

    public Class<? extends IThirdPartyStatistics> getThirdPartyStatisticsClass() {
        return thirdPartyStatisticsClass;
    }

    public Class<? extends IBeforeLogoutHint> getBeforeLogoutHint() {
        return beforeLogoutHint;
    }


    public StepHandler<String> getCurrentStepHandle() {
        return currentStepHandle;
    }

    public ResultCallback<Boolean> getAuditModeHandler() {
        return auditModeHandler;
    }
    public ShuMengInitListener getShumengInitListener() {
        return shumengInitListener;
    }

    public AidListener getAidListener() {
        return aidListener;
    }

    public PrivacyPolicyListener getPrivacyPolicyListener() {
        return privacyPolicyListener;
    }

    /**
     * Replaces the listener in place; Builders already made from this instance keep the old one.
     */
    public void setPrivacyPolicyListener(PrivacyPolicyListener listener) {
        this.privacyPolicyListener = listener;
    }

    public Class<? extends Activity> getMainActivityClass() {
        return mainActivityClass;
    }

    public Class<? extends ItemFilter<Runnable>> getLaunchPageChecker() {
        return launchPageChecker;
    }

    public PrejudgeService getCustomAttributionController() {
        return customAttributionController;
    }

    public String getCompanyName() {
        return companyName;
    }

    /**
     * True unless withExistsLoginModule(false) was called, because build() defaults it to true.
     */
    public boolean isExistsLoginModule() {
        return existsLoginModule;
    }

    public boolean isEnableAdClickStatisticsInstall() {
        return enableAdClickStatisticsInstall;
    }

    public int getPrivacyMode() {
        return privacyMode;
    }

    public List<String> getPrivacyActivityChannel() {
        return privacyActivityChannel;
    }

    public int getPrivacyDialogStyle() {
        return privacyDialogStyle;
    }

    public ParamSigner getExtraRewardParamCreator() {
        return extraRewardParamCreator;
    }

    public LogConfigE[] getLogConfig() {
        return logConfig;
    }

    public boolean isEnableAidRiskManagement() {
        return enableAidRiskManagement;
    }

    public String getListenUsageTimeActivityFullName() {
        return listenUsageTimeActivityFullName;
    }

    public String getPrivacyCategory() {
        return privacyCategory;
    }

    /**
     * Returns the live map, so edits through it change what getKeysByAdSource returns.
     */
    public Map<String, List<String>> getMAppKeys() {
        return mAppKeys;
    }

    /**
     * Copies each stored field into a new Builder through its with method, which marks every Set
     * flag, so build() on the result keeps current values, including nulls and -1, instead of
     * reapplying defaults. It reads the fields, not the getters, so remote overrides from get are
     * not frozen into the copy. Lists, the map, the log config array and listeners are passed by
     * reference and end up shared. A field added to the class must be added here too, or it resets
     * on rebuild.
     */
    public Builder toBuilder() {
        return new Builder().withNetMode(netMode).withDebug(isDebug).withXiaomiAppId(xiaomiAppId)
                .withGdtAppId(gdtAppId).withCsjAppId(csjAppId).withCsjMediationAppId(csjMediationAppId)
                .withYmNovelAppId(ymNovelAppId).withBaiduAppId(baiduAppId).withUMiAppId(uMiAppId)
                .withUMiAppSecret(uMiAppSecret).withDianjoyAppId(dianjoyAppId).withMercuryMediaId(mercuryMediaId)
                .withMercuryMediaKey(mercuryMediaKey).withOneWayAppId(oneWayAppId).withPrdid(prdid)
                .withPolicyPageUrl(policyPageUrl).withAgreementPageUrl(agreementPageUrl).withChannel(channel)
                .withActivityChannel(activityChannel).withUserIdentify(userIdentify).withAppName(appName)
                .withAppPackageName(appPackageName).withAppVersion(appVersion).withAppVersionCode(appVersionCode)
                .withAppPversionCode(appPversionCode).withWxAppId(wxAppId).withWxSecret(wxSecret)
                .withBQGameAppid(bQGameAppid).withBQGameAppHost(bQGameAppHost).withRewardUnit(rewardUnit)
                .withGotoLoginHandler(gotoLoginHandler).withRequestHeaderHandler(requestHeaderHandler)
                .withMobvistaAppId(mobvistaAppId).withMobvistaAppKey(mobvistaAppKey)
                .withBingomobiAppId(bingomobiAppId).withTuiaAppId(tuiaAppId).withTuiaAppKey(tuiaAppKey)
                .withTuiaAppSecret(tuiaAppSecret).withTongWanAppKey(tongWanAppKey).withKuaiShouAppId(kuaiShouAppId)
                .withKuaiShouAppKey(kuaiShouAppKey).withKuaiShouAppWebKey(kuaiShouAppWebKey)
                .withHongYiAppId(hongYiAppId).withSigmobAppId(sigmobAppId).withSigmobAppKey(sigmobAppKey)
                .withAdTalkAppKey(adTalkAppKey).withVloveplayerAppId(vloveplayerAppId)
                .withVloveplayerApiKey(vloveplayerApiKey).withKleinAppId(kleinAppId).withPlbAppKey(plbAppKey)
                .withUmAppKey(umAppKey).withUmAppSecret(umAppSecret).withInmobiAppId(inmobiAppId)
                .withIqiyiAppId(iqiyiAppId).withMobtechAppKey(mobtechAppKey).withMobtechAppSecret(mobtechAppSecret)
                .withNeedInitOaid(needInitOaid).withSpecialHuaweiOaid(specialHuaweiOaid)
                .withYingyongbaoChannel(yingyongbaoChannel).withXiaomiChannel(xiaomiChannel)
                .withForbiddenOaidChannels(forbiddenOaidChannels)
                .withPrivacyDelayCallbackChannels(privacyDelayCallbackChannels).withNeedRequestIMEI(needRequestIMEI)
                .withEnableInnerTrack(enableInnerTrack).withMustangAppKey(mustangAppKey)
                .withMustangSecurityKey(mustangSecurityKey).withOppoAppId(oppoAppId).withVivoAppId(vivoAppId)
                .withSplashSlogan(SplashSlogan).withEnableInnerAttribution(enableInnerAttribution)
                .withEnableLocationAttribution(enableLocationAttribution).withForceNatureUser(forceNatureUser)
                .withWangMaiAppKey(wangMaiAppKey).withWangMaiApptoken(wangMaiApptoken)
                .withUseTTCustomImei(useTTCustomImei).withNotificationContent(notificationContent)
                .withCanShowNotification(canShowNotification).withShuMengAppKey(shuMengAppKey)
                .withShumeiAppId(shumeiAppId).withCsjGameAppId(csjGameAppId)
                .withCsjGameMinimumAdId(csjGameMinimumAdId).withNotificationContentView(notificationContentView)
                .withUseLocalAndroid(useLocalAndroid).withCanWriteLogFile(canWriteLogFile)
                .withMaxAdCacheMinute(maxAdCacheMinute).withSupportGroupPackages(supportGroupPackages)
                .withEnableProductId(enableProductId)
                .withListenUsageTimeActivityFullName(listenUsageTimeActivityFullName)
                .withEnableAidRiskManagement(enableAidRiskManagement).withFlags(flags)
                .withThirdPartyStatisticsClass(thirdPartyStatisticsClass).withBeforeLogoutHint(beforeLogoutHint)
                .withCurrentStepHandle(currentStepHandle).withAuditModeHandler(auditModeHandler)
                .withShumengInitListener(shumengInitListener).withAidListener(aidListener)
                .withPrivacyPolicyListener(privacyPolicyListener).withMainActivityClass(mainActivityClass)
                .withLaunchPageChecker(launchPageChecker).withCustomAttributionController(customAttributionController)
                .withCompanyName(companyName).withPrivacyCategory(privacyCategory).withLogConfig(logConfig)
                .withEnableAdClickStatisticsInstall(enableAdClickStatisticsInstall).withPrivacyMode(privacyMode)
                .withPrivacyActivityChannel(privacyActivityChannel).withPrivacyDialogStyle(privacyDialogStyle)
                .withExtraRewardParamCreator(extraRewardParamCreator).withExistsLoginModule(existsLoginModule)
                .withMAppKeys(mAppKeys);
    }

    /**
     * Gathers options in mutable fields; each with method sets one field and returns this for
     * chaining, and build() turns the result into a SceneAdParams. Eight options carry a companion
     * Set flag so build() can tell a setter that was never called from an explicit false, 0 or
     * null, and applies a default only in the first case. build() does not reset the Builder, so
     * calling it twice gives two instances sharing the same object references.
     */
    public static class Builder {

        private int netMode;
        /**
         * Lets build() tell an explicit netMode of 0 from an unset one, which defaults to 1.
         */
        private boolean netModeSet;

        private boolean isDebug;

        private String xiaomiAppId;

        private String gdtAppId;

        private String csjAppId;

        private String ymNovelAppId;

        private String csjMediationAppId;

        private String baiduAppId;

        private String uMiAppId;

        private String uMiAppSecret;

        private String dianjoyAppId;

        private String oneWayAppId;

        private String mercuryMediaId;
        private String mercuryMediaKey;
        private String tongWanAppKey;
        private String sigmobAppId;
        private String sigmobAppKey;

        private String adTalkAppKey;

        private String vloveplayerAppId;
        private String vloveplayerApiKey;

        private String kleinAppId;

        private String plbAppKey;

        private String prdid;

        private String policyPageUrl;

        private String agreementPageUrl;

        private String companyName;

        private String privacyCategory;

        private String channel;
        /**
         * 子渠道
         */
        private String activityChannel;

        private String userIdentify;

        private String appName;

        private String appPackageName;

        private String appVersion;

        private int appVersionCode;

        private int appPversionCode;

        private String wxAppId;

        private String wxSecret;

        private String bQGameAppid;

        private String bQGameAppHost;

        private String rewardUnit;

        private AdCoreContext.Callback2 gotoLoginHandler;

        private RequestHeaderProvider requestHeaderHandler;

        private String mobvistaAppId;
        private String mobvistaAppKey;

        private String bingomobiAppId;

        private String tuiaAppId;
        private String tuiaAppKey;
        private String tuiaAppSecret;
        private String kuaiShouAppId;
        private String kuaiShouAppKey; //摇钱包

        private String kuaiShouAppWebKey; // 快手平台

        private String hongYiAppId;

        private String umAppKey;
        private String umAppSecret;

        private String inmobiAppId;

        private String iqiyiAppId;

        private String mobtechAppKey;
        private String mobtechAppSecret;

        private boolean needInitOaid;

        private boolean specialHuaweiOaid;

        private String yingyongbaoChannel;
        /**
         * Set by withYingyongbaoChannel even when the passed value is null.
         */
        private boolean yingyongbaoChannelSet;

        private String xiaomiChannel;
        /**
         * Set by withXiaomiChannel even for a null argument, so the StringLookup default is
         * skipped.
         */
        private boolean xiaomiChannelSet;

        private List<String> forbiddenOaidChannels;

        private List<String> privacyDelayCallbackChannels;

        private boolean needRequestIMEI;

        private boolean enableInnerTrack;

        private String mustangAppKey;

        private String mustangSecurityKey;

        private String oppoAppId;

        private String vivoAppId;

        /**
         * Passed to the constructor as is; no default.
         */
        private String SplashSlogan;

        private boolean enableInnerAttribution;
        /**
         * Without this flag build() could not keep an explicit false, since the default is true.
         */
        private boolean enableInnerAttributionSet;

        private boolean enableLocationAttribution;

        private boolean forceNatureUser;

        private String wangMaiAppKey;

        private String wangMaiApptoken;

        private boolean useTTCustomImei;

        private String notificationContent;

        private boolean canShowNotification;
        /**
         * Needed because the default is true; an explicit false only survives when this is set.
         */
        private boolean canShowNotificationSet;

        private String shuMengAppKey;

        private String shumeiAppId;

        private String csjGameAppId;

        private String csjGameMinimumAdId;

        private RemoteViews notificationContentView;

        private boolean useLocalAndroid;

        private boolean canWriteLogFile;

        private int maxAdCacheMinute;
        /**
         * When false, build() uses -1 in place of maxAdCacheMinute.
         */
        private boolean maxAdCacheMinuteSet;

        private boolean supportGroupPackages;

        private boolean enableProductId;

        //入参打卡的activity的报名
        private String listenUsageTimeActivityFullName;

        private boolean enableAidRiskManagement;

        private int flags;

        private Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass;

        private Class<? extends IBeforeLogoutHint> beforeLogoutHint;

        private StepHandler<String> currentStepHandle;

        private ResultCallback<Boolean> auditModeHandler;

        private ShuMengInitListener shumengInitListener;

        private AidListener aidListener;

        private PrivacyPolicyListener privacyPolicyListener;

        private Class<? extends Activity> mainActivityClass;

        private Class<? extends ItemFilter<Runnable>> launchPageChecker;

        private PrejudgeService customAttributionController;

        private boolean existsLoginModule;
        /**
         * build() uses true for existsLoginModule unless this flag is set.
         */
        private boolean existsLoginModuleSet;

        private LogConfigE[] logConfig;

        private boolean enableAdClickStatisticsInstall;

        //是否为主动隐私策略模式
        private int privacyMode;

        //是否需要弹隐私弹窗的渠道组
        private List<String> privacyActivityChannel;

        //隐私弹窗版式，默认为0
        private int privacyDialogStyle;

        private ParamSigner extraRewardParamCreator;

        private Map<String, List<String>> mAppKeys;
        /**
         * Set by withMAppKeys even for null, in which case build() keeps the null instead of
         * creating a map.
         */
        private boolean mAppKeysSet;

        /**
         * Package-private; callers outside the package start from SceneAdParams.builder() or
         * toBuilder.
         */
        Builder() {
        }

        /**
         * Marking the flag is what lets 0 survive build(); without it the default 1 would apply.
         */
        public Builder withNetMode(int netMode) {
            this.netMode = netMode;
            netModeSet = true;
            return this;
        }

        /**
         * No Set flag, so leaving this out simply yields false.
         */
        public Builder withDebug(boolean debug) {
            isDebug = debug;
            return this;
        }

        public Builder withXiaomiAppId(String xiaomiAppId) {
            this.xiaomiAppId = xiaomiAppId;
            return this;
        }

        /**
         * The value becomes the fallback behind the remote config lookup in getGdtAppId.
         */
        public Builder withGdtAppId(String gdtAppId) {
            this.gdtAppId = gdtAppId;
            return this;
        }

        public Builder withCsjAppId(String csjAppId) {
            this.csjAppId = csjAppId;
            return this;
        }

        public Builder withCsjMediationAppId(String csjMediationAppId) {
            this.csjMediationAppId = csjMediationAppId;
            return this;
        }

        public Builder withYmNovelAppId(String ymNovelAppId) {
            this.ymNovelAppId = ymNovelAppId;
            return this;
        }

        public Builder withBaiduAppId(String baiduAppId) {
            this.baiduAppId = baiduAppId;
            return this;
        }

        public Builder withUMiAppId(String uMiAppId) {
            this.uMiAppId = uMiAppId;
            return this;
        }

        public Builder withUMiAppSecret(String uMiAppSecret) {
            this.uMiAppSecret = uMiAppSecret;
            return this;
        }

        public Builder withDianjoyAppId(String dianjoyAppId) {
            this.dianjoyAppId = dianjoyAppId;
            return this;
        }

        public Builder withOneWayAppId(String oneWayAppId) {
            this.oneWayAppId = oneWayAppId;
            return this;
        }

        public Builder withPrdid(String prdid) {
            this.prdid = prdid;
            return this;
        }

        public Builder withPolicyPageUrl(String policyPageUrl) {
            this.policyPageUrl = policyPageUrl;
            return this;
        }

        public Builder withAgreementPageUrl(String agreementPageUrl) {
            this.agreementPageUrl = agreementPageUrl;
            return this;
        }

        /**
         * Only the starting value; the built object can still change it through setChannel.
         */
        public Builder withChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder withActivityChannel(String activityChannel) {
            this.activityChannel = activityChannel;
            return this;
        }

        public Builder withAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder withAppPackageName(String appPackageName) {
            this.appPackageName = appPackageName;
            return this;
        }

        public Builder withAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder withAppVersionCode(int appVersionCode) {
            this.appVersionCode = appVersionCode;
            return this;
        }

        public Builder withAppPversionCode(int appPversionCode) {
            this.appPversionCode = appPversionCode;
            return this;
        }

        public Builder withMercuryMediaId(String mercuryMediaId) {
            this.mercuryMediaId = mercuryMediaId;
            return this;
        }

        public Builder withMercuryMediaKey(String mercuryMediaKey) {
            this.mercuryMediaKey = mercuryMediaKey;
            return this;
        }

        public Builder withWxAppId(String wxAppId) {
            this.wxAppId = wxAppId;
            return this;
        }

        public Builder withWxSecret(String wxSecret) {
            this.wxSecret = wxSecret;
            return this;
        }

        public Builder withRewardUnit(String rewardUnit) {
            this.rewardUnit = rewardUnit;
            return this;
        }

        public Builder withBQGameAppid(String bQGameAppid) {
            this.bQGameAppid = bQGameAppid;
            return this;
        }

        /**
         * The built object can later replace this through setUserIdentify.
         */
        public Builder withUserIdentify(String userIdentify) {
            this.userIdentify = userIdentify;
            return this;
        }

        public Builder withGotoLoginHandler(AdCoreContext.Callback2 callback2) {
            this.gotoLoginHandler = callback2;
            return this;
        }

        public Builder withRequestHeaderHandler(RequestHeaderProvider headerProvider) {
            this.requestHeaderHandler = headerProvider;
            return this;
        }

        public Builder withBQGameAppHost(String bQGameAppHost) {
            this.bQGameAppHost = bQGameAppHost;
            return this;
        }

        public Builder withMobvistaAppId(String mobvistaAppId) {
            this.mobvistaAppId = mobvistaAppId;
            return this;
        }

        public Builder withMobvistaAppKey(String mobvistaAppKey) {
            this.mobvistaAppKey = mobvistaAppKey;
            return this;
        }

        public Builder withBingomobiAppId(String bingomobiAppId) {
            this.bingomobiAppId = bingomobiAppId;
            return this;
        }

        public Builder withTuiaAppId(String tuiaAppId) {
            this.tuiaAppId = tuiaAppId;
            return this;
        }

        public Builder withTuiaAppKey(String tuiaAppKey) {
            this.tuiaAppKey = tuiaAppKey;
            return this;
        }

        public Builder withTuiaAppSecret(String tuiaAppSecret) {
            this.tuiaAppSecret = tuiaAppSecret;
            return this;
        }

        public Builder withTongWanAppKey(String tongWanAppKey) {
            this.tongWanAppKey = tongWanAppKey;
            return this;
        }

        public Builder withKuaiShouAppId(String kuaiShouAppId) {
            this.kuaiShouAppId = kuaiShouAppId;
            return this;
        }

        public Builder withKuaiShouAppKey(String kuaiShouAppKey) {
            this.kuaiShouAppKey = kuaiShouAppKey;
            return this;
        }

        public Builder withKuaiShouAppWebKey(String kuaiShouAppWebKey) {
            this.kuaiShouAppWebKey = kuaiShouAppWebKey;
            return this;
        }

        public Builder withSigmobAppId(String sigmobAppId) {
            this.sigmobAppId = sigmobAppId;
            return this;
        }

        public Builder withSigmobAppKey(String sigmobAppKey) {
            this.sigmobAppKey = sigmobAppKey;
            return this;
        }

        public Builder withAdTalkAppKey(String adTalkAppKey) {
            this.adTalkAppKey = adTalkAppKey;
            return this;
        }

        public Builder withVloveplayerAppId(String vloveplayerAppId) {
            this.vloveplayerAppId = vloveplayerAppId;
            return this;
        }

        public Builder withVloveplayerApiKey(String vloveplayerApiKey) {
            this.vloveplayerApiKey = vloveplayerApiKey;
            return this;
        }

        public Builder withKleinAppId(String kleinAppId) {
            this.kleinAppId = kleinAppId;
            return this;
        }

        public Builder withPlbAppKey(String plbAppKey) {
            this.plbAppKey = plbAppKey;
            return this;
        }

        public Builder withHongYiAppId(String hongYiAppId) {
            this.hongYiAppId = hongYiAppId;
            return this;
        }

        public Builder withUmAppKey(String umAppKey) {
            this.umAppKey = umAppKey;
            return this;
        }

        public Builder withUmAppSecret(String umAppSecret) {
            this.umAppSecret = umAppSecret;
            return this;
        }

        public Builder withInmobiAppId(String inmobiAppId) {
            this.inmobiAppId = inmobiAppId;
            return this;
        }

        public Builder withIqiyiAppId(String iqiyiAppId) {
            this.iqiyiAppId = iqiyiAppId;
            return this;
        }

        public Builder withMobtechAppKey(String mobtechAppKey) {
            this.mobtechAppKey = mobtechAppKey;
            return this;
        }

        public Builder withMobtechAppSecret(String mobtechAppSecret) {
            this.mobtechAppSecret = mobtechAppSecret;
            return this;
        }

        public Builder withCsjGameAppId(String csjGameAppId) {
            this.csjGameAppId = csjGameAppId;
            return this;
        }

        public Builder withNeedInitOaid(boolean needInitOaid) {
            this.needInitOaid = needInitOaid;
            return this;
        }

        public Builder withSpecialHuaweiOaid(boolean specialHuaweiOaid) {
            this.specialHuaweiOaid = specialHuaweiOaid;
            return this;
        }

        /**
         * Any call, even with null, marks the channel as set and disables the StringLookup
         * default.
         */
        public Builder withYingyongbaoChannel(String yingyongbaoChannel) {
            this.yingyongbaoChannel = yingyongbaoChannel;
            yingyongbaoChannelSet = true;
            return this;
        }

        /**
         * Same rule as withYingyongbaoChannel: a null argument still counts as set.
         */
        public Builder withXiaomiChannel(String xiaomiChannel) {
            this.xiaomiChannel = xiaomiChannel;
            xiaomiChannelSet = true;
            return this;
        }

        /**
         * Stores the list reference, so later changes to the caller's list are visible through the
         * built object.
         */
        public Builder withForbiddenOaidChannels(List<String> forbiddenOaidChannels) {
            this.forbiddenOaidChannels = forbiddenOaidChannels;
            return this;
        }

        /**
         * Also kept by reference, with no default in build().
         */
        public Builder withPrivacyDelayCallbackChannels(List<String> list) {
            this.privacyDelayCallbackChannels = list;
            return this;
        }

        public Builder withNeedRequestIMEI(boolean needRequestIMEI) {
            this.needRequestIMEI = needRequestIMEI;
            return this;
        }

        public Builder withEnableInnerTrack(boolean enableInnerTrack) {
            this.enableInnerTrack = enableInnerTrack;
            return this;
        }

        public Builder withMustangAppKey(String mustangAppKey) {
            this.mustangAppKey = mustangAppKey;
            return this;
        }

        public Builder withMustangSecurityKey(String mustangSecurityKey) {
            this.mustangSecurityKey = mustangSecurityKey;
            return this;
        }

        public Builder withOppoAppId(String oppoAppId) {
            this.oppoAppId = oppoAppId;
            return this;
        }

        public Builder withVivoAppId(String vivoAppId) {
            this.vivoAppId = vivoAppId;
            return this;
        }

        public Builder withSplashSlogan(String slogan) {
            this.SplashSlogan = slogan;
            return this;
        }

        /**
         * The only way to get false, because build() uses true when this was never called.
         */
        public Builder withEnableInnerAttribution(boolean enable) {
            this.enableInnerAttribution = enable;
            enableInnerAttributionSet = true;
            return this;
        }

        public Builder withEnableLocationAttribution(boolean enable) {
            this.enableLocationAttribution = enable;
            return this;
        }

        public Builder withForceNatureUser(boolean forceNatureUser) {
            this.forceNatureUser = forceNatureUser;
            return this;
        }

        public Builder withWangMaiAppKey(String wangMaiAppKey) {
            this.wangMaiAppKey = wangMaiAppKey;
            return this;
        }

        public Builder withWangMaiApptoken(String wangMaiApptoken) {
            this.wangMaiApptoken = wangMaiApptoken;
            return this;
        }

        /**
         * @param useTTCustomImei {@link SceneAdParams#isUseTTCustomImei} 的注释
         */
        @Deprecated
        public Builder withUseTTCustomImei(boolean useTTCustomImei) {
            this.useTTCustomImei = useTTCustomImei;
            return this;
        }

        public Builder withNotificationContent(String notificationContent) {
            this.notificationContent = notificationContent;
            return this;
        }

        /**
         * Marks the flag, so an explicit false is kept instead of the default true.
         */
        public Builder withCanShowNotification(boolean canShowNotification) {
            this.canShowNotification = canShowNotification;
            canShowNotificationSet = true;
            return this;
        }

        /**
         * An empty value here still leads getShuMengAppKey to use its StringLookup fallback.
         */
        public Builder withShuMengAppKey(String shuMengAppKey) {
            this.shuMengAppKey = shuMengAppKey;
            return this;
        }

        public Builder withShumeiAppId(String shumeiAppId) {
            this.shumeiAppId = shumeiAppId;
            return this;
        }

        public Builder withCsjGameMinimumAdId(String csjGameMinimumAdId) {
            this.csjGameMinimumAdId = csjGameMinimumAdId;
            return this;
        }

        public Builder withNotificationContentView(RemoteViews notificationContentView) {
            this.notificationContentView = notificationContentView;
            return this;
        }

        public Builder withUseLocalAndroid(boolean useLocalAndroid) {
            this.useLocalAndroid = useLocalAndroid;
            return this;
        }

        public Builder withCanWriteLogFile(boolean canWriteLogFile) {
            this.canWriteLogFile = canWriteLogFile;
            return this;
        }

        /**
         * Example: never called gives -1 after build(); withMaxAdCacheMinute(0) gives 0, because
         * the flag rather than the value decides.
         */
        public Builder withMaxAdCacheMinute(int maxAdCacheMinute) {
            this.maxAdCacheMinute = maxAdCacheMinute;
            maxAdCacheMinuteSet = true;
            return this;
        }

        public Builder withSupportGroupPackages(boolean supportGroupPackages) {
            this.supportGroupPackages = supportGroupPackages;
            return this;
        }

        public Builder withEnableProductId(boolean enableProductId) {
            this.enableProductId = enableProductId;
            return this;
        }

        public Builder withListenUsageTimeActivityFullName(String listenUsageTimeActivityFullName) {
            this.listenUsageTimeActivityFullName = listenUsageTimeActivityFullName;
            return this;
        }

        public Builder withEnableAidRiskManagement(boolean enableAidRiskManagement) {
            this.enableAidRiskManagement = enableAidRiskManagement;
            return this;
        }

        /**
         * Assigns the whole int, so calling this twice keeps only the last value rather than
         * combining bits.
         */
        public Builder withFlags(int flags) {
            this.flags = flags;
            return this;
        }

        public Builder withThirdPartyStatisticsClass(Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass) {
            this.thirdPartyStatisticsClass = thirdPartyStatisticsClass;
            return this;
        }

        public Builder withBeforeLogoutHint(Class<? extends IBeforeLogoutHint> beforeLogoutHint) {
            this.beforeLogoutHint = beforeLogoutHint;
            return this;
        }

        public Builder withCurrentStepHandle(StepHandler<String> currentStepHandle) {
            this.currentStepHandle = currentStepHandle;
            return this;
        }

        public Builder withAuditModeHandler(ResultCallback<Boolean> auditModeHandler) {
            this.auditModeHandler = auditModeHandler;
            return this;
        }

        public Builder withShumengInitListener(ShuMengInitListener shumengInitListener) {
            this.shumengInitListener = shumengInitListener;
            return this;
        }

        public Builder withAidListener(AidListener aidListener) {
            this.aidListener = aidListener;
            return this;
        }
        public Builder withPrivacyPolicyListener(PrivacyPolicyListener privacyPolicyListener) {
            this.privacyPolicyListener = privacyPolicyListener;
            return this;
        }

        public Builder withMainActivityClass(Class<? extends Activity> mainActivityClass) {
            this.mainActivityClass = mainActivityClass;
            return this;
        }

        public Builder withLaunchPageChecker(Class<? extends ItemFilter<Runnable>> launchPageChecker) {
            this.launchPageChecker = launchPageChecker;
            return this;
        }

        public Builder withCustomAttributionController(PrejudgeService customAttributionController) {
            this.customAttributionController = customAttributionController;
            return this;
        }

        /**
         * Marks the flag, so an explicit false overrides the default true.
         */
        public Builder withExistsLoginModule(boolean existsLoginModule) {
            this.existsLoginModule = existsLoginModule;
            existsLoginModuleSet = true;
            return this;
        }

        public Builder withCompanyName(String companyName) {
            this.companyName = companyName;
            return this;
        }

        public Builder withPrivacyCategory(String privacyCategory) {
            this.privacyCategory = privacyCategory;
            return this;
        }

        /**
         * The array is stored by reference; changing its elements later also changes what the
         * built object returns.
         */
        public Builder withLogConfig(LogConfigE[] logConfig) {
            this.logConfig = logConfig;
            return this;
        }

        public Builder withEnableAdClickStatisticsInstall(boolean enableAdClickStatisticsInstall) {
            this.enableAdClickStatisticsInstall = enableAdClickStatisticsInstall;
            return this;
        }

        public Builder withPrivacyMode(int privacyMode) {
            this.privacyMode = privacyMode;
            return this;
        }

        /**
         * Kept by reference; no default in build().
         */
        public Builder withPrivacyActivityChannel(List<String> list) {
            this.privacyActivityChannel = list;
            return this;
        }


        public Builder withPrivacyDialogStyle(int style) {
            this.privacyDialogStyle = style;
            return this;
        }


        public Builder withExtraRewardParamCreator(ParamSigner extraRewardParamCreator) {
            this.extraRewardParamCreator = extraRewardParamCreator;
            return this;
        }


        /**
         * 设置 tag对应的adKey(一般是AppID或者AppSecret)
         */
        public Builder withMAppKeys(Map<String,List<String>> mAppKeys) {
            // Marks the flag even for null, so build() then passes null through and
            // setAppKeysByAdSource on the result would throw.
            this.mAppKeys = mAppKeys;
            mAppKeysSet = true;
            return this;
        }


        /**
         * Applies defaults only where a Set flag is false: netMode 1, both store channels from
         * StringLookup, inner attribution, notification and login module true, cache minutes -1
         * and a new empty map; all other fields pass through unchanged. Example: a fresh Builder
         * with only withChannel called builds netMode 1, maxAdCacheMinute -1 and
         * canShowNotification true, but isDebug false and gdtAppId null.
         */
        public SceneAdParams build() {
            // 未设置的参数使用默认值
            int netModeValue = netModeSet ? netMode : 1;
            // The StringLookup call runs only when the flag is false, because the conditional
            // operator evaluates just the chosen branch.
            String yingyongbaoChannelValue = yingyongbaoChannelSet ? yingyongbaoChannel : StringLookup.lookup("");
            String xiaomiChannelValue = xiaomiChannelSet ? xiaomiChannel : StringLookup.lookup("");
            boolean enableInnerAttributionValue = enableInnerAttributionSet ? enableInnerAttribution : true;
            boolean canShowNotificationValue = canShowNotificationSet ? canShowNotification : true;
            int maxAdCacheMinuteValue = maxAdCacheMinuteSet ? maxAdCacheMinute : -1;
            boolean existsLoginModuleValue = existsLoginModuleSet ? existsLoginModule : true;
            // A fresh HashMap for each build() keeps two instances built from unset Builders from
            // sharing one map.
            Map<String, List<String>> mAppKeysValue = mAppKeysSet ? mAppKeys : new HashMap<>();
            // Argument order must match the constructor's parameter list exactly; the defaulted
            // values replace their raw fields in the same positions.
            return new SceneAdParams(netModeValue, isDebug, xiaomiAppId, gdtAppId, csjAppId, csjMediationAppId,
                    ymNovelAppId, baiduAppId, uMiAppId, uMiAppSecret,
                    dianjoyAppId, mercuryMediaId, mercuryMediaKey, oneWayAppId, prdid, policyPageUrl, agreementPageUrl, channel, activityChannel,
                    userIdentify, appName, appPackageName, appVersion,
                    appVersionCode, appPversionCode, wxAppId, wxSecret, bQGameAppid, bQGameAppHost, rewardUnit,
                    gotoLoginHandler, requestHeaderHandler,
                    mobvistaAppId, mobvistaAppKey, bingomobiAppId, tuiaAppId, tuiaAppKey, tuiaAppSecret, tongWanAppKey, kuaiShouAppId, kuaiShouAppKey, kuaiShouAppWebKey,
                    hongYiAppId, sigmobAppId, sigmobAppKey, adTalkAppKey,
                    vloveplayerAppId, vloveplayerApiKey, kleinAppId, plbAppKey, umAppKey, umAppSecret, inmobiAppId, iqiyiAppId,
                    mobtechAppKey, mobtechAppSecret, needInitOaid, specialHuaweiOaid, yingyongbaoChannelValue, xiaomiChannelValue, forbiddenOaidChannels, privacyDelayCallbackChannels,
                    needRequestIMEI, enableInnerTrack, mustangAppKey, mustangSecurityKey, oppoAppId, vivoAppId, SplashSlogan, enableInnerAttributionValue, enableLocationAttribution,
                    forceNatureUser, wangMaiAppKey, wangMaiApptoken, useTTCustomImei, notificationContent, canShowNotificationValue, shuMengAppKey, shumeiAppId,
                    csjGameAppId, csjGameMinimumAdId, notificationContentView,
                    useLocalAndroid, canWriteLogFile, maxAdCacheMinuteValue, supportGroupPackages, enableProductId, listenUsageTimeActivityFullName, enableAidRiskManagement,
                    flags, thirdPartyStatisticsClass, beforeLogoutHint, currentStepHandle, auditModeHandler, shumengInitListener, aidListener,
                    privacyPolicyListener,
                    mainActivityClass, launchPageChecker, customAttributionController, companyName, privacyCategory, logConfig,
                    enableAdClickStatisticsInstall, privacyMode, privacyActivityChannel, privacyDialogStyle, extraRewardParamCreator, existsLoginModuleValue, mAppKeysValue);
        }

        /**
         * Reports the Builder's raw fields, not the values build() would produce, so before
         * build() an unset netMode shows 0 and maxAdCacheMinute shows 0 rather than 1 and -1.
         */
        @Override
        public String toString() {
            // Each value is preceded by a piece of text from StringLookup; logConfig goes through
            // Arrays.deepToString, which prints null for a null array instead of throwing.
            return new StringBuilder()
                    .append(StringLookup.lookup(""))
                    .append(netMode).append(StringLookup.lookup("")).append(isDebug)
                    .append(StringLookup.lookup("")).append(xiaomiAppId)
                    .append(StringLookup.lookup("")).append(gdtAppId)
                    .append(StringLookup.lookup("")).append(csjAppId)
                    .append(StringLookup.lookup("")).append(csjMediationAppId)
                    .append(StringLookup.lookup("")).append(ymNovelAppId)
                    .append(StringLookup.lookup("")).append(baiduAppId)
                    .append(StringLookup.lookup("")).append(uMiAppId)
                    .append(StringLookup.lookup("")).append(uMiAppSecret)
                    .append(StringLookup.lookup("")).append(dianjoyAppId)
                    .append(StringLookup.lookup("")).append(mercuryMediaId)
                    .append(StringLookup.lookup("")).append(mercuryMediaKey)
                    .append(StringLookup.lookup("")).append(oneWayAppId)
                    .append(StringLookup.lookup("")).append(prdid)
                    .append(StringLookup.lookup("")).append(policyPageUrl)
                    .append(StringLookup.lookup("")).append(agreementPageUrl)
                    .append(StringLookup.lookup("")).append(channel)
                    .append(StringLookup.lookup("")).append(activityChannel)
                    .append(StringLookup.lookup("")).append(userIdentify)
                    .append(StringLookup.lookup("")).append(appName)
                    .append(StringLookup.lookup("")).append(appPackageName)
                    .append(StringLookup.lookup("")).append(appVersion)
                    .append(StringLookup.lookup("")).append(appVersionCode)
                    .append(StringLookup.lookup("")).append(appPversionCode)
                    .append(StringLookup.lookup("")).append(wxAppId)
                    .append(StringLookup.lookup("")).append(wxSecret)
                    .append(StringLookup.lookup("")).append(bQGameAppid)
                    .append(StringLookup.lookup("")).append(bQGameAppHost)
                    .append(StringLookup.lookup("")).append(rewardUnit)
                    .append(StringLookup.lookup("")).append(gotoLoginHandler)
                    .append(StringLookup.lookup("")).append(requestHeaderHandler)
                    .append(StringLookup.lookup("")).append(mobvistaAppId)
                    .append(StringLookup.lookup("")).append(mobvistaAppKey)
                    .append(StringLookup.lookup("")).append(bingomobiAppId)
                    .append(StringLookup.lookup("")).append(tuiaAppId)
                    .append(StringLookup.lookup("")).append(tuiaAppKey)
                    .append(StringLookup.lookup("")).append(tuiaAppSecret)
                    .append(StringLookup.lookup("")).append(tongWanAppKey)
                    .append(StringLookup.lookup("")).append(kuaiShouAppId)
                    .append(StringLookup.lookup("")).append(kuaiShouAppKey)
                    .append(StringLookup.lookup("")).append(kuaiShouAppWebKey)
                    .append(StringLookup.lookup("")).append(hongYiAppId)
                    .append(StringLookup.lookup("")).append(sigmobAppId)
                    .append(StringLookup.lookup("")).append(sigmobAppKey)
                    .append(StringLookup.lookup("")).append(adTalkAppKey)
                    .append(StringLookup.lookup("")).append(vloveplayerAppId)
                    .append(StringLookup.lookup("")).append(vloveplayerApiKey)
                    .append(StringLookup.lookup("")).append(kleinAppId)
                    .append(StringLookup.lookup("")).append(plbAppKey)
                    .append(StringLookup.lookup("")).append(umAppKey)
                    .append(StringLookup.lookup("")).append(umAppSecret)
                    .append(StringLookup.lookup("")).append(inmobiAppId)
                    .append(StringLookup.lookup("")).append(iqiyiAppId)
                    .append(StringLookup.lookup("")).append(mobtechAppKey)
                    .append(StringLookup.lookup("")).append(mobtechAppSecret)
                    .append(StringLookup.lookup("")).append(needInitOaid)
                    .append(StringLookup.lookup("")).append(specialHuaweiOaid)
                    .append(StringLookup.lookup("")).append(yingyongbaoChannel)
                    .append(StringLookup.lookup("")).append(xiaomiChannel)
                    .append(StringLookup.lookup("")).append(forbiddenOaidChannels)
                    .append(StringLookup.lookup("")).append(privacyDelayCallbackChannels)
                    .append(StringLookup.lookup("")).append(needRequestIMEI)
                    .append(StringLookup.lookup("")).append(enableInnerTrack)
                    .append(StringLookup.lookup("")).append(mustangAppKey)
                    .append(StringLookup.lookup("")).append(mustangSecurityKey)
                    .append(StringLookup.lookup("")).append(oppoAppId)
                    .append(StringLookup.lookup("")).append(vivoAppId)
                    .append(StringLookup.lookup("")).append(SplashSlogan)
                    .append(StringLookup.lookup("")).append(enableInnerAttribution)
                    .append(StringLookup.lookup("")).append(enableLocationAttribution)
                    .append(StringLookup.lookup("")).append(forceNatureUser)
                    .append(StringLookup.lookup("")).append(wangMaiAppKey)
                    .append(StringLookup.lookup("")).append(wangMaiApptoken)
                    .append(StringLookup.lookup("")).append(useTTCustomImei)
                    .append(StringLookup.lookup("")).append(notificationContent)
                    .append(StringLookup.lookup("")).append(canShowNotification)
                    .append(StringLookup.lookup("")).append(shuMengAppKey)
                    .append(StringLookup.lookup("")).append(shumeiAppId)
                    .append(StringLookup.lookup("")).append(csjGameAppId)
                    .append(StringLookup.lookup("")).append(csjGameMinimumAdId)
                    .append(StringLookup.lookup("")).append(notificationContentView)
                    .append(StringLookup.lookup("")).append(useLocalAndroid)
                    .append(StringLookup.lookup("")).append(canWriteLogFile)
                    .append(StringLookup.lookup("")).append(maxAdCacheMinute)
                    .append(StringLookup.lookup("")).append(supportGroupPackages)
                    .append(StringLookup.lookup("")).append(enableProductId)
                    .append(StringLookup.lookup("")).append(listenUsageTimeActivityFullName)
                    .append(StringLookup.lookup("")).append(enableAidRiskManagement)
                    .append(StringLookup.lookup("")).append(flags)
                    .append(StringLookup.lookup("")).append(thirdPartyStatisticsClass)
                    .append(StringLookup.lookup("")).append(beforeLogoutHint)
                    .append(StringLookup.lookup("")).append(currentStepHandle)
                    .append(StringLookup.lookup("")).append(auditModeHandler)
                    .append(StringLookup.lookup("")).append(shumengInitListener)
                    .append(StringLookup.lookup("")).append(aidListener)
                    .append(StringLookup.lookup("")).append(privacyPolicyListener)
                    .append(StringLookup.lookup("")).append(mainActivityClass)
                    .append(StringLookup.lookup("")).append(launchPageChecker)
                    .append(StringLookup.lookup("")).append(customAttributionController)
                    .append(StringLookup.lookup("")).append(companyName)
                    .append(StringLookup.lookup("")).append(privacyCategory)
                    .append(StringLookup.lookup("")).append(Arrays.deepToString(logConfig))
                    .append(StringLookup.lookup("")).append(enableAdClickStatisticsInstall)
                    .append(StringLookup.lookup("")).append(privacyMode)
                    .append(StringLookup.lookup("")).append(privacyActivityChannel)
                    .append(StringLookup.lookup("")).append(privacyDialogStyle)
                    .append(StringLookup.lookup("")).append(extraRewardParamCreator)
                    .append(StringLookup.lookup("")).append(existsLoginModule)
                    .append(StringLookup.lookup("")).append(mAppKeys)
                    .append(StringLookup.lookup("")).toString();
        }
    }

}
