/*
 * Immutable pair of an int code and an untyped payload; data may be null, so a reader must check
 * and cast it.
 */
package com.quavafen.stepaward.business.event;

/**
 * A message posted on the EventBus: what happened and its data.
 */
public class EventMessage {
    private final int what;
    private final Object data;

    public EventMessage(int what, Object data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public Object getData() {
        return data;
    }
}
