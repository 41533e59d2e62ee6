/*
 * Declares the support service contract for showing coin, sign-in, winning and new-user dialogs,
 * opening the withdraw, agreement, policy and sign activity pages, and recording when a reward
 * dialog was last shown automatically. Most methods take a SceneAdPath so the caller can pass on
 * the ad scene. The nested EmptyService gives every void method an empty body, and
 * needShowPlayEndDialog returns false, so a call through it shows nothing and starts nothing.
 */
package com.xm.ark.base.services;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.beans.qzxsign.QzxSignInDialogBean;
import com.xm.ark.base.beans.sign.SignInDialogBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.services.base.IModuleService;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

/**
 * 公共支持服务，如对话框，跳转等
 */
@Keep
public interface ISupportService extends IModuleService {


    void openAddCoinDialog(Context context, JSONObject jsonObject);

    /**
     * One showSignInDialog overload takes a prepared SignInDialogBean, and the other takes only a
     * cdid string. Both take the ad path.
     */
    void showSignInDialog(SignInDialogBean bean, SceneAdPath adPath);

    void showSignInDialog(String cdid, SceneAdPath adPath );

    /**
     * This is the only method in the contract with a result. Callers branch on the boolean instead
     * of waiting for a callback.
     */
    boolean needShowPlayEndDialog(AdModuleExcitationBean adModuleInfoBean);

    void showQzxSignInDialog(QzxSignInDialogBean qzxSignInDialogBean, SceneAdPath adPath);


    void launchWithdrawActivity(Context context);

    void launchAgreementPage(Context context);

    void launchPolicyPage(Context context);

    void showGeneralWinningDialog(GeneralWinningDialogBean bean, @NonNull SceneAdPath adPath);

    void showGeneralWinningDialog(String eventDesc, @NonNull SceneAdPath adPath);

    void showGeneralWinningDialog2(GeneralWinningDialogBean result, @NonNull SceneAdPath adPath);

    /**
     * Only a message string is passed in. Any timestamp is left to the implementation.
     */
    void recordLastAutoShowRewardDialogTime(String message);

    /**
     * amount is an int and beenCashType a long. Keep these types when calling, because the
     * overload is matched on them.
     */
    void openJddDialog(Context mContext, int amount, long beenCashType, SceneAdPath adPath);

    void openSignFuliActivity(Context activity, Intent intent);

    void showZjtxNewUserDialog(String source);

    @Keep
    final class EmptyService extends BaseModuleService implements ISupportService {
        public static final String ERROR_MSG = StringLookup.lookup("");

        @Override
        public void openAddCoinDialog(Context context, JSONObject jsonObject) {
        }

        @Override
        public void showSignInDialog(SignInDialogBean bean, SceneAdPath adPath) {
        }

        @Override
        public void showSignInDialog(String cdid, SceneAdPath adPath) {
        }

        @Override
        public boolean needShowPlayEndDialog(AdModuleExcitationBean adModuleInfoBean) {
            // false tells callers not to show the play-end dialog, so none appears while this
            // implementation serves the interface.
            return false;
        }

        @Override
        public void showQzxSignInDialog(QzxSignInDialogBean qzxSignInDialogBean, SceneAdPath adPath) {
        }

        @Override
        public void launchWithdrawActivity(Context context) {
        }

        @Override
        public void launchAgreementPage(Context context) {
        }

        @Override
        public void launchPolicyPage(Context context) {
        }

        @Override
        public void showGeneralWinningDialog(GeneralWinningDialogBean bean, @NonNull SceneAdPath adPath) {
        }

        @Override
        public void showGeneralWinningDialog(String eventDesc, @NonNull SceneAdPath adPath) {
        }

        @Override
        public void showGeneralWinningDialog2(GeneralWinningDialogBean result, @NonNull SceneAdPath adPath) {
        }

        @Override
        public void recordLastAutoShowRewardDialogTime(String message) {
        }

        @Override
        public void openJddDialog(Context mContext, int amount, long beenCashType, SceneAdPath adPath) {
        }

        @Override
        public void openSignFuliActivity(Context activity, Intent intent) {
        }

        @Override
        public void showZjtxNewUserDialog(String source) {
        }

        /**
         * Overrides LaunchGeneralDialog, which the interface declares after this nested class.
         * Java allows that order. The capitalised name must stay the same on both sides for the
         * override to compile.
         */
        @Override
        public void LaunchGeneralDialog(Context mContext, int activityId, String source, SceneAdPath adPath) {
        }
    }

    /**
     * Declared below EmptyService but still part of the contract, so every implementation, the
     * empty one included, must provide it.
     */
    void LaunchGeneralDialog(Context mContext, int activityId, String source, SceneAdPath adPath);

}
