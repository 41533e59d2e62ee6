// Stand-in: MPAndroidChart 3.1's ViewPortHandler (the chart's content area and its zoom; the charting library is not served).
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    private final RectF contentRect;
    private final float scaleY;

    public ViewPortHandler(RectF contentRect, float scaleY) {
        this.contentRect = new RectF(contentRect);
        this.scaleY = scaleY;
    }

    public float getScaleY() {
        return scaleY;
    }

    public boolean isFullyZoomedOut() {
        // Looks only at the y scale, whereas the library also requires the x scale to be at its
        // minimum.
        return scaleY <= 1f;
    }

    public float getContentLeft() {
        return contentRect.left;
    }

    public float getContentTop() {
        return contentRect.top;
    }

    public float getContentRight() {
        return contentRect.right;
    }

    public float getContentBottom() {
        return contentRect.bottom;
    }

    public RectF getContentRect() {
        return contentRect;
    }
}
