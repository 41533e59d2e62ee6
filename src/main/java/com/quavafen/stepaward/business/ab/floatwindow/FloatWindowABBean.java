/*
 * Plain fastjson holder for the float window switch and show count; fields missing from the JSON
 * keep the Java defaults false and 0, which FloatWindowController treats as hidden.
 */
package com.quavafen.stepaward.business.ab.floatwindow;

/**
 * A/B config of the red-packet float window (fastjson bean): switched on, and the times to show.
 */
public class FloatWindowABBean {
    private boolean open;
    private int times;

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }
}
