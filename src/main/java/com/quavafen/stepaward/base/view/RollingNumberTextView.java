/*
 * Shows text in a TextView and, for numeric text, can animate it from zero to its value with a
 * ValueAnimator whose duration and interpolator come from the setters. Each setText(String,
 * boolean) call cancels the running animation first, so only the latest call writes the text.
 */
package com.quavafen.stepaward.base.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import androidx.appcompat.widget.AppCompatTextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** A TextView that can roll a number up from zero to the text it is given. */
public class RollingNumberTextView extends AppCompatTextView {
    /**
     * In milliseconds; read when an animation is built, so a change applies from the next animated
     * setText.
     */
    private long animationDuration = 1000;
    /**
     * Null keeps ValueAnimator's default interpolator.
     */
    private Interpolator animationInterpolator;
    private ValueAnimator animator;

    public RollingNumberTextView(Context context) {
        super(context);
    }

    public RollingNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimationDuration(long duration) {
        animationDuration = duration;
    }

    public void setAnimationInterpolator(Interpolator interpolator) {
        animationInterpolator = interpolator;
    }

    /** Shows [text]; when [animate] and it is a number, rolls up to it. */
    public void setText(String text, boolean animate) {
        if (animator != null) {
            animator.cancel();
        }
        BigDecimal target;
        // Parsing the trimmed text decides the case: a null or non-numeric text throws a
        // RuntimeException, and the text is then shown as it is.
        try {
            target = new BigDecimal(text.trim());
        } catch (RuntimeException e) {
            target = null;
        }
        if (!animate || target == null) {
            setText(text);
            return;
        }
        // Frames keep the target's decimal places: "12.50" has scale 2, so halfway 12.50 × 0.5 =
        // 6.250 shows as 6.25; a negative scale such as "1E+3" becomes 0 and toPlainString shows
        // 1000.
        int scale = Math.max(target.scale(), 0);
        BigDecimal end = target;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(animationDuration);
        if (animationInterpolator != null) {
            animator.setInterpolator(animationInterpolator);
        }
        // RoundingMode.DOWN truncates toward zero, so frames never overshoot; when the animated
        // value is 1 the text is the target at its scale, without the spaces trim removed.
        animator.addUpdateListener(a -> setText(end.multiply(BigDecimal.valueOf((Float) a.getAnimatedValue()))
                .setScale(scale, RoundingMode.DOWN).toPlainString()));
        animator.start();
    }
}
