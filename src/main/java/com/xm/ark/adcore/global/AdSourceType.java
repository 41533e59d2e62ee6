/*
 * Maps each render kind to a fixed int code.
 */
package com.xm.ark.adcore.global;

/**
 * How a placement is rendered (its ad type as the app sees it).
 */
public enum AdSourceType {
    ERROR(-1),
    OTHER(0),
    BANNER(1),
    FEED(2),
    REWARD_VIDEO(3),
    FULL_VIDEO(4),
    SPLASH(5),
    INTERACTION(6);

    /**
     * Persist or compare this code, not ordinal(): ERROR has ordinal 0 but type -1.
     */
    private final int type;

    AdSourceType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
