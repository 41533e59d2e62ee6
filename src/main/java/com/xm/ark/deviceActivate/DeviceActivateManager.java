/*
 * Coordinates device activation and install attribution for the app as a single shared instance,
 * deciding whether the device counts as a nature channel or a non-nature one. Readiness flags for
 * login, permission and the status-3/4 signal gate the requests, which go out through
 * DeviceActivateNetController or DevicePrejudgeNetController. A response is parsed with fastjson
 * and checked against installed packages by BlackPkgManager, and a found package forces the nature
 * flag. It may then pass through a custom PrejudgeService before a handler saves the attribution
 * to SharePrefenceUtils and answers the waiting callbacks. Each request path retries once on its
 * first error and otherwise reports a failure code, and scheduleActivateCheck spreads activations
 * just after midnight over ten one-minute buckets.
 */
package com.xm.ark.deviceActivate;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.adcore.ad.loader.config.AdConfigSwitch;
import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.adcore.core.AdSourceManager;
import com.xm.ark.adcore.core.AuditModeController;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.deviceActivate.controller.DeviceActivateNetController;
import com.xm.ark.deviceActivate.controller.DevicePrejudgeNetController;
import com.xm.ark.deviceActivate.operation.OperationNoticeManager;
import com.xm.ark.privacyAgreement.ChannelChecks;
import com.obraren.step_obraren.StringLookup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DeviceIdProvider;
import unnamed.PrejudgeService;

/**
 * Its state lives in plain fields with no locking. onPermissionStatus is posted to the UI thread,
 * and the midnight retry runs on the main looper, so these fields are read and written from those
 * callbacks and from the request listeners.
 */
public class DeviceActivateManager {

    /** 当天是否已记录过激活 */
    private boolean activatedToday;
    /** 上次记录激活的时间戳 */
    private long lastActivateTime;

    // ========== 核心状态字段 ==========
    /** 等待预判结果的回调 */
    private List<PrejudgeCallback> pendingCallbacks;
    /** 等待设备激活结果的回调 */
    private DeviceActivateCallback pendingCallback;

    /**
     * Holds the persisted attribution fields and the activated flag. The constructor creates it
     * before calling loadSavedState, which reads from it, so that order must stay.
     */
    private SharePrefenceUtils prefs;
    /**
     * Makes loadSavedState read the stored values only once; later calls only push the cached
     * channel to the scene params again.
     */
    private boolean initialized = false;
    /**
     * Set when a successful attribution arrives while AdCoreContext.isActivated() is true, in
     * which case no AdConfigSwitch refresh is done. saveAttribution resets it to false on the call
     * that does the refresh.
     */
    private boolean pendingActivate = false;

    // 归因缓存
    private String activityChannel;
    /**
     * Loaded with a default of true when nothing is stored, so a fresh install counts as nature
     * until a result says otherwise. isNature() prefers attributionOverride over this field when
     * the override is set.
     */
    private boolean isNatureChannel;
    public int attributionType;
    public boolean isAttributionSuccess;
    /**
     * Null means there is no override. When it is non-null, isNature() returns it instead of
     * isNatureChannel.
     */
    public Boolean attributionOverride;
    /** 设备激活返回的信息 */
    private DeviceActivateBean deviceActivateBean;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * True from the moment the delayed midnight activation is posted until resetRetryFlag runs. It
     * stops a second post inside the same window.
     */
    private boolean retryScheduled;
    /**
     * A value of 0 means not yet computed, but 0 is also a real bucket. A device whose bucket is 0
     * therefore recomputes it on each call and gets the same result.
     */
    private int hashBucket;

    /**
     * None of these three counters is reset in this class, so only the first failure of each
     * request path in the instance's life causes a retry. Every later failure goes straight to its
     * failure result.
     */
    private int activateFailCount = 0;
    private int prejudgeFailCount = 0;
    private int retryCount = 0;


    /**
     * Set by onLoginStateChanged(true). It is not cleared when a later login fails.
     */
    private boolean loginReady = false;      // 登录完成
    /**
     * While true, getPrejudgeNature (when the prejudge interface is not used) and
     * getDeviceActivate answer at once with code -2 and keep no callback.
     */
    private boolean loginFailed = false;     // 登录失败
    /**
     * The constructor also sets this when the permission looked up through StringLookup is already
     * granted, so activate() then does not wait for status 1 or 2.
     */
    private boolean hasPermission = false;   // 收到状态 1/2 后置位
    /**
     * Set once and not cleared. A repeated status 3 or 4 does not trigger the requests a second
     * time.
     */
    private boolean prejudgeDone = false;    // 收到状态 3/4 后置位
    /**
     * Cleared in notifyPrejudgeResult, so the login and status handlers do not send a request for
     * callbacks that have already been answered.
     */
    private boolean waitingPrejudge = false; // 有回调在等待预判结果
    private boolean activateRunning = false; // 激活正在执行
    private boolean prejudgeRunning = false; // 预判正在执行
    private boolean netRequesting = false;   // 设备激活（归因）请求进行中

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built object.
     */
    private static volatile DeviceActivateManager instance;

    public static DeviceActivateManager getInstance() {
        if (instance == null) {
            synchronized (DeviceActivateManager.class) {
                if (instance == null) {
                    instance = new DeviceActivateManager();
                }
            }
        }
        return instance;
    }

    /**
     * The steps run in order: check the permission, open the preferences, create the callback
     * list, then restore the saved attribution.
     */
    private DeviceActivateManager() {
        // 权限判断
        Application context = AdCoreContext.getAppContext();
        if (ContextCompat.checkSelfPermission(context, StringLookup.lookup(""))
                == PackageManager.PERMISSION_GRANTED) {
            this.hasPermission = true;
        }

        // SP
        prefs = new SharePrefenceUtils(context, StringLookup.lookup(""));

        // 初始化预判集合
        pendingCallbacks = new CopyOnWriteArrayList<>();

        // The saved channel is applied to the scene params here as well, if they already exist.
        loadSavedState();
    }


    /**
     * 预判结果返回后的处理：
     * 1. 通知自然量检测管理器
     * 2. 回调所有等待预判结果的回调
     */
    private void notifyPrejudgeResult(PrejudgeNatureBean bean) {
        this.waitingPrejudge = false;
        // Only a successful (200) non-nature answer updates AttributionStrategy. The error beans
        // built elsewhere (-1, -2, 500) skip this step.
        if (AttributionStrategy.getInstance()
                .isNatureCheckEnabled()
                && bean.code == 200
                && !bean.isNature()) {
            AttributionStrategy.getInstance()
                    .updateNatureState(false, true);
        }
        if (this.pendingCallbacks != null) {
            // Iteration runs over a snapshot of the copy-on-write list. Every waiting callback
            // gets the same bean, including the failure beans.
            for (PrejudgeCallback cb : this.pendingCallbacks) {
                cb.onResult(bean);
            }
            // Clearing the list makes sure each callback is answered only once.
            this.pendingCallbacks.clear();
        }
    }

    /**
     * Updates the in-memory attribution, pushes a non-empty channel to the scene params, and
     * writes to prefs when persist is true. The prejudge and success paths pass !isNature as
     * persist, so a nature result stays in memory only, while the activate() path always persists.
     */
    private void saveAttribution(String activityChannel, boolean isNature, int attributionType, boolean attributionSuccess, boolean persist, Boolean attributionOverride) {
        this.activityChannel = activityChannel;
        this.isNatureChannel = isNature;
        this.attributionType = attributionType;
        // Refresh rule, traced: if the previous success flag was false and this one is true,
        // AdConfigSwitch is refreshed unless AdCoreContext.isActivated(), in which case
        // pendingActivate is set instead. If both are true, the same check runs only while
        // pendingActivate is still set. A false result never refreshes.
        if (attributionSuccess) {
            if (this.isAttributionSuccess) {
                if (this.pendingActivate) {
                    if (AdCoreContext.isActivated()) {
                        this.pendingActivate = true;
                    } else {
                        AdConfigSwitch.getInstance().refresh();
                        this.pendingActivate = false;
                    }
                }
            } else {
                if (AdCoreContext.isActivated()) {
                    this.pendingActivate = true;
                } else {
                    AdConfigSwitch.getInstance().refresh();
                    this.pendingActivate = false;
                }
            }
        }
        // Assigned only after the branch above, because that branch compares against the previous
        // value.
        this.isAttributionSuccess = attributionSuccess;
        // Every call in this class passes null here. Each handled result therefore clears any
        // override restored by loadSavedState, and isNature() falls back to isNatureChannel.
        this.attributionOverride = attributionOverride;
        // An empty channel leaves the channel already in the scene params unchanged.
        if (!TextUtils.isEmpty(activityChannel) && AdCoreContext.getSceneParams() != null) {
            AdCoreContext.getSceneParams().setActivityChannel(activityChannel);
        }
        if (persist) {
            // An empty channel is not written, so the stored channel keeps its last non-empty
            // value. The override is written only when it is non-null.
            if (!TextUtils.isEmpty(activityChannel)) {
                prefs.putString(StringLookup.lookup(""), activityChannel);
            }
            prefs.putBoolean(StringLookup.lookup(""), isNature);
            prefs.putInt(StringLookup.lookup(""), attributionType);
            prefs.putBoolean(StringLookup.lookup(""), attributionSuccess);
            if (attributionOverride != null) {
                prefs.putBoolean(StringLookup.lookup(""), attributionOverride);
            }
        }
    }


    /**
     * Uses isNature(), so an override counts here. Only non-nature users with scene params get
     * their ad sources initialized.
     */
    private void checkAdManagerReady() {
        if (isNature()) {
            // 自然量用户跳过广告相关操作，直接跳过
        } else {
            // 非自然量: 初始化广告源
            if (AdCoreContext.getSceneParams() != null) {
                AdSourceManager.getInstance(AdCoreContext.getSceneParams()).initSources();
            }
        }
    }

    /**
     * Nature users return before the main-process query.
     */
    private void checkPermissions() {
        if (isNature()) {
            // 自然量: 跳过后续逻辑
            return;
        }
        if (!AdCoreContext.isMainProcess(AdCoreContext.getAppContext())) {
        }
    }

    /**
     * Ends the requestDeviceActivate path, which works on behalf of the prejudge callbacks. Unlike
     * handleActivateResult, it does not record the activate time, does not touch pendingCallback
     * or activateRunning, and persists only non-nature results.
     */
    private void handleActivateSuccess(DeviceActivateBean bean, Boolean fromRecall) {
        // 1. 激活成功后通知相关模块
        OperationNoticeManager.getInstance().onActivateResult(bean);

        // 2. 标记已激活
        markActivated();

        // 3. 保存归因结果
        saveAttribution(bean.activityChannel, bean.isNatureChannel,
                bean.attributionType, bean.isAttributionSuccess,
                !bean.isNatureChannel, fromRecall);

        // 4. 保存二次归因数据
        IUserService userService = ModuleService.getService(IUserService.class);
        // The user service can be absent, and secondaryAttribution is optional in the response.
        // Either one being null skips saving the recall time.
        if (userService != null && bean.secondaryAttribution != null) {
            userService.saveUserSecondAttributionTime(bean.secondaryAttribution.reCallTime);
        }

        // 5. 通知预判回调
        notifyPrejudgeResult(bean);

        // 6. 标记归因请求已结束
        netRequesting = false;

    }

    /**
     * Ends the activate() success path. Recording the time first means any activate() call made
     * during the steps below returns early for the rest of the day.
     */
    private void handleActivateResult(DeviceActivateBean deviceActivateBean, Boolean fromRecall) {
        getInstance().recordActivateTime();

        // 1. 激活成功后通知相关模块
        OperationNoticeManager.getInstance().onActivateResult(deviceActivateBean);

        // 2. 保存并持久化归因结果
        saveAttribution(deviceActivateBean.activityChannel,
                deviceActivateBean.isNatureChannel,
                deviceActivateBean.attributionType,
                deviceActivateBean.isAttributionSuccess,
                true, fromRecall);

        // 3. 标记已激活
        markActivated();

        // 4. 保存二次归因数据
        IUserService userService = ModuleService.getService(IUserService.class);
        if (userService != null && deviceActivateBean.secondaryAttribution != null) {
            userService.saveUserSecondAttributionTime(deviceActivateBean.secondaryAttribution.reCallTime);
        }

        // 5. 回调外部执行激活后的逻辑
        if (pendingCallback != null) {
            pendingCallback.onDeviceActivated(deviceActivateBean);
            pendingCallback = null;
        }

        // 6. 处理归因结果
        activateRunning = false;

        // With fromRecall null, as in every call here, the reset depends on the bean's own flag
        // rather than isNature(). For example, isNatureChannel false resets the AdCoreContext
        // state, and true skips the reset.
        if (fromRecall != null) {
            if (!fromRecall) {
                AdCoreContext.resetState();
            }
        } else {
            if (!deviceActivateBean.isNatureChannel) {
                AdCoreContext.resetState();
            }
        }

        // 7. 通知审核模式控制器
        AuditModeController.getInstance().notifyAuditResult(deviceActivateBean.status);

        // 8. 检查权限
        checkPermissions();

        // 9. 检查广告管理器就绪（自然量/非自然量分支不同）
        checkAdManagerReady();

    }

    /**
     * Calls getSceneParams() without a null check, so the scene params must be set before a
     * prejudge response arrives. Only the bean that the custom controller hands back reaches
     * handlePrejudgeNatureResult.
     */
    private void dispatchPrejudge(PrejudgeNatureBean deviceBean) {
        PrejudgeService customController = AdCoreContext.getSceneParams().getCustomAttributionController();
        if (customController != null) {
            customController.onPrejudgeResult(deviceBean, new PrejudgeService.PrejudgeCallback() {
                @Override
                public void onAttributionResult(PrejudgeNatureBean nativeBean) {
                    DeviceActivateManager.this.handlePrejudgeNatureResult(nativeBean, null);
                }
            });
        } else {
            DeviceActivateManager.this.handlePrejudgeNatureResult(deviceBean, null);
        }
    }

    /**
     * A null callback is dropped. The ArrayList fallback applies only if the list field is null.
     */
    private void addPendingCallback(PrejudgeCallback callback) {
        if (callback == null) {
            return;
        }
        if (pendingCallbacks == null) {
            pendingCallbacks = new ArrayList<>();
        }
        pendingCallbacks.add(callback);
    }

    /**
     * Sends the activation request used to answer prejudge callbacks when the prejudge interface
     * is off. netRequesting makes a second call return while one request is still in flight.
     */
    private void requestDeviceActivate() {
        if (netRequesting) {
            return;
        }
        netRequesting = true;
        DeviceActivateNetController netController = new DeviceActivateNetController(
                AdCoreContext.getAppContext().getApplicationContext()
        );
        Response.Listener activateListener = new Response.Listener() {
            public void onResponse(JSONObject response) {
                StringLookup.lookup("");
                String fullMsg = StringLookup.lookup("") + response;

                // The code is forced to 200 because any parsed body counts as success. The
                // callbacks use code to tell this apart from -1, -2 and 500.
                final DeviceActivateBean deviceBean = JSON.parseObject(response.toString(), DeviceActivateBean.class);
                deviceBean.code = 200;

                String channel = deviceBean.activityChannel;
                boolean isNatural = deviceBean.isNatureChannel;

                reportAttributionEvent(
                        StringLookup.lookup(""),
                        channel, isNatural,
                        deviceBean.attributionType,
                        deviceBean.isAttributionSuccess);


                // Any non-empty package id from the scan forces the nature flag. For example, a
                // result of non-nature plus a found package ends up as nature, while an empty or
                // null id leaves the result unchanged.
                BlackPkgManager.getInstance().requestInstalledPkg(
                        AdCoreContext.getAppContext().getApplicationContext(),
                        new BlackPkgManager.ResultCallback() {
                            @Override
                            public void onResult(String pkgId) {
                                applyResult(pkgId);
                            }

                            private void applyResult(String pkg) {
                                if (!TextUtils.isEmpty(pkg)) {
                                    deviceBean.isNatureChannel = true;
                                }
                                PrejudgeService customController = AdCoreContext.getSceneParams().getCustomAttributionController();
                                if (customController != null) {
                                    customController.onPrejudgeResult(deviceBean, new PrejudgeService.PrejudgeCallback() {
                                        @Override
                                        public void onAttributionResult(PrejudgeNatureBean nativeBean) {
                                            // Unlike dispatchPrejudge, this path passes the
                                            // original deviceBean, not the bean that the custom
                                            // controller returns.
                                            handleActivateSuccess(deviceBean, null);
                                        }
                                    });
                                } else {
                                    handleActivateSuccess(deviceBean, null);
                                }
                            }
                        }
                );
            }

            // Volley calls the raw Listener with an Object, which is cast to JSONObject and sent
            // to the typed overload above.
            @Override
            public void onResponse(Object obj) {
                // Volley Listener 原始回调
                onResponse((JSONObject) obj);
            }
        };
        Response.ErrorListener activateErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                final String errorMsg = error.getMessage();

                StringLookup.lookup("");
                String fullMsg = StringLookup.lookup("") + errorMsg;

                reportActivateError(StringLookup.lookup(""), errorMsg);

                if (activateFailCount == 0) {
                    activateFailCount++;
                    String retryTag = StringLookup.lookup("");
                    String retryMsg = StringLookup.lookup("");
                    // netRequesting must be cleared before the call, or the guard at the top of
                    // requestDeviceActivate would drop the retry. The retry is sent at once, with
                    // no delay.
                    netRequesting = false;
                    DeviceActivateManager.this.requestDeviceActivate();
                } else {
                    PrejudgeNatureBean fallback = new PrejudgeNatureBean();
                    fallback.code = 500;
                    // On a second failure, every waiting callback gets code 500, and only then is
                    // the request flag cleared.
                    DeviceActivateManager.this.notifyPrejudgeResult(fallback);
                    netRequesting = false;
                }
            }
        };
        netController.activateDevice(activateListener, activateErrorListener);
    }

    /**
     * Builds a statistics event with the tag and the error message, using a looked-up default when
     * the message is null. A JSONException only stops later fields from being added; the event is
     * still sent.
     */
    private void reportActivateError(String tag, String errorMsg) {
        JSONObject statMap = new JSONObject();
        try {
            statMap.put(StringLookup.lookup(""), tag);
            statMap.put(StringLookup.lookup(""),
                    errorMsg != null ? errorMsg : StringLookup.lookup(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String logTag = StringLookup.lookup("");
        String logMsg = StringLookup.lookup("") + statMap.toString();
        com.xm.ark.statistics.AdStatisticsManager.getInstance(AdCoreContext.getAppContext())
                .dispatchEvent(StringLookup.lookup(""), statMap);
    }

    /**
     * prejudgeRunning is cleared only in handlePrejudgeNatureResult or on the final error, so a
     * custom controller that never calls back keeps later prejudge requests blocked.
     */
    private void requestPrejudge() {
        if (prejudgeRunning) {
            return;
        }
        prejudgeRunning = true;
        DevicePrejudgeNetController netController = new DevicePrejudgeNetController(
                AdCoreContext.getAppContext().getApplicationContext());
        netController.uploadDeviceInfo(new Response.Listener() {
            public void onResponse(JSONObject object) {
                StringLookup.lookup("");
                String fullMsg = StringLookup.lookup("") + object;

                final PrejudgeNatureBean deviceBean = JSON.parseObject(object.toString(), PrejudgeNatureBean.class);
                deviceBean.code = 200;

                String channel = deviceBean.activityChannel;
                boolean isNatural = deviceBean.isNatureChannel;

                reportAttributionEvent(
                        StringLookup.lookup(""),
                        channel, isNatural,
                        deviceBean.attributionType,
                        deviceBean.isAttributionSuccess);

                // For the channels accepted by isYingyongbaoOrXiaomiChannel, the installed-package
                // scan is skipped and the parsed answer is dispatched as it is.
                if (ChannelChecks.ChannelRules.isYingyongbaoOrXiaomiChannel()) {
                    dispatchPrejudge(deviceBean);
                } else {
                    BlackPkgManager.getInstance().requestInstalledPkg(
                            AdCoreContext.getAppContext().getApplicationContext(),
                            new BlackPkgManager.ResultCallback() {
                                @Override
                                public void onResult(String pkgId) {
                                    applyPrejudgeResult(pkgId);
                                }

                                private void applyPrejudgeResult(String pkg) {
                                    if (!TextUtils.isEmpty(pkg)) {
                                        deviceBean.isNatureChannel = true;
                                    }
                                    dispatchPrejudge(deviceBean);
                                }
                            }
                    );
                }

            }

            @Override
            public void onResponse(Object obj) {
                onResponse((JSONObject) obj);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                final String errorMsg = error.getMessage();

                StringLookup.lookup("");
                String fullMsg = StringLookup.lookup("") + errorMsg;

                reportActivateError(StringLookup.lookup(""), errorMsg);

                if (prejudgeFailCount == 0) {
                    prejudgeFailCount++;
                    String retryTag = StringLookup.lookup("");
                    String retryMsg = StringLookup.lookup("");
                    // Same one-retry rule as the activation request: the flag is cleared before
                    // the immediate retry, and a second failure answers the callbacks with 500.
                    prejudgeRunning = false;
                    DeviceActivateManager.this.requestPrejudge();
                } else {
                    PrejudgeNatureBean fallback = new PrejudgeNatureBean();
                    fallback.code = 500;
                    DeviceActivateManager.this.notifyPrejudgeResult(fallback);
                    prejudgeRunning = false;
                }

            }
        });

    }

    /**
     * This persisted flag is what isActivated() reads, so it survives restarts, unlike
     * activatedToday.
     */
    private void markActivated() {
        prefs.putBoolean(StringLookup.lookup(""), true);
    }

    /**
     * Runs from the delayed runnable. The flag is cleared before activate() so that a later
     * scheduleActivateCheck in the same window can post again.
     */
    private void resetRetryFlag() {
        retryScheduled = false;
        activate();

    }

    /**
     * Both times are formatted with one SimpleDateFormat pattern in the default time zone, and the
     * two strings are compared. Whether the result means the same day depends entirely on that
     * pattern. A new formatter is made per call because SimpleDateFormat is not thread-safe.
     */
    private boolean isSameDay(long time1, long time2) {
        SimpleDateFormat sdf = new SimpleDateFormat(StringLookup.lookup(""));
        String dateStr1 = sdf.format(Long.valueOf(time1));
        String dateStr2 = sdf.format(Long.valueOf(time2));
        return dateStr1.equals(dateStr2);
    }

    /**
     * Status 1 or 2 grants the permission once, and status 3 or 4 marks prejudge as done once. Any
     * other value is ignored. For example, status 3 with callbacks waiting and usePrejudge() true
     * sends requestPrejudge, then tries activate().
     */
    private void onPermissionStatus(int permissionStatus) {
        if (permissionStatus == 1 || permissionStatus == 2) {
            if (!hasPermission) {
                hasPermission = true;
                activate();
            }
        } else if (permissionStatus == 3 || permissionStatus == 4) {
            if (!prejudgeDone) {
                prejudgeDone = true;
                if (waitingPrejudge) {
                    // When usePrejudge() is off, the attribution request also needs login. Without
                    // login, onLoginStateChanged sends it later because waitingPrejudge stays
                    // true.
                    if (AttributionStrategy.getInstance().usePrejudge()) {
                        requestPrejudge();
                    } else if (loginReady) {
                        requestDeviceActivate();
                    }
                }
                // activate() still checks loginReady and hasPermission, so this call may return
                // without a request.
                activate();
            }
        }

    }

    /**
     * The score field receives the attributionType at every call site in this class.
     */
    private void reportAttributionEvent(String status, String channel, boolean isNatural, int score, boolean success) {
        JSONObject statMap = new JSONObject();
        try {
            statMap.put(StringLookup.lookup(""), status);
            statMap.put(StringLookup.lookup(""),
                    StringLookup.lookup(""));
            statMap.put(StringLookup.lookup(""), channel);
            statMap.put(StringLookup.lookup(""), isNatural);
            statMap.put(StringLookup.lookup(""), score);
            statMap.put(StringLookup.lookup(""), success);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String logTag = StringLookup.lookup("");
        String logMsg = StringLookup.lookup("") + statMap.toString();
        com.xm.ark.statistics.AdStatisticsManager.getInstance(AdCoreContext.getAppContext())
                .dispatchEvent(StringLookup.lookup(""), statMap);

    }

    /**
     * Persists only non-nature results and reports tongDunTimeout through DeviceIdProvider. The
     * running flag is cleared after the callbacks are answered.
     */
    private void handlePrejudgeNatureResult(PrejudgeNatureBean deviceBean, Boolean fromRecall) {
        String activityChannel = deviceBean.activityChannel;
        boolean isNatureChannel = deviceBean.isNatureChannel;

        this.saveAttribution(activityChannel, isNatureChannel, deviceBean.attributionType,
                deviceBean.isAttributionSuccess, !isNatureChannel, fromRecall);

        DeviceIdProvider.reportElapsed(deviceBean.tongDunTimeout);

        this.notifyPrejudgeResult(deviceBean);
        prejudgeRunning = false;
    }

    /**
     * Held in memory only. A new process starts with activatedToday false, so its first activate()
     * is not blocked by the same-day check.
     */
    public void recordActivateTime() {
        activatedToday = true;
        lastActivateTime = System.currentTimeMillis();
    }



    // 判断是否需要拉取自然量结果，并在合适时机进行预判或设备激活请求。
    public void getPrejudgeNature(PrejudgeCallback callback, boolean isJudgeAgain) {
        // 未开启内部归因时直接返回
        if (AdCoreContext.getSceneParams() != null && !AdCoreContext.getSceneParams().isEnableInnerAttribution()) {
            // With inner attribution turned off, the callback is never called.
            StringLookup.lookup("");
            StringLookup.lookup("");
            return;
        }

        // A request is made only when the caller asks again or no channel is cached. Otherwise the
        // cached answer is built below.
        if (isJudgeAgain || TextUtils.isEmpty(this.activityChannel)) {
            Context appContext = AdCoreContext.getAppContext();
            Context context = appContext.getApplicationContext();
            // Without network, the callback gets -1 at once and is not stored. The callback must
            // be non-null on the paths that call it directly.
            if (!Machine.isNetworkOK(context)) {
                PrejudgeNatureBean errorBean = new PrejudgeNatureBean();
                errorBean.code = -1;
                callback.onResult(errorBean);
                return;
            }
            if (AttributionStrategy.getInstance().usePrejudge()) {
                // ── 分支 A：走预判接口 ──
                addPendingCallback(callback);
                // If status 3 or 4 has not arrived and ChannelRules does not allow prejudge now,
                // the callback waits. onPermissionStatus sends the request later.
                if (!this.prejudgeDone && !ChannelChecks.ChannelRules.canPrejudgeNow()) {
                    this.waitingPrejudge = true;
                } else {
                    requestPrejudge();
                }
            } else if (loginFailed) {
                // ── 分支 B：登录失败 ──
                PrejudgeNatureBean b = new PrejudgeNatureBean();
                b.code = -2;
                callback.onResult(b);
                return;
            } else {
                // ── 分支 C：正常登录流程 ──
                addPendingCallback(callback);
                boolean isLoginOk = this.loginReady;
                boolean isDone = this.prejudgeDone;
                // Both login and the status-3/4 signal are needed. If either is missing, the
                // callback stays queued with waitingPrejudge set.
                if (isLoginOk && isDone) {
                    requestDeviceActivate();
                } else {
                    // ── 分支 D：条件未就绪，等待；未登录时触发登录 ──
                    this.waitingPrejudge = true;
                    // The listeners passed here ignore the outcome. This class moves on only when
                    // onLoginStateChanged is called.
                    if (!isLoginOk) {
                        ModuleService.getService(IUserService.class).
                                loginByAdHead(new Response.Listener() {
                                    public void onLoginResult(WxUserLoginResult result) {
                                    }

                                    @Override
                                    public void onResponse(Object response) {
                                        onLoginResult((WxUserLoginResult) response);
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                    }
                                });
                    }
                }
            }
        } else {
            // Answers from the in-memory fields with code 200 and no network. attributionOverride
            // is not applied to this answer.
            PrejudgeNatureBean natureBean = new PrejudgeNatureBean();
            natureBean.code = 200;
            natureBean.activityChannel = this.activityChannel;
            natureBean.isNatureChannel = this.isNatureChannel;
            natureBean.attributionType = this.attributionType;
            natureBean.isAttributionSuccess = this.isAttributionSuccess;
            callback.onResult(natureBean);
            return;
        }
    }

    /**
     * Null until an activate() response is parsed. It is set before the package scan, so it can be
     * returned before handleActivateResult has run.
     */
    public DeviceActivateBean getDeviceActivateBean() {
        return deviceActivateBean;
    }

    /**
     * When no value is stored, the nature flag defaults to true. The override is loaded only when
     * its key exists, and otherwise stays null.
     */
    public void loadSavedState() {
        if (!initialized) {
            String savedChannel = prefs.getString(StringLookup.lookup(""));
            boolean savedNature = prefs.getBoolean(StringLookup.lookup(""), true);
            this.activityChannel = savedChannel;
            this.isNatureChannel = savedNature;
            this.attributionType = prefs.getInt(StringLookup.lookup(""));
            this.isAttributionSuccess = prefs.getBoolean(StringLookup.lookup(""));
            if (prefs.contains(StringLookup.lookup(""))) {
                this.attributionOverride = prefs.getBoolean(StringLookup.lookup(""));
            }
            initialized = true;
        }
        // This runs on every call, so calling again after the scene params exist applies the
        // cached channel.
        if (!TextUtils.isEmpty(this.activityChannel)) {
            SceneAdParams params = AdCoreContext.getSceneParams();
            if (params != null) {
                AdCoreContext.getSceneParams().setActivityChannel(this.activityChannel);
            }
        }
    }

    /**
     * From 00:00 to 00:10 the activation is delayed until the device's bucket minute. For example,
     * at 00:03 bucket 7 waits (7-3)*60000 = 240000 ms, while bucket 2 posts with no delay. At any
     * other time it activates at once.
     */
    public void scheduleActivateCheck() {
        if (activatedToday) {
            if (isSameDay(System.currentTimeMillis(), lastActivateTime)) {
                return;
            }
        }
        // 零点后的前十分钟内，按设备分桶延迟激活
        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 0) {
            int currentMinute = Calendar.getInstance().get(Calendar.MINUTE);
            if (currentMinute <= 10) {
                if (retryScheduled) {
                    String skipMsg = StringLookup.lookup("")
                            + StringLookup.lookup("");
                    return;
                } else {
                    if (hashBucket == 0) {
                        Context ctx = AdCoreContext.getAppContext();
                        String deviceId = com.xm.ark.base.utils.device.Machine.getAndroidId(ctx);
                        int hash = 10;
                        // hashCode() % 10 lies between -9 and 9, so abs gives a bucket from 0 to
                        // 9. The Android id must not be null here.
                        hashBucket = Math.abs(deviceId.hashCode() % hash);
                    }
                    int currentSecond = Calendar.getInstance().get(Calendar.SECOND);
                    long delayMillis = 0L;
                    if (hashBucket >= currentMinute) {
                        delayMillis = (hashBucket - currentMinute) * 60L * 1000L;
                    }
                    // delayMillis is already zero or more by the check above; the guard keeps the
                    // posted delay from going negative.
                    long actualDelay = delayMillis >= 0L ? delayMillis : 0L;
                    StringLookup.lookup("");
                    String detailMsg = StringLookup.lookup("") + currentMinute
                            + StringLookup.lookup("")
                            + currentSecond;
                    StringLookup.lookup("");
                    String delayMsg = StringLookup.lookup("")
                            + actualDelay;
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            resetRetryFlag();
                        }
                    }, actualDelay);
                    // Set after posting, so any further call inside the window takes the skip
                    // branch above until the runnable runs.
                    retryScheduled = true;
                    return;
                }
            }
        }
        // 其余时间直接激活
        activate();
    }

    public String getActivityChannel() {
        return activityChannel;
    }

    public boolean isActivated() {
        return prefs.getBoolean(StringLookup.lookup(""), false);
    }

    /**
     * Once activatedToday is set, the cached bean is returned without checking the date, unlike
     * activate(). Only one callback is held, so a second call before the result replaces the
     * first.
     */
    public void getDeviceActivate(int permissionStatus, DeviceActivateCallback callback) {
        if (activatedToday) {
            callback.onDeviceActivated(deviceActivateBean);
        } else {
            Context appContext = AdCoreContext.getAppContext();
            Context context = appContext.getApplicationContext();
            if (!Machine.isNetworkOK(context)) {
                DeviceActivateBean n = new DeviceActivateBean();
                n.code = -1;
                callback.onDeviceActivated(n);
                return;
            }

            if (loginFailed) {
                DeviceActivateBean m = new DeviceActivateBean();
                m.code = -2;
                callback.onDeviceActivated(m);
                return;
            }
            this.pendingCallback = callback;
            // The status is handled on the UI thread after pendingCallback is stored, so a result
            // produced by that handling can reach this callback.
            runPermissionCheck(permissionStatus);
        }

    }

    /**
     * Sends the activation request only when inner attribution is enabled, no request is running,
     * none succeeded today, and login, permission and prejudge are all ready. A success ends in
     * handleActivateResult.
     */
    public void activate() {
        String logMsg = StringLookup.lookup("")
                + StringLookup.lookup("");
        String fullMsg = logMsg;

        // 未开启内部归因时跳过激活
        SceneAdParams params = AdCoreContext.getSceneParams();
        if (params != null && !AdCoreContext.getSceneParams().isEnableInnerAttribution()) {
            String skipMsg = StringLookup.lookup("")
                    + StringLookup.lookup("");
            return;
        }

        if (activateRunning) {
            return;
        }

        if (activatedToday) {
            if (isSameDay(System.currentTimeMillis(), lastActivateTime)) {
                return;
            }
            // Clearing the flag on a new day lets this activation go ahead and makes
            // getDeviceActivate stop serving the old bean.
            activatedToday = false;
        }

        // If any flag is missing, the call returns silently. onLoginStateChanged and
        // onPermissionStatus call activate() again once their flag changes.
        if (loginReady && hasPermission && prejudgeDone) {
            activateRunning = true;
            Context context = AdCoreContext.getAppContext();
            Context appContext = context.getApplicationContext();
            DeviceActivateNetController netController = new DeviceActivateNetController(appContext);

            final Response.Listener successListener = new Response.Listener() {
                public void onResponse(JSONObject response) {
                    StringLookup.lookup("");
                    String fullMsg = StringLookup.lookup("") + response;

                    deviceActivateBean = JSON.parseObject(response.toString(), DeviceActivateBean.class);
                    deviceActivateBean.code = 200;

                    String channel = deviceActivateBean.activityChannel;
                    boolean isNatural = deviceActivateBean.isNatureChannel;
                    reportAttributionEvent(StringLookup.lookup(""), channel, isNatural,
                            deviceActivateBean.attributionType, deviceActivateBean.isAttributionSuccess);

                    // 黑包检测
                    BlackPkgManager.getInstance().requestInstalledPkg(
                            AdCoreContext.getAppContext().getApplicationContext(),
                            new BlackPkgManager.ResultCallback() {
                                @Override
                                public void onResult(String result) {
                                    applyResult(result);
                                }

                                private void applyResult(String pkg) {
                                    if (!TextUtils.isEmpty(pkg)) {
                                        // Same package rule as the other paths: a found package
                                        // marks the stored bean as nature before it is handed on.
                                        deviceActivateBean.isNatureChannel = true;
                                    }
                                    PrejudgeService customController = AdCoreContext.getSceneParams().getCustomAttributionController();
                                    if (customController != null) {
                                        customController.onPrejudgeResult(deviceActivateBean, new PrejudgeService.PrejudgeCallback() {
                                            @Override
                                            public void onAttributionResult(PrejudgeNatureBean bean) {
                                                handleActivateResult(deviceActivateBean, null);
                                            }
                                        });
                                    } else {
                                        handleActivateResult(deviceActivateBean, null);
                                    }

                                }
                            });

                }

                @Override
                public void onResponse(Object response) {
                    onResponse((JSONObject) response);

                }
            };

            final Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    StringLookup.lookup("");
                    String fullMsg = StringLookup.lookup("") + error.getMessage();

                    reportActivateError(StringLookup.lookup(""), error.getMessage());

                    // Cleared before the retry, or the running guard would stop the recursive
                    // activate() call. That retry still has to pass the three readiness flags.
                    activateRunning = false;

                    if (retryCount == 0) {
                        retryCount++;
                        String dalayLog = StringLookup.lookup("")
                                + StringLookup.lookup("");
                        activate();
                    } else {
                        // After the second failure, only the held DeviceActivateCallback gets 500.
                        // If none is held, the error produces no callback.
                        if (pendingCallback != null) {
                            DeviceActivateBean n = new DeviceActivateBean();
                            n.code = 500;
                            pendingCallback.onDeviceActivated(n);

                            pendingCallback = null;
                        }
                    }

                }
            };

            netController.activateDevice(successListener, errorListener);
        }

    }

    /**
     * On success, waiting prejudge callbacks get an attribution request once status 3 or 4 has
     * arrived, and activation is tried. On failure, every waiting callback and the held activation
     * callback get -2.
     */
    public void onLoginStateChanged(boolean success) {
        if (success) {
            this.loginReady = true;
            this.loginFailed = false;
            boolean isDone = this.prejudgeDone;
            if (this.waitingPrejudge && isDone) {
                requestDeviceActivate();
            }
            activate();
        } else {
            this.loginFailed = true;
            PrejudgeNatureBean natureBean = new PrejudgeNatureBean();
            natureBean.code = -2;
            notifyPrejudgeResult(natureBean);
            DeviceActivateBean failBean = new DeviceActivateBean();
            failBean.code = -2;

            if (this.pendingCallback != null) {
                this.pendingCallback.onDeviceActivated(failBean);
                this.pendingCallback = null;
            }
        }
    }

    /**
     * Uploads are skipped only when the last activation bean has a non-empty customizeCodeList
     * that lacks the code. For example, with the list ["1","3"], code 2 is dropped and code 3 is
     * sent. A null bean or an empty list sends every code.
     */
    public void prejudgeWithCode(int code, String message) {
        // ── 获取 Application 上下文 ──
        Application appContext = AdCoreContext.getAppContext();
        if (appContext == null) {
            return;
        }

        // 若服务器下发的状态码列表不包含当前状态码，则不上报
        if (deviceActivateBean != null) {
            java.util.List<String> customizeCodeList = deviceActivateBean.customizeCodeList;
            if (customizeCodeList != null
                    && !customizeCodeList.isEmpty()
                    && !customizeCodeList.contains(String.valueOf(code))) {
                StringLookup.lookup("");
                String logMsg = StringLookup.lookup("")
                        + code
                        + StringLookup.lookup("");
                return;
            }
        }

        DevicePrejudgeNetController netController = new DevicePrejudgeNetController(appContext);
        netController.uploadPrejudgeResult(code, message);
    }

    /**
     * type is captured by the posted runnable, so the status is handled later on the UI thread,
     * not inline.
     */
    public void runPermissionCheck(int type) {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                onPermissionStatus(type);
            }
        });
    }

    /**
     * An override, when set, wins over the cached nature flag.
     */
    public boolean isNature() {
        if (this.attributionOverride != null) {
            return this.attributionOverride.booleanValue();
        } else {
            return this.isNatureChannel;
        }
    }


}
