/*
 * Runs one transition dialog and the interaction ad shown after it, as a process-wide singleton.
 * showTransitionIfNeed is the entry point: it ignores calls less than 2 seconds after the last
 * accepted one, creates the dialog, and starts loading the ad when the bean carries an ad id. The
 * ad listener shows the ad once it loads. Failure or close of the ad dismisses everything, and a
 * finished reward triggers a reward request and a winning dialog. lastShowTime, pendingAdShow, the
 * dialog, the worker and the listener are fields shared across these callbacks, so each new
 * transition overwrites the previous one's state.
 */
package com.xm.ark.support.functions.video_ad_transition;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.adcore.ad.listener.InteractionAdListener;
import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.support.functions.jindou_pendant.controller.JindouFloatController;
import com.xm.ark.support.functions.jindou_pendant.data.JindouFloatConfig;
import com.xm.ark.support.functions.jindou_pendant.view.WatchAdDelegateDialog;
import com.xm.ark.support.functions.video_ad_transition.data.VideoAdTransitionBean;
import com.obraren.step_obraren.StringLookup;

import java.lang.ref.WeakReference;

/**
 * 视频播放广告界面
 */
public class VideoAdTransitionController {
    /**
     *  用于控制在2秒内，只显示1次过渡界面
     */
    private long lastShowTime;
    /**
     * 过渡界面交互弹窗
     */
    private WatchAdDelegateDialog watchAdDialog;

    /**
     * Replaced on every load; dismissDialogs destroys it asynchronously but leaves the field set.
     */
    private AdWorker adWorker;
    /**
     * 标识广告加载完成后是否立即展示。
     */
    private boolean pendingAdShow = false;

    /**
     * Set on each accepted showTransitionIfNeed call, invoked at most once, then cleared by
     * dismissDialogs.
     */
    private TransitionDismissListener dismissListener;

    /**
     * Kept so the reward flow can pass its ad path to the winning dialog.
     */
    private SceneAdRequest sceneAdRequest;

    private static volatile VideoAdTransitionController instance;

    private VideoAdTransitionController() {
    }

    /**
     * Double-checked locking; the volatile field makes the fully constructed instance visible to
     * other threads.
     */
    public static VideoAdTransitionController getIns() {
        if (instance == null) {
            synchronized (VideoAdTransitionController.class) {
                if (instance == null) {
                    instance = new VideoAdTransitionController();
                }
            }
        }
        return instance;
    }


    /**
     * 加载广告，加载完成后展示
     */
    private void loadAndShowAd(final Activity activity, SceneAdRequest sceneAdRequest) {
        this.sceneAdRequest = sceneAdRequest;
        adWorker = new AdWorker(activity, sceneAdRequest);
        adWorker.setAdListener(new InteractionAdListener() {
            @Override
            public void onAdLoaded() {
                // True when no dialog is shown, so there is nothing to wait for.
                if (pendingAdShow) {
                    showAdRunnable.runWithContext(activity);
                } else {
                    // The delay keeps the dialog up for about 2 seconds from lastShowTime; a load
                    // finishing 500 ms after it waits 1500 ms more.
                    ThreadUtils.runInUIThreadDelayed(() -> {
                        showAdOnActivity(activity);
                    }, 2000 - (System.currentTimeMillis() - lastShowTime));
                }
            }

            private void showAdOnActivity(Activity activity) {
                showAdRunnable.runWithContext(activity);
            }

            @Override
            public void onAdFailed(String reason) {
                // Shows a toast, then tears down the dialog and listener because no ad will
                // follow.
                ToastUtils.makeText(activity, StringLookup.decode(""), 0).show();
                dismissRunnable.run();
            }

            @Override
            public void onAdClosed() {
                dismissRunnable.run();
            }

            @Override
            public void onRewardFinish() {
                // Reward is requested only when the ad reports the reward as finished, not on
                // close.
                requestReward2();
            }
        });
        adWorker.reloadAd();
    }

    /**
     *  上报广告完成
     */
    private void requestReward2() {
        JindouFloatController.getInstance().requestReward(new ICommonRequestListener<JindouFloatConfig>() {
            @Override
            public void onSuccess(JindouFloatConfig data) {
                // A null result shows nothing.
                if (data != null) {
                    GeneralWinningDialogBean dialogBean = new GeneralWinningDialogBean();
                    dialogBean.setReward(data.getCoin());
                    dialogBean.setIsShowMoreBtn(1);
                    dialogBean.setMoreBtnJumpType(-1);
                    dialogBean.setMoreBtnText(StringLookup.decode(""));
                    dialogBean.setFlowPosition(StringLookup.decode(""));
                    dialogBean.setIsShowAd(1);
                    // Uses the request stored by the latest loadAndShowAd call.
                    AdCoreContext.showWinningDialog(dialogBean, sceneAdRequest.getAdPath());
                }
            }

            @Override
            public void onFail(String error) {
                String errorMsg = StringLookup.decode("") + error;
            }
        });
    }

    /**
     * 持有Activity弱引用并执行的Runnable
     */
    private abstract static class RunnableWithContext implements Runnable {
        protected WeakReference<Activity> mActivityWeakReference;

        /**
         * Runs synchronously on the calling thread after storing the activity weakly.
         */
        protected void runWithContext(Activity context) {
            mActivityWeakReference = new WeakReference<>(context);
            run();
        }
    }


    /**
     * 显示广告
     */
    private final RunnableWithContext showAdRunnable = new RunnableWithContext() {
        @Override
        public void run() {
            if (adWorker != null) {
                // If the activity has been garbage-collected, the ad is silently not shown.
                if (mActivityWeakReference.get() != null) {
                    adWorker.show(mActivityWeakReference.get());
                }
            }
        }
    };

    /**
     * 移除dialog，并将回调置空
     */
    private Runnable dismissRunnable = () -> {
        // Shared by the ad callbacks and delayed posts, so any of them may end the transition.
        dismissDialogs();
    };

    /**
     *  销毁交互弹窗、回调和广告
     */
    private void dismissDialogs() {
        // Each part is nulled after dismissal, so a second run does not dismiss or notify twice.
        if (watchAdDialog != null) {
            watchAdDialog.dismiss();
            watchAdDialog = null;
        }

        if (dismissListener != null) {
            dismissListener.dismiss();
            dismissListener = null;
        }

        if (adWorker != null) {
            adWorker.destroyAsync();
        }
    }

    /**
     * 展示过渡界面
     */
    public void showTransitionIfNeed(Context activity, VideoAdTransitionBean bean, TransitionDismissListener dismiss) {
        // Example: accepted at t=1000, a call at t=2500 differs by 1500 < 2000 and returns without
        // storing its listener, which is then never called.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastShowTime < 2000) {
            return;
        }
        lastShowTime = System.currentTimeMillis();
        // Reset so the previous transition's choice does not leak into this one.
        pendingAdShow = false;
        dismissListener = dismiss;
        // The dialog and ad need an Activity; any other context just dismisses on the UI thread.
        if (activity instanceof Activity) {
            watchAdDialog = new WatchAdDelegateDialog(activity);
            //是否存在广告
            if (!TextUtils.isEmpty(bean.getAdId())) {
                loadAndShowAd((Activity) activity, bean.getAdRequest());
            } else {
                // Without an ad, the dialog stays 2 seconds and is then dismissed.
                ThreadUtils.runInUIThreadDelayed(dismissRunnable, 2000);
            }
            //根据类型，展示相应dialog。
            String type = StringLookup.decode("");
            // Two types show the dialog; any other type shows none, and either waits for the ad or
            // dismisses at once.
            if (TextUtils.equals(type, StringLookup.decode(""))) {
                if (TextUtils.isEmpty("")) {
                    bean.setTips(StringLookup.decode(""));
                }
                watchAdDialog.show(bean);
            } else if (TextUtils.equals(type, StringLookup.decode(""))) {
                if (TextUtils.isEmpty("")) {
                    bean.setTips(StringLookup.decode(""));
                }
                watchAdDialog.show(bean);
            } else {
                if (!TextUtils.isEmpty(bean.getAdId())) {
                    // Makes onAdLoaded show the ad immediately instead of waiting for the dialog
                    // delay.
                    pendingAdShow = true;
                } else {
                    ThreadUtils.runInUIThreadDelayed(dismissRunnable, 0);
                }
            }
        } else {
            StringLookup.decode("");
            StringLookup.decode("");
            ThreadUtils.runInUIThreadDelayed(dismissRunnable, 0);
        }
    }

    /**
     * Callback told when the transition ends, whether after ad close, failure or timeout.
     */
    public interface TransitionDismissListener {
        void dismiss();
    }

}
