package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The browse task of the web screen: a bar that fills as the user spends time on its pages.
 */
public class WebTaskView extends ProgressBar {

    private static final long TASK_MILLIS = 30_000L;

    private long browsedMillis;

    public WebTaskView(Context context) {
        this(context, null);
    }

    public WebTaskView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax((int) TASK_MILLIS);
    }

    public void addProgressTime(long millis) {
        browsedMillis = Math.min(TASK_MILLIS, browsedMillis + millis);
        setProgress((int) browsedMillis);
    }

    /** The time spent goes on counting across the pages of the task. */
    public void onPageChanged() {
        setProgress((int) browsedMillis);
    }

    public void release() {
        browsedMillis = 0;
        setProgress(0);
    }
}
