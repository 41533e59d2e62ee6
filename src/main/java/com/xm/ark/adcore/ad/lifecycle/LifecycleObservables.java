/*
 * Bridges the application-wide ActivityLifecycleCallbacks to observers of one Activity. register
 * builds a Registration bound to that Activity, adds the observer if it is an
 * AutoUnregisterLifeObserver, and registers the Registration with the Application. Each callback
 * then compares the incoming Activity by identity and passes the event to the observers in order.
 * When the Activity is destroyed, every observer is told and then removed. Once the list is empty,
 * the Registration unregisters itself from the Application.
 */
package com.xm.ark.adcore.ad.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the lifecycle of one Activity to AutoUnregisterLifeObservers.
 */
public final class LifecycleObservables {

    private LifecycleObservables() {
    }

    /**
     * Each call makes a new Registration, so two calls for one Activity give two independent
     * callbacks objects. An observer of any other LifecycleObserver type is not added, yet the
     * Registration is still registered with an empty list.
     */
    public static Registration register(Activity activity, LifecycleObserver observer) {
        Registration registration = new Registration(activity);
        if (observer instanceof AutoUnregisterLifeObserver) {
            registration.observers.add((AutoUnregisterLifeObserver) observer);
        }
        activity.getApplication().registerActivityLifecycleCallbacks(registration);
        return registration;
    }

    public static final class Registration implements Application.ActivityLifecycleCallbacks {

        private final Activity activity;
        /**
         * Copy-on-write list: iteration runs over a snapshot, so onActivityDestroyed can remove
         * observers while it loops over them.
         */
        private final List<AutoUnregisterLifeObserver> observers = new CopyOnWriteArrayList<>();

        Registration(Activity activity) {
            this.activity = activity;
        }

        /**
         * Removing the last observer also detaches this Registration from the Application, so it
         * stops receiving callbacks. Removing an absent observer still runs the empty check.
         */
        public void unregister(LifecycleObserver observer) {
            observers.remove(observer);
            if (observers.isEmpty()) {
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
        }

        @Override
        public void onActivityCreated(@NonNull Activity a, Bundle savedInstanceState) {
            // Callbacks arrive for every Activity of the Application; the identity check keeps
            // only the bound one.
            if (a == activity) {
                for (AutoUnregisterLifeObserver observer : observers) {
                    observer.onCreate();
                }
            }
        }

        @Override
        public void onActivityStarted(@NonNull Activity a) {
            if (a == activity) {
                for (AutoUnregisterLifeObserver observer : observers) {
                    observer.onStart();
                }
            }
        }

        @Override
        public void onActivityResumed(@NonNull Activity a) {
            if (a == activity) {
                for (AutoUnregisterLifeObserver observer : observers) {
                    observer.onResume();
                }
            }
        }

        @Override
        public void onActivityPaused(@NonNull Activity a) {
            if (a == activity) {
                for (AutoUnregisterLifeObserver observer : observers) {
                    observer.onPause();
                }
            }
        }

        @Override
        public void onActivityStopped(@NonNull Activity a) {
            if (a == activity) {
                for (AutoUnregisterLifeObserver observer : observers) {
                    observer.onStop();
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity a, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity a) {
            if (a == activity) {
                for (AutoUnregisterLifeObserver observer : observers) {
                    // Each observer gets onDestroyed before it is removed; after the last removal,
                    // unregister detaches the Registration.
                    observer.onDestroyed();
                    unregister(observer);
                }
            }
        }
    }
}
