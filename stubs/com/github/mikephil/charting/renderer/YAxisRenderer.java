// Stand-in: MPAndroidChart 3.1's YAxisRenderer (paints, clip rects and the label values of a y axis; the charting library is not served).
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class YAxisRenderer {
    protected final ViewPortHandler mViewPortHandler;
    protected final YAxis mYAxis;
    protected final Transformer mTrans;
    protected final Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mAxisLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mLimitLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mZeroLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final AxisStyle mAxisStyle = new AxisStyle();
    protected float[] mEntries = new float[0];
    protected final RectF mGridClipRect = new RectF();
    protected final RectF mLimitClipRect = new RectF();
    protected final RectF mZeroClipRect = new RectF();

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis axis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mYAxis = axis;
        mTrans = trans;
    }

    /**
     * Puts the axis label values for the range into the axis: about getLabelCount() steps of a
     * round size (1, 2 or 5 times a power of ten), from the first step at or above the minimum.
     */
    protected void computeAxis(float min, float max) {
        double low = Math.min(min, max);
        double range = Math.abs(max - min);
        int labelCount = mYAxis.getLabelCount();
        if (labelCount <= 0 || range == 0 || Double.isInfinite(range) || Double.isNaN(range)) {
            mYAxis.entries = new float[0];
            mYAxis.entryCount = 0;
            return;
        }
        double raw = range / labelCount;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double normalized = raw / magnitude;
        // The library instead rounds the step to one significant digit and lifts only digits above
        // 5 to the next power of ten, so steps like 3 or 4 can appear there but not here.
        double step = (normalized > 5 ? 10 : normalized > 2 ? 5 : normalized > 1 ? 2 : 1) * magnitude;
        double first = Math.ceil(low / step) * step;
        // For example, 0 to 37 with 6 labels gives a step of 10, first 0 and count 4, so the
        // entries are 0, 10, 20 and 30.
        int count = (int) Math.floor((low + range - first) / step + 1e-6) + 1;
        mYAxis.entries = new float[count];
        for (int i = 0; i < count; i++) {
            mYAxis.entries[i] = (float) (first + i * step);
        }
        mYAxis.entryCount = count;
    }

    public abstract void computeAxisValues(float min, float max, boolean inverted);

    public abstract void renderAxisLabels(Canvas c);

    protected abstract Path linePath(Path p, int i, float[] positions);

    protected abstract float[] getTransformedPositions();

    protected abstract void drawLabels(Canvas c, float fixedPosition, float[] positions, float offset);

    public abstract void renderLimitLines(Canvas c);

    public abstract void renderAxisLine(Canvas c);

    public abstract RectF getGridClippingRect();

    protected abstract void renderGridLines(Canvas c);

    /** Style of the axis' grid lines. */
    public static class AxisStyle {
        private final float lineWidth = 1f;

        public float getLineWidth() {
            return lineWidth;
        }
    }
}
