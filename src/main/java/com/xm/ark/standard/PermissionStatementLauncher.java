/*
 * Shows PermissionStatementActivity 500 ms after a request so that a fast permission answer can
 * cancel it before it appears. launch replaces any queued launch with a new message. cancelPending
 * removes the queued message and posts a PermissionEvent that closes any statement page already
 * open. The handler reads the stored message when it fires, not when launch is called.
 */
package com.xm.ark.standard;

import static com.obraren.step_obraren.StringLookup.isNull;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.xm.ark.adcore.core.AdCoreContext;

import org.greenrobot.eventbus.EventBus;

public class PermissionStatementLauncher {
    private Handler handler;

    /**
     * The what code 1 is used both to send and to remove the launch message, so removeMessages
     * drops only this launcher's queued launches.
     */
    private final int messageType = 1;
    /**
     * Holds only the latest text. A later launch overwrites it before the delayed message fires.
     */
    private String pendingMessage;

    public PermissionStatementLauncher() {
        // Binding to the main looper makes handleMessage run on the UI thread whichever thread
        // calls launch.
        handler = new StartActivityHandler(Looper.getMainLooper());
    }

    public void launch(String message) {
        // Clears any earlier queued launch, so at most one launch is pending. It also closes a
        // statement page that is already showing.
        cancelPending();
        pendingMessage = message;
        Message msg = handler.obtainMessage(messageType);
        handler.sendMessageDelayed(msg, 500);
    }

    public void cancelPending() {
        handler.removeMessages(messageType);
        EventBus.getDefault().post(new PermissionStatementActivity.PermissionEvent());
    }

    private class StartActivityHandler extends Handler {
        StartActivityHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == messageType) {
                Context context = AdCoreContext.getAppContext();
                Intent intent = new Intent();
                // NEW_TASK is needed because the activity is started from the application context
                // rather than from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(context, PermissionStatementActivity.class);
                String message = pendingMessage;
                intent.putExtra(isNull(""), message);
                context.startActivity(intent);
            }
        }
    }
}
