/*
 * A FrameLayout that paints a full-width track and, over it, a bar covering the stored share of
 * the width. setProgress clamps the share, sets the bar colour and redraws.
 */
package com.zensaza.traffic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The data plan's progress bar: the share left of the plan, filled in the given colour. */
public class TrafficProgressLayout extends FrameLayout {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;

    public TrafficProgressLayout(Context context) {
        this(context, null);
    }

    public TrafficProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Layouts skip onDraw by default; without this, neither rectangle would appear.
        setWillNotDraw(false);
        trackPaint.setColor(0xFFF3F4F8);
        barPaint.setColor(0xFF7291F3);
    }

    /** @param progress 0..1; @param color a colour such as "#FF7291F3" */
    public void setProgress(float progress, String color) {
        // Clamped to 0..1, so 1.5 draws full and -0.2 draws empty.
        this.progress = Math.max(0f, Math.min(1f, progress));
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        barPaint.setColor(Color.parseColor(color));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), trackPaint);
        // Width 400 at progress 0.25 gives a 100-pixel bar; child views draw afterwards, on top of
        // it.
        canvas.drawRect(0, 0, getWidth() * progress, getHeight(), barPaint);
    }
}
