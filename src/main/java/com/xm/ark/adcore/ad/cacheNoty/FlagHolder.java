/*
 * Holds one boolean flag that is fixed at construction, and isEnabled simply reports it.
 */
package com.xm.ark.adcore.ad.cacheNoty;

public class FlagHolder {

    private final boolean enabled;

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;

    }

    /** Current logical flag state. */
    public boolean isEnabled() {
        return enabled;
    }
}
