/*
 * Decides each time a caller asks whether the app may proceed or must first show a stop-operation
 * page or an account-cancellation hint, checking stop-operation first. Its flags start from shared
 * preferences and are replaced when onActivateResult receives a response with code 200. Callers
 * that arrive before that response are queued in pendingCallbacks and answered together once it
 * lands. Callers shown a hint that allows cancellation also wait in noticeCallbacks until
 * dispatchResult reports the user's answer. When that answer is granted, dispatchResult either
 * shows a bound privacy popup or calls onProceed on each waiting callback.
 */
package com.xm.ark.deviceActivate.operation;

import android.app.Activity;

import com.xm.ark.adcore.ad.controller.AdCancelController;
import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.adcore.logout.LogoutHintActivity;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.deviceActivate.DeviceActivateBean;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.xm.ark.deviceActivate.DeviceActivateManager2;
import com.xm.ark.privacyAgreement.PrivacyActionListener;
import com.obraren.step_obraren.StringLookup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 运营通知统一管理：停止运营提示优先于注销提示
 */
public class OperationNoticeManager {

    private static final String tag = StringLookup.lookup("");

    /**
     * Created on the first getInstance call; AdCoreContext must already hold the application
     * context by then, because the constructor reads preferences through it.
     */
    private static OperationNoticeManager instance;

    private boolean noticeEnabled = false;
    private boolean operationShown = false;
    private boolean isCancelAccount;
    private boolean canCancel;

    /**
     * pendingCallbacks wait for the activation result; noticeCallbacks wait for the user's answer
     * to the cancellation hint.
     */
    private List<OperationCallback> pendingCallbacks;
    private List<OperationCallback> noticeCallbacks;

    /**
     * Set by bindPrivacyPopup and cleared by dispatchResult after a single use.
     */
    private PrivacyActionListener privacyPopup;
    private Activity pendingActivity;
    /**
     * Stays null until a response with code 200 arrives; together with DeviceActivateManager2's
     * pending flag, it decides whether requestOperation queues a caller.
     */
    private DeviceActivateBean activateBean;

    private OperationNoticeManager() {
        SharePrefenceUtils sp = new SharePrefenceUtils(AdCoreContext.getAppContext(), StringLookup.lookup(""));
        noticeEnabled = sp.getBoolean(StringLookup.lookup(""), false);
        SharePrefenceUtils cancelSp = new SharePrefenceUtils(AdCoreContext.getAppContext(), StringLookup.lookup(""));
        isCancelAccount = cancelSp.getBoolean(StringLookup.lookup(""), false);
        canCancel = cancelSp.getBoolean(StringLookup.lookup(""), false);
        pendingCallbacks = Collections.synchronizedList(new ArrayList<>());
        noticeCallbacks = Collections.synchronizedList(new ArrayList<>());
    }

    public static OperationNoticeManager getInstance() {
        if (instance == null) {
            synchronized (OperationNoticeManager.class) {
                if (instance == null) {
                    instance = new OperationNoticeManager();
                }
            }
        }
        return instance;
    }

    // ========== Public API ==========

    public void requestOperation(OperationCallback callback) {
        // 1. 停止运营，显示停止运营页
        String logMsg1 = StringLookup.lookup("") + noticeEnabled;
        // Checks run in a fixed order: stop-operation beats cancellation, which beats the
        // activation checks, and a shown page answers the callback with true at once.
        if (noticeEnabled) {
            showAppStopPage();
            callback.onResult(true);
            return;
        }

        // 2. 账号已注销，显示注销提示
        if (isCancelAccount) {
            // The callback also waits for onProceed only when cancellation is allowed; otherwise
            // it gets just onResult(true).
            if (canCancel) {
                noticeCallbacks.add(callback);
            }
            showLogoutHint();
            callback.onResult(true);
            return;
        }

        // 3. 已激活，直接放行
        if (DeviceActivateManager.getInstance().isActivated()) {
            StringLookup.lookup("");
            callback.onResult(false);
        } else if (activateBean == null && !DeviceActivateManager2.getInstance().isPending()) {
            // 激活结果未返回，先缓存回调
            pendingCallbacks.add(callback);
            // Gets no answer here; onActivateResult answers it later through
            // flushPendingCallbacks, with false if the response is null or not code 200.
            StringLookup.lookup("");
        } else {
            // 4. 其余情况直接放行
            StringLookup.lookup("");
            // Reached when a bean has already arrived or DeviceActivateManager2 reports pending,
            // so the caller goes through with false instead of waiting.
            callback.onResult(false);
        }
    }

    /**
     * Stores the popup only when no stop notice is active and cancellation is allowed; a granted
     * dispatchResult then shows it instead of calling onProceed.
     */
    public void bindPrivacyPopup(Activity activity, PrivacyActionListener popup) {
        if (noticeEnabled) {
            return;
        }
        if (!canCancel) {
            return;
        }
        this.pendingActivity = activity;
        this.privacyPopup = popup;
    }

    public void setOperationShown(boolean shown) {
        this.operationShown = shown;
    }

    public void saveCancelState(boolean isCancel, boolean canCancelAccount, long applyCancelTime) {
        this.isCancelAccount = isCancel;
        this.canCancel = canCancelAccount;
        AdCancelController.getInstance(AdCoreContext.getAppContext()).setCancelState(isCancel, canCancelAccount, applyCancelTime);
    }

    /**
     * When granted is false, the waiting callbacks are dropped without any call; either way, the
     * list and the bound popup are cleared so each answer is used once.
     */
    public void dispatchResult(boolean granted) {
        if (granted) {
            if (pendingActivity != null) {
                DeviceActivateManager2.getInstance().showPrivacyPopup(pendingActivity, privacyPopup);
            } else {
                for (OperationCallback callback : noticeCallbacks) {
                    callback.onProceed();
                }
            }
        }
        noticeCallbacks.clear();
        pendingActivity = null;
        privacyPopup = null;
    }

    public void onActivateResult(DeviceActivateBean result) {
        StringLookup.lookup("");
        // Example: code 200 with isShowNotice false, isCancelAccount true and isCanCancel true
        // copies the queued callers into noticeCallbacks, shows the logout hint and answers them
        // with true. Any other code, or a null result, answers them with false and keeps the old
        // flags.
        if (result != null && result.code == 200) {
            // Must be assigned before saveNoticeState, which reads noticeTitle and noticeContent
            // from it.
            activateBean = result;
            saveNoticeState(result.isShowNotice);
            applyCancelState(result);
            List<OperationCallback> callbacks = pendingCallbacks;
            // A page is shown only if someone is waiting; with no queued callers, the new flags
            // are just saved for the next requestOperation.
            if (callbacks != null && callbacks.size() > 0) {
                if (result.isShowNotice) {
                    showAppStopPage();
                } else if (result.isCancelAccount) {
                    // Already reflects this response, because applyCancelState ran above.
                    if (canCancel) {
                        for (OperationCallback cb : pendingCallbacks) {
                            noticeCallbacks.add(cb);
                        }
                    }
                    showLogoutHint();
                }
                flushPendingCallbacks(result.isShowNotice || result.isCancelAccount);
            }
        } else {
            flushPendingCallbacks(false);
            String warnMsg = StringLookup.lookup("") + (result != null ? String.valueOf(result.code) : null);
        }
    }

    public boolean isShown() {
        return operationShown;
    }

    // ========== Private Helpers ==========

    private void showAppStopPage() {
        StringLookup.lookup("");
        operationShown = true;
        AppStopOperationActivity.start(AdCoreContext.getAppContext());
    }

    private void showLogoutHint() {
        StringLookup.lookup("");
        operationShown = true;
        LogoutHintActivity.launch2(AdCoreContext.getAppContext());
    }

    /**
     * Answers every queued caller with the same value, then empties the queue so none is answered
     * twice.
     */
    private void flushPendingCallbacks(boolean isShowPage) {
        for (OperationCallback cb : pendingCallbacks) {
            cb.onResult(isShowPage);
        }
        pendingCallbacks.clear();
    }

    /**
     * Persists the flag along with the bean's title and content in shared preferences;
     * activateBean must be set before this runs.
     */
    private void saveNoticeState(boolean isShow) {
        noticeEnabled = isShow;
        SharePrefenceUtils sp = new SharePrefenceUtils(AdCoreContext.getAppContext(), StringLookup.lookup(""));
        sp.putBoolean(StringLookup.lookup(""), isShow);
        sp.putString(StringLookup.lookup(""), activateBean.noticeTitle);
        sp.putString(StringLookup.lookup(""), activateBean.noticeContent);
    }

    private void applyCancelState(DeviceActivateBean result) {
        boolean isCancel = result.isCancelAccount;
        boolean canCancelAccount = result.isCanCancel;
        // A missing applyCancelTime is passed on as 0.
        long applyTime = result.applyCancelTime != null ? result.applyCancelTime : 0L;
        saveCancelState(isCancel, canCancelAccount, applyTime);
    }
}
