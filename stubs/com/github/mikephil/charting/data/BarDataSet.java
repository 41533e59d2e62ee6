// Stand-in: MPAndroidChart 3.1 BarDataSet (the charting library is not served): keeps its entries and colours.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;


public class BarDataSet implements IBarDataSet {
    private List<BarEntry> values;
    private final String label;
    private int[] colors = {0xFF8CEAFF};
    private String[] stackLabels = new String[0];
    private boolean drawIcons = true;
    private boolean drawValues = true;

    public BarDataSet(List<BarEntry> values, String label) {
        this.values = values == null ? new ArrayList<>() : values;
        this.label = label;
    }

    @Override
    public List<BarEntry> getValues() {
        return values;
    }

    /**
     * Only swaps the list, whereas the library also recalculates the set's min and max; here
     * BarData.getYMax changes only after notifyDataChanged.
     */
    public void setValues(List<BarEntry> values) {
        this.values = values;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public int[] getColors() {
        return colors;
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }

    public String[] getStackLabels() {
        return stackLabels;
    }

    public void setStackLabels(String[] labels) {
        stackLabels = labels;
    }

    public void setDrawIcons(boolean enabled) {
        drawIcons = enabled;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }
}
