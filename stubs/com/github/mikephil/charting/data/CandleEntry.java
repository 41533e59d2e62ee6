// Stand-in: MPAndroidChart 3.1 CandleEntry (the charting library is not served).
package com.github.mikephil.charting.data;

public class CandleEntry {
    private final float x;
    private final float close;

    public CandleEntry(float x, float close) {
        this.x = x;
        this.close = close;
    }

    public float getX() {
        return x;
    }

    /**
     * Returns the close, whereas the library's getY is the middle of high and low.
     */
    public float getY() {
        return close;
    }
}
