// Stand-in: Android-PickerView's TimePickerBuilder (the picker library is
// not served). setType picks the fields {year, month, day, hour, minute, second}; the dialog shows a
// number picker for each chosen field of today's date and hands the picked date to the listener.
package com.bigkoo.pickerview.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

public class TimePickerBuilder {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Context context;
    private final OnTimeSelectListener listener;
    private boolean[] type = {true, true, true, false, false, false};

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    /**
     * Returns a plain AlertDialog here, unlike Android-PickerView, whose build() returns a
     * TimePickerView, so that view's own calls such as setDate are absent.
     */
    public AlertDialog build() {
        Calendar calendar = Calendar.getInstance();
        LinearLayout row = new LinearLayout(context);
        NumberPicker[] pickers = new NumberPicker[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            if (!type[i]) continue;
            NumberPicker picker = new NumberPicker(context);
            picker.setMinValue(calendar.getActualMinimum(FIELDS[i]));
            // The year is capped at a fixed 2100 and starts at Calendar's least year, where
            // Android-PickerView's default range runs from 1900 to 2100.
            picker.setMaxValue(FIELDS[i] == Calendar.YEAR ? 2100 : calendar.getActualMaximum(FIELDS[i]));
            picker.setValue(calendar.get(FIELDS[i]));
            pickers[i] = picker;
            row.addView(picker);
        }
        return new AlertDialog.Builder(context)
                .setView(row)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    for (int i = 0; i < FIELDS.length; i++) {
                        if (pickers[i] != null) calendar.set(FIELDS[i], pickers[i].getValue());
                    }
                    Date date = calendar.getTime();
                    listener.onTimeSelect(date, row);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
