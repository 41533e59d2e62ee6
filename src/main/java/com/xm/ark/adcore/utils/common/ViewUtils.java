/*
 * Null-tolerant static helpers for view visibility, detaching and text weight; every method does
 * nothing when given null.
 */
package com.xm.ark.adcore.utils.common;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Small view helpers: show, hide, detach, medium-weight text.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View view) {
        if (view != null) {
            // Uses GONE, not INVISIBLE, so the hidden view takes no layout space.
            view.setVisibility(View.GONE);
        }
    }

    /** Takes the view out of its parent so that it can be added elsewhere. */
    public static void removeParent(View view) {
        // Only a ViewGroup parent can remove a child, and addView throws if the view still has a
        // parent.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void setTextMedium(TextView textView) {
        if (textView != null) {
            // Applies BOLD to the current typeface and keeps its family.
            textView.setTypeface(Typeface.create(textView.getTypeface(), Typeface.BOLD));
        }
    }
}
