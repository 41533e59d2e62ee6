/*
 * Builds an AlertDialog, not yet shown, that holds only a ProgressBar; the caller shows and
 * dismisses it.
 */
package com.xm.ark.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 加载中对话框
 */
public class DialogUtils {

    public static AlertDialog createProcessDialog(Context context) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(new ProgressBar(context))
                .create();
        // Outside taps leave it open; the back key still cancels it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
