/*
 * Acts as the static entry point of the ad SDK and keeps its process-wide state: the Application,
 * the SceneAdParams, the shared MdidInfo and two progress flags. initLightweight sets setupPending
 * and runs initCoreModules early. A later initSdk then skips initCoreModules, finishes the rest
 * and swaps setupPending for initialized. The ShuMeng query callback and a successful ad-head
 * login both signal a two-count gate, and a background thread waits on it before uploading a
 * changed cdid. The remaining static methods gate on those flags, read sceneParams or forward to
 * module services and device-activation managers.
 */
package com.xm.ark.adcore.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import cn.shuzilm.core.Main;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.Utils;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;
import com.xm.ark.adcore.ad.controller.EventReportController;
import com.xm.ark.adcore.ad.loader.PreLoadManager;
import com.xm.ark.adcore.ad.loader.config.AdConfigSwitch;
import com.xm.ark.adcore.core.launch.LaunchHelper;
import com.xm.ark.adcore.core.managers.AdCacheController;
import com.xm.ark.adcore.core.managers.ProcessLifecycleObserver;
import com.xm.ark.adcore.global.IProcess;
import com.xm.ark.adcore.oaid.OaidHelper;
import com.xm.ark.adcore.utils.preference.ApUtils;
import com.xm.ark.adcore.utils.common.CountDownGate;
import com.xm.ark.base.BaseApplicationProxy;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.log.LogConfigE;
import com.xm.ark.base.log.LogManagement;
import com.xm.ark.base.logout.LogoutUiStyle;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecureVerifier;
import com.xm.ark.base.net.imageLoader.ImageOptionUtils;
import com.xm.ark.base.sdk.SceneStatusUtils;
import com.xm.ark.base.services.IAliSdkService;
import com.xm.ark.base.services.IInnerBuyService;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.services.function.FunctionInnerBuy;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.wx.IWxLoginCallback;
import com.xm.ark.debug.ADLogPageDebug;
import com.xm.ark.debug.DebugPropertyStore;
import com.xm.ark.debug.DebugPermissionHelper;
import com.xm.ark.debug.check.CheckGroup;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.xm.ark.deviceActivate.DeviceActivateManager2;
import com.xm.ark.deviceActivate.DeviceActivateCallback;
import com.xm.ark.deviceActivate.PrejudgeCallback;
import com.xm.ark.deviceActivate.PrejudgeNatureBean;
import com.xm.ark.deviceActivate.operation.OperationCallback;
import com.xm.ark.deviceActivate.operation.OperationNoticeManager;
import com.xm.ark.encode.AESUtils;
import com.xm.ark.encode.EncodeUtils;
import com.xm.ark.privacyAgreement.ChannelChecks;
import com.xm.ark.privacyAgreement.PrivacyActionListener;
import com.xm.ark.privacyAgreement.PrivacyConfigCache;
import com.xm.ark.sensorsdata.ActivityTrackCallbacks;
import com.xm.ark.sensorsdata.SensorsDataHelper;
import com.xm.ark.sensorsdata.StatisticsDataAUtils;
import com.xm.ark.standard.PermissionManager;
import com.xm.ark.standard.StandardActivityTracker;
import com.xm.ark.statistics.AdStatisticsManager;
import com.obraren.step_obraren.StringLookup;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdPreloadManager;
import unnamed.DebugFlag;
import unnamed.DeviceIdStore;
import unnamed.ChannelReader;
import unnamed.InstallTracker;
import unnamed.KeyValuePair;
import unnamed.WebMessageEvent;
import unnamed.UserIdEvent;
import unnamed.ReportManager;
import unnamed.VideoObserver;
import unnamed.TextTransformer;
import unnamed.ModuleInitializer;
import unnamed.ShuMengInitListener;
import unnamed.DeviceIdProvider;

public class AdCoreContext {

    private static ReservedHolder adManager;

    /**
     * Set by initSdk, initLightweight and initDeviceActivation. While it is still null,
     * getAppContext falls back to Utils.getApp().
     */
    private static Application application;
    /**
     * One shared instance, changed in place by setCdid, setDeviceId and setOaidInfo, so any
     * reference from getMdidInfo sees later updates.
     */
    private static MdidInfo mdidInfo = new MdidInfo();
    private static IWxCallback wxCallback;
    /**
     * Only stored and returned by setPendingChannel and getPendingChannel; it is separate from
     * pendingActivityChannel.
     */
    private static String pendingChannel;
    /**
     * Holds the last channel given to setActivityChannel before initSdk finished;
     * flushPendingChannel applies it and clears it.
     */
    private static String pendingActivityChannel = null;
    private static IWxLoginCallback wxLoginCallback;

    private static SceneAdParams sceneParams;
    /**
     * True only once initSdk has passed the process check and run its main steps;
     * checkInitialized, preloadAds and getInnerBuyService require it.
     */
    private static boolean initialized;
    /**
     * True between initLightweight running initCoreModules and initSdk completing. trackEvent and
     * showActivityPage accept it in place of full init.
     */
    private static boolean setupPending;

    /**
     * Created with a count of 2. The ShuMeng callback calls signal(2), a successful ad-head login
     * calls signal(1), and the cdid upload thread waits on it for at most 20 seconds.
     */
    private static final CountDownGate initLatch = new CountDownGate(2);

    /**
     * Cached by getCurrentProcessName on the first non-empty lookup and reused for every later
     * call.
     */
    private static String processName;
    private static boolean mainProcessFlag;

    /**
     * Created lazily by initSdk only. Before that, the OAID callback and the login success handler
     * skip it because of their null checks.
     */
    private static AidRiskControl initHelper;

    /**
     * Sends the event to SensorsDataHelper once either lightweight or full init has run; before
     * that the event is not sent.
     */
    public static void trackEvent(String eventName, JSONObject properties) {
        if (isSetupPending() || isSdkInited()) {
            SensorsDataHelper.getInstance().track(eventName, properties);
        } else {
            String message = StringLookup.decode("");
        }
    }

    /**
     * Same gate as trackEvent, but merges the properties into the user profile instead of tracking
     * an event.
     */
    public static void trackSensorData(JSONObject properties) {
        if (isSetupPending() || isSdkInited()) {
            SensorsDataHelper.getInstance().profileMerge(properties);
        } else {
            String message = StringLookup.decode("");
        }
    }

    public interface Callback2 {
        void onComplete();
    }

    /**
     * Returns an empty string until sceneParams is set; getMustangAppId and getPrimaryProfileValue
     * both delegate here.
     */
    public static String getPrdid() {
        if (sceneParams != null) {
            return sceneParams.getPrdid();
        }
        return "";
    }

    /**
     * Must run on the main thread and does nothing after the first successful run. ShuMeng is
     * started before the process check, so it also runs in processes that shouldInitSdk rejects,
     * and those processes return with initialized still false.
     */
    @MainThread
    public static void initSdk(Application application,
                               SceneAdParams params) {
        if (initialized) {
            return;
        }

        // In debug mode a non-empty channel must be a decimal integer. For example, "1234" passes,
        // while "abc" makes Integer.parseInt throw NumberFormatException and aborts init.
        if (params.isDebug()) {
            String prdid = params.getChannel();
            if (!TextUtils.isEmpty(prdid)) {
                Integer.parseInt(prdid);
            }
        }
        Utils.init(application);
        AdCoreContext.application = application;
        LogUtils.setDebug(params.isDebug());
        sceneParams = params;
        BaseApplicationProxy.init(application);
        ApUtils.init(application);
        SystemClock.currentThreadTimeMillis();

        // Runs before shouldInitSdk, so the device-id query and its upload thread start in every
        // process that calls initSdk.
        initShuMeng(AdCoreContext.application, params);
        if (!shouldInitSdk(application)) {
            return;
        }
        applyReflectionTweaks();

        DeviceActivateManager.getInstance().loadSavedState();
        Machine.initUserAgent(AdCoreContext.application);
        // setupPending means initLightweight already ran initCoreModules. Running it again would
        // register the lifecycle callbacks twice and set up MMKV and FileDownloader a second time.
        if (!setupPending) {
            initCoreModules();
        }
        AdConfigSwitch.getInstance().requestConfig();
        // The same helper is kept across calls; checkAndInit runs on every initSdk call that gets
        // past the process check.
        if (initHelper == null) {
            initHelper = new AidRiskControl();
        }
        initHelper.checkAndInit(AdCoreContext.application, params);
        ImageOptionUtils.initImageLoaderConfig(AdCoreContext.application);
        AdSourceManager.getInstance(params);

        // Both flags change here, before the main-process work, so isSdkInited already returns
        // true for the code that follows.
        initialized = true;
        setupPending = false;
        // 只在主进程执行
        if (isMainProcess(AdCoreContext.application)) {
            // isMainProcess needs an exact match with the package name, so a process such as
            // "pkg:remote" skips these four steps.
            AdStatisticsManager.getInstance(application).reportDefaultEvent();
            ProcessLifecycleObserver.init();
            initBackgroundTasks(application);
            DeviceIdProvider.initialize(AdCoreContext.application);
        }

        // A negative value leaves the preload refresh interval unchanged, while 0 or more is
        // passed through, for example 30 gives a 30-minute interval.
        if (params.getMaxAdCacheMinute() >= 0) {
            AdPreloadManager.getInstance().setRefreshIntervalMinutes(params.getMaxAdCacheMinute());
        }

        if (!TextUtils.isEmpty(params.getCsjGameAppId())) {
            initCsjGame();
        } else {
            String message = StringLookup.decode("");
        }

        // Must come after initialized = true. Otherwise setActivityChannel would store the value
        // as pending again and it would never be reported.
        flushPendingChannel();
        InstallTracker.getInstance().onAppResume();

        // Checks run only when sceneParams says debug.
        if (isDebug()) {
            CheckGroup.create().isAvailable(application);
        }

        // A new VideoObserver is registered on every initSdk run that gets past the process check,
        // in any process.
        new VideoObserver().register(application);
    }

    /**
     * Loads a class by its StringLookup name, creates it with its no-arg constructor and casts it
     * to ModuleInitializer. Any failure, including a missing class or a ClassCastException, leaves
     * initializer null, and nothing is initialized.
     */
    private static void initCsjGame() {
        String message = StringLookup.decode("");

        String packageName = application.getPackageName();
        String prefix = packageName + StringLookup.decode("");
        String currentProcess = getProcessName();

        String message1;
        // Accepts the process named exactly as the package, or any process whose name starts with
        // the package name plus the StringLookup suffix; every other process returns without
        // loading anything.
        boolean isMainProcess = currentProcess.equals(packageName) || currentProcess.startsWith(prefix);
        if (!isMainProcess) {
            message1 = StringLookup.decode("") + currentProcess;
            return;
        }

        message1 = StringLookup.decode("") + currentProcess;
        ModuleInitializer initializer = null;
        try {
            Class<?> c = Class.forName(StringLookup.decode(""));
            Object o = c.newInstance();
            initializer = (ModuleInitializer) o;
        } catch (Exception e) {
            StringLookup.decode("");
        }
        if (initializer != null) {
            initializer.init(application);
        }
    }

    /**
     * Both callers set sceneParams first, because getLogConfig and getPrivacyCategory are read
     * here without a null check. It runs once per process, from initLightweight when not yet
     * initialized or from initSdk when setupPending is false.
     */
    private static void initCoreModules() {
        Utils.init(application);
        MMKV.initialize(application);
        if (isDebug()) {
            MMKV.setLogLevel(MMKVLogLevel.LevelDebug);
        }
        ModuleService.init(application);

        // A log config given in the params wins; when it is null, the configs enabled on the debug
        // log page are used.
        LogConfigE[] logConfig = sceneParams.getLogConfig();
        if (logConfig == null) {
            LogConfigE[] logConfigEnable = ADLogPageDebug.getEnabledLogConfigs();
            LogManagement.getInstance().initEnableLog(logConfigEnable);
        } else {
            LogManagement.getInstance().initEnableLog(logConfig);
        }

        // Computed once and reused for both lifecycle registrations below.
        boolean mainProcess = isMainProcess(application);

        if (mainProcess) {
            // Registered only in the main process; getCurrentActivity and getTopActivity read the
            // foreground activity through this tracker class.
            ForegroundActivityTracker tracker = new ForegroundActivityTracker(sceneParams);
            application.registerActivityLifecycleCallbacks(tracker);
        }
        // Runs after ModuleService and logging are set up.
        AdStatisticsManager.getInstance(application).flushCachedEvents();
        // The inner activity tracking and the app and device info reports need both the main
        // process and isEnableInnerTrack.
        if (mainProcess && sceneParams != null && sceneParams.isEnableInnerTrack()) {
            application.registerActivityLifecycleCallbacks(new ActivityTrackCallbacks());
            StatisticsDataAUtils.reportAppInfo();
            StatisticsDataAUtils.reportDeviceInfo();
        }
        if (sceneParams != null) {
            // Copies the debug setting into the global DebugFlag and hands the params flags to
            // AuditModeController.
            DebugFlag.enabled = sceneParams.isDebug();
            AuditModeController.getInstance().setFlags(sceneParams.getFlags());
        }

        FileDownloader.setup(application);
        new AdCacheController().register();

        AdConfigSwitch.getInstance().init();

        PrivacyConfigCache.cacheCategoryContent(sceneParams.getPrivacyCategory());
    }

    public static boolean isDebug() {
        if (sceneParams == null) {
            return false;
        }
        return sceneParams.isDebug();
    }

    /**
     * Runs on the global worker thread, so the OAID, IMEI, login and device-id steps do not block
     * the main thread. Each step reads sceneParams behind its own null check, and the OAID request
     * is started before the login.
     */
    private static void initBackgroundTasks(final Application application) {
        ThreadUtils.runInGlobalWorkThread(new Runnable() {
            @Override
            public void run() {
                if (sceneParams != null && sceneParams.isNeedInitOaid()) {
                    initOaid();
                }
                if (sceneParams != null && sceneParams.isNeedRequestIMEI()) {
                    requestImei();
                }

                if (sceneParams != null) {
                    // Called whenever params exist; loginByAdHead2 itself returns early when the
                    // device is already activated.
                    loginByAdHead2();
                }

                // Device-id init runs only when a Shumei app id is configured.
                if (sceneParams != null && !TextUtils.isEmpty(sceneParams.getShumeiAppId())) {
                    DeviceIdStore.getInstance().init(application, sceneParams.getShumeiAppId());
                }

                // Starts after the steps above have been issued on this worker thread.
                ReportManager.startReporting();
            }
        });
    }

    /**
     * With an empty app key, the listener gets (false, null) and the method returns. No query is
     * made, no upload thread starts, and this path never signals the gate with 2.
     */
    private static void initShuMeng(Application application, SceneAdParams sceneParams) {
        final String umengAppKey = sceneParams.getShuMengAppKey();
        if (TextUtils.isEmpty(umengAppKey)) {
            ShuMengInitListener shumengInitListener = sceneParams.getShumengInitListener();
            if (shumengInitListener != null) {
                shumengInitListener.onResult(false, null);
            }
            String message = StringLookup.decode("");
            return;
        }
        SharePrefenceUtils mdidPreferences = new SharePrefenceUtils(application, StringLookup.decode(""));
        // Read before the query, so the later comparison is against the cdid stored by an earlier
        // successful upload.
        final String lastCdidInSp = mdidPreferences.getString(StringLookup.decode(""));

        Main.init(application, umengAppKey);
        Main.setConfig(StringLookup.decode(""), StringLookup.decode(""));
        Main.setConfig(StringLookup.decode(""), StringLookup.decode(""));
        // The lambda runs asynchronously; the upload thread below is started without waiting for
        // it.
        Main.getQueryID(application, sceneParams.getActivityChannel(), null, 1, mdid -> {
            // 判断数盟SDK获取cdid是否有效：如果cdid为null，或者全都是0，则认为是无效。
            boolean valid = false;
            // Only surrounding whitespace is trimmed. For example, " 000 " is invalid, while
            // "000-0" counts as valid because '-' is not '0'.
            if (!TextUtils.isEmpty(mdid)) {
                char[] chars = mdid.trim().toCharArray();
                for (char aChar : chars) {
                    if (aChar != '0') {
                        valid = true;
                        break;
                    }
                }
            }

            String message = StringLookup.decode("");
            String messageWithId = StringLookup.decode("") + mdid;
            if (!valid) {
                String message1 = StringLookup.decode("");
                String message2 = StringLookup.decode("");
                // An invalid result clears the cdid, so an id from an earlier query does not
                // survive.
                setCdid(null);
            } else {
                String message1 = StringLookup.decode("");
                String message2 = StringLookup.decode("");
                setCdid(mdid);
            }
            // Signalled after setCdid, so the waiting upload thread reads the value just stored.
            initLatch.signal(2);
            ShuMengInitListener shumengInitListener = sceneParams.getShumengInitListener();
            if (shumengInitListener != null) {
                // The listener receives null whenever the id was judged invalid.
                shumengInitListener.onResult(valid, getMdidInfo().getCdid());
            }
        });

        // 最多等待20秒数盟回调，若cdid与本地保存的不同则更新到后台
        CommonCachedExecutors.runInThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A timeout or interruption only falls through; the thread carries on with
                    // whatever cdid is present at that moment.
                    initLatch.await(20, TimeUnit.SECONDS);
                } catch (Exception e) {
                    String message = StringLookup.decode("");
                    String message1 = StringLookup.decode("");
                }
                // Nothing is uploaded when no valid cdid arrived, for example after the 20-second
                // wait ran out first.
                if (mdidInfo != null && !TextUtils.isEmpty(mdidInfo.getCdid())) {
                    final String cdid = mdidInfo.getCdid();
                    // An unchanged cdid skips the network call entirely.
                    if (!cdid.equals(lastCdidInSp)) {
                        String message = StringLookup.decode("");
                        String message1 = StringLookup.decode("");

                        ModuleService.getService(IUserService.class).updateUserCdid(cdid,
                                new Response.Listener() {
                                    @Override
                                    public void onResponse(Object o) {
                                        // The cdid is stored only after a successful response.
                                        // After a failure the stored value still differs, so the
                                        // next launch tries the upload again.
                                        SharePrefenceUtils mdidPreferences = new SharePrefenceUtils(application, StringLookup.decode(""));
                                        mdidPreferences.putString(StringLookup.decode(""), cdid);
                                        String message = StringLookup.decode("");
                                        String message1 = StringLookup.decode("");
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        String message = StringLookup.decode("");
                                        String message1 = StringLookup.decode("") + error.networkResponse;
                                    }
                                });
                    } else {
                        String message = StringLookup.decode("");
                        String message1 = StringLookup.decode("");
                    }
                } else {
                    String message = StringLookup.decode("");
                    String message1 = StringLookup.decode("");
                }
            }
        });
    }

    /**
     * An empty pending value is ignored; after applying it, the field is cleared so that a second
     * flush does nothing.
     */
    private static void flushPendingChannel() {
        if (!TextUtils.isEmpty(pendingActivityChannel)) {
            setActivityChannel(pendingActivityChannel);
            pendingActivityChannel = null;
        }
    }

    /**
     * Throws unless initSdk completed; lightweight init alone is not enough.
     */
    private static void checkInitialized() {
        if (!initialized) {
            throw new RuntimeException(StringLookup.decode(""));
        }
    }

    public static Application getAppContext() {
        if (application == null) {
            return Utils.getApp();
        }
        return application;
    }

    /**
     * Needs sceneParams to be set; before any init this dereferences null.
     */
    public static String getWxAppId() {
        return sceneParams.getWxAppId();
    }

    public static String getUserIdentify() {
        return sceneParams.getUserIdentify();
    }

    public static String getActivityChannel() {
        if (sceneParams != null) {
            return sceneParams.getActivityChannel();
        }
        return "";
    }

    public static void gotoLogin() {
        checkInitialized();
        sceneParams.getGotoLoginHandler().onComplete();
    }

    /**
     * Requires full init. A UserIdEvent of type 1 is posted only on a change, for example "a" to
     * "b" posts, while "a" to "a" or null to null posts nothing.
     */
    public static void setUserIdentify(String userIdentify) {
        checkInitialized();

        String oldUserIdentify = sceneParams.getUserIdentify();
        sceneParams.setUserIdentify(userIdentify);

        if (!TextUtils.equals(oldUserIdentify, userIdentify)) {
            EventBus.getDefault().post(new UserIdEvent(1, userIdentify));
        }
    }

    public static boolean hasUserIdentify() {
        // Like getUserIdentify, this needs sceneParams to be set.
        return !TextUtils.isEmpty(sceneParams.getUserIdentify());
    }

    /**
     * Before full init, the value is parked in pendingActivityChannel, and each call overwrites
     * the previous one. After init, empty values are ignored and every non-empty value is
     * reported, even when it repeats.
     */
    public static void setActivityChannel(String activityChannel) {
        if (!initialized) {
            pendingActivityChannel = activityChannel;
            return;
        }

        checkInitialized();

        if (TextUtils.isEmpty(activityChannel)) {
            return;
        }

        if (sceneParams != null) {
            sceneParams.setActivityChannel(activityChannel);
        }
        EventReportController.getInstance(application).reportEvent(activityChannel);
    }

    public static String getChannelName() {
        return getChannel(application);
    }

    public static String getProcessName() {
        return getCurrentProcessName(application);
    }

    /**
     * Order of precedence: the params channel, then in debug mode the debug-property override when
     * non-null, then ChannelReader when still empty, then the StringLookup default. A null context
     * skips both the override and the reader.
     */
    public static String getChannel(Context context) {
        String channelName = null;
        if (sceneParams != null) {
            channelName = sceneParams.getChannel();
        }

        if (context != null) {
            if (isDebug()) {
                String debugChannel = DebugPropertyStore.getInstance().getValue(StringLookup.decode(""), null);
                if (debugChannel != null) {
                    channelName = debugChannel;
                }
            }

            if (TextUtils.isEmpty(channelName)) {
                channelName = ChannelReader.read(context);
            }
        }

        if (TextUtils.isEmpty(channelName)) {
            channelName = StringLookup.decode("");
        }
        return channelName;
    }

    /**
     * Prefers the device id stored in MdidInfo and falls back to the Android ID only when that is
     * null or empty.
     */
    public static String getDeviceId(Context context) {
        String deviceId = getMdidInfo().getDeviceid();

        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Machine.getAndroidId(context);
        }

        return deviceId;
    }

    public static MdidInfo getMdidInfo() {
        return mdidInfo;
    }


    public static ReservedHolder getAdManager() {
        return adManager;
    }

    public static IWxLoginCallback getWxLoginCallback() {
        return wxLoginCallback;
    }

    /**
     * Returns 0 when the user service or its WeChat login result is missing.
     */
    public static int getUserNum() {
        IUserService service = ModuleService.getService(IUserService.class);
        if (service != null) {
            WxUserLoginResult userInfoResult = service.getWxUserInfo();
            if (userInfoResult != null) {
                return userInfoResult.getMustangUserNum();
            }
        }
        return 0;
    }

    /**
     * The context is only used for the first lookup; later calls return the cached name whatever
     * context is passed.
     */
    public static String getCurrentProcessName(Context context) {
        if (TextUtils.isEmpty(processName)) {
            processName = AppUtils.getCurProcessName(context);
        }
        return processName;
    }

    public static void setPendingChannel(String channel) {
        pendingChannel = channel;
    }

    public static String getPendingChannel() {
        return pendingChannel;
    }

    public static SceneAdParams getSceneParams() {
        return sceneParams;
    }

    /**
     * Precondition: isNeedInitOaid must be true, otherwise this throws IllegalStateException. Once
     * the OAID request calls back, requestAid runs only if initHelper already exists.
     */
    public static void initOaid() {
        if (!sceneParams.isNeedInitOaid()) {
            throw new IllegalStateException(StringLookup.decode(""));
        }
        OaidHelper.getInstance(application).requestOaid(application, new Runnable() {
            @Override
            public void run() {
                if (initHelper != null) {
                    initHelper.requestAid(sceneParams);
                }
            }
        });
    }

    /**
     * Precondition: isNeedRequestIMEI must be true, otherwise this throws IllegalStateException
     * before any permission request.
     */
    public static void requestImei() {
        if (!sceneParams.isNeedRequestIMEI()) {
            throw new IllegalStateException(StringLookup.decode(""));
        }
        PermissionManager.getInstance().requestPermission(application);
    }

    public static String transformText(String text) {
        return TextTransformer.transform(text);
    }

    /**
     * Same as initDeviceActivation with isFormal set to true.
     */
    public static void initDeviceActivationSimple(Application application,
                                                  boolean isDebug) {
        initDeviceActivation(application, isDebug, true);
    }

    /**
     * Sets only the Application and the activation manager; sceneParams and the init flags are
     * left as they are.
     */
    public static void initDeviceActivation(Application application,
                                            boolean isDebug, boolean isFormal) {
        AdCoreContext.application = application;

        DeviceActivateManager2.getInstance().init(isDebug, isFormal);
    }

    public static void startDeviceActivation(Activity activity) {
        DeviceActivateManager2.getInstance().startActivate(activity);
    }

    public static boolean isActivated() {
        return DeviceActivateManager2.getInstance().isActivated();
    }

    public static boolean checkPrejudgeNature(PrejudgeNatureBean prejudgeNatureBean) {
        return DeviceActivateManager2.getInstance().checkPrejudgeNature(prejudgeNatureBean);
    }

    public static void requestPrivacyAgreement(Activity activity,
                                               PrivacyActionListener listener) {
        DeviceActivateManager2.getInstance().requestPrivacyAgreement(activity, listener);
    }

    /**
     * Goes to DeviceActivateManager, while startDeviceActivation, isActivated and the prejudge
     * check use DeviceActivateManager2.
     */
    public static void queryActivation(int productId, DeviceActivateCallback callback) {
        DeviceActivateManager.getInstance().getDeviceActivate(productId, callback);
    }

    /**
     * The consent flag is passed to AuditModeController as the audit-mode value.
     */
    public static void setPrivacyConsent(boolean agree) {
        AuditModeController.getInstance().setAuditMode(agree);
    }

    public static void queryDeviceActivation(PrejudgeCallback callback) {
        DeviceActivateManager.getInstance().getPrejudgeNature(callback, false);
    }

    /**
     * False for net mode 1, which is also what getNetMode returns before params exist; any other
     * mode, for example 0, gives true.
     */
    public static boolean isNetModeEnabled() {
        return getNetMode() != 1;
    }

    public static int getNetMode() {
        return sceneParams == null ? 1 : sceneParams.getNetMode();
    }

    /**
     * Codes 5, 6, 7, 10, 10029 and 10030 are ignored; any other code, for example 500, is passed
     * with its message to prejudgeWithCode.
     */
    public static void handleErrorCode(int code, String message) {
        switch (code) {
            case 5:
            case 6:
            case 7:
            case 10:
            case 10029:
            case 10030:
                return;
            default:
                DeviceActivateManager.getInstance().prejudgeWithCode(code, message);
                return;
        }
    }

    public static boolean checkAdManagerReady() {
        if (adManager != null) {
            throw new NullPointerException();
        }

        return false;
    }

    /**
     * Wraps the event name and sid in a KeyValuePair and posts it on the default EventBus as a
     * WebMessageEvent of type 0.
     */
    public static void reportEvent(String eventName, String sid) {
        KeyValuePair pair = new KeyValuePair(eventName, sid);
        EventBus.getDefault().post(new WebMessageEvent(0, pair));
    }

    /**
     * InfoClear only when params exist and report no login module; Default otherwise, including
     * before any init.
     */
    public static LogoutUiStyle getLogoutUiStyle() {
        if (sceneParams != null && !sceneParams.isExistsLoginModule()) {
            return LogoutUiStyle.InfoClear;
        }
        return LogoutUiStyle.Default;
    }

    /**
     * Returns early on an activated device. On success it notifies wxCallback, binds the uuid when
     * initHelper exists and signals the gate with 1. On failure wxCallback gets null and the gate
     * is not signalled. With both init paths in the main process, it can run twice.
     */
    private static void loginByAdHead2() {
        if (DeviceActivateManager2.getInstance().isActivated()) {
            return;
        }
        ModuleService.getService(IUserService.class).loginByAdHead(new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        // The response is cast to WxUserLoginResult without a type check.
                        handleLoginResult((WxUserLoginResult) response);
                    }

                    private void handleLoginResult(WxUserLoginResult result) {
                        String message = StringLookup.decode("");
                        message += result.toString();
                        String message1 = StringLookup.decode("");
                        message1 += result.toString();
                        if (wxCallback != null)
                            wxCallback.loginCallback(result);

                        if (initHelper != null) {
                            initHelper.bindUuid();
                        }

                        initLatch.signal(1);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String message = StringLookup.decode("");
                        message += error.getMessage();
                        if (wxCallback != null)
                            wxCallback.loginCallback(null);
                    }
                });
    }

    /**
     * The process name is changed by a regex replacement and looked up in IProcess.processNames; a
     * match blocks init. A null name or any exception during the check leaves the result true, so
     * init goes ahead.
     */
    private static boolean shouldInitSdk(Application application) {
        boolean result = true;
        try {
            String processName = getProcessName();
            if (processName != null) {
                String replace = processName.replaceAll(StringLookup.decode(""), StringLookup.decode(""));
                if (IProcess.processNames.contains(replace)) {
                    result = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Sets the Application before the process check, so a rejected process keeps the Application
     * but not sceneParams. It never sets initialized, so checkInitialized still throws until
     * initSdk runs.
     */
    public static void initLightweight(Application application, SceneAdParams sceneParams) {
        AdCoreContext.application = application;

        if (!shouldInitSdk(application)) {
            return;
        }

        AdCoreContext.sceneParams = sceneParams;
        LogUtils.setDebug(sceneParams.isDebug());
        BaseApplicationProxy.init(application);

        DeviceActivateManager.getInstance().loadSavedState();
        // The user agent is not initialized for Xiaomi or preset channels on this path, while
        // initSdk always initializes it.
        if (!ChannelChecks.ChannelRules.isXiaomiOrPresetChannel()) {
            Machine.initUserAgent(AdCoreContext.application);
        }

        if (!initialized) {
            // Set before initCoreModules runs, and cleared only by initSdk, which then skips
            // initCoreModules.
            setupPending = true;
            initCoreModules();
        }

        if (isMainProcess(AdCoreContext.application)) {
            // In the main process, OAID is requested only when the params ask for it and the
            // channel does not forbid it; the login follows either way.
            if (sceneParams.isNeedInitOaid()
                    && !ChannelChecks.ChannelRules.isForbiddenOaidChannel()) {
                initOaid();
            }

            loginByAdHead2();
        }
    }

    /**
     * Compares the cached process name of the stored Application; the context only supplies the
     * package name.
     */
    public static boolean isMainProcess(Context context) {
        return TextUtils.equals(getProcessName(), context.getPackageName());
    }

    public static boolean isSetupPending() {
        return setupPending;
    }

    public static boolean isSdkInited() {
        return initialized;
    }

    /**
     * The setters change the shared MdidInfo and return it, so calls can be chained.
     */
    public static MdidInfo setCdid(String cdid) {
        mdidInfo.setCdid(cdid);
        return mdidInfo;
    }

    public static MdidInfo setDeviceId(String deviceId) {
        mdidInfo.setDeviceid(deviceId);
        return mdidInfo;
    }

    public static MdidInfo setOaidInfo(String oaid) {
        mdidInfo.setOaid(oaid);
        return mdidInfo;
    }

    /**
     * Runs only on API 28 and above. The two try blocks are independent, so a failure in the first
     * does not skip the second. The second calls a static no-arg method to get an instance and
     * sets a boolean field on it to true; every failure is printed and ignored.
     */
    private static void applyReflectionTweaks() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }

        try {
            Class<?> clz1 = Class.forName(StringLookup.decode(""));
            Constructor<?> constructor1 = clz1.getDeclaredConstructor(String.class);
            constructor1.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Class<?> clazz2 = Class.forName(StringLookup.decode(""));

            Method instanceMethod = clazz2.getDeclaredMethod(StringLookup.decode(""));
            instanceMethod.setAccessible(true);
            Object instance = instanceMethod.invoke(null);

            Field flagField = clazz2.getDeclaredField(StringLookup.decode(""));
            flagField.setAccessible(true);
            flagField.setBoolean(instance, true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Becomes true only through notifyInitialized; initSdk does not touch it.
     */
    public static boolean getMainFlag() {
        return mainProcessFlag;
    }

    /**
     * 获取公共字段
     *
     * @return 公共字段json字符串
     */
    public static String getCommonStatusJson(Context context) {
        return SceneStatusUtils.getCommonStatusJson(context);
    }


    /**
     * Passes 1 as the second argument of the WeChat authorize call.
     */
    public static void loginWithWechat(Context activity, IWxCallback callback) {
        ModuleService.getService(IWeChatService.class)
                .callWxLoginAuthorize(activity, 1, callback);
    }

    /**
     * Never returns null: before full init, or when no service is registered, an EmptyService is
     * returned.
     */
    public static FunctionInnerBuy getInnerBuyService() {
        if (initialized) {
            IInnerBuyService service = ModuleService.getService(IInnerBuyService.class);
            if (service != null) {
                return service;
            }
        }

        return new IInnerBuyService.EmptyService();
    }

    public static void loginWithAlipay(Activity activity, IAliCallback callback) {
        ModuleService.getService(IAliSdkService.class)
                .callAliLoginAuthorize(activity, true, callback);
    }

    /**
     * Needs full init; during lightweight init the preload config is not fetched.
     */
    public static void preloadAds() {
        if (!isSdkInited()) {
            String message = StringLookup.decode("");
            return;
        }
        PreLoadManager.getInstance().fetchPreLoadConfig();
    }

    public static void showWinningDialog(GeneralWinningDialogBean bean, @NonNull SceneAdPath path) {
        ModuleService.getService(ISupportService.class)
                .showGeneralWinningDialog(bean, path);
    }

    public static void showWinningDialogByText(String text, @NonNull SceneAdPath path) {
        ModuleService.getService(ISupportService.class)
                .showGeneralWinningDialog(text, path);
    }

    /**
     * The init check does not return, so the status reset and the operation request also run
     * before any init; the status is set to 0 before the request.
     */
    public static void showOperationPage(Activity activity, OperationCallback callback) {
        if (!isSetupPending() && !isSdkInited()) {
            String message = StringLookup.decode("");
        }
        StandardActivityTracker.setStatus(0);
        OperationNoticeManager.getInstance().requestOperation(callback);
    }

    /**
     * Returns early unless lightweight or full init has run.
     */
    public static void showActivityPage(Activity activity) {
        if (!isSetupPending() && !isSdkInited()) {
            String message = StringLookup.decode("");
            return;
        }
        new DebugPermissionHelper(activity).requestPermissions();
    }

    public static void launch(Context context, String params) {
        LaunchHelper.handleLaunchPayload(context, params);
    }

    /**
     * Builds a payload whose nested object holds a URL made of host2, a fixed path and the app
     * name, plus a true flag, and hands it to the launch helper. A JSON error is printed, and
     * nothing is launched.
     */
    public static void openOperationPage(Activity activity) {
        if (!isSdkInited()) {
            String message = StringLookup.decode("");
            return;
        }
        try {
            JSONObject pathJson = new JSONObject();
            pathJson.put(StringLookup.decode(""), StringLookup.decode(""));
            JSONObject paramsJson = new JSONObject();
            String name = StringLookup.decode("");
            String appName = com.blankj.utilcode.util.AppUtils.getAppName();
            String url = NetSeverUtils.getHost2() + name + appName;
            paramsJson.put(StringLookup.decode(""), url);
            paramsJson.put(StringLookup.decode(""), true);
            pathJson.put(StringLookup.decode(""), paramsJson);

            LaunchHelper.handleLaunchPayload(activity, pathJson.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public static void logDeprecatedCall() {
        StringLookup.decode("");
    }

    public static Activity getCurrentActivity() {
        return ForegroundActivityTracker.getCurrentActivity();
    }

    public static String signRequestBody(@NonNull String jsonString) {
        return EncodeUtils.signRequestBody(jsonString);
    }

    /**
     * Without a header handler, a fresh object gets the prdid, a constant and two encodings of the
     * Android ID; an empty Android ID gives "" for both. A JSONException in the first block
     * returns the object as it stands. With a handler, the handler's object is used and only keys
     * it lacks are added, so handler values win.
     */
    public static JSONObject buildRequestHeader(){
        if (sceneParams == null || sceneParams.getRequestHeaderHandler() == null){
            JSONObject phead = new JSONObject();
            String androidId;
            try {
                androidId = Machine.getAndroidId(application);
                phead.put(StringLookup.decode(""), getPrdid());
                phead.put(StringLookup.decode(""), StringLookup.decode(""));
            } catch (JSONException e) {
                e.printStackTrace();
                return phead;
            }
            try {
                String ogv = "";
                if (!TextUtils.isEmpty(androidId)) {
                    ogv = AESUtils.encrypt(androidId);
                }
                phead.put(StringLookup.decode(""), ogv);
                String encryptMyResult = "";
                if (!TextUtils.isEmpty(androidId)) {
                    encryptMyResult = EncodeUtils.encode(androidId);
                }
                phead.put(StringLookup.decode(""), encryptMyResult);
            } catch (Exception exception){
                exception.printStackTrace();
            }
            return phead;
        }else {
            JSONObject requestHeader = sceneParams.getRequestHeaderHandler().getRequestHeader();
            String androidId = Machine.getAndroidId(application);
            try {
                if(!requestHeader.has(StringLookup.decode(""))){
                    String ogv = "";
                    if (!TextUtils.isEmpty(androidId)) {
                        ogv = EncodeUtils.encode(androidId);
                    }
                    requestHeader.put(StringLookup.decode(""), ogv);
                }
                if(!requestHeader.has(StringLookup.decode(""))){
                    String encryptMyResult = "";
                    if (!TextUtils.isEmpty(androidId)) {
                        encryptMyResult = AESUtils.encrypt(androidId);
                    }
                    requestHeader.put(StringLookup.decode(""), encryptMyResult);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return requestHeader;
        }
    }

    /**
     * The signature is computed over the object after the timestamp is added, and is then added
     * itself before verification. A JSONException is swallowed, and the JSON is returned as far as
     * it was built.
     */
    public static String buildPhead(Context context) {
        JSONObject commonPheadJson = NetSeverUtils.getPheadJson(context);
        try {
            long timestamp = System.currentTimeMillis();
            commonPheadJson.put(StringLookup.decode(""), timestamp);
            String cryf = EncodeUtils.signFromJson(commonPheadJson);
            commonPheadJson.put(StringLookup.decode(""), cryf);
            // 校验
            SecureVerifier.SecureVerifyAdHead(commonPheadJson);
        } catch (JSONException e) {
        }
        return commonPheadJson.toString();
    }

    /**
     * Held for getInstance, although every member of the class is static.
     */
    private static final AdCoreContext instance = new AdCoreContext();
    private static String openId;

    public static AdCoreContext getInstance() {
        return instance;
    }

    public static SceneAdParams getParams() {
        return getSceneParams();
    }

    public static boolean isInitialized() {
        return isSdkInited();
    }

    public static boolean isLogEnabled() {
        return LogUtils.isLogEnable();
    }

    public static Activity getTopActivity() {
        return getCurrentActivity();
    }

    public static MdidInfo setOaid(String oaid) {
        return setOaidInfo(oaid);
    }

    public static void setOpenId(String id) {
        openId = id;
    }

    public static void openLaunchPage(Context context, String params) {
        launch(context, params);
    }

    public static void postMessage(Context context, String message) {
        launch(context, message);
    }

    /**
     * Only sets mainProcessFlag; it does not change initialized or setupPending.
     */
    public static void notifyInitialized() {
        mainProcessFlag = true;
    }

    public static String getMustangAppId() {
        return getPrdid();
    }

    public static String getPrimaryProfileValue() {
        return getPrdid();
    }

    /**
     * Resolves through getChannel with the stored Application, using the same precedence.
     */
    public static String getSecondaryProfileValue() {
        return getChannelName();
    }

    public static JSONObject getCommonParams() {
        // A new header object is built on every call.
        return buildRequestHeader();
    }

    /**
     * The login result is serialized with fastjson and parsed back into an org.json object. The
     * result is an empty object when there is no service or result, or when parsing fails.
     */
    public static JSONObject getUserInfo() {
        JSONObject userInfo = new JSONObject();
        IUserService service = ModuleService.getService(IUserService.class);
        WxUserLoginResult result = service == null ? null : service.getWxUserInfo();
        if (result != null) {
            try {
                userInfo = new JSONObject(com.alibaba.fastjson.JSON.toJSONString(result));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return userInfo;
    }

    /** The H5 page of the refused-terms mode asks to authorize the terms again: the back-authorize dialog. */
    public static void onPrivacyAgreementBack(Activity activity) {
        // A null activity is ignored.
        if (activity != null) {
            DeviceActivateManager2.getInstance().showBackPrivacyPopup(activity);
        }
    }

    /** Audit mode was left or the user is not a natural one: the global ad config is fetched again. */
    public static void resetState() {
        // The config is requested again only after full init; before that the call does nothing.
        if (initialized) {
            AdConfigSwitch.getInstance().requestConfig();
        }
    }
}
