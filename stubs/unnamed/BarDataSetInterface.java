// Stand-in: MPAndroidChart 3.1's IBarDataSet, under the name the code imports (the charting library is not served).
package unnamed;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public interface BarDataSetInterface {
    List<BarEntry> getValues();

    int[] getColors();
}
