/*
 * Three event kinds; isTrack and isProfile split them with no overlap.
 */
package com.xm.ark.sensorsdata;

/**
 * 埋点事件类型：事件或用户属性
 */
enum EventType {
    TRACK, PROFILE_SET, PROFILE_SET_ONCE;

    boolean isTrack() {
        return this == TRACK;
    }

    boolean isProfile() {
        return this == PROFILE_SET || this == PROFILE_SET_ONCE;
    }
}
