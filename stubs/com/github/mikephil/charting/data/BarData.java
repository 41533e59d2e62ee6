// Stand-in: MPAndroidChart 3.1 BarData (the charting library is not served): the chart's data sets.
package com.github.mikephil.charting.data;

import java.util.List;

import unnamed.AxisValueFormatter;
import unnamed.BarDataSetInterface;

public class BarData {
    private final List<BarDataSetInterface> dataSets;
    private AxisValueFormatter valueFormatter;
    private int valueTextColor;
    private boolean highlightEnabled = true;
    private float yMax;

    public BarData(List<BarDataSetInterface> dataSets) {
        this.dataSets = dataSets;
        notifyDataChanged();
    }

    public List<BarDataSetInterface> getDataSets() {
        return dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public BarDataSetInterface getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    public void setValueFormatter(AxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public AxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    /** Recomputes the largest stacked value after the entries changed. */
    public void notifyDataChanged() {
        yMax = 0f;
        for (BarDataSetInterface set : dataSets) {
            for (BarEntry e : set.getValues()) yMax = Math.max(yMax, e.getY());
        }
    }

    public float getYMax() {
        return yMax;
    }
}
