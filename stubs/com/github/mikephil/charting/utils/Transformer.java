// Stand-in: MPAndroidChart 3.1's Transformer (chart values to pixels through a matrix; the charting library is not served).
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;

public class Transformer {
    private final Matrix valueToPixel;

    public Transformer(Matrix valueToPixel) {
        // The matrix is copied once, so later changes to the given matrix never reach it, unlike
        // the library's matrices, which follow the view port.
        this.valueToPixel = new Matrix(valueToPixel);
    }

    public void pointValuesToPixel(float[] points) {
        valueToPixel.mapPoints(points);
    }

    public MPPointD getPixelForValues(float x, float y) {
        float[] point = {x, y};
        pointValuesToPixel(point);
        return MPPointD.getInstance(point[0], point[1]);
    }

    public MPPointD getValueForPixels(float x, float y) {
        Matrix pixelToValue = new Matrix();
        valueToPixel.invert(pixelToValue);
        float[] point = {x, y};
        pixelToValue.mapPoints(point);
        return MPPointD.getInstance(point[0], point[1]);
    }
}
