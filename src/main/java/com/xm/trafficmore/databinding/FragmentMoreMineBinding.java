// View binding for res/layout/fragment_more_mine.xml, written as the view-binding generator makes it (no generator runs here).
package com.xm.trafficmore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.xm.trafficmore.R;

/**
 * Holds fragment_more_mine's root and its child views, found once by id, so callers use these
 * fields instead of repeated findViewById calls.
 */
public final class FragmentMoreMineBinding {
    private final LinearLayout rootView;
    public final ImageView ivAppIcon;
    public final TextView tvAppName;
    public final TextView tvVersion;
    public final TextView llAboutUs;
    public final TextView llFeedback;
    public final TextView llPrivacy;

    /**
     * findViewById returns null for an id missing from the layout, and the matching field then
     * stays null.
     */
    private FragmentMoreMineBinding(LinearLayout rootView) {
        this.rootView = rootView;
        ivAppIcon = rootView.findViewById(R.id.ivAppIcon);
        tvAppName = rootView.findViewById(R.id.tvAppName);
        tvVersion = rootView.findViewById(R.id.tvVersion);
        llAboutUs = rootView.findViewById(R.id.llAboutUs);
        llFeedback = rootView.findViewById(R.id.llFeedback);
        llPrivacy = rootView.findViewById(R.id.llPrivacy);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentMoreMineBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMoreMineBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false always returns the layout's own root, whereas attaching here
        // would return parent, so the root is added afterwards.
        View root = inflater.inflate(R.layout.fragment_more_mine, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMoreMineBinding bind(View rootView) {
        // The layout's root must be a LinearLayout, otherwise this cast throws ClassCastException.
        return new FragmentMoreMineBinding((LinearLayout) rootView);
    }
}
