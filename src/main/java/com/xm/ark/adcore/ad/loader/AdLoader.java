/*
 * Drives one ad source inside a waterfall or bidding group: loading, result handling, showing,
 * statistics and reuse from cache pools. The constructor copies the position config into fields
 * and builds a StatisticsAdBean and an AdInfo2 that every later report reuses. load() arms a
 * main-looper timeout, asks LoadLogReporter whether the request may go out, initializes the source
 * and hands off to the subclass's loadAfterInit. SDK callbacks pass through AdListenerWrapper,
 * which records statistics, sets loadSucceed or reports to the parent group, and then forwards to
 * the caller. show() consumes a loaded ad once, removes it from its cache pool, calls doShow and
 * refills the cache. toCache and toEntity detach and reattach the request-bound state so a loaded
 * ad can be reused.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.AppUtils;
import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.xm.ark.adcore.ad.controller.NativeViewWatcher;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.AdInfo2;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.listener.InteractionAdListener;
import com.xm.ark.adcore.ad.loader.cache.AdCacheStore;
import com.xm.ark.adcore.ad.loader.cache.StatisticsCache;
import com.xm.ark.adcore.ad.loader.cache.AdLoaderCache;
import com.xm.ark.adcore.ad.loader.manager.CachePoolRemoveOperatorFactory;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.ad.view.NativeInteractionDialog;
import com.xm.ark.adcore.ad.view.NativeInteractionView2;
import com.xm.ark.adcore.ad.view.style.BaseNativeAdRender;
import com.xm.ark.adcore.ad.view.style.IInteractionAdRender;
import com.xm.ark.adcore.ad.view.style.INativeAdRender;
import com.xm.ark.adcore.ad.view.style.NativeAdLayFactory;
import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.IAdListenerProxy;
import com.xm.ark.adcore.core.ParamSigner;
import com.xm.ark.adcore.core.bean.EmptyBean;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.core.managers.BidRecordManager;
import com.xm.ark.adcore.global.AdSourceType;
import com.xm.ark.adcore.utils.preference.PreferenceUtils;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.statistics.AdStatisticsManager;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdStatisticsReporter;
import unnamed.AdStatsManager;
import unnamed.BidResultConverter;
import unnamed.InstallTracker;
import unnamed.LoadLogReporter;

/**
 * 广告单独切面，可以根据不同adType，重写此类来实现拉取广告各个流程
 */
public abstract class AdLoader extends LifeCycleLoader {
    /**
     * 广告状态 没有
     */
    protected static final int STATUS_NONE = 1;

    /**
     * s2s比价加载流程 属性标志
     */
    protected static final int BIDDING_STATUS_S2S_GET_PRICE_SUCCESS = 1 << 1;

    /**
     * 加载流程 胜出
     */
    protected static final int BIDDING_STATUS_SUCCESS = 1 << 2;

    /**
     * 加载流程 失利
     */
    protected static final int BIDDING_STATUS_LOSS = 1 << 3;

    /**
     * 加载流程 没有获取到广告
     */
    protected static final int BIDDING_STATUS_S2S_HAS_LOAD_NO_AD = 1 << 4;


    /**
     * Set in onAdLoaded and cleared in loadNext for S2S bidding loaders; each of those two places
     * also removes BIDDING_STATUS_S2S_HAS_LOAD_NO_AD or sets it, so the two bits are not both set
     * by this class.
     */
    protected static final int BIDDING_STATUS_S2S_HAS_LOAD_AD = 1 << 5;


    /**
     * Compared against property from the position config. Both this value and
     * PROPERTY_IS_BIDDING_MODE mark positions whose price is known only after loading, so the
     * constructor reports a revealed eCPM of 0 for them and getEcpmByProperty reads only the live
     * price.
     */
    protected static final int PROPERTY_IS_MULTILEVEL_MODE = 2;

    protected static final int PROPERTY_IS_BIDDING_MODE = 5;

    /**
     * FAILED_DEFAULT is the code loadFailStat and showFailStat report when no code can be parsed
     * from the message; the timeout path of load reports FAILED_AD_SOURCE_LOADING_TIMEOUT, and
     * show reports FAILED_AD_HAS_SHOW both for a second show and for an ad that never loaded.
     */
    public static final int FAILED_DEFAULT = -500;
    public static final int FAILED_AD_HAS_SHOW = 503;
    public static final int FAILED_AD_SOURCE_LOADING_TIMEOUT = 500;
    public static final int FAILED_NOT_CONFIGURED_SOURCE_ID = 501;
    public static final int FAILED_NOT_SOURCE_SDK = 502;
    public static final int FAIL_ALL_AD_LOAD_FAIL = 509;
    public static final int GDT_S2S_GET_TOKEN_FAILED = 504;
    public static final int GDT_S2S_BIDDING_FAILED = 505;
    public static final int SCENEAD_AD_SHOW_IS_LOADING = 506;
    public static final int SCENEAD_AD_SHOW_CODE_ERROR = 507;
    public static final int SCENEAD_AD_NOT_SUPPORT_PRE_LOAD = 508;
    public static final int SCENEAD_AD_NOT_SUPPORT_LOADSHOW_DIFF_ACTIVITY = 509;

    /**
     * load refuses to start a request once tryLoadCount has reached this value; with 1, each
     * loader instance sends at most one real request and any later load call goes straight to
     * loadNext plus a failure report.
     */
    private static final int ERROR_THRESHOLD = 1;

    /**
     * 是否已经通知过展示事件
     */
    protected boolean mIsNotifyShowEvent;

    protected boolean mIsClick;
    /**
     * Set to true in AdListenerWrapper.onAdClosed.
     */
    protected boolean mIsClose;
    /**
     * Set only in onAdLoaded, and only when the load has not timed out; show and getSucceedLoader
     * decide from it whether this loader holds a usable ad.
     */
    protected boolean loadSucceed;

    /**
     * Cleared by toCache and destroy and replaced by toEntity, so it may be null; checkAndInit
     * falls back to the application context in that case.
     */
    protected Context context;

    /**
     * Mirrors the BIDDING_STATUS_S2S_GET_PRICE_SUCCESS bit and is set next to it in
     * biddingS2SGetPriceSuccess; the status checks in this class read loadingStatus, not this
     * field.
     */
    @Deprecated
    protected boolean biddingS2sGetPriceSucceed;
    /**
     * 加载流程  没有获取到广告
     */
    @Deprecated
    protected boolean biddingS2sHadLoadGetNoAD;

    /**
     * Always an AdListenerWrapper when set here, so statistics run before the caller's listener is
     * reached; toCache sets it to null and toEntity installs a fresh wrapper.
     */
    protected IAdListener adListener;
    private AdSource source;
    protected int positionType;
    /**
     * Taken from the config ad id; portionId and portionId2 are derived from the same id by
     * getConfigAdIds.
     */
    protected String positionId;
    protected String sceneAdId;
    /**
     * 使用provideId来发送实际广告请求
     */
    protected String productADId;
    /**
     * 第三方流量的Sdk预留id
     */
    protected String vAdPosId;
    protected int adType;
    protected int adStyle;
    /**
     * Passed to NativeInteractionView2 in renderNativeInteraction, together with maxCountDownTime.
     */
    private int errorClickRate;
    private int maxCountDownTime;
    protected Application application;

    /**
     * Delay in milliseconds before the timeout runnable posted by load or startCountTime fires;
     * setBestWaiting can change it before a load.
     */
    @Keep
    protected long bestWaiting;

    /**
     * First element returned by getConfigAdIds; portionId2 is the second element, or empty when
     * the config id was not split.
     */
    protected String portionId;

    protected String portionId2;
    private long mRequestConfigTimeCost;
    /**
     * Configured load mode; isBiddingMode and isMultilevelMode compare it with the PROPERTY
     * constants.
     */
    protected final int property;
    protected boolean enablePutSharePool;
    /**
     * Configured third-party eCPM times 100000, or 0 when it is missing, passed to every
     * AdStatisticsManager event; a config eCPM of 2.5 gives 250000.0.
     */
    private Double mEcpmPrice;
    /**
     * Random UUID created once per loader, used as the event key for the request, fill, click and
     * show events sent to AdStatisticsManager so they can be matched to each other.
     */
    private String mCsjCallbackId;

    /**
     * Bit set of bidding states handled by addLoadMode, removeLoadMode and hasLoadMode; it starts
     * with only STATUS_NONE set.
     */
    protected int loadingStatus = STATUS_NONE;

    protected int randomCsjSeqId;
    private int impressionOrder;
    /**
     * Set by the first show that finds the ad loaded; any later show takes the already-shown path,
     * delegating to the parent group for a cached loader or failing with FAILED_AD_HAS_SHOW.
     */
    private boolean hasTransferShow;
    /**
     * When true, onAdShowed counts the show under recordShowCountKey through AdImpressionTracker.
     */
    private boolean needRecordShowCount;
    /**
     * 展示类型的key
     */
    private final String recordShowCountKey;
    /**
     * Set by the timeout runnable. Once true, loadNext, loadFailStat, showFailStat, onAdLoaded and
     * onAdFailed return at once, so late SDK callbacks cannot change a result the group has
     * already acted on.
     */
    protected boolean isTimeOut;
    protected boolean hasCallBackADLoadORADFailed;

    /**
     * 封装处理展示，加载
     */
    protected NativeAd<?> nativeAdData;
    /**
     * Live price set through setCurADSourceEcpmPrice; when present, getEcpm, getAdInfo and
     * getTransparentStatistics use it instead of thirdEcpm.
     */
    protected Double curADSourceEcpmPrice;
    /**
     * Configured eCPM, or the reveal eCPM when the configured value is missing or zero.
     */
    protected Double thirdEcpm;

    protected final int mutedConfig;
    protected long cacheTime;
    /**
     * Expiry value for cached use of this loader, read and written only through its getter and
     * setter here.
     */
    private int cacheExpireTime = 30;
    /**
     * nextLoader and preLoader link loaders into a chain; getSucceedLoader walks forward through
     * nextLoader and destroy tears the chain down forward.
     */
    private AdLoader nextLoader;
    private AdLoader preLoader;
    private int priorityS;
    private int weightL;
    /**
     * Replaced by the worker's params in fillRealStatistics and by toEntity; cleared by toCache
     * and destroy, so render and show code checks it for null.
     */
    protected AdWorkerParams params;
    protected SceneAdRequest mSceneAdRequest;
    /**
     * 记录当前展示所使用的cacheWorker
     */
    private AdWorker showCacheAdWorker;
    /**
     * Bound to the main looper so timeout runnables run on the main thread whichever thread calls
     * load; the handler belongs to this loader alone, so resetLoadAdTimeOutHandler can clear all
     * of its messages.
     */
    private final Handler timeOutHandler;
    /**
     * Makes loadNext run its body at most once per loader instance.
     */
    private boolean hadCallLoadNext;
    private boolean parentHasProcess;
    /**
     * Request session id set from outside and used for LoadLogReporter and worker lookups;
     * mSessionId, by contrast, is generated per loader in the constructor and keys this source's
     * statistics, AdInfo2 and StatisticsCache entry.
     */
    private String sessionId;
    private String mSessionId;

    protected StatisticsAdBean mStatisticsAdBean;
    /**
     * hadShowFailStat and hasCallLoadFailStat make showFailStat and loadFailStat report at most
     * once each.
     */
    private boolean hadShowFailStat;
    private boolean hasCallLoadFailStat;
    private boolean isWriteLog;
    private AdInfo2 mAdInfo;

    /**
     * Receives postLoadFailed and postBidLoadFailed when loading ends; cleared by toCache so a
     * cached loader does not report to the group that created it.
     */
    private AdLoaderStratifyGroup parentAdLoaderStratifyGroup;
    /**
     * 记录第三方在layers的位置,下标从0开始
     */
    private int mCurrentIndex;

    /**
     * Rebuilt from the group key and source type in setParentAdLoaderStratifyGroup.
     */
    protected String AD_LOG_TAG = StringLookup.decode("");
    /**
     * Counts references to this loader from the cache; checkPushCache loads the group again when
     * it is above 1, and subCacheQuoteCount never lets it drop below 0.
     */
    private int cacheQuoteCount;
    private final boolean enableShakeViewNRender;
    /**
     * Worker that requested this loader, set by setTargetWorker; many statistics steps are skipped
     * while it is null.
     */
    @Nullable
    private AdWorker mTargetWorker;
    protected String targetCSJPrimeId;
    /**
     * Lazily filled by the first version lookup that finds no version on the source, and then
     * shared by getThridPartAdSdkVc and getThridPartAdSdkVn.
     */
    private AdVersionRegistry.VersionTarget mVersionInfo;
    /**
     * Set when loading ends either way, through loadNext or onAdLoaded.
     */
    protected boolean mHasLoadResult;
    private long adLoadedTakeTime;
    /**
     * Counts requests actually started by load; compared with ERROR_THRESHOLD.
     */
    private int tryLoadCount = 0;

    /**
     * Returns the render unchanged; renderNativeView sends every native render through this hook
     * so subclasses can wrap it.
     */
    protected INativeAdRender wrapperRender(INativeAdRender render) {
        return render;
    }

    /**
     * Hook for interaction renders, reached from the NativeInteractionView2 built in
     * renderNativeInteraction; returns the render unchanged by default.
     */
    protected IInteractionAdRender wrapperRender(IInteractionAdRender render) {
        return render;
    }

    /**
     * Bits of mode, one per cache or request kind. mode starts at 0, so a new loader has none of
     * them; setHighEcpmPoolCache and setAdCodeSharePoolCache each clear the other's bit.
     */
    private static final int MODE_NORMAL = 1;
    private static final int MODE_CACHE = 1 << 1;
    private static final int MODE_HIGH_ECPM_POOL_CACHE = 1 << 3;
    private static final int MODE_AD_CODE_SHARE_POOL_CACHE = 1 << 4;
    private static final int MODE_VAD_POS_ID_REQUEST = 1 << 2;//使用vadPosId来发送广告请求

    private int mode = 0;
    /**
     * 样式设置
     */
    private int mSpecifyAdStyle = -1;

    /**
     * Created by renderNativeInteraction only when an activity is given; dismissed on close and in
     * destroy.
     */
    protected NativeInteractionDialog mNativeInteractionDialog;

    /**
     * Reads source and positionConfig without null checks, so both must be non-null. Throws from
     * assertAdSourceType when the source type resolves to OTHER, before any statistics are built.
     */
    public AdLoader(Context context,
                    AdSource source,
                    PositionConfigBean.PositionConfigItem positionConfig,
                    IAdListener listener,
                    AdWorkerParams params,
                    String sceneAdId) {
        // Statistics managers and the interaction view use this application context, which stays
        // valid after context is cleared.
        this.application = AdCoreContext.getAppContext();
        this.context = context;
        this.source = source;

        adType = positionConfig.getAdType();
        adListener = new AdListenerWrapper(listener);
        this.params = params;
        this.productADId = positionConfig.getAdProductID();
        this.sceneAdId = sceneAdId;
        this.vAdPosId = positionConfig.getVAdPosId();
        adStyle = positionConfig.getAdStyle();
        errorClickRate = positionConfig.getErrorClickRate();
        maxCountDownTime = positionConfig.getScreenAdCountDown();
        positionId = positionConfig.getAdId();
        bestWaiting = positionConfig.getBestWaiting();
        positionType = positionConfig.getAdPositionType();
        recordShowCountKey = positionConfig.getRecordShowCountKey();
        property = positionConfig.getProperty();
        enablePutSharePool = positionConfig.isOpenShare();
        // getConfigAdIds always returns at least two elements, so both indexes below are in range.
        String[] ids = getConfigAdIds(positionConfig.getAdId());
        this.portionId = ids[0];
        this.portionId2 = ids[1];
        this.mRequestConfigTimeCost = 0;
        // The configured eCPM is unboxed and scaled; a config value of 1.2 gives 120000.0 and a
        // missing value gives 0.0.
        this.mEcpmPrice = (positionConfig.getThirdEcpm() != null ? positionConfig.getThirdEcpm() : 0) * 100000;
        this.mCsjCallbackId = UUID.randomUUID().toString();
        // A missing or zero configured eCPM falls back to the reveal eCPM; configured null with
        // reveal 3.0 gives thirdEcpm 3.0.
        thirdEcpm = positionConfig.getThirdEcpm() == null ? 0.0 : positionConfig.getThirdEcpm();
        if (thirdEcpm == 0) {
            thirdEcpm = positionConfig.getRevealEcpm();
        }
        priorityS = positionConfig.getPriorityS();
        weightL = positionConfig.getWeightL();
        timeOutHandler = new Handler(Looper.getMainLooper());
        // Checked before the statistics bean is built, so a loader whose type resolves to OTHER
        // never reaches any report.
        assertAdSourceType();

        mStatisticsAdBean = new StatisticsAdBean();
        mStatisticsAdBean.setPositionId(productADId);
        mStatisticsAdBean.setAdPosId(this.sceneAdId);
        mStatisticsAdBean.setOpenShare(enablePutSharePool);
        //记录子广告位id
        mStatisticsAdBean.setAdPosDbId(positionConfig.getCpAdPosId());
        mStatisticsAdBean.setvAdPosId(positionConfig.getVAdPosId());
        mStatisticsAdBean.setvAdPosName(positionConfig.getVadPosName());
        mStatisticsAdBean.setAdPosName(positionConfig.getAdPosName());
        mStatisticsAdBean.setAdPositionType(positionConfig.getAdPositionType());
        mStatisticsAdBean.setAdPositionTypeName(positionConfig.getAdPositionTypeName());
        mStatisticsAdBean.setSourceId(source.getSourceType());
        mStatisticsAdBean.setPlacementId(positionId);
        mStatisticsAdBean.setMediation(StringLookup.decode("").toString());
        mStatisticsAdBean.setMediationId(this.sceneAdId);
        mStatisticsAdBean.setPriority(priorityS == 0 ? StringLookup.decode("") : String.valueOf(priorityS));
        mStatisticsAdBean.setWeight(positionConfig.getWeightL());
        mStatisticsAdBean.setAdType(adType);
        // Styles of 0 or below are reported as an empty string rather than a number.
        mStatisticsAdBean.setAdStyle(adStyle > 0 ? String.valueOf(adStyle) : "");
        mStatisticsAdBean.setAdMode(StringLookup.decode(
                TextUtils.equals(source.getRealSourceType(), StringLookup.decode("")) ? "" : ""));
        // The bean's eCPM takes the configured value, without the reveal fallback used for
        // thirdEcpm; setCurADSourceEcpmPrice overwrites it later with the live price.
        mStatisticsAdBean.setAdEcpm(positionConfig.getThirdEcpm() == null ? 0.0 : positionConfig.getThirdEcpm());
        // Bidding (5) and multilevel (2) positions report a revealed eCPM of 0; every other
        // position reports thirdEcpm, including the reveal fallback.
        if (property == 5 || property == 2) {
            mStatisticsAdBean.setAdEcpmReveal(0.0);
        } else {
            mStatisticsAdBean.setAdEcpmReveal(thirdEcpm);
        }
        mStatisticsAdBean.setStgType(StringLookup.decode(""));
        mStatisticsAdBean.setStgId(positionConfig.getStgId());
        mStatisticsAdBean.setStgName(positionConfig.getStgName());
        mStatisticsAdBean.setCrowdId(positionConfig.getCrowdId());
        mStatisticsAdBean.setAdModule(positionConfig.getModuleId());
        mStatisticsAdBean.setAdModuleName(positionConfig.getModuleName());
        mStatisticsAdBean.setAdStyleName(positionConfig.getAdTypeName());
        mStatisticsAdBean.setAdSdkVersionCode(getThridPartAdSdkVc());
        mStatisticsAdBean.setAdSdkVersionName(getThridPartAdSdkVn());
        mStatisticsAdBean.setEcpmLimit(positionConfig.getEcpmLimit());
        mStatisticsAdBean.setShowLimit(positionConfig.getMaxShowCount());
        // params may be null here; fillRealStatistics later copies the event data from the
        // worker's params.
        if (params != null) {
            mStatisticsAdBean.setEventDataJsonObject(params.getEventDataJsonObject());
        }
        // Per-loader session id shared by the statistics bean and AdInfo2, so the reports from one
        // source load can be joined.
        mSessionId = AdStatisticsReporter.newSessionId();
        mStatisticsAdBean.setSourceSessionId(mSessionId);

        // Snapshot of the constructor values; getAdInfo refreshes the price, source type and
        // package name on each call.
        mAdInfo = new AdInfo2();
        mAdInfo.setSourceType(source.getSourceType());
        mAdInfo.setPositionType(positionType);
        mAdInfo.setThirdEcpm(thirdEcpm);
        mAdInfo.setStgId(positionConfig.getStgId());
        mAdInfo.setSessionId(mSessionId);
        mAdInfo.setPositionId(positionId);

        mutedConfig = positionConfig.getMuted();
        this.enableShakeViewNRender = positionConfig.isShakeStatus();
    }

    /**
     * The subclass override comes first and AdSourceTypes.resolveSourceType is the fallback; an
     * OTHER result aborts construction with a NullPointerException.
     */
    private void assertAdSourceType() {
        AdSourceType type = getAdSourceType();
        if (type == null) {
            type = AdSourceTypes.resolveSourceType(this);
        }
        if (type == AdSourceType.OTHER) {
            StringLookup.decode("");
            throw new NullPointerException(StringLookup.decode(""));
        }

    }

    /**
     * Returns the same mutable AdInfo2 each time. The eCPM is updated only when a live price
     * exists, so without one it keeps the thirdEcpm stored by the constructor.
     */
    public AdInfo2 getAdInfo() {
        if (curADSourceEcpmPrice != null) {
            mAdInfo.setThirdEcpm(curADSourceEcpmPrice);
        }
        mAdInfo.setAdSourceType(getAdSourceTypeSafe());
        StatisticsAdBean beanStat = getStatisticsAdBean();
        mAdInfo.setAppPackageName(beanStat.getAdAppPackageName());
        return mAdInfo;
    }

    private AdSourceType getAdSourceTypeSafe() {
        AdSourceType type = getAdSourceType();
        if (type == null) {
            type = AdSourceTypes.resolveSourceType(this);
        }
        return type;
    }

    /**
     * Passed to the native render in renderNativeView; subclasses override it to make the render
     * wrap its height.
     */
    protected boolean isWrapHeight() {
        return false;
    }

    /**
     * 广告源未初始化时先进行初始化
     */
    private void checkAndInit() {
        Context appCtx = context != null ? context.getApplicationContext() : AdCoreContext.getAppContext();
        if (source != null && !source.isReady()) {
            synchronized (source.getSourceType()) {
                if (!source.isReady()) {
                    StringLookup.decode("");
                    String startLog = source.getSourceType() + StringLookup.decode("");
                    source.init(appCtx, AdCoreContext.getSceneParams());
                    StringLookup.decode("");
                    String finishLog = source.getSourceType() + StringLookup.decode("");
                }
            }
        }
    }

    /**
     * 封装AdId
     */
    protected String[] getConfigAdIds(String configId) {
        if (!TextUtils.isEmpty(configId) && configId.contains(StringLookup.decode(""))) {
            String[] ids = configId.split(StringLookup.decode(""));
            if (ids.length > 1) {
                return ids;
            }
        }
        return new String[]{configId, ""};
    }

    /**
     * Steps run in order: cache check, retry limit, timeout, start time, gate check, source init,
     * subclass load, reports, and finally the retry count.
     */
    public void load() {
        String logMessage = toString() + StringLookup.decode("") + productADId + StringLookup.decode("") + sceneAdId
                + StringLookup.decode("") + positionId;
        //广告缓存，不走load流程，需要返回一个失败，让OnAdListener不再有其他流程
        if (isCache()) {
            loadNext();
            loadFailStat(StringLookup.decode(""));
            return;
        }

        if (tryLoadCount >= ERROR_THRESHOLD) {
            loadNext();
            loadFailStat(StringLookup.decode(""));
            return;
        }

        //如果超时未回调加载成功、或失败，则直接次之处理
        timeOutHandler.postDelayed(() -> {
            LoadLogReporter.reportLoadResult(sessionId, positionId, source.getSourceType(), FAILED_AD_SOURCE_LOADING_TIMEOUT, StringLookup.decode(""));
            loadNext();
            loadFailStat(StringLookup.decode(""));
            isTimeOut = true;
        }, bestWaiting);
        // Start of the request time span; loadFailStat, onAdLoaded and the gate refusal each set
        // the finish time.
        mStatisticsAdBean.setStartRequestTime(SystemClock.uptimeMillis());

        //SDK对外切面,检测是否需要发起请求
        int callResult = LoadLogReporter.checkLoadAllowed(positionId
                , source.getSourceType()
                , mStatisticsAdBean.getCrowdId(),
                property == PROPERTY_IS_BIDDING_MODE || property == PROPERTY_IS_MULTILEVEL_MODE,
                mStatisticsAdBean.getAdEcpm() == 0);
        if (callResult != 0) {
            mStatisticsAdBean.setFinishRequestTime(SystemClock.uptimeMillis());
            AdStatisticsReporter.reportAdRequestWithCode(mStatisticsAdBean, callResult);
            loadNext();
            return;
        }
        // The source must be initialized before the subclass loads, so the order of these two
        // calls matters.
        checkAndInit();

        loadAfterInit();
        LoadLogReporter.reportRequest(sessionId, positionId, source.getSourceType());
        if (source != null) {
            AdStatisticsManager.getInstance(application).reportAdEvent(mCsjCallbackId
                    , positionId, UROIAdEnum.Operate.ad_request, source.getSourceType(), mEcpmPrice, null);
        }
        // Incremented only after a request really starts, so the ERROR_THRESHOLD check applies to
        // later load calls.
        tryLoadCount++;
    }

    /**
     * Clears any pending timeout first so only one is ever pending, then arms a new one. Unlike
     * load, it sends no timeout report to LoadLogReporter.
     */
    protected void startCountTime() {
        resetLoadAdTimeOutHandler();
        //如果超时未回调加载成功、或失败，则直接次之处理
        timeOutHandler.postDelayed(() -> {
            loadNext();
            loadFailStat(StringLookup.decode(""));
            isTimeOut = true;
        }, bestWaiting);
    }

    /**
     * 初始化完成后加载广告
     */
    protected abstract void loadAfterInit();

    /**
     * Runs at most once, and not at all after a timeout, except when called from the timeout
     * runnable itself, which runs it before isTimeOut is set. For S2S bidding it records that no
     * ad came back; it then cancels the timeout and tells the parent group this loader failed.
     */
    protected void loadNext() {
        if (isTimeOut || hadCallLoadNext) {
            return;
        }
        hadCallLoadNext = true;
        mHasLoadResult = true;
        if (isBiddingMode() && isBiddingModeS2s()) {
            addLoadMode(BIDDING_STATUS_S2S_HAS_LOAD_NO_AD);
            removeLoadMode(BIDDING_STATUS_S2S_HAS_LOAD_AD);
            biddingS2sHadLoadGetNoAD = true;
            biddingS2sHadLoadGetNoAD();
        }

        // 取消定时器
        resetLoadAdTimeOutHandler();

        if (parentAdLoaderStratifyGroup != null) {
            StringLookup.decode("");
            parentAdLoaderStratifyGroup.postLoadFailed(this);
        }
    }

    /**
     * Flag kept for the parent group and read back through isParentHasProcess.
     */
    public void markParentHasProcess() {
        parentHasProcess = true;
    }

    public boolean isParentHasProcess() {
        return parentHasProcess;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }


    /**
     * The live price comes first, then the configured eCPM, then 0: live 3.0 gives 3.0, and live
     * null with configured 1.2 gives 1.2.
     */
    public double getEcpm() {
        return curADSourceEcpmPrice == null ? (thirdEcpm == null ? 0 : thirdEcpm) : curADSourceEcpmPrice;
    }

    /**
     * Bidding and multilevel loaders use only the live price (0 until one is set); the others use
     * only the configured eCPM.
     */
    public double getEcpmByProperty() {
        return (property == PROPERTY_IS_BIDDING_MODE || property == PROPERTY_IS_MULTILEVEL_MODE) ?
                (curADSourceEcpmPrice == null ? 0 : curADSourceEcpmPrice) :
                (thirdEcpm == null ? 0 : thirdEcpm);
    }

    public int getPriorityS() {
        return priorityS;
    }

    public int getWeightL() {
        return weightL;
    }

    /**
     * Returns the configured weight, not the chain position held in mCurrentIndex.
     */
    public int getIndex() {
        return getWeightL();
    }

    public void setNextLoader(AdLoader nextLoader) {
        this.nextLoader = nextLoader;
    }

    public AdLoader getNextLoader() {
        return nextLoader;
    }

    public void setPreLoader(AdLoader preLoader) {
        this.preLoader = preLoader;
    }

    public AdLoader getPreLoader() {
        return preLoader;
    }

    /**
     * Walks forward from this loader through nextLoader and returns the first one that has loaded,
     * or null when none has; the recursion is as deep as the rest of the chain.
     */
    public AdLoader getSucceedLoader() {
        if (loadSucceed) {
            return this;
        }
        return nextLoader != null ? nextLoader.getSucceedLoader() : null;
    }

    /**
     * Like getSucceedLoader, but an S2S bidding loader also counts once it has a price and has not
     * been marked as returning no ad.
     */
    public AdLoader getSucceedLoaderConsiderS2S() {
        if (loadSucceed) {
            return this;
        }
        if (isBiddingMode() && isBiddingModeS2s() && isBiddingStatusS2sGetPriceSuccess()
                && !isBiddingStatusS2sHasLoadNoAd()) {
            return this;
        }
        return nextLoader != null ? nextLoader.getSucceedLoaderConsiderS2S() : null;
    }

    public void setSceneAdRequest(SceneAdRequest sceneAdRequest) {
        this.mSceneAdRequest = sceneAdRequest;
    }

    public void setRequestConfigTimeCost(long requestConfigTimeCost) {
        this.mRequestConfigTimeCost = requestConfigTimeCost;
    }

    public String getRecordShowCountKey() {
        return recordShowCountKey;
    }

    /**
     * Joins the code and message with the StringLookup separator so the String overload can parse
     * the code back out.
     */
    protected void loadFailStat(int loadFlag, String msg) {
        loadFailStat(loadFlag + StringLookup.decode("") + msg);
    }

    /**
     * 加载失败数据上报
     *
     * @param msg：error msg
     */
    protected void loadFailStat(String msg) {
        String logMessage = getSource().getSourceType() + StringLookup.decode("") + positionId + StringLookup.decode("") + msg;
        // After a timeout only the report sent by the timeout runnable itself gets through, since
        // that runnable calls this before setting isTimeOut.
        if (isTimeOut) {
            return;
        }
        if (hasCallLoadFailStat) {
            return;
        }
        hasCallLoadFailStat = true;
        if (getSource() != null) {
            int errorCode = FAILED_DEFAULT;
            if (!TextUtils.isEmpty(msg)) {
                boolean mStartWith = msg.startsWith(StringLookup.decode(""));
                if (mStartWith || msg.indexOf(StringLookup.decode("")) > 0) {

                    String[] msgArray = msg.split(StringLookup.decode(""));
                    try {
                        errorCode = mStartWith ? Integer.valueOf(StringLookup.decode("") + msgArray[1]) : Integer
                                .valueOf(msgArray[0]);
                    } catch (Exception ignore) {
                    }
                    if (msgArray.length > 1) {
                        msg = msgArray[msgArray.length - 1];
                    } else {
                        msg = "";
                    }

                }
            } else {
                msg = "";
            }
            // Statistics fields are filled before the timestamps and report go out, so the report
            // carries the values of the worker that actually requested the ad.
            fillRealStatistics();
            long now = SystemClock.uptimeMillis();
            mStatisticsAdBean.setFinishRequestTime(now);
            // An S2S bidding failure that never reached the price step gets the failure time as
            // its price time, so that field is never left at 0 in the report.
            if (isBiddingMode() && isBiddingModeS2s() && mStatisticsAdBean.getS2sRequestPriceTime() <= 0) {
                mStatisticsAdBean.setS2sRequestPriceTime(now);
            }
            mStatisticsAdBean.setS2sRequestMaterialTime(now);
            AdStatisticsReporter.reportAdSourceRequest(mStatisticsAdBean, errorCode, msg);
            LoadLogReporter.reportLoadResult(sessionId, positionId, getSource().getSourceType(), errorCode, msg);
        }
    }


    /**
     * 展示
     */
    public void show(Activity activity) {
        show(activity, -1);
    }

    /**
     * 展示
     */
    public void show(Activity activity, int index) {
        mSpecifyAdStyle = index;
        fillRealStatistics();
        int originStyle = adStyle;
        if (mSpecifyAdStyle >= 0) {
            adStyle = index;
        }
        //这里处理show的标志
        if (loadSucceed) {
            // A second show on a cached loader is handed to the parent group, which may have
            // another ad; any other repeated show fails with FAILED_AD_HAS_SHOW.
            if (hasTransferShow) {
                String logMessage = toString() + StringLookup.decode("")
                        + productADId + StringLookup.decode("") + sceneAdId + StringLookup.decode("") + positionId;
                if (isCache() && parentAdLoaderStratifyGroup != null) {
                    parentAdLoaderStratifyGroup.show(activity, index);
                } else {
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.setCode(FAILED_AD_HAS_SHOW);
                    errorInfo.setMessage(StringLookup.decode(""));
                    onAdShowFailed(errorInfo);
                }
            } else {
                // Set before doShow, so a repeated or nested show takes the already-shown branch
                // instead of showing the ad twice.
                hasTransferShow = true;
                String cacheKey = null;
                // Removes the consumed entry from its pool: remove type 1 is the high-eCPM pool, 2
                // the ad-code share pool, 0 any other pool. The cache key is kept for
                // checkPushCache.
                if (mTargetWorker != null) {
                    //这一步删除掉读取到的cache
                    cacheKey = mTargetWorker.getCacheKey();
                    int removeType = isHighEcpmPoolCache() ? 1 : isAdCodeSharePoolCache() ? 2 : 0;
                    CachePoolRemoveOperatorFactory
                            .create(removeType, mTargetWorker, AD_LOG_TAG)
                            .execute(mStatisticsAdBean, this);
                    String removeLog = StringLookup.decode("") + getSceneAdId() + StringLookup.decode("") + getPositionId() + StringLookup.decode("");
                    String showLog = toString() + StringLookup.decode("")
                            + productADId + StringLookup.decode("") + sceneAdId + StringLookup.decode("") + positionId;
                    String groupLog = parentAdLoaderStratifyGroup != null ? parentAdLoaderStratifyGroup.logTag
                            + StringLookup.decode("") + positionId : StringLookup.decode("") + positionId;
                }
                // Prefers the worker set by toEntity for reuse from the cache, otherwise the
                // target worker; one of them must be non-null because the next line dereferences
                // it.
                AdWorker showCacheAdWorker = null;
                if (getShowCacheAdWorker() != null) {
                    showCacheAdWorker = getShowCacheAdWorker();
                } else {
                    showCacheAdWorker = getTargetWorker();
                }
                // Before-show time is the request time the worker recorded for its group's
                // session.
                mStatisticsAdBean.setBeforeShowTime(showCacheAdWorker.getRequestTime(showCacheAdWorker.getLoaderGroup().getSessionId()));
                preDoShow(activity);

                doShow(activity);

                // Marks this source session as shown for the request session and position type.
                BidRecordManager.getInstance().markShowed(sessionId, mSessionId, positionType);
                // Banner and feed containers get the post-show handling only when params are still
                // attached.
                if (params != null) {
                    postDoShow(params.getBannerContainer(), positionType
                            , new AdSourceType[]{AdSourceType.BANNER, AdSourceType.FEED});
                }

                // 展示后按需补充缓存
                checkPushCache(cacheKey);
            }
        } else {
            String logMessage = toString() + StringLookup.decode("")
                    + productADId + StringLookup.decode("") + sceneAdId + StringLookup.decode("") + positionId;
            // An ad that never loaded is handled like an already shown one: a cached loader
            // delegates to its group, any other loader reports FAILED_AD_HAS_SHOW.
            if (isCache() && parentAdLoaderStratifyGroup != null) {
                parentAdLoaderStratifyGroup.show(activity, index);
            } else {
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.setCode(FAILED_AD_HAS_SHOW);
                errorInfo.setMessage(StringLookup.decode(""));
                onAdShowFailed(errorInfo);
            }
        }
        adStyle = originStyle;
    }

    /**
     * Listeners that implement IAdListener2 get the ErrorInfo; plain listeners get the overload
     * without arguments.
     */
    private void onAdShowFailed(ErrorInfo errorInfo) {
        if (adListener == null) {
            return;
        }
        if (adListener instanceof IAdListener2) {
            ((IAdListener2) adListener).onAdShowFailed(errorInfo);
        } else {
            adListener.onAdShowFailed();
        }
    }

    /**
     * Picks the worker whose request this ad serves: the cache worker set by toEntity, otherwise
     * the target worker. It adopts that worker's params and event data and rewrites the ad
     * position fields to that worker's position, keeping the loader's own position in the fill
     * position. The load mode flags are copied only from a cache worker.
     */
    private void fillRealStatistics() {
        AdWorkerParams realParams = null;
        AdWorker showCacheAdWorker = getShowCacheAdWorker();
        //这里应该判断下adPoosId是cacheId还是sceneadid
        String cacheAdposId = null;
        String cacheVadposId = null;
        if (showCacheAdWorker != null) {
            if (showCacheAdWorker.getParams() != null) {
                realParams = showCacheAdWorker.getParams();
                params = realParams;
                mStatisticsAdBean.setEventDataJsonObject(realParams.getEventDataJsonObject());
            }
            cacheVadposId = showCacheAdWorker.getVAdPosId();
            cacheAdposId = showCacheAdWorker.getStatisticsKeyOrPosition();
            mStatisticsAdBean.setLoadMode(showCacheAdWorker.getFlagsBinary());
        } else {
            AdWorker targetAdWorker = getTargetWorker();
            if (targetAdWorker != null) {
                cacheVadposId = targetAdWorker.getVAdPosId();
                cacheAdposId = targetAdWorker.getStatisticsKeyOrPosition();
                if (targetAdWorker.getParams() != null) {
                    realParams = targetAdWorker.getParams();
                    params = realParams;
                    mStatisticsAdBean.setEventDataJsonObject(realParams.getEventDataJsonObject());
                }
            }
        }

        String contextId = StringLookup.decode("") + mStatisticsAdBean.getReqSessionId();
        String realAdsPosId = mStatisticsAdBean.getAdPosId();
        // Looks up the config of the consuming position; with neither worker present cacheAdposId
        // is null and no config fields are rewritten.
        PositionConfigBean configBean = AdCacheStore.loadPositionConfig(cacheAdposId);
        mStatisticsAdBean.setAdPosId(cacheAdposId);

        if (configBean != null) {
            mStatisticsAdBean.setAdPosName(configBean.getAdPosName());
            mStatisticsAdBean.setvAdPosId(configBean.getVAdPosId());
            mStatisticsAdBean.setAdPosDbId(configBean.getCpAdPosId());
            mStatisticsAdBean.setvAdPosName(configBean.getVadPosName());
            mStatisticsAdBean.setFillAdpos(realAdsPosId);
            // Fill type for the share pool: 0 when served to its own scene id, 1 when the vAdPosId
            // matches, 2 otherwise. The high-eCPM pool is always 3. For any other loader it is 0
            // without a vAdPosId or for the same scene id, and 1 otherwise.
            if (isAdCodeSharePoolCache()) {
                int nType;
                if (sceneAdId.equals(cacheAdposId)) {
                    nType = 0;
                } else {
                    nType = vAdPosId != null && vAdPosId.equals(cacheVadposId) ? 1 : 2;
                }
                mStatisticsAdBean.setFillType(nType);
            } else if (isHighEcpmPoolCache()) {
                mStatisticsAdBean.setFillType(3);
            } else {
                mStatisticsAdBean.setFillType(vAdPosId == null || sceneAdId.equals(cacheAdposId) ? 0 : 1);
            }
        }
        fixCacheAdStyle();
    }

    /**
     * Only for ads reused through a cache worker: the style comes from the first ad config of the
     * consuming position, or else its first bid config, and is applied to the bean and adStyle
     * only when it is above 0.
     */
    private void fixCacheAdStyle() {
        AdWorker nAdWorker = getShowCacheAdWorker();
        String nCacheAdpos = "";
        int nCacheAdStyle = -1;
        if (nAdWorker != null) {
            nCacheAdpos = nAdWorker.getStatisticsKeyOrPosition();
            PositionConfigBean nConfig = AdCacheStore.loadPositionConfig(nCacheAdpos);
            if (nConfig != null) {
                if (nConfig.getAdConfig() != null && nConfig.getAdConfig().size() > 0) {
                    nCacheAdStyle = nConfig.getAdConfig().get(0).getAdStyle();
                } else if (nConfig.getBidConfigs() != null && nConfig.getBidConfigs().size() > 0) {
                    nCacheAdStyle = nConfig.getBidConfigs().get(0).getAdStyle();
                }
            }
        }

        if (nCacheAdStyle > 0) {
            String msg = StringLookup.decode("") + positionId
                    + StringLookup.decode("") + sceneAdId
                    + StringLookup.decode("") + adStyle
                    + StringLookup.decode("") + nCacheAdpos
                    + StringLookup.decode("") + nCacheAdStyle;
            mStatisticsAdBean.setAdStyle(String.valueOf(nCacheAdStyle));
            adStyle = nCacheAdStyle;
        }
    }

    /**
     * Preloading is allowed exactly when caching is, so overriding isSupportCache changes both.
     */
    public boolean isSupportPreLoad() {
        if (!isSupportCache()) {
            return false;
        }
        return true;
    }

    public AdWorker getShowCacheAdWorker() {
        return showCacheAdWorker;
    }

    public AdLoaderStratifyGroup getParentAdLoaderStratifyGroup() {
        return parentAdLoaderStratifyGroup;
    }

    /**
     * Sends one video event with the transparent statistics attached; exceptions are printed and
     * swallowed so a reporting failure does not break the video callback that called it.
     */
    private void doVideoAdStatistics(final String eventId) {
        if (getSource() != null) {
            try {
                Map<String, Object> map = new HashMap<>();
                map.put(StringLookup.decode(""), eventId);
                if (getTransparentStatistics() != null) {
                    map.putAll(getTransparentStatistics());
                }
                AdStatisticsManager.getInstance(application).reportAdSdkEvent(sceneAdId, getSource().getSourceType(), positionId, adStyle, map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Limits the video statistics in the listener wrapper to reward and full-screen video sources.
     */
    protected boolean isVideo() {
        return getAdSourceType() == AdSourceType.REWARD_VIDEO || getAdSourceType() == AdSourceType.FULL_VIDEO;
    }

    // ================= Native Render =================

    public boolean isSupportNativeRender() {
        return nativeAdData != null;
    }

    protected void renderNativeView() {
        renderNativeView(null);
    }

    /**
     * Does nothing without params or a banner container. A render from the caller's custom factory
     * is preferred over the built-in factory. Style and shake flags apply only to
     * BaseNativeAdRender, and every render goes through wrapperRender before it is configured.
     */
    protected void renderNativeView(Activity activity) {
        if (params == null) {
            return;
        }
        // Uses the activity when given and otherwise the application context.
        Context mContext = activity != null ? activity : application;
        ViewGroup bannerContainer = params.getBannerContainer();
        if (bannerContainer != null) {
            INativeAdRender nativeAdRender = null;
            if (params.getCusStyleRenderFactory() != null) {
                nativeAdRender = params.getCusStyleRenderFactory().getNativeAdRender(adStyle,
                        mContext, bannerContainer, nativeAdData);
            }
            if (nativeAdRender == null) {
                nativeAdRender = NativeAdLayFactory.getNativeAdRender(adStyle, mContext,
                        bannerContainer, nativeAdData);
            }
            if (nativeAdRender instanceof BaseNativeAdRender){
                ((BaseNativeAdRender) nativeAdRender).setAdStyle(adStyle);
                ((BaseNativeAdRender) nativeAdRender).setShakeEnable(enableShakeViewNRender);
            }
            nativeAdRender = wrapperRender(nativeAdRender);
            nativeAdRender.setEnableDownloadGuide(false);
            boolean wrapHeight = isWrapHeight();
            nativeAdRender.setWrapHeight(wrapHeight);
            nativeAdRender.setDisplayMarquee(params.isDisPlayMarquee());
            int width = bannerContainer.getWidth();
            final ViewGroup adContainer = nativeAdRender.getAdContainer();
            ViewGroup bannerContainerRender = nativeAdRender.getBannerContainer();
            // getWidth is 0 until the container has been laid out; after layout, the render's
            // containers get the same horizontal bounds starting at 0.
            if (width > 0) {
                adContainer.setLeft(0);
                adContainer.setRight(0 + width);
                bannerContainerRender.setLeft(0);
                bannerContainerRender.setRight(0 + width);
            }
            // An Android view with a parent cannot be added to another ViewGroup, so a reused ad
            // container is detached from its old parent first.
            if (adContainer.getParent() != null) {
                String parentLog = adContainer + StringLookup.decode("");
                if (adContainer.getParent() instanceof ViewGroup) {
                    String removeLog = adContainer + StringLookup.decode("");
                    ((ViewGroup) adContainer.getParent()).removeView(adContainer);
                }
            }
            bannerContainer.addView(adContainer);
            nativeAdRender.setNativeDate(nativeAdData);
            nativeAdRender.setDisplayMarquee(params.isDisPlayMarquee());

            nativeAdRender.getAdContainer().setClickable(true);
            // The watcher is given a callback that unregisters the native ad's view; the container
            // is watched alongside the banner container.
            NativeViewWatcher.watch(bannerContainer, adContainer, () -> nativeAdData.unRegisterView());
        }
    }

    /**
     * Callbacks are forwarded to adListener, and a close also dismisses the dialog first. The
     * anonymous subclass routes the view's render through this loader's wrapperRender. Without an
     * activity the view is rendered but no dialog is shown.
     */
    protected void renderNativeInteraction(final Activity activity) {

        NativeInteractionView2 interactionView = new NativeInteractionView2(this.application, adStyle, params
                , nativeAdData, new InteractionAdListener() {
            @Override
            public void onAdShowed() {
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onAdClosed() {
                if (mNativeInteractionDialog != null && mNativeInteractionDialog.isShowing()) {
                    mNativeInteractionDialog.dismiss();
                }
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onVideoFinish() {
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }
        }) {
            @Override
            protected IInteractionAdRender wrapRender(IInteractionAdRender render) {
                return AdLoader.this.wrapperRender(render);
            }
        };
        interactionView.setErrorClickRate(this.errorClickRate);
        interactionView.setTotalCountdownTime(maxCountDownTime);
        interactionView.render();
        if (null != activity) {
            mNativeInteractionDialog = new NativeInteractionDialog(activity);
            mNativeInteractionDialog.setContentView(interactionView);
            mNativeInteractionDialog.show();
        }
    }

    /**
     * 广告点击统计
     */
    protected void doAdClickStatistics(final SceneAdRequest request) {
        doAdClickStatistics(request, positionId, getSource().getSourceType());
    }

    /**
     * Sends the request-level report, then the click report with this session's show count and
     * request type (only when a target worker exists), then the click event with the ad title.
     * Exceptions are printed and swallowed.
     */
    protected void doAdClickStatistics(final SceneAdRequest request, final String adPosId, final String sourceType) {
        if (getSource() != null) {
            try {
                AdStatisticsManager.getInstance(application).reportAdRequest(request, sourceType, adPosId, adStyle, getExtraStatistics(), getTransparentStatistics());
                if (mTargetWorker != null) {
                    StatisticsAdBean beanStat = getStatisticsAdBean();
                    beanStat.setUnitRequestNum(mTargetWorker.getShowCount(sessionId));
                    beanStat.setUnitRequestType(mTargetWorker.getRequestType(sessionId));
                    AdStatisticsReporter.reportAdClickInstall(mStatisticsAdBean);
                }
                AdStatisticsManager.getInstance(application).reportAdEvent(mCsjCallbackId
                        , positionId, UROIAdEnum.Operate.ad_click, getSource().getSourceType(), mEcpmPrice
                        , nativeAdData != null ? nativeAdData.getTitle() : null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 广告展示统计
     */
    protected void doAdShowStatistics(final SceneAdRequest request) {
        doAdShowStatistics(request, positionId, getSource().getSourceType());
    }

    /**
     * Like the click report: lifecycle report, then an impression with status 200 when a target
     * worker exists, then the show event. The impression is tagged with the worker's targeted flag
     * and the stored impression order.
     */
    protected void doAdShowStatistics(final SceneAdRequest request, final String adPosId, final String sourceType) {
        if (getSource() != null) {
            try {
                AdStatisticsManager.getInstance(application).reportAdLifecycle(request, sourceType, adPosId, adStyle, getExtraStatistics(), getTransparentStatistics());
                AdWorker worker = mTargetWorker;
                if (worker != null) {
                    String impressionType = StringLookup.decode(worker.isTargeted() ? "" : "");
                    int impressionOrder = getImpressionOrder();
                    mStatisticsAdBean.setImpressionType(impressionType);
                    mStatisticsAdBean.setImpressionOrder(impressionOrder);
                    // Session stats come from the cache worker when the ad was reused, otherwise
                    // from the target worker.
                    AdWorker cacheWorker = getShowCacheAdWorker() != null ? getShowCacheAdWorker() : worker;
                    AdStatisticsReporter.reportAdImpression(mStatisticsAdBean, cacheWorker.getSessionStats(), 200, "");
                }
                AdStatisticsManager.getInstance(application).reportAdEvent(mCsjCallbackId
                        , positionId, UROIAdEnum.Operate.ad_show, getSource().getSourceType(), mEcpmPrice
                        , nativeAdData != null ? nativeAdData.getTitle() : null);
                if (AdCoreContext.checkAdManagerReady()) {
                    AdCoreContext.getAdManager();
                    AdStatisticsManager.getInstance(application);
                    // raises a NullPointerException that the catch below prints
                    throw null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds the app flag and title only when native data exists; one fixed StringLookup entry is
     * always added.
     */
    protected Map<String, Object> getExtraStatistics() {
        Map<String, Object> map = new HashMap<>();
        if (nativeAdData != null) {
            boolean isApp = nativeAdData.isIsApp();
            map.put(StringLookup.decode(""), isApp);
            String adTitle = nativeAdData.getTitle();
            map.put(StringLookup.decode(""), adTitle);
        }
        map.put(StringLookup.decode(""), StringLookup.decode(""));
        return map;
    }

    /**
     * Success counterpart of the report in loadFailStat: the same reporter with code 200 and an
     * empty message, plus the fill event.
     */
    protected void doAdLoadStatistics() {
        if (getSource() != null) {
            AdStatisticsReporter.reportAdSourceRequest(mStatisticsAdBean, 200, "");
            AdStatisticsManager.getInstance(application).reportAdEvent(mCsjCallbackId, positionId,
                    UROIAdEnum.Operate.ad_fill, getSource().getSourceType(), mEcpmPrice, null);
        }
    }

    protected int getErrorClickRate() {
        return errorClickRate;
    }

    protected int getMaxCountDownTime() {
        return maxCountDownTime;
    }

    /**
     * Holds SDK version name and code, the 1-based layer position (mCurrentIndex 0 gives 1), the
     * live price or else the configured eCPM, the source session id, the position type, and the
     * source type when one resolves.
     */
    protected Map<String, Object> getTransparentStatistics() {
        Map<String, Object> map = new HashMap<>();
        map.put(StringLookup.decode(""), getThridPartAdSdkVn());
        map.put(StringLookup.decode(""), getThridPartAdSdkVc());
        map.put(StringLookup.decode(""), mCurrentIndex + 1);
        if (curADSourceEcpmPrice != null) {
            map.put(StringLookup.decode(""), curADSourceEcpmPrice);
        } else if (thirdEcpm != null) {
            map.put(StringLookup.decode(""), thirdEcpm);
        }
        map.put(StringLookup.decode(""), mSessionId);
        map.put(StringLookup.decode(""), mStatisticsAdBean.getAdPositionType());

        AdSourceType sourceType = getAdSourceTypeSafe();
        if (sourceType != null) {
            map.put(StringLookup.decode(""), sourceType.getType());
        }

        return map;
    }


    /**
     * 获取广告源 sdk VersionCode
     */
    protected int getThridPartAdSdkVc() {
        int sourceSdkVc = source.getVersionCode();
        if (sourceSdkVc > 0) {
            return sourceSdkVc;
        }
        if (mVersionInfo == null) {
            mVersionInfo = AdVersionRegistry.resolveTarget(source.getSourceType());
        }
        return mVersionInfo != null ? mVersionInfo.getTargetCode() : 0;
    }

    /**
     * 获取广告源 sdk VersionName
     */
    protected String getThridPartAdSdkVn() {
        String sourceSdkVn = source.getVersionName();
        if (!TextUtils.isEmpty(sourceSdkVn)) {
            return sourceSdkVn;
        }
        if (mVersionInfo == null) {
            mVersionInfo = AdVersionRegistry.resolveTarget(source.getSourceType());
        }
        return mVersionInfo != null ? mVersionInfo.getTargetName() : StringLookup.decode("");
    }

    /**
     * 获取广告源sdk
     */
    public AdSource getSource() {
        return source;
    }

    /**
     * 获取广告原始listener
     */
    protected IAdListener getSourceListener() {
        if (adListener != null && adListener instanceof AdListenerWrapper) {
            return ((AdListenerWrapper) adListener).getSourceListener();
        }
        return null;
    }

    /**
     * 设置缓存状态
     */
    private void setIsCache() {
        removeMode(MODE_NORMAL);
        addMode(MODE_CACHE);
    }

    /**
     * Cuts every link to the original request (context, listeners, parent group, params) so a
     * loader waiting in a cache pool cannot call back into its old requester. The strategy type is
     * reset and then chosen by the target worker's origin: cache, preload or targeted. Returns
     * this for chaining.
     */
    public AdLoader toCache() {
        context = null;
        if (nativeAdData != null) {
            nativeAdData.setAdListener(null);
        }
        // Clearing the wrapper's inner listener stops forwarding through any remaining reference
        // to the old wrapper, not only through adListener.
        if (adListener instanceof AdListenerWrapper) {
            ((AdListenerWrapper) adListener).wrappedListener = null;
        }
        adListener = null;
        parentAdLoaderStratifyGroup = null;
        params = null;
        setIsCache();
        getStatisticsAdBean().setStgType(StringLookup.decode(""));
        if (mTargetWorker != null) {
            if (mTargetWorker.isFromCache()) {
                getStatisticsAdBean().setStgType(StringLookup.decode(""));
            } else if (mTargetWorker.isPreloadedLoad()) {
                getStatisticsAdBean().setStgType(StringLookup.decode(""));
            } else if (mTargetWorker.isTargeted()) {
                getStatisticsAdBean().setStgType(StringLookup.decode(""));
            }
        }
        return this;
    }

    public void addCacheQuoteCount() {
        cacheQuoteCount++;
    }

    /**
     * Clamped at 0, so a decrement without a matching increment cannot make the count negative.
     */
    void subCacheQuoteCount() {
        cacheQuoteCount--;
        if (cacheQuoteCount < 0) {
            cacheQuoteCount = 0;
        }
    }

    /**
     * Reverse of toCache, applied only to cached or vAdPosId-request loaders; for any other loader
     * only the request id is recorded. A fresh wrapper around listenerProxy becomes both
     * adListener and the native ad's listener, and showCacheAdWorker then drives
     * fillRealStatistics and show. High-eCPM pool ads also record the pool position they came
     * from.
     */
    public AdLoader toEntity(Context sceneContext, AdWorker showCacheAdWorker, AdWorkerParams params, String requestId, IAdListener2 listenerProxy) {
        String logMessage = StringLookup.decode("") + requestId + StringLookup.decode("") + sessionId;
        mStatisticsAdBean.setReqSessionId(requestId);
        if (isCache() || isVADPosIdRequest()) {
            this.context = sceneContext;
            AdListenerWrapper listener = new AdListenerWrapper(listenerProxy);
            this.adListener = listener;
            if (nativeAdData != null) {
                nativeAdData.setAdListener(listener);
            }
            this.params = params;

            this.showCacheAdWorker = showCacheAdWorker;
            if (isHighEcpmPoolCache() && this.showCacheAdWorker != null) {
                mStatisticsAdBean.setAdpoolAdposId(showCacheAdWorker.getStatisticsKeyOrPosition());
            }
        }
        return this;
    }

    /**
     * Removes every pending runnable on this loader's handler, which holds only timeout runnables.
     */
    protected void resetLoadAdTimeOutHandler() {
        timeOutHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Hook called from AdListenerWrapper.onAdFailed after the timeout is cancelled; by default it
     * only builds a log string.
     */
    protected void onLoadAdFailed(String msg) {
        String TAG = AdLoader.class.getSimpleName();
        String logMessage = TAG + StringLookup.decode("") + productADId + StringLookup.decode("") + sceneAdId + StringLookup.decode("") + positionId + StringLookup.decode("") + msg;
    }

    /**
     * Dismissal errors are ignored so the rest of the teardown still runs. Listeners are detached,
     * the chain after this loader is destroyed recursively (preLoader is not touched), and the
     * lifecycle observer is removed.
     */
    public void destroy() {
        String logMessage = this + StringLookup.decode("") + portionId + StringLookup.decode("");
        try {
            if (mNativeInteractionDialog != null) {
                String dismissLog = StringLookup.decode("") + portionId + StringLookup.decode("");
                mNativeInteractionDialog.dismiss();
            }
        } catch (Exception ignore) {
        }

        context = null;
        if (adListener instanceof AdListenerWrapper) {
            ((AdListenerWrapper) adListener).wrappedListener = null;
        }
        if (nativeAdData != null) {
            nativeAdData.setAdListener(null);
        }

        if (nextLoader != null) {
            nextLoader.destroy();
        }
        params = null;
        removeObserver();
    }

    /**
     * Detaches the listeners as destroy does, but keeps context, params and the chain.
     */
    public void disconnect() {
        if (adListener instanceof AdListenerWrapper) {
            ((AdListenerWrapper) adListener).wrappedListener = null;
        }
        if (nativeAdData != null) {
            nativeAdData.setAdListener(null);
        }
    }

    /**
     * 是否支持缓存
     */
    public boolean isSupportCache() {
        return true;
    }

    public boolean isShow() {
        return false;
    }

    public void setNeedRecordShowCount(boolean isNeed) {
        this.needRecordShowCount = isNeed;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public long getCacheTime() {
        return cacheTime;
    }


    public int getAdType() {
        return adType;
    }


    public int getAdStyle() {
        return adStyle;
    }

    public int getPositionType() {
        return positionType;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getSceneAdId() {
        return sceneAdId;
    }


    /**
     * Returns vAdPosId, not positionId or sceneAdId.
     */
    public String getAdPosId() {
        return vAdPosId;
    }

    /**
     * Default answer; assertAdSourceType and getAdSourceTypeSafe fall back to
     * AdSourceTypes.resolveSourceType when it is null.
     */
    protected AdSourceType getAdSourceType() {
        return null;
    }

    protected Object getAdvertisersInformation() throws Throwable {
        return null;
    }

    /**
     * Hook called in onAdLoaded just before the native ad data is merged into the statistics bean.
     */
    protected void setAdvertisersEvent() {
    }

    /**
     * Copies the advertiser, title, description, icon and only the first image of the native ad
     * into the statistics bean.
     */
    private void mergeAdInfoStatistcs() {
        if (nativeAdData == null) {
            return;
        }
        if (nativeAdData != null) {
            mStatisticsAdBean.setAdvertiser(nativeAdData.getSource());
            mStatisticsAdBean.setAdTitle(nativeAdData.getTitle());
            mStatisticsAdBean.setAdDesc(nativeAdData.getDescription());
            mStatisticsAdBean.setAdIcon(nativeAdData.getIconUrl());
            List<String> imageList = nativeAdData.getImageUrlList();
            if (imageList != null && imageList.size() > 0) {
                mStatisticsAdBean.setAdImage(imageList.get(0));
            }
        }
    }

    public NativeAd<?> getNativeADData() {
        return nativeAdData;
    }


    public void setImpressionOrder(int order) {
        this.impressionOrder = order;
    }

    public int getImpressionOrder() {
        return impressionOrder;
    }

    public boolean isSupportCalculateECPM() {
        return false;
    }


    /**
     * Zero-based layer position; getTransparentStatistics reports it plus 1.
     */
    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        mCurrentIndex = currentIndex;
    }

    /**
     * Parses msg the same way loadFailStat does and sends the impression report with the parsed
     * code instead of 200. The once-only flag is set before the target-worker check, so a call
     * made without a worker still uses up the single report.
     */
    protected void showFailStat(String msg) {
        if (isTimeOut) {
            return;
        }
        if (hadShowFailStat) {
            return;
        }
        hadShowFailStat = true;
        if (mTargetWorker != null) {
            if (getSource() != null) {
                int errorCode = FAILED_DEFAULT;
                if (!TextUtils.isEmpty(msg)) {
                    boolean mStartWith = msg.startsWith(StringLookup.decode(""));
                    if (mStartWith || msg.indexOf(StringLookup.decode("")) > 0) {
                        String[] msgArray = msg.split(StringLookup.decode(""));
                        try {
                            errorCode = mStartWith
                                    ? Integer.valueOf(StringLookup.decode("") + msgArray[1]).intValue()
                                    : Integer.valueOf(msgArray[0]).intValue();
                        } catch (Exception ignore) {
                        }
                        if (msgArray.length > 1) {
                            msg = msgArray[msgArray.length - 1];
                        } else {
                            msg = "";
                        }
                    }
                } else {
                    msg = "";
                }
                String impressionType = StringLookup.decode(mTargetWorker.isTargeted() ? "" : "");
                int impressionOrder = getImpressionOrder();
                mStatisticsAdBean.setImpressionType(impressionType);
                mStatisticsAdBean.setImpressionOrder(impressionOrder);
                long now = SystemClock.uptimeMillis();
                mStatisticsAdBean.setFinishRequestTime(now);

                AdWorker nWorker = getShowCacheAdWorker() != null ? getShowCacheAdWorker() : mTargetWorker;
                AdStatisticsReporter.reportAdImpression(mStatisticsAdBean, nWorker.getSessionStats(), errorCode, msg);
            }
        }

    }

    /**
     * Sets bits without touching the others; removeLoadMode clears only the given bits.
     */
    protected void addLoadMode(int addMode) {
        loadingStatus |= addMode;
    }

    protected void removeLoadMode(int removeMode) {
        loadingStatus &= ~removeMode;
    }

    /**
     * Binary text of the status bits: STATUS_NONE, price success and has-load-ad set give 35,
     * reported as "100011".
     */
    protected String getLoadMode() {
        return Integer.toBinaryString(loadingStatus);
    }

    /**
     * True only when every bit of the mask is set: with status 3, mask 2 gives true and mask 6
     * gives false.
     */
    protected boolean hasLoadMode(int mode) {
        return (loadingStatus & mode) == mode;
    }

    public void setBestWaiting(long bestWaiting) {
        this.bestWaiting = bestWaiting;
    }

    public void setAdWorkerParams(AdWorkerParams params) {
        this.params = params;
    }

    /**
     * @return 是否属于bidding模式
     */
    public boolean isBiddingMode() {
        return property == PROPERTY_IS_BIDDING_MODE;
    }

    /**
     * @return 是否属于多层级瀑布流模式
     */
    public boolean isMultilevelMode() {
        return property == PROPERTY_IS_MULTILEVEL_MODE;
    }


    /**
     * Defaults to false, so the S2S branches in loadNext, loadFailStat, onAdLoaded and
     * getSucceedLoaderConsiderS2S run only in subclasses that override it.
     */
    protected boolean isBiddingModeS2s() {
        return false;
    }

    /**
     * 是否已经回调bidding胜出
     */
    protected boolean isBiddingStatusSuccess() {
        return hasLoadMode(BIDDING_STATUS_SUCCESS);
    }

    protected boolean isBiddingStatusLoss() {
        return hasLoadMode(BIDDING_STATUS_LOSS);
    }


    protected boolean isBiddingStatusS2sGetPriceSuccess() {
        return hasLoadMode(BIDDING_STATUS_S2S_GET_PRICE_SUCCESS);
    }


    protected boolean isBiddingStatusS2sHasLoadAd() {
        return hasLoadMode(BIDDING_STATUS_S2S_HAS_LOAD_AD);
    }

    /**
     * s2s加载后是否没有获取到广告
     */
    protected boolean isBiddingStatusS2sHasLoadNoAd() {
        return hasLoadMode(BIDDING_STATUS_S2S_HAS_LOAD_NO_AD);
    }


    /**
     * Hook called from loadNext after the no-ad bit is set for S2S bidding.
     */
    protected void biddingS2sHadLoadGetNoAD() {
    }

    /**
     * Records the price bit, then lets a parent BiddingAdStratifyGroup act on this loader; parents
     * of other group types are not told.
     */
    protected void biddingS2SGetPriceSuccess() {
        addLoadMode(BIDDING_STATUS_S2S_GET_PRICE_SUCCESS);
        biddingS2sGetPriceSucceed = true;
        AdLoaderStratifyGroup group = getParentAdLoaderStratifyGroup();
        if (group instanceof BiddingAdStratifyGroup) {
            ((BiddingAdStratifyGroup) group).handleParentLoader(AdLoader.this);
        }
    }

    /**
     * bidding 胜出回调
     */
    protected void biddingECPMWin(AdLoader adLoader) {

        if (adLoader != null) {
            String logMessage = getSource().getSourceType() + StringLookup.decode("") + positionId + StringLookup.decode("")
                    + getEcpmByProperty() + StringLookup.decode("") + adLoader.getSource().getSourceType() + StringLookup.decode("")
                    + adLoader.getPositionId() + StringLookup.decode("") + adLoader.getEcpmByProperty();
        } else {
            String logMessage = getSource().getSourceType() + StringLookup.decode("") + positionId + StringLookup.decode("")
                    + getEcpmByProperty() + StringLookup.decode("");
        }
        trackC2SBidResult(true, this);
    }

    /**
     * winLoader must be non-null because it is dereferenced; the loss is reported with the
     * winner's price.
     */
    protected void biddingECPMLoss(AdLoader winLoader) {
        String logMessage = getSource().getSourceType() + StringLookup.decode("") + positionId + StringLookup.decode("")
                + getEcpmByProperty() + StringLookup.decode("") + winLoader.getSource().getSourceType() + StringLookup.decode("")
                + winLoader.getPositionId() + StringLookup.decode("") + winLoader.getEcpmByProperty();
        trackC2SBidResult(false, winLoader);
    }

    /**
     * Only client-side bidding is reported. The price is the eCPM times 100, truncated to int
     * (12.345 gives 1234); a null loader gives 0.
     */
    protected void trackC2SBidResult(boolean win, AdLoader loader) {
        if (isBiddingMode() && !isBiddingModeS2s()) {
            int price = loader != null ? (int) (loader.getEcpm() * 100.0) : 0;
            AdStatisticsReporter.reportC2SBidResult(mStatisticsAdBean, win, price);
        }
    }

    /**
     * 展示后补充缓存池
     */
    private void checkPushCache(String cacheAdposId) {
        StringLookup.decode("");
        if (isHighEcpmPoolCache()) {
            String poolLog = StringLookup.decode("") + portionId
                    + StringLookup.decode("");
            boolean containsAdposId = AdLoaderCache.defaultPool().containsKey(cacheAdposId);
            if (!containsAdposId) {
                String loadLog = StringLookup.decode("") + portionId + StringLookup.decode("") + cacheAdposId + StringLookup.decode("");
                AdPositionLoader.getInstance().loadPositionById(cacheAdposId);
            }
            return;
        }
        StringLookup.decode("");
        AdWorker worker = null;
        if (getShowCacheAdWorker() != null) {
            worker = getShowCacheAdWorker();
        } else {
            worker = getTargetWorker();
        }
        if (worker != null) {
            // The returned loader is only tested for null here.
            AdLoader cache = AdLoaderCache.defaultAccess().pollLoader(worker.getPositionKey());
            String cacheLog = StringLookup.decode("") + (cache != null);
            if (cache == null) {
                if (!AdLoaderCache.getSharedStore().containsPosition(worker.getPositionKey(), worker.getPositionTypeId())) {
                    StringLookup.decode("");
                    PreLoadManager.getInstance().preloadAd(parentAdLoaderStratifyGroup);
                } else {
                    StringLookup.decode("");
                }
                if (isAdCodeSharePoolCache()) {
                    StringLookup.decode("");
                    boolean hasAdCache = AdLoaderCache.getSharedStore().hasPosition(worker.getPositionTypeId());
                    String hasCacheLog = StringLookup.decode("") + hasAdCache;
                    if (!hasAdCache) {
                        String isCacheLog = StringLookup.decode("") + isCache();
                        if (isCache()) {
                            // Reloading happens only while more than one cache reference remains;
                            // at 1 or below the method falls through to cacheLoadedAd.
                            if (cacheQuoteCount > 1) {
                                String quoteLog = StringLookup.decode("") + positionId + StringLookup.decode("") + cacheQuoteCount
                                        + (cacheQuoteCount > 1 ? StringLookup.decode("") : "");
                                if (getTargetWorker() != null) {
                                    PreLoadManager.getInstance().loadAd(getTargetWorker().getLoaderGroup(), false);
                                } else {
                                    PreLoadManager.getInstance().loadAd(parentAdLoaderStratifyGroup, false);
                                }
                                return;
                            } else {
                                String quoteLog = StringLookup.decode("") + portionId + StringLookup.decode("");
                            }
                        } else {
                            String quoteLog = StringLookup.decode("") + cacheQuoteCount;
                        }
                    } else {
                        StringLookup.decode("");
                    }
                } else if (isVADPosIdRequest()) {
                    String vadLog = StringLookup.decode("") + portionId + StringLookup.decode("");
                    PreLoadManager.getInstance().loadAd(parentAdLoaderStratifyGroup, false);
                    return;
                }
            } else {
                StringLookup.decode("");
            }
        }
        if (worker != null) {
            StringLookup.decode("");
            PreLoadManager.getInstance().cacheLoadedAd(worker);
        }
    }

    /**
     * Subclass show step, called from show only after hasTransferShow is set, so once per loaded
     * ad.
     */
    protected abstract void doShow(Activity activity);


    /**
     * Inner class, so every callback reads and updates the enclosing loader's state. Each callback
     * records its statistics and forwards to wrappedListener, which may be null after detaching;
     * the statistics still run then.
     */
    private class AdListenerWrapper implements IAdListenerProxy {

        /**
         * Not final: toCache, destroy and disconnect clear it in place.
         */
        IAdListener wrappedListener;

        AdListenerWrapper(IAdListener listener) {
            this.wrappedListener = listener;
        }

        /**
         * Forwards first, then marks the bean as installed when the ad's app package is already on
         * the device, sends the click statistics and passes the converted bean to the install
         * tracker.
         */
        @Override
        public void onAdClicked() {
            String logTag = AD_LOG_TAG;
            String logMessage = getSource().getSourceType() + StringLookup.decode("") + sceneAdId + StringLookup.decode("") + positionId + StringLookup.decode("");
            if (wrappedListener != null) {
                wrappedListener.onAdClicked();
            }
            PreferenceUtils.init(AdCoreContext.getAppContext());
            String packageName = mStatisticsAdBean.getAdAppPackageName();
            if (!TextUtils.isEmpty(packageName) && AppUtils.isAppInstalled(packageName)) {
                mStatisticsAdBean.setInstall(true);
            }
            doAdClickStatistics(mSceneAdRequest);
            InstallTracker.getInstance().trackInstall(BidResultConverter.convert(mStatisticsAdBean));
        }

        /**
         * Reports the close with this session's show count and request type before forwarding,
         * then removes the lifecycle observer.
         */
        @Override
        public void onAdClosed() {
            String logTag = AD_LOG_TAG;
            String logMessage = getSource().getSourceType() + StringLookup.decode("") + sceneAdId + StringLookup.decode("") + positionId + StringLookup.decode("");
            AdLoader.this.mIsClose = true;
            if (mTargetWorker != null) {
                StatisticsAdBean beanStat = getStatisticsAdBean();
                beanStat.setUnitRequestNum(mTargetWorker.getShowCount(sessionId));
                beanStat.setUnitRequestType(mTargetWorker.getRequestType(sessionId));
                AdStatisticsReporter.reportAdClose(mStatisticsAdBean);
            }
            if (wrappedListener != null) {
                wrappedListener.onAdClosed();
            }
            //释放生命周期
            removeObserver();
        }

        @Override
        public void onSkippedVideo() {
            String logTag = AD_LOG_TAG;
            String logMessage = getSource().getSourceType() + StringLookup.decode("") + sceneAdId + StringLookup.decode("") + positionId + StringLookup.decode("");
            if (wrappedListener != null) {
                wrappedListener.onSkippedVideo();
            }
            doVideoAdStatistics(StringLookup.decode(""));
        }

        /**
         * The video statistics event is sent only for reward and full-screen video sources.
         */
        @Override
        public void onVideoFinish() {
            String logTag = AD_LOG_TAG;
            String logMessage = getSource().getSourceType() + StringLookup.decode("") + sceneAdId + StringLookup.decode("") + positionId + StringLookup.decode("");
            if (wrappedListener != null) {
                wrappedListener.onVideoFinish();
            }
            if (isVideo()) {
                doVideoAdStatistics(StringLookup.decode(""));
            }
        }

        @Override
        public void onRewardFinish() {
            String logTag = AD_LOG_TAG;
            String logMessage = getSource().getSourceType() + StringLookup.decode("") + sceneAdId + StringLookup.decode("") + positionId + StringLookup.decode("");
            if (wrappedListener != null) {
                wrappedListener.onRewardFinish();
            }
            if (isVideo()) {
                doVideoAdStatistics(StringLookup.decode(""));
            }
        }

        /**
         * The reward report goes out before the caller hears of the reward.
         */
        @Override
        public void onStimulateSuccess() {
            String logTag = AD_LOG_TAG;
            String logMessage = getSource().getSourceType() + StringLookup.decode("") + sceneAdId + StringLookup.decode("") + positionId + StringLookup.decode("");
            if (mTargetWorker != null) {
                StatisticsAdBean beanStat = getStatisticsAdBean();
                beanStat.setUnitRequestNum(mTargetWorker.getShowCount(sessionId));
                beanStat.setUnitRequestType(mTargetWorker.getRequestType(sessionId));
                AdStatisticsReporter.reportAdReward(mStatisticsAdBean);
            }
            if (wrappedListener != null) {
                wrappedListener.onStimulateSuccess();
            }
        }

        @Override
        public IAdListener getSourceListener() {
            return wrappedListener;
        }

        /**
         * Only listeners that implement IAdListener2 receive the extra reward; the unit request
         * report is sent either way when a target worker exists.
         */
        @Override
        public void onAdExtraReward(EmptyBean emptyBean) {
            String logTag = AD_LOG_TAG;
            String logMessage = getSource().getSourceType() + StringLookup.decode("") + sceneAdId + StringLookup.decode("") + positionId + StringLookup.decode("");
            if (mTargetWorker != null) {
                StatisticsAdBean beanStat = getStatisticsAdBean();
                beanStat.setUnitRequestNum(mTargetWorker.getShowCount(sessionId));
                beanStat.setUnitRequestType(mTargetWorker.getRequestType(sessionId));
                AdStatisticsReporter.reportUnitRequest(mStatisticsAdBean);
            }
            if (wrappedListener != null && wrappedListener instanceof IAdListener2) {
                ((IAdListener2) wrappedListener).onAdExtraReward(emptyBean);
            }
        }

        /**
         * Ignored after a timeout because the group has already moved on. Otherwise it cancels the
         * timeout, calls the onLoadAdFailed hook and forwards; it does not call loadNext or
         * loadFailStat itself.
         */
        @Override
        public void onAdFailed(String message) {
            String logTag = AD_LOG_TAG;
            String logMessage = getSource().getSourceType() + StringLookup.decode("") + sceneAdId + StringLookup.decode("") + positionId + StringLookup.decode("") + message;
            if (isTimeOut) {
                return;
            }
            resetLoadAdTimeOutHandler();


            AdLoader.this.onLoadAdFailed(message);
            if (wrappedListener != null) {
                wrappedListener.onAdFailed(message);
            }
        }

        @Override
        public void onAdLoaded() {
            String logTag = AD_LOG_TAG;
            String loadedLog = StringLookup.decode("") + sceneAdId + StringLookup.decode("") + positionId + StringLookup.decode("");
            String detailTag = AD_LOG_TAG;
            String detailLog = StringLookup.decode("") + mSessionId + StringLookup.decode("") + getEcpm() + StringLookup.decode("") + positionType + StringLookup.decode("")
                    + sceneAdId + StringLookup.decode("") + positionId + StringLookup.decode("") + source.getRealSourceType() + StringLookup.decode("") + sessionId;
            // A load that finishes after the timeout is dropped, so loadSucceed stays false and
            // the group does not get a second result.
            if (isTimeOut) {
                return;
            }
            LoadLogReporter.reportLoadResult(sessionId, positionId, getSource().getSourceType(), 200, "");
            resetLoadAdTimeOutHandler();
            mHasLoadResult = true;
            loadSucceed = true;
            setAdvertisersEvent();
            mergeAdInfoStatistcs();
            long now = SystemClock.uptimeMillis();
            mStatisticsAdBean.setFinishRequestTime(now);
            mStatisticsAdBean.setS2sRequestMaterialTime(now);
            doAdLoadStatistics();
            String takeTimeTag = AD_LOG_TAG;
            String takeTimeLog = AdLoader.this.toString() + StringLookup.decode("") + productADId + StringLookup.decode("") + sceneAdId + StringLookup.decode("") + positionId + StringLookup.decode("") + adLoadedTakeTime;
            boolean hasLoadWrite = isWriteLog;

            // Flips the S2S state from no-ad to has-ad, the reverse of loadNext.
            if (isBiddingMode() && isBiddingModeS2s()) {
                addLoadMode(BIDDING_STATUS_S2S_HAS_LOAD_AD);
                removeLoadMode(BIDDING_STATUS_S2S_HAS_LOAD_NO_AD);
            }
            // The parent is told through postBidLoadFailed even on this success path.
            if (parentAdLoaderStratifyGroup != null) {
                parentAdLoaderStratifyGroup.postBidLoadFailed(AdLoader.this);
            }
        }

        /**
         * Handled once per loader: the flag is set only at the end, after all counting and
         * reporting. Records the show in the impression trackers, the show time and source counts,
         * and the point count when needRecordShowCount is set, then caches the bean, forwards, and
         * sends the video and show statistics.
         */
        @Override
        public void onAdShowed() {
            String logTag = AD_LOG_TAG;
            String logMessage = getSource().getSourceType() + StringLookup.decode("") + sceneAdId + StringLookup.decode("") + positionId + StringLookup.decode("")
                    + SystemClock.uptimeMillis();
            //收到两次onAdShowed，只处理一次
            if (mIsNotifyShowEvent) {
                return;
            }
            AdImpressionTracker.getInstance().recordLoad(AdLoader.this);

            mStatisticsAdBean.setTodayImpTimes(AdImpressionTracker.getInstance().getSourcePositionCount(positionType));
            mStatisticsAdBean.setTotalImpTimes(AdImpressionTracker.getInstance().getPositionCount(positionType));

            //记录展示时间
            AdImpressionLimiter.recordShowTime(AdLoader.this);
            //记录广告源展示次数
            AdStatsManager.getInstance().recordAdShown(AdLoader.this);
            //记录点位展示次数
            if (needRecordShowCount) {
                AdImpressionTracker.getInstance().recordType(recordShowCountKey);
            } else {
                StringLookup.decode("");
                String skipLog = StringLookup.decode("")
                        + recordShowCountKey;
                StringLookup.decode("");
                StringLookup.decode("");
            }
            mStatisticsAdBean.setStartShowTime(SystemClock.uptimeMillis());

            // 记录展示事件
            StatisticsCache.getInstance().put(mSessionId, mStatisticsAdBean);
            if (wrappedListener != null) {
                wrappedListener.onAdShowed();
            }
            if (isVideo()) {
                doVideoAdStatistics(StringLookup.decode(""));
            }
            doAdShowStatistics(mSceneAdRequest);
            mIsNotifyShowEvent = true;
        }


        @Override
        public void onAdShowFailed() {
            String logTag = AD_LOG_TAG;
            String logMessage = getSource().getSourceType() + StringLookup.decode("") + sceneAdId + StringLookup.decode("") + positionId + StringLookup.decode("");
            //展示失败，不记录展示时间
            if (wrappedListener != null) {
                wrappedListener.onAdShowFailed();
            }
        }

        /**
         * Only IAdListener2 listeners receive the ErrorInfo overload; plain listeners get nothing
         * from this one.
         */
        @Override
        public void onAdShowFailed(ErrorInfo errorInfo) {
            String logTag = AD_LOG_TAG;
            String logMessage = getSource().getSourceType() + StringLookup.decode("") + sceneAdId + StringLookup.decode("") + positionId + StringLookup.decode("") + errorInfo.toString();
            //展示失败，不记录展示时间
            if (wrappedListener != null && wrappedListener instanceof IAdListener2) {
                ((IAdListener2) wrappedListener).onAdShowFailed(errorInfo);
            }
        }
    }


    /**
     * Formats the product id and Android id with a StringLookup pattern.
     */
    protected String makeRewardCallbackUserid() {
        return String.format(StringLookup.decode(""), AdCoreContext.getPrdid(), Machine.getAndroidId(application));
    }

    /**
     * A configured signer wins when it returns a non-empty signature over source, scene, position,
     * eCPM and session. Otherwise device ids, eCPM, position and both session ids are sent as
     * JSON, and a StringLookup fallback is returned if building the JSON fails.
     */
    protected String makeRewardCallbackExtraData() {
        ParamSigner custom = AdCoreContext.getSceneParams().getExtraRewardParamCreator();
        if (custom != null) {
            Map<String, String> mapData = new HashMap<>();
            mapData.put(StringLookup.decode(""), source.getSourceType());
            mapData.put(StringLookup.decode(""), sceneAdId);
            mapData.put(StringLookup.decode(""), positionId);
            mapData.put(StringLookup.decode(""), String.valueOf(getEcpm()));
            mapData.put(StringLookup.decode(""), mSessionId);
            String sign = custom.sign(mapData);
            if (!TextUtils.isEmpty(sign)) {
                StringLookup.decode("");
                String signLog = StringLookup.decode("")
                        + sign;
                return sign;
            }
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringLookup.decode(""), Machine.getAndroidId(application));
            jsonObject.put(StringLookup.decode(""), AdCoreContext.getMdidInfo().getCdid());
            jsonObject.put(StringLookup.decode(""), getEcpm());
            jsonObject.put(StringLookup.decode(""), positionId);
            jsonObject.put(StringLookup.decode(""), positionType);
            jsonObject.put(StringLookup.decode(""), mSessionId);
            jsonObject.put(StringLookup.decode(""), mStatisticsAdBean.getSessionId());

            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return StringLookup.decode("");
        }
    }

    /**
     * 判读缓存的广告是否已经使用
     */
    public boolean isHasTransferShow() {
        return hasTransferShow;
    }

    public boolean isEnablePutSharePool() {
        return enablePutSharePool;
    }

    /**
     * Replaces the bean used by every later report, including those from listener callbacks.
     */
    public void setStatisticsAdBean(StatisticsAdBean kbAdBean) {
        this.mStatisticsAdBean = kbAdBean;
    }

    @Keep
    public StatisticsAdBean getStatisticsAdBean() {
        return mStatisticsAdBean;
    }

    public String getSourceSessionId() {
        return mSessionId;
    }

    public boolean isHighEcpmPoolCache() {
        return hasMode(MODE_HIGH_ECPM_POOL_CACHE);
    }

    /**
     * 保存到ecpm缓存池中
     */
    public void setHighEcpmPoolCache() {
        removeMode(MODE_AD_CODE_SHARE_POOL_CACHE);
        addMode(MODE_HIGH_ECPM_POOL_CACHE);
    }

    public boolean isAdCodeSharePoolCache() {
        return this.hasMode(MODE_AD_CODE_SHARE_POOL_CACHE);
    }

    /**
     * Clears the high-eCPM bit, mirroring setHighEcpmPoolCache.
     */
    public void setAdCodeSharePoolCache() {
        this.removeMode(MODE_HIGH_ECPM_POOL_CACHE);
        this.addMode(MODE_AD_CODE_SHARE_POOL_CACHE);
    }

    public void setVADPosIdRequest() {
        addMode(MODE_VAD_POS_ID_REQUEST);
    }

    public boolean isVADPosIdRequest() {
        return hasMode(MODE_VAD_POS_ID_REQUEST);
    }

    public boolean isCache() {
        return hasMode(MODE_CACHE);
    }

    /**
     * True for the plain cache mode or either pool mode.
     */
    protected boolean isOneOfCacheAd() {
        return isCache() || isHighEcpmPoolCache() || isAdCodeSharePoolCache();
    }

    /**
     * Needs every bit of the mask, as hasLoadMode does for loadingStatus.
     */
    private boolean hasMode(int mode) {
        return (this.mode & mode) == mode;
    }

    private void addMode(int mode) {
        this.mode |= mode;
    }

    private void removeMode(int mode) {
        this.mode &= ~mode;
    }

    /**
     * Shows a toast only in debug mode, using context, which toCache and destroy set to null.
     */
    protected void debugToast(final String msg) {
        if (AdCoreContext.isDebug()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }


    public SceneAdRequest getSceneAdRequest() {
        return mSceneAdRequest;
    }

    /**
     * A null price clears the live price but leaves the bean alone. A non-null price replaces the
     * bean's eCPM and zeroes the reveal eCPM: 4.0 gives adEcpm 4.0 and reveal 0.0.
     */
    protected void setCurADSourceEcpmPrice(Double curADSourceEcpmPrice) {
        this.curADSourceEcpmPrice = curADSourceEcpmPrice;
        if (mStatisticsAdBean != null && curADSourceEcpmPrice != null) {
            mStatisticsAdBean.setAdEcpm(curADSourceEcpmPrice);
            mStatisticsAdBean.setAdEcpmReveal(0.0);
        }
    }

    public int getCacheExpireTime() {
        return cacheExpireTime;
    }

    public void setCacheExpireTime(int cacheExpireTime) {
        this.cacheExpireTime = cacheExpireTime;
    }

    /**
     * The group must be non-null because its key is read; the log tag becomes the group key joined
     * to the source type.
     */
    public void setParentAdLoaderStratifyGroup(AdLoaderStratifyGroup parentAdLoaderStratifyGroup) {
        this.parentAdLoaderStratifyGroup = parentAdLoaderStratifyGroup;
        String parentLogKey = parentAdLoaderStratifyGroup.groupKey;
        AD_LOG_TAG = parentLogKey + StringLookup.decode("") + source.getSourceType();
    }

    /**
     * worker must be non-null. The strategy type is chosen by the worker's origin (cache, preload
     * or other), and the worker's hash, flags and cache validity for adCacheTag go into the bean.
     */
    public void setTargetWorker(AdWorker worker, String adCacheTag) {
        mTargetWorker = worker;
        if (mTargetWorker.isFromCache()) {
            mStatisticsAdBean.setStgType(StringLookup.decode(""));
        } else if (mTargetWorker.isPreloadedLoad()) {
            mStatisticsAdBean.setStgType(StringLookup.decode(""));
        } else {
            mStatisticsAdBean.setStgType(StringLookup.decode(""));
        }
        mStatisticsAdBean.setTargetAdWorkerHashCode(mTargetWorker.hashCode());
        mStatisticsAdBean.setLoadMode(mTargetWorker.getFlagsBinary());
        boolean nIsHittedCategoryUpload = mTargetWorker.isCacheValid(adCacheTag);
        mStatisticsAdBean.setSourceRequestUpload(nIsHittedCategoryUpload);
    }

    public AdWorker getTargetWorker() {
        return mTargetWorker;
    }

    /**
     * Copies the position's limits and its local cache strategy flag into the statistics bean.
     */
    public void setLimitConfig(PositionConfigBean configBean) {
        AdStatisticsReporter.applyPositionLimits(mStatisticsAdBean, configBean);
        //设置广告源加载时本地缓存比例上限
        mStatisticsAdBean.setUseLocalStg(configBean.isCache());
    }
}
