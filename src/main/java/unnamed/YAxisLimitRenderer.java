/*
 * Draws a chart's YAxis with its values laid out horizontally. Values become x pixel positions.
 * Labels run in a row above the content area for a LEFT-dependent axis and below it otherwise. The
 * axis line is horizontal, and limit lines and the zero line are vertical. getTransformedPositions
 * fills the shared mEntries buffer, which renderAxisLabels hands to drawLabels. The Path and float
 * buffers held in fields are reset and reused on each draw rather than allocated anew.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class YAxisLimitRenderer extends YAxisRenderer {


	/**
	 * Reused by renderGridLines for the zero line and reset before each use.
	 */
	protected Path gridPath = new Path();

	/** path that is used for drawing the line-limit-path */
	protected Path limitLinePath = new Path();

	/** buffer for the transformed limit-line positions */
	protected float[] limitPoints = new float[4];

    public YAxisLimitRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
		// Default alignment for limit-line text; each label branch in renderLimitLines sets its
		// own alignment anyway.
		mLimitLinePaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    public void computeAxisValues(float min, float max, boolean inverted) {

        float yMin = min;
        float yMax = max;

        // if zoomed in, recalculate y-min and y-max values of the visible y-values
        if (mViewPortHandler.getScaleY() > 10f && !mViewPortHandler.isFullyZoomedOut()) {

            // Both points are read at the content top, so only their x values matter: the left
            // edge gives one end of the visible range and the right edge the other.
            MPPointD p1 = mTrans.getValueForPixels(mViewPortHandler.getContentLeft(),
                    mViewPortHandler.getContentTop());
            MPPointD p2 = mTrans.getValueForPixels(mViewPortHandler.getContentRight(),
                    mViewPortHandler.getContentTop());

            // When inverted, the left edge holds the larger value, so the two ends swap.
            if (!inverted) {

                yMin = (float) p1.x;
                yMax = (float) p2.x;
            } else {

                yMin = (float) p2.x;
                yMax = (float) p1.x;
            }

            // MPPointD objects come from a pool and are returned here so that they can be reused.
            MPPointD.recycle(p1);
            MPPointD.recycle(p2);
        }

        // With a y scale of 10 or less, or when fully zoomed out, min and max reach computeAxis
        // unchanged.
        computeAxis(yMin, yMax);
    }

    @Override
    public void renderAxisLabels(Canvas c) {

        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled())
            return;

        float[] positions = getTransformedPositions();

        mAxisLabelPaint.setTypeface(mYAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mYAxis.getTextSize());
        mAxisLabelPaint.setColor(mYAxis.getTextColor());

        // Centers each label on the x position of its tick.
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);

        float offset =  Utils.convertDpToPixel(2.5f);
        float axisWidth = Utils.calcTextSize(mAxisLabelPaint, "A");

        YAxis.AxisDependency dependency = mYAxis.getAxisDependency();
        YAxis.YAxisLabelPosition labelPosition = mYAxis.getLabelPosition();

        float yPos = 0f;

        // Both label-position branches give the same y, so OUTSIDE_CHART and INSIDE_CHART place
        // labels alike. For LEFT, the baseline sits 2.5dp above the content top. Otherwise the
        // measured size of "A" plus the offset is added below the content bottom, so text drawn
        // above its baseline lands under the chart.
        if (dependency == YAxis.AxisDependency.LEFT) {

            if (labelPosition == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
                yPos = mViewPortHandler.getContentTop();
            } else {
                yPos = mViewPortHandler.getContentTop();
            }

            yPos -= offset;
        } else {

            if (labelPosition == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
                yPos = mViewPortHandler.getContentBottom();
            } else {
                yPos = mViewPortHandler.getContentBottom();
            }

            yPos = yPos + axisWidth + offset;
        }

        // The axis's own y offset is subtracted from this y inside drawLabels.
        drawLabels(c, yPos, positions, mYAxis.getYOffset());
    }

    @Override
    protected Path linePath(Path p, int i, float[] positions) {

        p.moveTo(positions[i], mViewPortHandler.getContentTop());
        p.lineTo(positions[i], mViewPortHandler.getContentBottom());

        return p;
    }

    /**
     * transform the y-label values into pixel positions
     */
    @Override
    protected float[] getTransformedPositions() {

        // The buffer is reallocated only when the entry count changes; otherwise the old one is
        // overwritten, and its odd slots keep whatever they held.
        if (mEntries.length != mYAxis.entryCount * 2) {
            mEntries = new float[mYAxis.entryCount * 2];
        }

        float[] positions = mEntries;

        // Each value goes into the even (x) slot of its pair, so pointValuesToPixel turns it into
        // a horizontal pixel position; drawLabels reads it back as positions[i * 2].
        for (int i = 0; i < positions.length; i += 2) {

            // only fill y values, x values are not needed for y-labels
            positions[i] = mYAxis.entries[i / 2];
        }
        mTrans.pointValuesToPixel(positions);
        return positions;
    }

    /**
     * draws the y-labels at the given y offset
     */
    @Override
    protected void drawLabels(Canvas c, float yOffset, float[] positions, float offset) {

        mAxisLabelPaint.setTypeface(mYAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mYAxis.getTextSize());
        mAxisLabelPaint.setColor(mYAxis.getTextColor());

        // Example: with entryCount 5 and both the bottom and top labels disabled, from is 1 and to
        // is 4, so labels 1 to 3 are drawn and the two outermost are skipped.
        final int from = mYAxis.isDrawBottomLabelEnabled() ? 0 : 1;
        final int to = mYAxis.isDrawTopLabelEnabled() ? mYAxis.entryCount : (mYAxis.entryCount - 1);


            // draw
            for (int i = from; i < to; i++) {
                c.drawText(mYAxis.getFormattedLabel(i),
                        positions[i * 2],
                        yOffset - offset,
                        mAxisLabelPaint);
            }

    }

    @Override
    public void renderLimitLines(Canvas canvas) {

        List<LimitLine> limitLines = mYAxis.getLimitLines();

        // Returns early with no limit lines, so no canvas save or clip happens.
        if (limitLines == null || limitLines.size() <= 0)
            return;

        float[] pts = limitPoints;
        pts[0] = 0;
        pts[1] = 0;
        pts[2] = 0;
        pts[3] = 0;

        Path limitLinePath = this.limitLinePath;
        limitLinePath.reset();

        for (int i = 0; i < limitLines.size(); i++) {

            LimitLine l = limitLines.get(i);

            if(!l.isEnabled())
                continue;

            // Clips to the content rect widened left and right by the line width, so a line lying
            // exactly on an edge is not cut in half; restoreToCount undoes this for each line.
            int clipRestoreCount = canvas.save();
            mLimitClipRect.set(mViewPortHandler.getContentRect());
            mLimitClipRect.inset(-l.getLineWidth(), 0.f);
            canvas.clipRect(mLimitClipRect);

            // The limit goes into both x slots. The y slots are overwritten with the content top
            // and bottom after the transform, so the line always spans the full content height.
            pts[0] = l.getLimit();
            pts[2] = l.getLimit();

            // set the x-position of the limit line
            mTrans.pointValuesToPixel(pts);
            pts[1] = mViewPortHandler.getContentTop();
            pts[3] = mViewPortHandler.getContentBottom();

            limitLinePath.moveTo(pts[0], pts[1]);
            limitLinePath.lineTo(pts[2], pts[3]);

            mLimitLinePaint.setStyle(Paint.Style.STROKE);
            mLimitLinePaint.setColor(l.getLineColor());
            mLimitLinePaint.setPathEffect(l.getDashPathEffect());
            mLimitLinePaint.setStrokeWidth(l.getLineWidth());

            canvas.drawPath(limitLinePath, mLimitLinePaint);
            // The reset keeps this line out of the path used for the next limit line.
            limitLinePath.reset();

            String label = l.getLabel();

            // if drawing the limit-value label is enabled
            if (label != null && !label.equals("")) {

                mLimitLinePaint.setStyle(l.getTextStyle());
                mLimitLinePaint.setPathEffect(null);
                mLimitLinePaint.setColor(l.getTextColor());
                mLimitLinePaint.setTypeface(l.getTypeface());
                mLimitLinePaint.setStrokeWidth(0.5f);
                mLimitLinePaint.setTextSize(l.getTextSize());

                // The label sits line width plus its x offset away from the line, and 2dp plus its
                // y offset away from the top or bottom edge.
                float xOffset = l.getLineWidth() + l.getXOffset();
                float yOffset =  Utils.convertDpToPixel(2.f) + l.getYOffset();

                final LimitLine.LimitLabelPosition position = l.getLabelPosition();

                // TOP positions add the measured label size to the top edge, which pulls text
                // drawn above its baseline inside the area. RIGHT positions are left-aligned to
                // the right of the line, and LEFT positions are right-aligned to its left.
                if (position == LimitLine.LimitLabelPosition.RIGHT_TOP) {

                    float valueTextWidth = Utils.calcTextSize(mLimitLinePaint, label);
                    mLimitLinePaint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(label, pts[0] + xOffset, mViewPortHandler.getContentTop() + yOffset + valueTextWidth, mLimitLinePaint);

                } else if (position == LimitLine.LimitLabelPosition.RIGHT_BOTTOM) {

                    mLimitLinePaint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(label, pts[0] + xOffset, mViewPortHandler.getContentBottom() - yOffset, mLimitLinePaint);

                } else if (position == LimitLine.LimitLabelPosition.LEFT_TOP) {

                    mLimitLinePaint.setTextAlign(Paint.Align.RIGHT);
                    float valueTextWidth = Utils.calcTextSize(mLimitLinePaint, label);
                    canvas.drawText(label, pts[0] - xOffset, mViewPortHandler.getContentTop() + yOffset + valueTextWidth, mLimitLinePaint);

                } else {
                    // Any other position, including LEFT_BOTTOM, ends up in this branch.
                    mLimitLinePaint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(label, pts[0] - xOffset, mViewPortHandler.getContentBottom() - yOffset, mLimitLinePaint);
                }
            }

            // Matches the save made for this line, so each line's clip is dropped before the next
            // line.
            canvas.restoreToCount(clipRestoreCount);
        }


    }

    @Override
    public void renderAxisLine(Canvas c) {

        if (!mYAxis.isEnabled() || !mYAxis.isDrawAxisLineEnabled())
            return;

        mAxisLinePaint.setColor(mYAxis.getAxisLineColor());
        mAxisLinePaint.setStrokeWidth(mYAxis.getAxisLineWidth());

        // Draws a horizontal line on the same edge where renderAxisLabels puts the labels: the top
        // for LEFT, the bottom otherwise.
        if (mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT) {
            c.drawLine(mViewPortHandler.getContentLeft(), mViewPortHandler.getContentTop(),
                    mViewPortHandler.getContentRight(), mViewPortHandler.getContentTop(), mAxisLinePaint);
        } else {
            c.drawLine(mViewPortHandler.getContentLeft(), mViewPortHandler.getContentBottom(),
                    mViewPortHandler.getContentRight(), mViewPortHandler.getContentBottom(), mAxisLinePaint);
        }
    }

    @Override
    public RectF getGridClippingRect() {
        // Widened left and right by mAxisStyle's line width. The same mGridClipRect object is
        // refilled and returned on each call.
        mGridClipRect.set(mViewPortHandler.getContentRect());
        mGridClipRect.inset(-mAxisStyle.getLineWidth(), 0);
        return mGridClipRect;
    }


	@Override
	protected void renderGridLines(Canvas c) {

		// Clip widened by the zero-line width so that a zero line on a content edge stays fully
		// visible.
		int clipRestoreCount = c.save();
		mZeroClipRect.set(mViewPortHandler.getContentRect());
		mZeroClipRect.inset(-mYAxis.getZeroLineWidth(), 0.f);
		c.clipRect(mZeroClipRect);

		// draw the zero-line
		MPPointD zeroLineValue = mTrans.getPixelForValues(0, 0f);

		mZeroLinePaint.setColor(mYAxis.getZeroLineColor());
		mZeroLinePaint.setStrokeWidth(mYAxis.getZeroLineWidth());

		Path zeroLinePath = this.gridPath;
		zeroLinePath.reset();

		// Draws a vertical line at the pixel x of value 0, shifted one pixel left, from the
		// content top to the content bottom.
		zeroLinePath.moveTo((float) zeroLineValue.x - 1, mViewPortHandler.getContentTop());
		zeroLinePath.lineTo((float) zeroLineValue.x - 1, mViewPortHandler.getContentBottom());

		c.drawPath(zeroLinePath, mZeroLinePaint);

        // Restores the canvas to its state before the zero-line clip.
        c.restoreToCount(clipRestoreCount);
		
	}
}
