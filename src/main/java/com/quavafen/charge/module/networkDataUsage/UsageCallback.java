/*
 * Tells listeners that data usage changed, without passing any details.
 */
package com.quavafen.charge.module.networkDataUsage;

/** Observer of data usage; every method has a default, so callers override only what they need. */
public interface UsageCallback {
    default void onUsageChanged() {
    }
}
