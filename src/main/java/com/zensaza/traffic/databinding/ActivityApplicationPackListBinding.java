// View binding for res/layout/activity_application_pack_list.xml, written as the view-binding generator makes it (no generator runs here).
package com.zensaza.traffic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.zensaza.traffic.R;

/**
 * Binds the back button, the title and the list of activity_application_pack_list by id. A missing
 * id leaves its field null.
 */
public final class ActivityApplicationPackListBinding {
    private final LinearLayout rootView;
    public final TextView backButton;
    public final TextView titleText;
    public final RecyclerView recyclerView;

    /**
     * Each lookup runs once, so the fields keep the views present when this binding was made.
     */
    private ActivityApplicationPackListBinding(LinearLayout rootView) {
        this.rootView = rootView;
        backButton = rootView.findViewById(R.id.backButton);
        titleText = rootView.findViewById(R.id.titleText);
        recyclerView = rootView.findViewById(R.id.recyclerView);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates detached, for callers that set the root as a content view themselves.
     */
    public static ActivityApplicationPackListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityApplicationPackListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_application_pack_list, parent, false);
        // With attachToParent true the parent must not be null, or addView fails here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityApplicationPackListBinding bind(View rootView) {
        // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
        return new ActivityApplicationPackListBinding((LinearLayout) rootView);
    }
}
