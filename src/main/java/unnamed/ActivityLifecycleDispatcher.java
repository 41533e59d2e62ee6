/*
 * Turns Application activity lifecycle callbacks into three kinds of output: calls on registered
 * ActivityListener instances, numbered events posted through EventBusHelper, and a
 * started-activity count plus a flag kept in PrefsUtils. register must run with the Application to
 * hook the callbacks, and in the main process it first resets the stored count and flag. Each
 * start adds one to the count and each stop subtracts one. The stop that brings the count to zero
 * marks the app as in the background, and the next start that finds the flag set clears it and
 * fires onStarted. Listeners join a static list through addListener.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * activity生命周期分发器
 */
public class ActivityLifecycleDispatcher {

    /**
     * Preference keys resolved once at class load; register uses them to reset the stored count to
     * 0 and the flag to false.
     */
    private static final String cacheKeyCount = com.obraren.step_obraren.StringLookup.lookup("");
    private static final String cacheKeyEnabled = com.obraren.step_obraren.StringLookup.lookup("");
    /**
     * Static, so every dispatcher call in the process shares one listener list; the class offers
     * no way to remove a listener.
     */
    private static CopyOnWriteArrayList<ActivityListener> activityListeners = new CopyOnWriteArrayList<>();

    /**
     * Null entries are skipped. CopyOnWriteArrayList iterates over a snapshot, so a listener added
     * from inside a callback is not called in the same pass.
     */
    private static void notifyCreated(Activity activity) {
        for (ActivityListener activityListener : activityListeners) {
            if (activityListener != null) {
                activityListener.onCreated(activity);
            }
        }
    }

    /**
     * Reached only from the stop path, when the stored count has just dropped to zero.
     */
    private static void notifyStopped(Activity activity) {
        for (ActivityListener activityListener : activityListeners) {
            if (activityListener != null) {
                activityListener.onStopped(activity);
            }
        }
    }

    public static void register(Application application) {
        // Only the process whose name equals the package name resets the stored values. Because
        // preferences outlive the process, a count left over from an earlier run would otherwise
        // throw off the later ==1 and ==0 checks.
        if (application.getPackageName().equals(com.obraren.tool.utils.ActivityUtils2.getProcessName())) {
            com.obraren.tool.utils.PrefsUtils.putInt(cacheKeyCount, 0);
            com.obraren.tool.utils.PrefsUtils.putBoolean(cacheKeyEnabled, false);
        }
        // Nothing in this class unregisters these callbacks, so they stay active for the life of
        // the Application.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                notifyCreated(activity);
                // Every lifecycle event posts a fixed code: 1 created, 2 started, 3 resumed, 4
                // paused, 5 stopped, 6 destroyed. Codes 11 and 12 mark the foreground and
                // background transitions.
                com.obraren.tool.core.bus.EventBusHelper.post(com.obraren.step_obraren.StringLookup.lookup(""), 1);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                notifyDestroyed(activity);
                com.obraren.tool.core.bus.EventBusHelper.post(com.obraren.step_obraren.StringLookup.lookup(""), 6);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                String eventName = com.obraren.step_obraren.StringLookup.lookup("");
                String message = com.obraren.step_obraren.StringLookup.lookup("") + activity.getClass().getCanonicalName();
                com.obraren.tool.core.bus.EventBusHelper.post(com.obraren.step_obraren.StringLookup.lookup(""), 4);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                String eventName = com.obraren.step_obraren.StringLookup.lookup("");
                String message = com.obraren.step_obraren.StringLookup.lookup("") + activity.getClass().getCanonicalName();
                com.obraren.tool.core.bus.EventBusHelper.post(com.obraren.step_obraren.StringLookup.lookup(""), 3);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Set on every start, whatever the count is.
                AppStateHolder.setActive(true);
                String eventName1 = com.obraren.step_obraren.StringLookup.lookup("");
                String message = com.obraren.step_obraren.StringLookup.lookup("") + activity.getClass().getCanonicalName();
                com.obraren.tool.core.bus.EventBusHelper.post(com.obraren.step_obraren.StringLookup.lookup(""), 2);
                // Read, add one, write back. For example, with two activities A starts (0 to 1), B
                // starts (1 to 2), A stops (2 to 1) and B stops (1 to 0).
                com.obraren.tool.utils.PrefsUtils.putInt(com.obraren.step_obraren.StringLookup.lookup(""), com.obraren.tool.utils.PrefsUtils.getInt(com.obraren.step_obraren.StringLookup.lookup(""), 0) + 1);
                // A count of exactly 1 after the increment means it was 0 before, so only the
                // first started activity switches ForegroundState on.
                if (com.obraren.tool.utils.PrefsUtils.getInt(com.obraren.step_obraren.StringLookup.lookup(""), 0) == 1) {
                    com.obraren.tool.utils.ForegroundState.setForeground(true);
                }
                // This flag is set true by the stop that brought the count to zero, so this branch
                // runs on the first start after the app went to the background.
                if (com.obraren.tool.utils.PrefsUtils.getBoolean(com.obraren.step_obraren.StringLookup.lookup(""), false)) {
                    String eventName2 = com.obraren.step_obraren.StringLookup.lookup("");
                    String eventName3 = com.obraren.step_obraren.StringLookup.lookup("");
                    // The flag is cleared before listeners are notified, so a later start without
                    // an intervening return to zero does not fire onStarted again.
                    com.obraren.tool.utils.PrefsUtils.putBoolean(com.obraren.step_obraren.StringLookup.lookup(""), false);
                    dispatchStarted(activity);
                    com.obraren.tool.core.bus.EventBusHelper.post(com.obraren.step_obraren.StringLookup.lookup(""), 11);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                String eventName = com.obraren.step_obraren.StringLookup.lookup("");
                String message = com.obraren.step_obraren.StringLookup.lookup("") + activity.getClass().getCanonicalName();
                com.obraren.tool.core.bus.EventBusHelper.post(com.obraren.step_obraren.StringLookup.lookup(""), 5);
                // Each stop lowers the stored count by one. In the example, B's stop turns 1 into
                // 0 and takes the zero branch.
                int visibleActivityCount = com.obraren.tool.utils.PrefsUtils.getInt(com.obraren.step_obraren.StringLookup.lookup(""), 0) - 1;
                com.obraren.tool.utils.PrefsUtils.putInt(com.obraren.step_obraren.StringLookup.lookup(""), visibleActivityCount);
                // The flag is rewritten on every stop and is true only when the count is zero, so
                // a stop that leaves other activities started clears it.
                com.obraren.tool.utils.PrefsUtils.putBoolean(com.obraren.step_obraren.StringLookup.lookup(""), visibleActivityCount == 0);
                if (visibleActivityCount == 0) {
                    String eventName1 = com.obraren.step_obraren.StringLookup.lookup("");
                    String eventName2 = com.obraren.step_obraren.StringLookup.lookup("");
                    // Listeners hear onStopped only on this zero transition and get the activity
                    // whose stop caused it.
                    notifyStopped(activity);
                    com.obraren.tool.utils.ForegroundState.setForeground(false);
                    com.obraren.tool.core.bus.EventBusHelper.post(com.obraren.step_obraren.StringLookup.lookup(""), 12);
                }
            }

            // Saving instance state produces no listener call and no event.
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }
        });
    }

    /**
     * Package-private entry to the onStarted fan-out, called by the start callback once the
     * background flag has been cleared.
     */
    static void dispatchStarted(Activity activity) {
        notifyStarted(activity);
    }

    private static void notifyDestroyed(Activity activity) {
        for (ActivityListener activityListener : activityListeners) {
            if (activityListener != null) {
                activityListener.onActivityDestroyed(activity);
            }
        }
    }

    private static void notifyStarted(Activity activity) {
        for (ActivityListener activityListener : activityListeners) {
            if (activityListener != null) {
                activityListener.onStarted(activity);
            }
        }
    }

    /**
     * Duplicates are detected with equals via contains, so adding the same listener twice has no
     * effect.
     */
    public static void addListener(ActivityListener activityListener) {
        if (!activityListeners.contains(activityListener)) {
            activityListeners.add(activityListener);
        }
    }

    /**
     * onCreated and onActivityDestroyed fire for each activity. onStopped and onStarted fire only
     * on the background and foreground transitions driven by the stored count and flag.
     */
    public interface ActivityListener {
        /**
         * activity创建时回调
         *
         * @param activity activity对象
         */
        void onCreated(Activity activity);

        /**
         * 所有activity都stopped（app退到后台）时回调
         *
         * @param activity activity对象
         */
        void onStopped(Activity activity);

        /**
         * 在activity销毁时
         * {{@link Activity#onDestroy()}}
         *
         * @param activity the activity
         */
        void onActivityDestroyed(Activity activity);

        /**
         * app从后台回到前台、activity started时回调
         * {{@link Activity#onStart()}}
         *
         * @param activity activity
         */
        void onStarted(Activity activity);
    }
}
