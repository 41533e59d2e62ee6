/*
 * Immutable event carrying one state code. The constructor accepts any int and does not check it
 * against FOREGROUND or BACKGROUND.
 */
package com.xm.ark.model.event;

/**
 * EventBus event: the app came to the foreground (1) or went to the background (2).
 */
public class NotifyChangeForegroundEvent {

    public static final int FOREGROUND = 1;
    public static final int BACKGROUND = 2;

    private final int state;

    public NotifyChangeForegroundEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
