// Stand-in: MPAndroidChart 3.1 YAxis (the charting library is not served).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
