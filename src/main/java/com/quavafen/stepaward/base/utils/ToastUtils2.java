/*
 * Shows messages through one shared Toast that is created lazily. Each call hands the work to
 * BackgroundExecutor as a Runnable, and the delayed flag is passed on with it.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.widget.Toast;

import unnamed.BackgroundExecutor;

public class ToastUtils2 {
    /**
     * Reused across calls, so a new message replaces the text of the toast already showing.
     */
    private static Toast sharedToast;

    public static void showToast(Context context, String message) {
        int i = 0;

        showToastInternal(context, message, false);
        for(; i < 10; ++i) {
        }

    }

    public static void showToastInternal(final Context context, final String message, boolean delayed) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // One shared toast, so a new message replaces the one on screen
                if (sharedToast == null) {
                    // Double-checked locking on the class lock, so concurrent first calls create
                    // only one toast.
                    synchronized(ToastUtils2.class) {
                        if (sharedToast == null) {
                            // The application context keeps no activity referenced by the
                            // long-lived toast; duration 1 is Toast.LENGTH_LONG.
                            sharedToast = Toast.makeText(context.getApplicationContext(), "", 1);

                        }
                    }
                }

                sharedToast.setText(message);
                sharedToast.show();


            }
        }, delayed);

    }
}
