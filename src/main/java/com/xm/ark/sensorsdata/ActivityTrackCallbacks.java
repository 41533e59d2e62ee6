/*
 * Watches activity lifecycle callbacks to emit an app-start event whenever a session has lapsed.
 * Each pause writes the current time into the session time store. Each start compares the current
 * time with that stored time and the store's timeout. If the timeout is exceeded, the start
 * records the first-launch date if none is stored, clears the session flag if it is set, and
 * tracks an event through SensorsDataHelper. The launch date written here is what
 * SensorsDataHelper.isSameDay later reads.
 */
package com.xm.ark.sensorsdata;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.obraren.step_obraren.StringLookup;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LaunchDateStore;
import unnamed.SessionFlagStore;
import unnamed.SessionTimeStore;
import unnamed.DateFormatter;

/**
 * Application界面跳转回调
 */
public class ActivityTrackCallbacks implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = StringLookup.lookup("");
    /**
     * Starts false and turns true after the first tracked start, so that instance's first event
     * reports false and every later one reports true.
     */
    private boolean appStartTracked = false;

    private LaunchDateStore launchDateStore;
    private SessionFlagStore sessionFlagStore;
    private SessionTimeStore sessionTimeStore;

    public ActivityTrackCallbacks() {
        launchDateStore = new LaunchDateStore();
        sessionFlagStore = new SessionFlagStore();
        sessionTimeStore = new SessionTimeStore();
    }

    /**
     * Writes only when the store is empty, so the earliest recorded launch date is kept and later
     * launches never overwrite it.
     */
    private void recordFirstLaunch() {
        String launchDay = launchDateStore.get();
        if (TextUtils.isEmpty(launchDay)) {
            long time = System.currentTimeMillis();
            String launchTime = DateFormatter.format(time, StringLookup.lookup(""));
            launchDateStore.set(launchTime);
        }
    }

    /**
     * The gap is taken with Math.abs, so a stored time later than now also counts. For example,
     * with a stored time of 1000, a timeout of 30000 and a current time of 40000, the gap is
     * 39000, which is over 30000, so the session is expired.
     */
    private boolean isSessionExpired() {
        long refTimeMills = 946656000000L; // 2000-1-1
        long currentTime = Math.max(System.currentTimeMillis(), refTimeMills);

        boolean expired = Math.abs(currentTime - sessionTimeStore.getCachedTime()) > sessionTimeStore.getCacheTimeout();

        String logMessage = StringLookup.lookup("") + expired;
        return expired;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        try {
            if (isSessionExpired()) {
                recordFirstLaunch();

                if (sessionFlagStore.isFlagSet()) {
                    sessionFlagStore.setFlag(false);
                }

                JSONObject appStartProperties = new JSONObject();
                // Put before appStartTracked is set below, so the property carries the value from
                // before this event.
                appStartProperties.put(StringLookup.lookup(""), appStartTracked);
                // Kept in its own try so that a failure here only leaves the class-name property
                // out and the event is still sent.
                try {
                    Class<?> cls = activity.getClass();
                    appStartProperties.put(StringLookup.lookup(""), cls.getName());
                } catch (Exception e) {
                }

                SensorsDataHelper.getInstance().track(StringLookup.lookup(""), appStartProperties);
                // Reached only after track returns, so a JSONException above leaves the flag
                // unchanged.
                appStartTracked = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // When one activity opens another, the first one's pause comes just before the next one's
        // start, so the gap stays small and no new event is tracked.
        sessionTimeStore.setCachedTime(System.currentTimeMillis());
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
