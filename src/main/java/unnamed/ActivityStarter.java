/*
 * Starts the intent through the application from Utils.getApp(), so the caller's flags alone
 * decide the task.
 */
package unnamed;

import android.content.Intent;

import com.blankj.utilcode.util.Utils;

/**
 * Starts an activity from the application context (the intent carries FLAG_ACTIVITY_NEW_TASK).
 */
public class ActivityStarter {
    public static void start(Intent intent) {
        Utils.getApp().startActivity(intent);
    }
}
