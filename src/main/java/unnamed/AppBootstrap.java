/*
 * Starts the app's SDKs in a fixed order and decides whether ads are set up, based on a channel
 * value. init stores the Application and SdkManager, configures the environment and runs
 * initMainProcess; other processes only may run deferred init, while the main process sets up
 * analytics, base init and delayed checks, then may call startActivationFlow. That flow uses a
 * cached channel when present, or queries device activation and either runs activateOnce,
 * reportActivation and initAds, or falls back to fetchConfigDelayed, whose config reply feeds
 * startWithConfig. All state is static, and init must run before the other entry points.
 */
package unnamed;

import static com.obraren.step_obraren.StringDecoder.decode;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.rn.io.utils.DailyState;
import com.rn.io.utils.DeveloperOptionsChecker;
import com.rn.io.utils.EventTracker;
import com.rn.io.utils.UiCallbackHelper;
import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.deviceActivate.PrejudgeNatureBean;
import com.obraren.tool.bucket.BucketManager;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.statistics.SensorsAnalyticsHelper;
import com.obraren.tool.utils.AppProvider;
import com.obraren.tool.utils.EnvConfig;
import com.obraren.tool.utils.MainThreadHelper;

/**
 * 应用的SDK初始化构建类
 */
public class AppBootstrap {
    /**
     * Set only by init and read by every other method; startWithConfig and activateOnce do nothing
     * while either field is null.
     */
    private static SdkManager sdkManager;
    private static Application appContext;
    /**
     * Becomes true only at the end of activateOnce and is cleared by initMainProcess; once true,
     * startActivationFlow, activateOnce and startWithConfig return at once.
     */
    private static boolean initialized;

    /**
     * 根据获取到的配置启动 SDK 初始化
     *
     * @param channel 获取到的配置值
     */
    static void startWithConfig(String channel) {
        if (sdkManager == null || appContext == null || initialized) return;

        String tag = decode("");
        EventTracker.logTimedEvent(tag + decode(""), tag + decode("") + channel);

        // Same step order as activateOnce (base, components, business, deferred), but calls
        // notifyInitialized instead of onActivated and does not set initialized itself.
        sdkManager.initBase(appContext, false);

        AdCoreContext.notifyInitialized();

        SensorsAnalyticsHelper.identifyUser(appContext);

        sdkManager.initComponents(appContext);

        sdkManager.initBusiness(appContext, false);

        sdkManager.initDeferred(appContext);

        EventTracker.trackSensorsEvent(DailyState.getToday(), decode(""));
    }

    /**
     * Reads the stored flag through PrefsCache and ignores the returned value.
     */
    static void resetChannelState() {
        PrefsCache.loadStoredFlag();
    }

    /**
     * 联网数据获取与SDK初始化流程
     */
    public static void startActivationFlow() {
        if (initialized) {
            return;
        }

        // Fast path: a channel string is cached and the key flag is set, both written by the
        // remote branch below on a 200 result, so no activation query is made.
        if (!TextUtils.isEmpty(PrefsCache.getCachedString()) && PrefsCache.loadKeyFlag()) {
            EventTracker.logTimedEvent(decode(""), decode(""));
            // The callback gets a boolean: on true only an event is logged; on false the SDK is
            // activated and ads start when the stored flag is false.
            UiCallbackHelper.notifyDelayed(success -> {
                if (success) {
                    EventTracker.logTimedEvent(decode(""), decode(""));
                }else {
                    EventTracker.logTimedEvent(decode(""), decode(""));

                    activateOnce();

                    resetChannelState();

                    if (!PrefsCache.loadStoredFlag()) {
                        // Here initAds is posted through MainThreadHelper.runOnMain, whereas the
                        // remote branch calls it directly inside the activation callback.
                        MainThreadHelper.runOnMain(() -> {
                            EventTracker.logTimedEvent(decode(""),
                                    decode(""));
                            sdkManager.initAds(appContext);
                        });
                    }
                }
            });
        }else {
            EventTracker.logTimedEvent(decode(""), decode(""));

            if (AppProvider.isDebug()) {
                AdCoreContext.setDeviceId(AppIdProvider.getDeviceId(appContext));
            }

            // Runs before the activation query, so this business init happens whatever the query
            // returns.
            sdkManager.initBusiness(appContext, true);

            EventTracker.logTimedEvent(decode(""), decode(""));

            AdCoreContext.queryDeviceActivation(result -> {
                // A null result or an empty channel counts as failure: the else branch stores true
                // as the stored flag and falls back to the delayed config request.
                if (result != null && !TextUtils.isEmpty(result.activityChannel)) {
                    EventTracker.logTimedEvent(decode(""),
                            decode("") + result.activityChannel + decode("") +  result.isNatureChannel);
                    // Persisted before any early return, so every later loadStoredFlag check sees
                    // the channel's nature value.
                    PrefsCache.saveStoredFlag(result.isNatureChannel);
                    // Stops when no BucketManager exists, it reports restricted, or
                    // checkPrejudgeNature accepts the result; nothing more is initialized then.
                    if (BucketManager.getInstance() == null || BucketManager.getInstance().isRestricted()
                            || AdCoreContext.checkPrejudgeNature(result)) {
                        EventTracker.logTimedEvent(decode(""),
                                decode("") + result.activityChannel + decode("") + result.isNatureChannel);
                        return;
                    }

                    PrejudgeNatureBean bean = result;
                    // Only code 200 commits the channel; any other code goes to
                    // fetchConfigDelayed.
                    if (bean.code == 200) {
                        // With isNatureChannel true the stored flag is true and only an event is
                        // logged; with false the channel is cached, the SDK activated and
                        // reported, and ads started.
                        if (!PrefsCache.loadStoredFlag()) {
                            AdCoreContext.initDeviceActivationSimple(appContext, false);
                            EventTracker.logTimedEvent(decode(""), decode(""));
                            // Caching the channel and setting the key flag make the next
                            // startActivationFlow call take the fast path.
                            PrefsCache.setCachedString(result.activityChannel);
                            SensorsAnalyticsHelper.registerChannel(result.activityChannel);
                            PrefsCache.saveKeyFlag(true);

                            activateOnce();

                            // onSuccess only re-reads the stored flag and failure is ignored;
                            // initAds below is called after reportActivation returns, without
                            // depending on this callback.
                            sdkManager.reportActivation(appContext, true,
                                    result.activityChannel, result.isNatureChannel,
                                    new IResponse<Object>() {
                                        @Override
                                        public void onSuccess(Object result) {
                                            resetChannelState();
                                        }

                                        @Override
                                        public void onFailure(String errCode, String errMsg) {

                                        }
                                    });
                            if (!PrefsCache.loadStoredFlag()) {
                                EventTracker.logTimedEvent(decode(""),
                                        decode(""));
                                sdkManager.initAds(appContext);
                            }
                        } else {
                            EventTracker.logTimedEvent(decode(""), decode(""));
                        }
                    } else {
                        EventTracker.logTimedEvent(decode(""), decode(""));
                        fetchConfigDelayed();
                    }

                } else {
                    PrefsCache.saveStoredFlag(true);
                    EventTracker.logTimedEvent(decode(""), decode(""));
                    fetchConfigDelayed();
                }
            });
        }
    }

    /**
     * 延迟请求配置，取到值后启动 SDK 初始化
     */
    private static void fetchConfigDelayed() {
        // Waits 5000 ms, then continues only if DailyState's today flag is true; otherwise it just
        // logs.
        MainThreadHelper.runDelayed(() -> {
            boolean needInit = DailyState.getTodayFlag();
            EventTracker.logTimedEvent(decode("") + needInit,
                    decode(needInit ? "" : ""));
            if (needInit) {
                AdCoreContext.initDeviceActivation(appContext, false, false);

                // A non-empty channel field from the reply goes to startWithConfig; a missing
                // field yields null and is skipped, and a null data object throws inside the try
                // and is only printed.
                StatsReporter2.getInstance().requestConfig(decode(""), new IResponse<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        try {
                            String chamColumn = data.getString(decode(""));
                            if( !TextUtils.isEmpty( chamColumn ) ){
                                startWithConfig(chamColumn);
                            }
                        } catch ( Exception e ){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String errCode, String errMsg) {
                        // A failed request only logs an event; no retry is scheduled.
                        EventTracker.logTimedEvent(decode(""),
                                decode(""));
                    }
                });
            }
        },5000);
    }

    /**
     * Returns the instance given to init, or null before init has run.
     */
    public static SdkManager getCore() {
        return sdkManager;
    }

    /**
     * The guard makes repeated calls no-ops once initialized is true, and this is the only method
     * that sets it.
     */
    static void activateOnce() {
        if (sdkManager == null || appContext == null || initialized) return;
        sdkManager.initBase(appContext, false);

        sdkManager.onActivated();

        EventTracker.logTimedEvent(decode(""), decode(""));

        SensorsAnalyticsHelper.identifyUser(appContext);

        sdkManager.initComponents(appContext);

        sdkManager.initBusiness(appContext, false);

        sdkManager.initDeferred(appContext);

        initialized = true;
    }

    /**
     * Compares the current process name with the package name; in any other process only deferred
     * init may run, then the method returns.
     */
    private static void initMainProcess() {
        if(!AppUtils.getCurProcessName(appContext).equals(appContext.getPackageName())){
            // 子进程
            if (!TextUtils.isEmpty(PrefsCache.getCachedString()) &&
                    PrefsCache.loadKeyFlag()) {
                UiCallbackHelper.notifyDelayed(success -> {
                    // Deferred init runs when the callback reports false or the stored flag is
                    // false.
                    if (!success || !PrefsCache.loadStoredFlag()) {
                        sdkManager.initDeferred(appContext);
                    }
                });
            }
            return;
        } // 主进程

        // With no cached channel a simple activation starts with true, unlike the false used in
        // the remote branch.
        if (TextUtils.isEmpty(PrefsCache.getCachedString())) {
            AdCoreContext.initDeviceActivationSimple(appContext, true);
        }

        UiCallbackHelper.notifyDelayed(success -> {
            boolean needReportFb;
            // && binds tighter than ||: stored flag true with success true gives false, key flag
            // false gives false, and stored flag false with key flag true gives true.
            if (PrefsCache.loadStoredFlag() && success || !PrefsCache.loadKeyFlag()) {
                needReportFb = false;
            } else {
                needReportFb = true;
            }

            SensorsAnalyticsHelper.init(appContext, needReportFb, AppProvider.isDebug());

            EventTracker.logTimedEvent(decode(""), decode(""));

            EventTracker.logTimedEvent(decode(""),
                    decode("") + needReportFb);

        });

        // Base init with true runs in the main process before the delayed check and before any
        // activation.
        sdkManager.initBase(appContext, true);

        // After 13 s, does nothing if today's flag is set or AppStateHolder.shouldSkip is true;
        // otherwise tracks a counted device event when shouldReport is true.
        MainThreadHelper.runDelayed(() -> {
            boolean isHourActivated = DailyState.getTodayFlag();
            if (isHourActivated) {
                return;
            }

            if (AppStateHolder.shouldSkip()) {
                return;
            }

            if (AppStateHolder.shouldReport()) {
                EventTracker.trackCountedDeviceEvent();
                decode("");
                decode("");
            }
        }, 13 * 1000);

        // Cleared right before the optional activation flow, so its initialized guard does not
        // return early here.
        initialized = false;

        // startActivationFlow runs from init only when PrefsCache.loadOtherFlag is true.
        if (PrefsCache.loadOtherFlag()) {
            startActivationFlow();
        }
    }

    /**
     * 初始化应用及 SDK 启动流程
     *
     * @param application {@link Application} 实例
     * @param instance    {@link SdkManager} 实例
     */
    public static void init(Application application, SdkManager instance) {
        // Assigned first because initMainProcess, called below, reads both fields.
        appContext = application;
        sdkManager = instance;

        if (!EnvConfig.isConfigured()) {
            EnvConfig.configure(AppProvider.isDebug());
        }

        EventTracker.markStartTime();
        // The root check is handed to MainThreadHelper.execute rather than run inline in init.
        MainThreadHelper.execute(() -> DeveloperOptionsChecker.checkRootAccess());

        AppProvider.isDebug();
        initMainProcess();

        // After 10 s, enables and refreshes DailyState; the 13 s check scheduled by
        // initMainProcess is due after this one.
        MainThreadHelper.runDelayed(() -> {
            DailyState.setEnabled(true);
            DailyState.refresh();
        }, 10 * 1000);

    }
}
