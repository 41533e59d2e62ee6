// Stand-in: MPAndroidChart 3.1's IBarDataSet (the charting library is not served).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public interface IBarDataSet {
    List<BarEntry> getValues();

    int[] getColors();
}
