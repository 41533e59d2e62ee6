/*
 * A vertical, centred layout built in code with a text message and a retry button. The only hook
 * is the setter that attaches a click listener to the button.
 */
package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm.ark.R;

/**
 * The error page of the web screens: a message and a retry button.
 */
public class CommonErrorView extends LinearLayout {

    private final Button retryButton;

    public CommonErrorView(Context context) {
        this(context, null);
    }

    /**
     * Both views are added here rather than inflated, so the one-argument constructor must keep
     * delegating to this one.
     */
    public CommonErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TextView message = new TextView(context);
        message.setText(R.string.d_web_error);
        addView(message);
        retryButton = new Button(context);
        retryButton.setText(R.string.d_web_retry);
        addView(retryButton);
    }

    /**
     * Replaces any earlier listener, since a view keeps only one click listener, and passing null
     * removes it.
     */
    public void setRefrshBtClickListner(OnClickListener listener) {
        retryButton.setOnClickListener(listener);
    }
}
