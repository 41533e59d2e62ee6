/*
 * Turns an action JSONObject into a GeneralWinningDialogBean with fastjson and starts
 * GeneralWinningDialog with the bean as its config extra.
 */
package com.xm.ark.support.views.others;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.support.functions.WinningDialog.GeneralWinningDialog;

import org.json.JSONObject;

/**
 * 加金币弹窗：按动作 JSON 中的弹窗配置打开中奖弹框
 */
public class AddCoinDialog {

    public static void open(Context context, JSONObject action) {
        // A null context or action returns without opening anything.
        if (context == null || action == null) {
            return;
        }
        GeneralWinningDialogBean bean = JSON.parseObject(action.toString(), GeneralWinningDialogBean.class);
        Intent intent = new Intent(context, GeneralWinningDialog.class);
        intent.putExtra(GeneralWinningDialog.CONFIG_JSON_OBJECT, bean);
        // NEW_TASK lets a non-activity context, such as the application, start the activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils.startActivitySafely(context, intent);
    }
}
