// View binding for res/layout/frag_mine_traffic.xml, written as the view-binding generator makes it (no generator runs here).
package com.zensaza.traffic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zensaza.traffic.R;

/**
 * Binds the layout of the "mine" page: a LinearLayout root whose four TextView entries (feedback,
 * agreement, setting and route entry) are looked up once in the constructor and exposed as fields.
 */
public final class FragMineTrafficBinding {
    private final LinearLayout rootView;
    public final TextView feedbackView;
    public final TextView agreementView;
    public final TextView settingView;
    public final TextView routeEntryView;

    private FragMineTrafficBinding(LinearLayout rootView) {
        this.rootView = rootView;
        feedbackView = rootView.findViewById(R.id.feedbackView);
        agreementView = rootView.findViewById(R.id.agreementView);
        settingView = rootView.findViewById(R.id.settingView);
        routeEntryView = rootView.findViewById(R.id.routeEntryView);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragMineTrafficBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent false, the returned root gets LayoutParams from the parent but is not
     * added to it, which is the form a fragment's onCreateView returns. With true, the root is
     * added at once through addView.
     */
    public static FragMineTrafficBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.frag_mine_traffic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragMineTrafficBinding bind(View rootView) {
        // Throws ClassCastException when the given view is not a LinearLayout, for instance the
        // root of another layout.
        return new FragMineTrafficBinding((LinearLayout) rootView);
    }
}
