/*
 * Subclasses must implement all six hooks. Registration calls each hook from the matching
 * ActivityLifecycleCallbacks method, but only for the single Activity it is bound to.
 */
package com.xm.ark.adcore.ad.lifecycle;

import androidx.lifecycle.LifecycleObserver;

/**
 * Lifecycle callbacks of the Activity that shows an ad; LifecycleObservables removes the
 * observer after onDestroyed.
 */
public abstract class AutoUnregisterLifeObserver implements LifecycleObserver {

    public abstract void onCreate();

    public abstract void onStart();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStop();

    public abstract void onDestroyed();
}
