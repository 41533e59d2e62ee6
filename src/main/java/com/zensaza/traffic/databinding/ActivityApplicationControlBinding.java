// View binding for res/layout/activity_application_control.xml, written as the view-binding generator makes it (no generator runs here).
package com.zensaza.traffic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.zensaza.traffic.R;

/**
 * Binds the four views of activity_application_control by id, once. Any id missing from the layout
 * leaves its field null.
 */
public final class ActivityApplicationControlBinding {
    private final LinearLayout rootView;
    public final TextView cancelButton;
    public final TextView editButton;
    public final TextView addButton;
    public final RecyclerView recyclerView;

    /**
     * Each lookup runs once, here, so the final fields keep the views found at bind time.
     */
    private ActivityApplicationControlBinding(LinearLayout rootView) {
        this.rootView = rootView;
        cancelButton = rootView.findViewById(R.id.cancelButton);
        editButton = rootView.findViewById(R.id.editButton);
        addButton = rootView.findViewById(R.id.addButton);
        recyclerView = rootView.findViewById(R.id.recyclerView);
    }

    /**
     * Returns the inflated or bound root itself; every field is a view found under it.
     */
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityApplicationControlBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityApplicationControlBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params during inflation; the view is
        // attached below.
        View root = inflater.inflate(R.layout.activity_application_control, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, and then the parent must not be null.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityApplicationControlBinding bind(View rootView) {
        // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
        return new ActivityApplicationControlBinding((LinearLayout) rootView);
    }
}
