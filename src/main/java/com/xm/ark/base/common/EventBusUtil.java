/*
 * Thin wrapper over the default EventBus.
 */
package com.xm.ark.base.common;

import org.greenrobot.eventbus.EventBus;

/**
 * 默认 EventBus 的注册与注销（重复注册、未注册时注销都不抛错）
 */
public class EventBusUtil {

    public static void register(Object subscriber) {
        // EventBus throws on a second register of the same object. The isRegistered check lets
        // callers register from a lifecycle method that may run repeatedly.
        if (subscriber != null && !EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (subscriber != null && EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
