// Stand-in: MPAndroidChart 3.1's ValueFormatter (the charting library is not served).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleEntry;

public abstract class ValueFormatter {
    /**
     * The library names these getFormattedValue, getAxisLabel, getBarLabel and getCandleLabel.
     */
    public String formatValue(float value) {
        return String.valueOf(value);
    }

    public String formatAxisLabel(float value, AxisBase axis) {
        return formatValue(value);
    }

    public String formatBarLabel(BarEntry barEntry) {
        return formatValue(barEntry.getY());
    }

    public String formatCandleLabel(CandleEntry candleEntry) {
        return formatValue(candleEntry.getY());
    }
}
