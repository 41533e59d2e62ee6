/*
 * A frame holding one centred, wrap-sized spinning ProgressBar, shown while a web page loads.
 */
package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The loading page of the web screens: a spinning progress indicator in the middle.
 */
public class CommonPageLoading extends FrameLayout {

    public CommonPageLoading(Context context) {
        this(context, null);
    }

    /**
     * All setup happens here, and the one-argument constructor delegates, so both construction
     * paths add the spinner.
     */
    public CommonPageLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        ProgressBar progress = new ProgressBar(context);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
