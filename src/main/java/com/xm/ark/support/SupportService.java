/*
 * Serves the support module's service interface by handing each request to a helper or by building
 * an explicit Intent that opens a dialog-style activity. Every Intent built here sets
 * FLAG_ACTIVITY_NEW_TASK, so it can be started from the application context that AdCoreContext
 * supplies. Prize and sign-in data reach those activities in one of two forms, a raw JSON string
 * or a bean, each under the target dialog's own key, and most of them also carry the SceneAdPath.
 * String payloads that must be parsed here are dropped on a JSONException: the trace is printed
 * and no dialog opens.
 */
package com.xm.ark.support;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.beans.qzxsign.QzxSignInDialogBean;
import com.xm.ark.base.beans.sign.SignInDialogBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.support.functions.FunctionEntrance;
import com.xm.ark.support.functions.WinningDialog.GeneralWinningDialog;
import com.xm.ark.support.functions.WinningDialog.GeneralWinningDialog2;
import com.xm.ark.support.functions.extra_reward.controller.ExtraRewardController;
import com.xm.ark.support.functions.jddFirstDialog.JddFirstDialog;
import com.xm.ark.support.functions.qzxSignInDialog.QzxSignInDialog;
import com.xm.ark.support.functions.signInDialog.SignInDialog;
import com.xm.ark.support.functions.sign_fuli.SceneSdkSignFuliActivity;
import com.xm.ark.support.functions.withdraw.WithdrawActivity;
import com.xm.ark.support.functions.zjtxNewUserDialog.ZjtxNewUserDialog;
import com.xm.ark.support.functions.zjtxSignInDialog.ZjtxSignInDialog;
import com.xm.ark.support.views.others.AddCoinDialog;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class SupportService extends BaseModuleService implements ISupportService {

    @Override
    public void launchAgreementPage(Context context) {
        FunctionEntrance.launchAgreementPage(context);
    }

    @Override
    public void launchPolicyPage(Context context) {
        FunctionEntrance.launchPolicyPage(context);
    }

    @Override
    public boolean needShowPlayEndDialog(AdModuleExcitationBean adModuleExcitationBean) {
        // The decision comes from the controller that getIns returns for the application context,
        // not from any caller's context.
        return ExtraRewardController.getIns(AdCoreContext.getAppContext()).needShowPlayEndDialog(adModuleExcitationBean);
    }

    @Override
    public void recordLastAutoShowRewardDialogTime(String sourceType) {
        // The time is recorded through the controller that getIns returns for the application
        // context, just as needShowPlayEndDialog reads it.
        ExtraRewardController.getIns(AdCoreContext.getAppContext()).recordLastAutoShowRewardDialogTime(sourceType);
    }

    @Override
    public void openAddCoinDialog(Context context, JSONObject action) {
        AddCoinDialog.open(context, action);
    }

    @Override
    public void openJddDialog(Context context, int type, long prizeId, SceneAdPath scene) {
        JddFirstDialog.open(context, type, prizeId, scene);
    }

    @Override
    public void launchWithdrawActivity(Context context) {
        startActivityCommon(context, WithdrawActivity.class, null);
    }

    @Override
    public void LaunchGeneralDialog(Context context, int type, String prizeObjJson, SceneAdPath scene) {

        Intent intent = new Intent();
        // Only type 2 picks GeneralWinningDialog2; any other value, such as 0, 1 or -1, falls
        // through to GeneralWinningDialog.
        if (type == 2) {
            intent.setClass(context, GeneralWinningDialog2.class);
        } else {
            intent.setClass(context, GeneralWinningDialog.class);
        }
        // The JSON string is passed unparsed to either activity, unlike
        // showGeneralWinningDialog(String, ...), which first pulls out a single field.
        intent.putExtra(GeneralWinningDialog.CONFIG_STRING, prizeObjJson);
        intent.putExtra(StringLookup.decode(""), scene);
        // setFlags replaces all existing flags, so NEW_TASK ends up as the only flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils.startActivitySafely(context, intent);

    }

    @Override
    public void openSignFuliActivity(Context context, Intent intent) {
        // The caller's extras are kept, but startActivityCommon overwrites the Intent's target
        // class and its flags.
        startActivityCommon(context, SceneSdkSignFuliActivity.class, intent);
    }

    /**
     * A null intent is replaced by a new one. Otherwise the caller's Intent is changed in place,
     * and because setFlags (not addFlags) is used, any flags the caller set are discarded.
     */
    private void startActivityCommon(Context context, Class<?> clazz, Intent intent) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(context, clazz);
        // 添加flag，避免context不是activity调用时出错
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    public void showGeneralWinningDialog(String prizeInfo, @NonNull SceneAdPath scene) {
        try {
            // Malformed prizeInfo throws a JSONException, which the catch below only prints, so no
            // dialog is shown.
            JSONObject obj = new JSONObject(prizeInfo);
            // optString yields an empty string when the key is absent, so the dialog still
            // launches, only with an empty config.
            String showInfo = obj.optString(StringLookup.decode(""));
            Intent intent = new Intent(AdCoreContext.getAppContext(), GeneralWinningDialog.class);
            intent.putExtra(GeneralWinningDialog.CONFIG_STRING, showInfo);
            intent.putExtra(StringLookup.decode(""), scene);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // This calls startActivity directly rather than AppUtils.startActivitySafely, and only
            // JSONException is caught, so a launch failure reaches the caller.
            AdCoreContext.getAppContext().startActivity(intent);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showGeneralWinningDialog2(GeneralWinningDialogBean bean, @NonNull SceneAdPath scene) {
        Intent intent = new Intent(AdCoreContext.getAppContext(), GeneralWinningDialog2.class);
        intent.putExtra(GeneralWinningDialog.CONFIG_JSON_OBJECT, bean);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringLookup.decode(""), scene);
        AdCoreContext.getAppContext().startActivity(intent);
    }

    @Override
    public void showQzxSignInDialog(QzxSignInDialogBean bean, SceneAdPath scene) {
        Intent intent = new Intent(AdCoreContext.getAppContext(), QzxSignInDialog.class);
        // The bean travels under QzxSignInDialog's object key, with the scene beside it under the
        // shared scene key.
        intent.putExtra(QzxSignInDialog.CONFIG_JSON_OBJECT, bean);
        intent.putExtra(StringLookup.decode(""), scene);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AdCoreContext.getAppContext().startActivity(intent);
    }

    @Override
    public void showSignInDialog(SignInDialogBean bean, SceneAdPath scene) {
        Intent intent = new Intent(AdCoreContext.getAppContext(), SignInDialog.class);
        intent.putExtra(SignInDialog.CONFIG_JSON_OBJECT, bean);
        intent.putExtra(StringLookup.decode(""), scene);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AdCoreContext.getAppContext().startActivity(intent);
    }

    @Override
    public void showZjtxNewUserDialog(String extraInfo) {
        // No scene extra is attached here, and the launch goes through startActivitySafely instead
        // of a direct startActivity.
        Intent intent = new Intent();
        intent.setClass(AdCoreContext.getAppContext(), ZjtxNewUserDialog.class);
        intent.putExtra(ZjtxNewUserDialog.CONFIG_STRING, extraInfo);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils.startActivitySafely(AdCoreContext.getAppContext(), intent);
    }

    @Override
    public void showSignInDialog(String extraInfo, SceneAdPath scene) {
        try {
            JSONObject obj = new JSONObject(extraInfo);
            String showInfo = obj.optString(StringLookup.decode(""));
            // optInt returns 0 when the key is missing or not numeric. Only an explicit 1 opens
            // ZjtxSignInDialog; for example, a missing mode gives 0 and opens SignInDialog.
            int dialogMode = obj.optInt(StringLookup.decode(""));
            if (dialogMode == 1) {
                Intent intent = new Intent(AdCoreContext.getAppContext(), ZjtxSignInDialog.class);
                intent.putExtra(ZjtxSignInDialog.CONFIG_STRING, showInfo);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(StringLookup.decode(""), scene);
                AdCoreContext.getAppContext().startActivity(intent);
            } else {
                Intent intent = new Intent(AdCoreContext.getAppContext(), SignInDialog.class);
                // The string form goes under SignInDialog.CONFIG_STRING, while the bean overload
                // of showSignInDialog uses CONFIG_JSON_OBJECT, so the activity gets one form or
                // the other.
                intent.putExtra(SignInDialog.CONFIG_STRING, showInfo);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(StringLookup.decode(""), scene);
                AdCoreContext.getAppContext().startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showGeneralWinningDialog(GeneralWinningDialogBean bean, @NonNull SceneAdPath scene) {
        // This bean overload skips the JSON parsing and passes the whole bean under the object key
        // instead of the string key.
        Intent intent = new Intent(AdCoreContext.getAppContext(), GeneralWinningDialog.class);
        intent.putExtra(GeneralWinningDialog.CONFIG_JSON_OBJECT, bean);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringLookup.decode(""), scene);
        AdCoreContext.getAppContext().startActivity(intent);
    }
}
