/*
 * Opens NearbySpeedActivity and checks that its list holds ten rows and that the first row's
 * network type label is one of a fixed set of values.
 */
package com.zensaza.traffic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zensaza.traffic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NearbySpeedActivityTest {

    @Test
    public void nearbyListShowsEachRowWithItsNetworkType() {
        NearbySpeedActivity activity = Robolectric.setupActivity(NearbySpeedActivity.class);
        RecyclerView list = activity.findViewById(R.id.nearbySpeedRw);
        // The list is laid out by hand at a height of 4000, tall enough for all ten rows to get
        // child views, so the child count can match the item count.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);

        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(10, list.getChildCount());
        String type = ((TextView) list.getChildAt(0).findViewById(R.id.nettype_tb)).getText().toString();
        // Any of the three labels is accepted, so the test does not depend on which one the first
        // row was given.
        assertTrue(type.equals("WiFi") || type.equals("5G") || type.equals("4G"));
    }
}
