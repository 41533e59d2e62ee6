/*
 * Draws a progress meter as two stroked arcs on the same bounds: a full 270° track, then a
 * progress arc over it whose sweep is scaled from the value that setProgress keeps. setProgress
 * clamps the value and calls invalidate, so the next onDraw uses it.
 */
package com.xm.trafficmore.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** The speed-test meter: a 270° arc filled to the progress (0..100). */
public class SpeedMeterView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;

    public SpeedMeterView(Context context) {
        this(context, null);
    }

    public SpeedMeterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(24f);
        trackPaint.setColor(0xFFF3F4F8);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(24f);
        progressPaint.setColor(0xFF7698F7);
    }

    public void setProgress(float progress) {
        // The value is clamped to 0..100, so 150 becomes 100 and -5 becomes 0, and the sweep never
        // runs past the track.
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each side is inset by 16 px so the 24 px stroke, which is centred on the oval, stays
        // inside the view.
        bounds.set(16, 16, getWidth() - 16, getHeight() - 16);
        canvas.drawArc(bounds, 135, 270, false, trackPaint);
        // The sweep starts at the track's start angle: progress 50 gives 270 * 50 / 100 = 135°.
        canvas.drawArc(bounds, 135, 270 * progress / 100f, false, progressPaint);
    }
}
