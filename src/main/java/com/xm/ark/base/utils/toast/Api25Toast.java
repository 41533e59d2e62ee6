package com.xm.ark.base.utils.toast;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * Android 7.1 上 Toast 的窗口 token 失效会抛 BadTokenException：包装其内部 Handler 吞掉该异常
 */
public class Api25Toast {

    public static void hook(Toast toast) {
        try {
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            Field handlerField = tn.getClass().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            Handler origin = (Handler) handlerField.get(tn);
            handlerField.set(tn, new SafeHandler(origin));
        } catch (Exception ignored) {
        }
    }

    private static class SafeHandler extends Handler {
        private final Handler origin;

        SafeHandler(Handler origin) {
            super(origin.getLooper());
            this.origin = origin;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (RuntimeException ignored) {
            }
        }

        @Override
        public void handleMessage(Message msg) {
            origin.handleMessage(msg);
        }
    }
}
