/*
 * Draws a rounded track across the full view, then a rounded fill over it whose width is today's
 * share of the total. It is redrawn whenever updateProgress sets new values.
 */
package com.xm.ark.adcore.base.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A bar of today's reward against the day's total reward.
 */
public class DayRewardProgressBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int total;
    private int today;

    public DayRewardProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#FFE0B2"));
        progressPaint.setColor(Color.parseColor("#FF8F00"));
    }

    public void updateProgress(int total, int today) {
        this.total = total;
        this.today = today;
        invalidate();
    }

    /** The share of the bar that is filled, 0 to 1. */
    private float getProgress() {
        // A total of zero or less gives 0 instead of dividing by it. Otherwise the ratio is
        // clamped, so total 10 with today 4 gives 0.4 and today 15 gives 1.
        return total <= 0 ? 0f : Math.min(1f, Math.max(0f, today / (float) total));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Using half the height as the corner radius gives both bars round ends.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // With a width of 300 and a progress of 0.4, the fill ends at 120.
        rect.set(0, 0, getWidth() * getProgress(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, progressPaint);
    }
}
