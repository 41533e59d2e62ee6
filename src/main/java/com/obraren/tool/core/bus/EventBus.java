/*
 * Subscribes an Integer observer to one fixed key of EventBusHelper, so values of any other type
 * posted under that key are skipped.
 */
package com.obraren.tool.core.bus;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.obraren.step_obraren.StringLookup;

/**
 * The app's activity lifecycle events (ints that ActivityLifecycleDispatcher posts through
 * EventBusHelper under its hidden key) for a listener; with no owner it listens for the whole
 * process.
 */
public class EventBus {
    public static void register(LifecycleOwner owner, Observer<Integer> observer) {
        // Falling back to the process owner keeps the subscription for the whole process, because
        // that owner is never destroyed.
        EventBusHelper.subscribe(StringLookup.lookup(""), owner != null ? owner : ProcessLifecycleOwner.get(),
                Integer.class, observer);
    }
}
