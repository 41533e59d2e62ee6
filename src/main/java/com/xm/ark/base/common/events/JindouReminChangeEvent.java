/*
 * Immutable event object carrying a single int remain, fixed at construction.
 */
package com.xm.ark.base.common.events;

/**
 * 金豆剩余数量变化事件
 */
public class JindouReminChangeEvent {

    private final int remain;

    public JindouReminChangeEvent(int remain) {
        this.remain = remain;
    }

    public int getRemain() {
        return remain;
    }
}
