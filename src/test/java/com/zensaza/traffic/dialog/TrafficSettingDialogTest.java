package com.zensaza.traffic.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.zensaza.traffic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrafficSettingDialogTest {

    @Test
    public void confirmHandsTheEnteredNumberOn() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        TrafficSettingDialog dialog = new TrafficSettingDialog();
        List<String> confirmed = new ArrayList<>();
        dialog.setListener((input, type) -> confirmed.add(input));
        dialog.show(activity.getSupportFragmentManager(), " ");
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) dialog.requireView().findViewById(R.id.et_traffic_num)).setText("5");
        dialog.requireView().findViewById(R.id.tv_confirm).performClick();

        assertEquals(List.of("5"), confirmed);
    }
}
