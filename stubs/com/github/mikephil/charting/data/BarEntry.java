// Stand-in: MPAndroidChart 3.1 BarEntry (the charting library is not served): x and stacked y values.
package com.github.mikephil.charting.data;

public class BarEntry {
    private final float x;
    private final float[] yVals;
    private final Object data;

    public BarEntry(float x, float[] vals, Object data) {
        this.x = x;
        this.yVals = vals;
        this.data = data;
    }

    public float getX() {
        return x;
    }

    public float[] getYVals() {
        return yVals;
    }

    /** The sum of the stacked values. */
    public float getY() {
        float sum = 0f;
        if (yVals != null) {
            for (float v : yVals) sum += v;
        }
        return sum;
    }

    public Object getData() {
        return data;
    }
}
