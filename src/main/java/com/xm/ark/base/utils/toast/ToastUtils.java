package com.xm.ark.base.utils.toast;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.xm.ark.base.utils.thread.ThreadUtils;

/**
 * Toast 工具：makeText 适配 7.1 的 Toast 崩溃，showSingleToast 只保留一个 Toast
 */
public class ToastUtils {

    private static Toast sSingleToast;

    public static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = Toast.makeText(context.getApplicationContext(), text, duration);
        if (Build.VERSION.SDK_INT == 25) {
            Api25Toast.hook(toast);
        }
        return toast;
    }

    public static void showSingleToast(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        ThreadUtils.runInUIThread(() -> {
            if (sSingleToast != null) {
                sSingleToast.cancel();
            }
            sSingleToast = makeText(appContext, text, Toast.LENGTH_SHORT);
            sSingleToast.show();
        });
    }
}
