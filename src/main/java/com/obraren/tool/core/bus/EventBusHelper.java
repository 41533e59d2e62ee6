/*
 * subscribe wraps an observer and its type in a Subscription and appends it to a per-key list in a
 * shared map. It also registers a lifecycle observer that removes the Subscription on ON_DESTROY.
 * post looks the key up once and walks that list on the main thread, running inline when already
 * there and otherwise queuing on a main-looper Handler. A key with no subscribers drops the value,
 * and nothing is kept for later subscribers.
 */
package com.obraren.tool.core.bus;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keyed event bus: a value posted under a key reaches, on the main thread, every subscriber of that
 * key whose type it is; a subscription ends when its owner is destroyed.
 */
public class EventBusHelper {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, List<Subscription<?>>> SUBSCRIPTIONS = new ConcurrentHashMap<>();

    private static final class Subscription<T> {
        final Class<T> type;
        final Observer<T> observer;

        Subscription(Class<T> type, Observer<T> observer) {
            this.type = type;
            this.observer = observer;
        }

        void deliver(Object value) {
            // One key can carry several value types, and a subscriber sees only those its class
            // accepts. A null value is never delivered, because isInstance(null) is false.
            if (type.isInstance(value)) {
                observer.onChanged(type.cast(value));
            }
        }
    }

    public static <T> void subscribe(String key, LifecycleOwner owner, Class<T> type, Observer<T> observer) {
        Subscription<T> subscription = new Subscription<>(type, observer);
        List<Subscription<?>> list = SUBSCRIPTIONS.get(key);
        if (list == null) {
            // Copy-on-write lets post iterate while an ON_DESTROY callback removes a subscriber,
            // without a ConcurrentModificationException.
            list = new CopyOnWriteArrayList<>();
            SUBSCRIPTIONS.put(key, list);
        }
        final List<Subscription<?>> subscribers = list;
        subscribers.add(subscription);
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                subscribers.remove(subscription);
            }
        });
    }

    public static void post(String key, Object value) {
        List<Subscription<?>> list = SUBSCRIPTIONS.get(key);
        if (list == null || list.isEmpty()) {
            return;
        }
        Runnable deliver = () -> {
            for (Subscription<?> subscription : list) {
                subscription.deliver(value);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver.run();
        } else {
            MAIN.post(deliver);
        }
    }
}
