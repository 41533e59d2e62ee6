/*
 * A lazily created singleton that adds a TextView to the top activity's decor view and removes it
 * again. Only one tip exists at a time: showTip always hides the current tip before it adds a new
 * one. The tip is neither touched nor moved when the activity changes, so it stays in that
 * activity's window until hideTip runs.
 */
package com.xm.ark.adcore.ad.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;

/** A tip that floats over the top activity while a video ad plays (the request's video tips). */
public final class VideoAdFloatController {
    private static volatile VideoAdFloatController instance;

    private final Context appContext;
    /**
     * Holds the current tip's view, or null when no tip is shown.
     */
    private TextView tipView;

    private VideoAdFloatController(Context context) {
        appContext = context.getApplicationContext();
    }

    public static VideoAdFloatController getIns(Context context) {
        if (instance == null) {
            synchronized (VideoAdFloatController.class) {
                if (instance == null) {
                    instance = new VideoAdFloatController(context);
                }
            }
        }
        return instance;
    }

    public void showTip(String tip) {
        // Hides first, so an empty tip, or no top activity, still clears the previous tip.
        hideTip();
        Activity activity = ActivityUtils.getTopActivity();
        if (TextUtils.isEmpty(tip) || activity == null) {
            return;
        }
        TextView view = new TextView(activity);
        view.setText(tip);
        view.setTextColor(Color.WHITE);
        // Semi-transparent black: alpha 0x99 is 153 of 255.
        view.setBackgroundColor(0x99000000);
        // Converts 8 dp to pixels. At density 2.0 that gives 16 px of side padding, 8 px top and
        // bottom, and a top margin of 96 px.
        int padding = (int) (8 * appContext.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // The margin pushes the tip below the top edge by six times the padding.
        params.topMargin = padding * 6;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view, params);
        tipView = view;
    }

    public void hideTip() {
        // The field is cleared first, so a repeated call finds null and does nothing.
        TextView view = tipView;
        tipView = null;
        // A view that is already detached has no parent and is skipped.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
