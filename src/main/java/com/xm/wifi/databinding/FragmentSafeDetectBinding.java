// View binding for res/layout/fragment_safe_detect.xml, written as the view-binding generator makes it (no generator runs here).
package com.xm.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.xm.wifi.R;

/**
 * Holds the views of fragment_safe_detect, each looked up once by id from the root. A field is
 * null when the layout has no view with that id, because findViewById returns null for a missing
 * id.
 */
public final class FragmentSafeDetectBinding {
    private final LinearLayout rootView;
    public final FrameLayout scanLayout;
    public final View outerRing;
    public final View innerRing;
    public final LinearLayout progressView;
    public final TextView progressText;
    public final RecyclerView recyclerView;
    public final TextView introView;
    public final LinearLayout entryView;
    public final LinearLayout resultView;
    public final FrameLayout adContainer;
    public final FrameLayout bannerContainer;

    private FragmentSafeDetectBinding(LinearLayout rootView) {
        this.rootView = rootView;
        scanLayout = rootView.findViewById(R.id.scanLayout);
        outerRing = rootView.findViewById(R.id.outerRing);
        innerRing = rootView.findViewById(R.id.innerRing);
        progressView = rootView.findViewById(R.id.progressView);
        progressText = rootView.findViewById(R.id.progressText);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        introView = rootView.findViewById(R.id.introView);
        entryView = rootView.findViewById(R.id.entryView);
        resultView = rootView.findViewById(R.id.resultView);
        adContainer = rootView.findViewById(R.id.adContainer);
        bannerContainer = rootView.findViewById(R.id.bannerContainer);
    }

    /**
     * Returns the same LinearLayout that bind was given; every field is a view found under it.
     */
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container.
     */
    public static FragmentSafeDetectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSafeDetectBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false, so the parent only supplies layout params, and the
        // view is added by hand below when asked. With attachToParent true the parent must not be
        // null.
        View root = inflater.inflate(R.layout.fragment_safe_detect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSafeDetectBinding bind(View rootView) {
        // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
        return new FragmentSafeDetectBinding((LinearLayout) rootView);
    }
}
