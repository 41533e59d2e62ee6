// Stand-in: MPAndroidChart 3.1 BarData (the charting library is not served): the chart's data sets.
package com.github.mikephil.charting.data;

import java.util.List;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;


public class BarData {
    private final List<IBarDataSet> dataSets;
    private ValueFormatter valueFormatter;
    private int valueTextColor;
    private boolean highlightEnabled = true;
    private float yMax;

    public BarData(List<IBarDataSet> dataSets) {
        this.dataSets = dataSets;
        notifyDataChanged();
    }

    public List<IBarDataSet> getDataSets() {
        return dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public IBarDataSet getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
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
        // Starting from 0 means yMax is never negative, so all-negative or empty data gives 0 and
        // BarChart.onDraw then draws nothing, whereas the library tracks the true maximum.
        yMax = 0f;
        for (IBarDataSet set : dataSets) {
            for (BarEntry e : set.getValues()) yMax = Math.max(yMax, e.getY());
        }
    }

    public float getYMax() {
        return yMax;
    }
}
