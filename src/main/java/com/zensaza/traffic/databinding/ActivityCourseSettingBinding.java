// View binding for res/layout/activity_course_setting.xml, written as the view-binding generator makes it (no generator runs here).
package com.zensaza.traffic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zensaza.traffic.R;

/**
 * Holds direct references to the views of the course-setting screen, a LinearLayout root with ten
 * TextViews, so code can reach them without its own lookups. inflate builds the layout and hands
 * the root to bind, which casts it and runs the constructor, where each field is looked up once by
 * id. getRoot returns that root for placing on screen.
 */
public final class ActivityCourseSettingBinding {
    private final LinearLayout rootView;
    public final TextView backButton;
    public final TextView totalTrafficButton;
    public final TextView totalTrafficText;
    public final TextView dailyTrafficButton;
    public final TextView dailyTrafficText;
    public final TextView extraTrafficButton;
    public final TextView extraTrafficText;
    public final TextView dayOfMonthButton;
    public final TextView dayOfMonthText;
    public final TextView confirmButton;

    /**
     * Each findViewById searches the tree under the root. A field whose id is absent from the
     * layout stays null. A view of a different class under that id makes the assignment throw
     * ClassCastException.
     */
    private ActivityCourseSettingBinding(LinearLayout rootView) {
        this.rootView = rootView;
        backButton = rootView.findViewById(R.id.backButton);
        totalTrafficButton = rootView.findViewById(R.id.totalTrafficButton);
        totalTrafficText = rootView.findViewById(R.id.totalTrafficText);
        dailyTrafficButton = rootView.findViewById(R.id.dailyTrafficButton);
        dailyTrafficText = rootView.findViewById(R.id.dailyTrafficText);
        extraTrafficButton = rootView.findViewById(R.id.extraTrafficButton);
        extraTrafficText = rootView.findViewById(R.id.extraTrafficText);
        dayOfMonthButton = rootView.findViewById(R.id.dayOfMonthButton);
        dayOfMonthText = rootView.findViewById(R.id.dayOfMonthText);
        confirmButton = rootView.findViewById(R.id.confirmButton);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityCourseSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityCourseSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, so the inflated root itself comes back rather than the parent.
        // The parent only supplies layout params, and any attaching is done by addView below.
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_course_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityCourseSettingBinding bind(View rootView) {
        return new ActivityCourseSettingBinding((LinearLayout) rootView);
    }
}
