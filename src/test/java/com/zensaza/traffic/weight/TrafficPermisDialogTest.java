/*
 * Shows TrafficPermisDialog in delete mode and checks two things: the background image is the
 * delete variant, and the close button dismisses the dialog.
 */
package com.zensaza.traffic.weight;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.zensaza.traffic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrafficPermisDialogTest {

    @Test
    public void permissionDialogShowsItsStateAndCloses() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        TrafficPermisDialog dialog = new TrafficPermisDialog(activity);
        dialog.show(activity.getSupportFragmentManager(), " ");
        // Set after show but before idling, so the mode is already in place when the pending
        // transaction creates the dialog's view.
        dialog.setDeleteMode(true);
        shadowOf(Looper.getMainLooper()).idle();

        ImageView background = dialog.requireView().findViewById(R.id.iv_bg_img);
        // getCreatedFromResId reports which resource the drawable was loaded from, so the check
        // identifies the image by resource rather than by pixels.
        assertTrue(shadowOf(background.getDrawable()).getCreatedFromResId() == R.mipmap.icon_traffic_permiss_del_bg);

        dialog.requireView().findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, isAdded false means the dismiss transaction ran and the fragment left the
        // manager.
        assertFalse(dialog.isAdded());
    }
}
