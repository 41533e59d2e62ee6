// View binding for res/layout/fragment_test_flow_speed.xml, written as the view-binding generator makes it (no generator runs here).
package com.zensaza.traffic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zensaza.traffic.R;
import com.zensaza.traffic.view.SpeedChartView;
import com.zensaza.traffic.view.SpeedPanel;

/**
 * Binds the speed-test page, all under a LinearLayout root: a SpeedPanel dial, a SpeedChartView
 * chart, text fields for current, download and upload speed, ping, network type and result, a test
 * button and two entry links. The constructor resolves each id once, so later field reads cost no
 * tree search.
 */
public final class FragmentTestFlowSpeedBinding {
    private final LinearLayout rootView;
    /**
     * Typed as the app's own SpeedPanel, so the view with id speedDial must be that class or a
     * subclass. Otherwise construction throws ClassCastException.
     */
    public final SpeedPanel speedDial;
    public final TextView currentSpeedText;
    public final TextView downloadSpeedText;
    public final TextView uploadSpeedText;
    public final TextView pingText;
    public final TextView networkTypeText;
    public final TextView resultText;
    public final TextView testButton;
    /**
     * The chart whose setData takes the download and upload sample lists and redraws them on a
     * shared scale.
     */
    public final SpeedChartView speedChart;
    public final TextView coverageMapEntry;
    public final TextView nearbySpeedEntry;

    private FragmentTestFlowSpeedBinding(LinearLayout rootView) {
        this.rootView = rootView;
        speedDial = rootView.findViewById(R.id.speedDial);
        currentSpeedText = rootView.findViewById(R.id.currentSpeedText);
        downloadSpeedText = rootView.findViewById(R.id.downloadSpeedText);
        uploadSpeedText = rootView.findViewById(R.id.uploadSpeedText);
        pingText = rootView.findViewById(R.id.pingText);
        networkTypeText = rootView.findViewById(R.id.networkTypeText);
        resultText = rootView.findViewById(R.id.resultText);
        testButton = rootView.findViewById(R.id.testButton);
        speedChart = rootView.findViewById(R.id.speedChart);
        coverageMapEntry = rootView.findViewById(R.id.coverageMapEntry);
        nearbySpeedEntry = rootView.findViewById(R.id.nearbySpeedEntry);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentTestFlowSpeedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentTestFlowSpeedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, so the result is the root rather than the parent, and bind
        // then wraps that root.
        View root = inflater.inflate(R.layout.fragment_test_flow_speed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentTestFlowSpeedBinding bind(View rootView) {
        return new FragmentTestFlowSpeedBinding((LinearLayout) rootView);
    }
}
