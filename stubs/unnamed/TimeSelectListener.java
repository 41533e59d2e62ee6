// Stand-in: Android-PickerView's OnTimeSelectListener, under the name the code imports (the picker library is not served).
package unnamed;

import android.view.View;

import java.util.Date;

public interface TimeSelectListener {
    void onTimeSelect(Date date, View v);
}
