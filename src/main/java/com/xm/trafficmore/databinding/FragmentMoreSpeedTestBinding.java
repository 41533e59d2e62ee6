// View binding for res/layout/fragment_more_speed_test.xml, written as the view-binding generator makes it (no generator runs here).
package com.xm.trafficmore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.xm.trafficmore.R;
import com.xm.trafficmore.view.SpeedMeterView;

/**
 * Binding for fragment_more_speed_test: fields for its two groups, the meter, the speed texts and
 * the start and reset buttons, all looked up once by id when bound.
 */
public final class FragmentMoreSpeedTestBinding {
    private final LinearLayout rootView;
    public final LinearLayout groupSpeeding;
    public final SpeedMeterView speedMeterView;
    public final TextView tvSpeed;
    public final TextView btnStart;
    public final LinearLayout groupFinish;
    public final TextView tvSpeedResult;
    public final TextView tvAverageSpeed;
    public final TextView tvMaxSpeed;
    public final TextView btnReset;

    /**
     * Each lookup searches the whole tree under rootView; a missing id leaves its field null
     * rather than failing here.
     */
    private FragmentMoreSpeedTestBinding(LinearLayout rootView) {
        this.rootView = rootView;
        groupSpeeding = rootView.findViewById(R.id.groupSpeeding);
        // The generic findViewById casts on assignment, so if this id belongs to another view type
        // it throws ClassCastException.
        speedMeterView = rootView.findViewById(R.id.speedMeterView);
        tvSpeed = rootView.findViewById(R.id.tvSpeed);
        btnStart = rootView.findViewById(R.id.btnStart);
        groupFinish = rootView.findViewById(R.id.groupFinish);
        tvSpeedResult = rootView.findViewById(R.id.tvSpeedResult);
        tvAverageSpeed = rootView.findViewById(R.id.tvAverageSpeed);
        tvMaxSpeed = rootView.findViewById(R.id.tvMaxSpeed);
        btnReset = rootView.findViewById(R.id.btnReset);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentMoreSpeedTestBinding inflate(LayoutInflater inflater) {
        // Builds a detached view tree for the caller to add via getRoot; with no parent, the
        // root's layout_ attributes are not applied.
        return inflate(inflater, null, false);
    }

    public static FragmentMoreSpeedTestBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attach is passed as false so inflate returns the layout root, not parent; attaching is
        // done by hand below.
        View root = inflater.inflate(R.layout.fragment_more_speed_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMoreSpeedTestBinding bind(View rootView) {
        // Works on any view tree with the same ids, provided its root is a LinearLayout.
        return new FragmentMoreSpeedTestBinding((LinearLayout) rootView);
    }
}
