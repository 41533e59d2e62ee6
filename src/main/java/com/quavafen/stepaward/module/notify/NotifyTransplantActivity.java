/*
 * Cancels the notification with id 30 and finishes at once, without showing a UI. It also sets a
 * static flag that others can query for the rest of the process.
 */
package com.quavafen.stepaward.module.notify;

import android.app.Activity;
import android.os.Bundle;

import androidx.core.app.NotificationManagerCompat;

/**
 * Target of the ongoing notification's close button: takes the notification away and closes.
 * Once it has run, the long-interval notification is not posted again in this process.
 */
public class NotifyTransplantActivity extends Activity {
    /**
     * This id must match the one the notification was posted with, or the cancel does nothing.
     */
    static final int NOTIFICATION_ID = 30;
    /**
     * Set only in onCreate and never cleared, so the flag lasts until the process ends; volatile
     * makes the write visible on other threads.
     */
    private static volatile boolean launched;

    public static boolean hasActivityBeenLaunched() {
        return launched;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launched = true;
        NotificationManagerCompat.from(this).cancel(NOTIFICATION_ID);
        finish();
    }
}
