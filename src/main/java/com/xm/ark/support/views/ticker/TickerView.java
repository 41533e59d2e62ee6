/*
 * TextView that counts between whole numbers: setText(String) reads the current and the new text
 * as longs, and when both parse and differ, a ValueAnimator rewrites the text with in-between
 * values, ending on the exact new string.
 */
package com.xm.ark.support.views.ticker;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 滚动数字：新数字从旧数字滚动过去（两者都是整数时），否则直接显示
 */
public class TickerView extends TextView {

    private static final long ANIMATION_DURATION = 800L;

    private ValueAnimator animator;

    public TickerView(Context context) {
        super(context);
    }

    public TickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only calls typed as String reach this; TextView's setText(CharSequence) sets the text
     * without the ticker.
     */
    public void setText(String text) {
        setText(text, true);
    }

    public void setText(String text, boolean animate) {
        // A running count is stopped first, so its in-between value becomes the new starting
        // number.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        Long from = parse(String.valueOf(getText()));
        Long to = parse(text);
        if (!animate || from == null || to == null || from.equals(to)) {
            super.setText(text);
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(animation -> {
            float fraction = animation.getAnimatedFraction();
            if (fraction >= 1f) {
                // The last frame writes the given string itself, so "+150" stays "+150" rather
                // than "150".
                TickerView.super.setText(text);
            } else {
                // From 100 to 150, fraction 0.5 shows 100 + round(25) = 125.
                TickerView.super.setText(String.valueOf(from + Math.round((to - from) * (double) fraction)));
            }
        });
        super.setText(String.valueOf(from));
        animator.start();
    }

    private static Long parse(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            // Surrounding spaces are trimmed; decimals, "1,000" or values beyond the long range
            // give null, which means no animation.
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            // end() jumps to the last frame, so a detached view is left showing the target text.
            animator.end();
        }
    }
}
