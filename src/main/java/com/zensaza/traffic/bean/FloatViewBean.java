/*
 * Plain holder; callers read and write the public fields directly.
 */
package com.zensaza.traffic.bean;

/** State of the floating traffic window: whether it shows and where. */
public class FloatViewBean {
    public boolean showing;
    public int x;
    public int y;

    public FloatViewBean() {
    }
}
