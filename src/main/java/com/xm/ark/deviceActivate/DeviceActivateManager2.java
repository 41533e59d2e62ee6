/*
 * Tracks the restricted, pre-consent mode and drives the privacy dialogs. init loads the saved
 * consent flags. requestPrivacyAgreement either reports agreement at once or shows
 * PrivacyAgreementDialog. The dialog ends in onAgreed, which saves consent and flushes queued
 * statistics, or in onRefused, which keeps the mode restricted and remembers the listener for a
 * later showBackPrivacyPopup. The restricted and pending flags are shared by all these paths and
 * read through isActivated and isPending.
 */
package com.xm.ark.deviceActivate;

import android.app.Activity;

import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.privacyAgreement.BackPrivacyAgreementAuthorizeDialog;
import com.xm.ark.privacyAgreement.PrivacyActionListener;
import com.xm.ark.privacyAgreement.PrivacyAgreementDialog;
import com.xm.ark.privacyAgreement.PrivacyListener;
import com.xm.ark.sensorsdata.SensorsDataHelper;
import com.xm.ark.statistics.AdStatisticsManager;

/**
 * 隐私授权前的受限模式：init 后、用户同意隐私协议前 isActivated() 为 true（SDK 只做预初始化，
 * 统计事件先排队、不登录）；同意后保存在本地，之后的启动不再受限。
 */
public class DeviceActivateManager2 {

    public static final int RESULT_AGREE = 1;
    public static final int RESULT_REFUSE = 2;

    private static final String SP_NAME = "device_activate2";
    private static final String KEY_AGREED = "privacy_agreed";
    private static final String KEY_EVER_AGREED = "privacy_ever_agreed";

    private static volatile DeviceActivateManager2 sInstance;

    /**
     * Returned by isActivated. True means consent has not been given yet.
     */
    private boolean restricted;
    /**
     * True while a privacy dialog is waiting for the user.
     */
    private boolean pending;
    private boolean debug;
    private int styleType;
    private int activateStatus;
    /**
     * Saved on a refusal so the back-authorize dialog can answer it later. It is null until the
     * first refusal.
     */
    private PrivacyActionListener refusedListener;

    public static DeviceActivateManager2 getInstance() {
        if (sInstance == null) {
            synchronized (DeviceActivateManager2.class) {
                if (sInstance == null) {
                    sInstance = new DeviceActivateManager2();
                }
            }
        }
        return sInstance;
    }

    /**
     * Builds a new helper on each call, so every read sees the current stored values.
     */
    private SharePrefenceUtils prefs() {
        return new SharePrefenceUtils(AdCoreContext.getAppContext(), SP_NAME);
    }

    /**
     * @param isDebug  调试包
     * @param isFormal 正式样式（0）；否则简洁样式（1）
     */
    public void init(boolean isDebug, boolean isFormal) {
        this.debug = isDebug;
        this.styleType = isFormal ? 0 : 1;
        SharePrefenceUtils prefs = prefs();
        // Restricted unless consent was saved on an earlier run.
        this.restricted = !prefs.getBoolean(KEY_AGREED, false);
        // KEY_EVER_AGREED is written together with KEY_AGREED in onAgreed, and this class never
        // clears it.
        this.activateStatus = prefs.getBoolean(KEY_EVER_AGREED, false) ? 1 : 0;
    }

    /**
     * 是否仍处于隐私授权前的受限模式
     */
    public boolean isActivated() {
        return restricted;
    }

    /**
     * 隐私弹窗是否正在等待用户操作
     */
    public boolean isPending() {
        return pending;
    }

    public void updateState(boolean restricted, boolean pending) {
        this.restricted = restricted;
        this.pending = pending;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * 弹窗样式：0 正式，1 简洁
     */
    public int getStyleType() {
        return styleType;
    }

    /**
     * 0 首次授权，1 曾经同意过（协议变更后再次授权）
     */
    public int getActivateStatus() {
        return activateStatus;
    }

    /**
     * SDK 已取得的设备 id（同意隐私协议前不读取 Android id，故为空）
     */
    public String getDeviceId() {
        return AdCoreContext.getMdidInfo().getDeviceid();
    }

    public boolean checkPrejudgeNature(PrejudgeNatureBean bean) {
        // Needs all three: a bean, code 200 and isNatureChannel true. A local failure with a
        // negative code gives false.
        return bean != null && bean.code == 200 && bean.isNature();
    }

    public void startActivate(Activity activity) {
        requestPrivacyAgreement(activity, null);
    }

    /**
     * 未同意过隐私协议时弹出协议；已同意则直接回调同意
     */
    public void requestPrivacyAgreement(Activity activity, PrivacyActionListener listener) {
        // When consent is already saved, no dialog is shown and the listener gets RESULT_AGREE
        // straight away.
        if (prefs().getBoolean(KEY_AGREED, false)) {
            restricted = false;
            notifyAgree(listener);
            return;
        }
        showPrivacyPopup(activity, listener);
    }

    public void showPrivacyPopup(Activity activity, PrivacyActionListener listener) {
        // Both flags are set before the dialog opens, so isActivated stays true until the user
        // agrees.
        pending = true;
        restricted = true;
        new PrivacyAgreementDialog(activity).showWithCallbacks(() -> onAgreed(listener), () -> {
            refusedListener = listener;
            onRefused(listener);
        });
    }

    /**
     * 拒绝后（浏览模式）网页请求重新授权（AdCoreContext.onPrivacyAgreementBack）：弹出返回授权弹窗，
     * 同意后按同意处理并回调被拒绝时的监听
     */
    public void showBackPrivacyPopup(Activity activity) {
        pending = true;
        // Uses the listener saved by the last refusal. If none was saved, both paths run with null
        // and skip notifying.
        BackPrivacyAgreementAuthorizeDialog.show2(activity,
                () -> onAgreed(refusedListener), () -> onRefused(refusedListener));
    }

    private void onAgreed(PrivacyActionListener listener) {
        pending = false;
        restricted = false;
        SharePrefenceUtils prefs = prefs();
        // Consent is saved before the listener runs, so a listener that calls
        // requestPrivacyAgreement again finds it and gets no second dialog.
        prefs.putBoolean(KEY_AGREED, true);
        prefs.putBoolean(KEY_EVER_AGREED, true);
        notifyAgree(listener);
        // the events queued while restricted are sent now
        SensorsDataHelper.getInstance().flushPendingEvents(restricted);
        AdStatisticsManager.getInstance(AdCoreContext.getAppContext()).flushPendingEvents(restricted);
    }

    private void onRefused(PrivacyActionListener listener) {
        // Restricted is left true, so the limited mode continues after a refusal.
        pending = false;
        if (listener != null) {
            listener.onResult(RESULT_REFUSE);
        }
    }

    private static void notifyAgree(PrivacyActionListener listener) {
        if (listener == null) {
            return;
        }
        listener.onResult(RESULT_AGREE);
        // A PrivacyListener gets onAccepted in addition to the RESULT_AGREE code.
        if (listener instanceof PrivacyListener) {
            ((PrivacyListener) listener).onAccepted();
        }
    }
}
