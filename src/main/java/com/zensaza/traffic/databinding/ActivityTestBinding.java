// View binding for res/layout/activity_test.xml, written as the view-binding generator makes it (no generator runs here).
package com.zensaza.traffic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.zensaza.traffic.R;

/**
 * Binds the test screen's layout: a LinearLayout root holding one FrameLayout container, reached
 * through testContent. inflate creates the tree and bind wraps it.
 */
public final class ActivityTestBinding {
    private final LinearLayout rootView;
    public final FrameLayout testContent;

    private ActivityTestBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // The layout id test_content maps to the field testContent, which is null if the layout
        // lacks that id.
        testContent = rootView.findViewById(R.id.test_content);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityTestBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes from XML are not turned into LayoutParams.
        return inflate(inflater, null, false);
    }

    public static ActivityTestBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityTestBinding bind(View rootView) {
        return new ActivityTestBinding((LinearLayout) rootView);
    }
}
