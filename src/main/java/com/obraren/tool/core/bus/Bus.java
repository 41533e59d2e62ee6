/*
 * A thin static forwarder: post hands the key and value straight to EventBusHelper.post, which
 * does the threading and the type matching.
 */
package com.obraren.tool.core.bus;

/** The keyed event bus under the name its Kotlin callers use: posts through EventBusHelper. */
public class Bus {
    public static void post(String key, Object value) {
        EventBusHelper.post(key, value);
    }
}
