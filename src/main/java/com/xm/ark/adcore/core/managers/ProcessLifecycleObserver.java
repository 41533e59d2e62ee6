/*
 * Turns whole-app foreground and background transitions from ProcessLifecycleOwner into
 * onVisibilityChanged calls on registered listeners, passing true on ON_START and false on
 * ON_STOP. init() must run for any event to flow, and listeners can be added before or after it.
 * Each listener is notified only while it is in the list.
 */
package com.xm.ark.adcore.core.managers;


import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.obraren.step_obraren.StringLookup;

import java.util.ArrayList;
import java.util.List;

import unnamed.ProcessLifecycleListener;
import unnamed.ProcessLifecycleRegistry;

public class ProcessLifecycleObserver implements ProcessLifecycleRegistry {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile ProcessLifecycleObserver sInstance;
    private final List<ProcessLifecycleListener> listeners = new ArrayList<>();
    /**
     * Set before registering, so repeated init calls add only one lifecycle observer.
     */
    private static boolean sRegistered = false;

    private ProcessLifecycleObserver() {
    }

    public static ProcessLifecycleRegistry getInstance() {
        if (sInstance == null) {
            synchronized (ProcessLifecycleObserver.class) {
                if (sInstance == null) {
                    sInstance = new ProcessLifecycleObserver();
                }
            }
        }
        return sInstance;
    }

    public static void init() {
        if (!sRegistered) {
            sRegistered = true;
            ((ProcessLifecycleObserver) ProcessLifecycleObserver.getInstance()).registerLifecycle();
        }
    }

    private void registerLifecycle() {

        StringLookup.decode("");
        StringLookup.decode("");
        // AndroidX requires addObserver to be called on the main thread, so init must be called
        // there.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            public void onAppForeground() {
                StringLookup.decode("");
                StringLookup.decode("");
                notifyVisibility(true);
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            public void onAppBackground() {
                StringLookup.decode("");
                StringLookup.decode("");
                notifyVisibility(false);
            }
        });
    }

    @Override
    public void addListener(ProcessLifecycleListener listener) {
        // A plain ArrayList allows duplicates, so a listener added twice is notified twice, and
        // each remove drops one occurrence.
        listeners.add(listener);
    }

    @Override
    public void removeListener(ProcessLifecycleListener listener) {
        listeners.remove(listener);
    }

    private void notifyVisibility(boolean visible) {
        dispatchToListeners(visible);

    }
    /**
     * Listeners must not add or remove listeners inside the callback, because the for-each over an
     * ArrayList would throw ConcurrentModificationException.
     */
    private void dispatchToListeners(boolean visible) {
        for (ProcessLifecycleListener listener : listeners) {
            listener.onVisibilityChanged(visible);
        }

    }
}
