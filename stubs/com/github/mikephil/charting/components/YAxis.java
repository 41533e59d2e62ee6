// Stand-in: MPAndroidChart 3.1 YAxis (the charting library is not served).
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    /** The label values that the axis renderer computed, and their count. */
    public float[] entries = new float[0];
    public int entryCount;

    private final AxisDependency axisDependency = AxisDependency.LEFT;
    private final List<LimitLine> limitLines = new ArrayList<>();

    public AxisDependency getAxisDependency() {
        return axisDependency;
    }

    /**
     * From here on the getters return fixed values with no setters, whereas the library keeps each
     * as a settable field, with text size in pixels.
     */
    public YAxisLabelPosition getLabelPosition() {
        return YAxisLabelPosition.OUTSIDE_CHART;
    }

    public int getLabelCount() {
        return 6;
    }

    public boolean isDrawLabelsEnabled() {
        return true;
    }

    public boolean isDrawBottomLabelEnabled() {
        return true;
    }

    public boolean isDrawTopLabelEnabled() {
        return true;
    }

    public Typeface getTypeface() {
        return Typeface.DEFAULT;
    }

    public float getTextSize() {
        return 10f;
    }

    public int getTextColor() {
        return Color.BLACK;
    }

    public float getYOffset() {
        return 0f;
    }

    public int getAxisLineColor() {
        return Color.GRAY;
    }

    public float getAxisLineWidth() {
        return 1f;
    }

    public int getZeroLineColor() {
        return Color.GRAY;
    }

    public float getZeroLineWidth() {
        return 1f;
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }

    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }

    public String getFormattedLabel(int index) {
        if (index < 0 || index >= entries.length) {
            return "";
        }
        // With no formatter set this falls back to String.valueOf, whereas the library's
        // getValueFormatter never returns null and supplies a default formatter.
        return getValueFormatter() != null ? getValueFormatter().formatAxisLabel(entries[index], this)
                : String.valueOf(entries[index]);
    }
}
