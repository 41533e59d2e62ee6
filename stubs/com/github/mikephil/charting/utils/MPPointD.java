// Stand-in: MPAndroidChart 3.1's MPPointD (the charting library is not served).
package com.github.mikephil.charting.utils;

public class MPPointD {
    public double x;
    public double y;

    private MPPointD(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public static MPPointD getInstance(double x, double y) {
        return new MPPointD(x, y);
    }

    /** Points are not pooled here; a recycled point is left to the garbage collector. */
    public static void recycle(MPPointD point) {
    }
}
