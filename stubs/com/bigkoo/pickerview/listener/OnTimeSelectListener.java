// Stand-in: Android-PickerView's OnTimeSelectListener (the picker library is not served).
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
