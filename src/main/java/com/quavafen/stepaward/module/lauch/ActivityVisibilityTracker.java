/*
 * Tracks when the app leaves and returns to the foreground by listening to activity lifecycle
 * callbacks, while ignoring excluded activities. An activity is excluded if the provider's checker
 * class claims it, if it is one of the two launch screens, or if its local class name contains one
 * of the looked-up fragments. onStopped records the stop time for counted activities, and
 * onStarted compares against it once ConditionUtils.isReady allows. getInstance creates the single
 * tracker lazily, and activityTypeCache is static, so it is shared by every caller.
 */
package com.quavafen.stepaward.module.lauch;

import android.app.Activity;

import com.quavafen.stepaward.base.utils.ext.ConditionUtils;
import com.quavafen.stepaward.module.main.MainActivity;
import com.obraren.step_obraren.StringLookup;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityLifecycleDispatcher;
import unnamed.ProviderRouter;

public class ActivityVisibilityTracker implements ActivityLifecycleDispatcher.ActivityListener {

    /**
     * Public flag that onStarted resets to false whenever a counted activity starts while not in
     * the foreground.
     */
    public boolean adShowing = false;
    private static ActivityVisibilityTracker instance;
    private boolean isForeground = false;
    /**
     * Wall-clock milliseconds of the last counted stop; 0 means none has been recorded.
     */
    private long lastStopTime = 0;
    /**
     * Keyed by canonical class name; only successful reflective answers are stored, so a lookup
     * that fails is retried on the next call.
     */
    private static Map<String, Boolean> activityTypeCache = new HashMap<>();

    private ActivityVisibilityTracker() {
    }

    // Asks the provider's class by reflection whether the activity is one of its own; answers are cached per class.
    public static boolean isAdActivity(Activity activity) {
        // getCanonicalName returns null for anonymous and local classes; such activities are
        // treated as not belonging to the provider.
        String className = activity.getClass().getCanonicalName();
        if (className == null) {
            return false;
        }
        // Classes whose canonical name lacks the app's package name return false without any
        // reflection.
        if (!className.contains(activity.getPackageName())) {
            return false;
        }
        boolean b;
        if (!activityTypeCache.containsKey(className)) {
            try {
                // The checker class name comes from the provider router; the looked-up method is
                // static and takes an Activity, so it is invoked with a null receiver.
                Class clazz = Class.forName(ProviderRouter.getInstance().getProviderH().getCheckerClassName());
                Method method = clazz.getMethod(StringLookup.get(""), Activity.class);
                b = (boolean) method.invoke(null, activity);
                activityTypeCache.put(className, b);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            b = activityTypeCache.get(className);
        }
        return b;
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each building a tracker.
     */
    public static ActivityVisibilityTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityVisibilityTracker.class) {
                if (instance == null) {
                    instance = new ActivityVisibilityTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Excluded activities are left out of foreground timing, so opening one of them does not count
     * as leaving or returning.
     */
    private boolean isExcludedActivity(Activity activity) {
        if (isAdActivity(activity)) {
            StringLookup.get("");
            return true;
        }

        if (activity.getLocalClassName().contains(StringLookup.get("")) ||
                activity.getLocalClassName().contains(StringLookup.get("")) ||
                activity instanceof LaunchActivity ||
                activity instanceof LaunchAdActivity ||
                activity.getLocalClassName().contains(StringLookup.get("")) ||
                activity.getLocalClassName().contains(StringLookup.get("")) ||
                activity.getLocalClassName().contains(StringLookup.get("")) ||
                activity.getLocalClassName()
                        .contains(StringLookup.get("")) ||
                activity.getLocalClassName().contains(StringLookup.get("")) ||
                activity.getLocalClassName().contains(StringLookup.get("")) ||
                activity.getLocalClassName().contains(StringLookup.get("")) ||
                activity.getLocalClassName().contains(StringLookup.get("")) ||
                activity.getLocalClassName().contains(StringLookup.get("")) ||
                activity.getLocalClassName().contains(StringLookup.get("")) ||
                activity.getLocalClassName().contains(StringLookup.get("")) ||
                activity.getLocalClassName().contains(StringLookup.get("")) ||
                activity.getLocalClassName()
                        .contains(StringLookup.get(""))) {
            String s = StringLookup.get("") + activity.getClass().getSimpleName();
            return true;
        }
        return false;
    }

    @Override
    public void onCreated(Activity activity) {
    }

    @Override
    public void onStarted(Activity activity) {
        StringLookup.get("");
        String s = StringLookup.get("") + activity.getLocalClassName();

        // When MainActivity starts on this skipped path, lastStopTime is cleared, so an earlier
        // gap is not measured on a later start.
        if (isForeground || isExcludedActivity(activity)) {
            if (activity instanceof MainActivity) {
                lastStopTime = 0;
            }
            return;
        }


        adShowing = false;
        s = StringLookup.get("");
        // Nothing further happens until ConditionUtils.isReady reports true.
        boolean g = ConditionUtils.isReady();
        if (!g) {
            return;
        }

        // Example: a stop at 1000 ms and a start at 12500 ms give 11500, which is over 10000 and
        // takes the first branch; a zero lastStopTime takes the else branch.
        if (lastStopTime > 0 && System.currentTimeMillis() - lastStopTime > 10 * 1000) {
            s = StringLookup.get("");
        } else {
            s = StringLookup.get("");
        }
    }

    @Override
    public void onStopped(Activity activity) {
        String s = StringLookup.get("") + activity.getLocalClassName();
        // Excluded activities leave isForeground and lastStopTime unchanged.
        if (isExcludedActivity(activity)) {
            return;
        }
        isForeground = false;
        lastStopTime = System.currentTimeMillis();
        s = StringLookup.get("") + lastStopTime;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
