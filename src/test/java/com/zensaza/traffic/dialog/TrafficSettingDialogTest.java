/*
 * Robolectric tests of the traffic-setting dialog inside a bare FragmentActivity. Each test sets a
 * listener before show and idles the main looper so the dialog's view exists, then works that
 * view. They check three things: confirm passes the typed text on, a value set beforehand shows in
 * the input, and a dialog recreated without its listener removes itself.
 */
package com.zensaza.traffic.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.zensaza.traffic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrafficSettingDialogTest {

    @Test
    public void confirmHandsTheEnteredNumberOn() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        TrafficSettingDialog dialog = new TrafficSettingDialog();
        List<String> confirmed = new ArrayList<>();
        // Only the input argument is collected; the type argument is ignored.
        dialog.setListener((input, type) -> confirmed.add(input));
        // The third test uses the same tag " " to look the dialog up again.
        dialog.show(activity.getSupportFragmentManager(), " ");
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) dialog.requireView().findViewById(R.id.et_traffic_num)).setText("5");
        // requireView throws if the view does not exist yet, so the idle above must run first. The
        // listener must get the raw text "5" exactly once.
        dialog.requireView().findViewById(R.id.tv_confirm).performClick();

        assertEquals(List.of("5"), confirmed);
    }

    @Test
    public void theInputShowsTheValueItWasGiven() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        TrafficSettingDialog dialog = new TrafficSettingDialog();
        dialog.setListener((input, type) -> { });
        // The value is set before show so it is there when the view is built. The float 5f appears
        // as "5.0", its string form.
        dialog.setTypeAndValue(1, 5f);
        dialog.show(activity.getSupportFragmentManager(), " ");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("5.0", ((EditText) dialog.requireView().findViewById(R.id.et_traffic_num)).getText().toString());
    }

    @Test
    public void aDialogRecreatedWithoutItsListenerCloses() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        TrafficSettingDialog dialog = new TrafficSettingDialog();
        dialog.setListener((input, type) -> { });
        dialog.show(host.get().getSupportFragmentManager(), " ");
        shadowOf(Looper.getMainLooper()).idle();

        host.recreate(); // e.g. a rotation: the system makes the dialog again, without its listener
        shadowOf(Looper.getMainLooper()).idle();

        // A null lookup by the show tag means the dialog the framework rebuilt took itself away
        // instead of staying without a listener.
        assertNull(host.get().getSupportFragmentManager().findFragmentByTag(" "));
    }
}
