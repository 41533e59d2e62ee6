/*
 * Follows the app's activity lifecycle to keep the current activity and to detect when the app
 * moves between foreground and background. A weakly held static reference follows the latest
 * created, started or resumed activity and is cleared when that activity is destroyed. A count of
 * started activities marks the move to foreground when it reaches 1, which also schedules an
 * activation check, and to background when it returns to 0; each change is posted as a
 * NotifyChangeForegroundEvent on the default EventBus. When the scene params name an activity
 * class, a UsageTimeTracker also gets create, start and stop callbacks with the count.
 */
package com.xm.ark.adcore.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.xm.ark.model.event.NotifyChangeForegroundEvent;
import com.obraren.step_obraren.StringLookup;
import com.xm.ark.standard.StandardActivityTracker;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

import unnamed.UsageTimeTracker;

final class ForegroundActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Weak so that tracking does not keep a finished activity alive.
     */
    private static WeakReference<Activity> currentActivity;
    private final UsageTimeTracker usageTracker;
    /**
     * Started minus stopped activities; zero means no activity is visible.
     */
    private int startedCount;
    private boolean firstActivity = true;

    ForegroundActivityTracker(SceneAdParams params) {
        // Null params or an empty class name leave usage tracking off, and every callback then
        // skips it.
        String activityClassName = params == null ? null : params.getListenUsageTimeActivityFullName();
        if (TextUtils.isEmpty(activityClassName)) {
            usageTracker = null;
        } else {
            usageTracker = new UsageTimeTracker(activityClassName);
        }
    }

    static Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    /**
     * A different activity clears the old reference before a new one is wrapped; passing the same
     * activity again leaves the reference untouched.
     */
    private void updateCurrentActivity(Activity activity) {
        if (currentActivity != null && currentActivity.get() != activity) {
            currentActivity.clear();
        }
        if (currentActivity == null || currentActivity.get() == null) {
            currentActivity = new WeakReference<>(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        StringLookup.decode("");
        String message = (StringLookup.decode("") + activity.getLocalClassName());
        updateCurrentActivity(activity);

        if (usageTracker != null) {
            usageTracker.onActivityCreated(activity);
        }

        if (firstActivity) {
            firstActivity = false;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        StringLookup.decode("");
        String message = (StringLookup.decode("") + activity.getLocalClassName());
        updateCurrentActivity(activity);
        ++startedCount;
        // Only the first start after the count was zero means entering the foreground; switching
        // activities starts the new one (count 2) before the old one stops, so no event fires.
        if (startedCount == 1) {
            DeviceActivateManager.getInstance().scheduleActivateCheck();
            EventBus.getDefault().post(new NotifyChangeForegroundEvent(1));
        }
        if (usageTracker != null) {
            usageTracker.onActivityStarted(activity, startedCount);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        StringLookup.decode("");
        String message = (StringLookup.decode("") + activity.getLocalClassName());
        updateCurrentActivity(activity);
        StandardActivityTracker.onActivityResumed(activity);
    }

    /**
     * Pausing changes neither the current activity nor the count.
     */
    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        --startedCount;
        if (startedCount == 0) {
            EventBus.getDefault().post(new NotifyChangeForegroundEvent(2));
        }
        if (usageTracker != null) {
            usageTracker.onActivityStopped(activity, startedCount);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the tracked activity clears the reference, so destroying some other activity keeps
        // it.
        if (currentActivity != null && currentActivity.get() == activity) {
            currentActivity.clear();
        }
    }
}
