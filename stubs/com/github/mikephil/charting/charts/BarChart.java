// Stand-in: MPAndroidChart 3.1 BarChart (the charting library is not served): keeps its data and draws
// each entry as a stacked bar, one colour per stack value.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;


public class BarChart extends View {
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private int maxVisibleValueCount = 100;
    /**
     * These are only stored and onDraw never reads them, while the library uses them for drawing
     * and touch.
     */
    private boolean drawBorders, pinchZoom, drawGridBackground, drawBarShadow, scaleEnabled = true;
    private boolean touchEnabled = true, drawValueAboveBar = true, drawMarkers = true, highlightFullBar;
    private boolean fitBars;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public void notifyDataSetChanged() {
        if (data != null) data.notifyDataChanged();
    }

    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    public void setDrawMarkers(boolean enabled) {
        drawMarkers = enabled;
    }

    public boolean isHighlightFullBarEnabled() {
        return highlightFullBar;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        highlightFullBar = enabled;
    }

    public void setFitBars(boolean enabled) {
        fitBars = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSetCount() == 0 || data.getYMax() <= 0f) return;
        IBarDataSet set = data.getDataSetByIndex(0);
        int n = set.getValues().size();
        // Unlike the library, which also draws axes, grid, values and legend for every data set,
        // only the first set's bars are drawn here. Each bar sits in the middle 60% of an equal
        // slot and is scaled so the largest sum fills the height, so yMax 50 in a 300 px view
        // gives 6 px per unit.
        float slot = getWidth() / (float) Math.max(n, 1);
        float scale = getHeight() / data.getYMax();
        int[] colors = set.getColors();
        for (int i = 0; i < n; i++) {
            BarEntry e = set.getValues().get(i);
            float bottom = getHeight();
            float[] vals = e.getYVals() == null ? new float[]{e.getY()} : e.getYVals();
            for (int k = 0; k < vals.length; k++) {
                paint.setColor(colors[k % colors.length]);
                float top = bottom - vals[k] * scale;
                canvas.drawRect(i * slot + slot * 0.2f, top, i * slot + slot * 0.8f, bottom, paint);
                bottom = top;
            }
        }
    }
}
