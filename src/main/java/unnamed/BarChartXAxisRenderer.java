/*
 * Renders an XAxis whose values run vertically. Each value is placed in the odd slots of a float
 * array with zero in the even slots, converted to pixels by the Transformer o0OOO0oo, and drawn at
 * a fixed horizontal column beside one of the content edges. It overrides AxisRenderer hooks:
 * range calculation, label sizing, label drawing, the axis line, grid lines and limit lines. The
 * limit lines and grid lines are horizontal strokes across the content. Scratch objects such as
 * linePath, the ooO0O0Oo array and the oO0OOo0o and ooOoOO0o rectangles are fields reused on every
 * draw instead of being allocated per call.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class BarChartXAxisRenderer extends AxisRenderer {

    protected BarChart barChart;
    /**
     * Reused by oo00OOo for every limit line and reset after each one is drawn.
     */
    protected Path linePath = new Path();

    public BarChartXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans, BarChart chart) {
        super(viewPortHandler, xAxis, trans);
        this.barChart = chart;
    }

    /**
     * 计算坐标轴的取值范围
     *
     * @param min      坐标轴最小值
     * @param max      坐标轴最大值
     * @param inverted 坐标轴是否反向
     */
    @Override
    public void o0OOooo(float min, float max, boolean inverted) {
        // 满足条件时，改用内容区边界换算出的值作为坐标轴范围
        if (o0OOooo_4.oO0OOo0o() > 10
                && !o0OOooo_4.oOOOooO()) {

            // Both points share the horizontal coordinate o0OOooo_4.oO00oOo0() and differ only
            // vertically, so their oooO0O0 values give the axis values at the two content edges.
            MPPointD p1 = o0OOO0oo.getValuesByTouchPoint(o0OOooo_4.oO00oOo0(), o0OOooo_4.ooo0OoO());
            MPPointD p2 = o0OOO0oo.getValuesByTouchPoint(o0OOooo_4.oO00oOo0(), o0OOooo_4.ooOOOO0O());

            // When the axis is inverted the two edges swap roles, so p2 supplies the minimum and
            // p1 the maximum.
            if (inverted) {

                min = (float) p2.oooO0O0;
                max = (float) p1.oooO0O0;
            } else {

                min = (float) p1.oooO0O0;
                max = (float) p2.oooO0O0;
            }

            MPPointD.o0OOO0oo(p1);
            MPPointD.o0OOO0oo(p2);
        }

        // Either the caller's min and max or the values taken from the content edges go on to
        // oo00O00O.
        oo00O00O(min, max);
    }

    @Override
    public void oO00O000(Canvas c) {

        // Labels are drawn only when both oO00oOo0 flags are true.
        if (!oO00oOo0.ooo0OoO() || !oO00oOo0.oo000O0o())
            return;

        // This offset is applied horizontally here, pushing the label column away from the content
        // edge.
        float yoffset = oO00oOo0.oo0o0o0();

        oooO0O0.setTypeface(oO00oOo0.o0OOO0oo());
        oooO0O0.setTextSize(oO00oOo0.oo00O00O());
        oooO0O0.setColor(oO00oOo0.o0OOooo());

        // In every branch an anchor value of 0 is paired with adding yoffset and 1 with
        // subtracting it, so each label extends in the direction it was pushed. The second anchor
        // value is always 0.5.
        MPPointF pointF = MPPointF.o0OOO0oo(0f, 0f);
        if (oO00oOo0.oOO00o() == XAxis.XAxisPosition.TOP) {
            pointF.oooO0O0 = 0f;
            pointF.ooo0OoO = 0.5f;
            oOoOOo0(c, o0OOooo_4.oO00O000() + yoffset, pointF);
        } else if (oO00oOo0.oOO00o() == XAxis.XAxisPosition.TOP_INSIDE) {
            pointF.oooO0O0 = 1f;
            pointF.ooo0OoO = 0.5f;
            oOoOOo0(c, o0OOooo_4.oO00O000() - yoffset, pointF);
        } else if (oO00oOo0.oOO00o() == XAxis.XAxisPosition.BOTTOM) {
            pointF.oooO0O0 = 1f;
            pointF.ooo0OoO = 0.5f;
            oOoOOo0(c, o0OOooo_4.oO00oOo0() - yoffset, pointF);
        } else if (oO00oOo0.oOO00o() == XAxis.XAxisPosition.BOTTOM_INSIDE) {
            pointF.oooO0O0 = 0f;
            pointF.ooo0OoO = 0.5f;
            oOoOOo0(c, o0OOooo_4.oO00oOo0() + yoffset, pointF);
        } else { // BOTH SIDED
            pointF.oooO0O0 = 0f;
            pointF.ooo0OoO = 0.5f;
            oOoOOo0(c, o0OOooo_4.oO00O000() + yoffset, pointF);
            pointF.oooO0O0 = 1f;
            pointF.ooo0OoO = 0.5f;
            oOoOOo0(c, o0OOooo_4.oO00oOo0() - yoffset, pointF);
        }

        MPPointF.ooo0OoO(pointF);
    }

    @Override
    public RectF oO00oOo0() {
        oO0OOo0o.set(o0OOooo_4.oO0O0());
        oO0OOo0o.inset(0.f, -oo00O00O.oOOo0o());
        return oO0OOo0o;
    }

    @Override
    protected void oOoOOo0(Canvas c, float x, MPPointF anchor) {

        float labelRotationAngleDegrees = oO00oOo0.oOO0o0O();
        boolean centeringEnabled = oO00oOo0.oOOo0000();

        // Two floats per entry. For 3 entries the array has 6 slots, for example [0, v0, 0, v1, 0,
        // v2]; the even slots keep Java's default 0.
        float[] positions = new float[oO00oOo0.oo00OOo * 2];

        for (int i = 0; i < positions.length; i += 2) {

            // With centering enabled the vertical positions come from ooOoOO0o, otherwise from
            // ooO0O0Oo.
            if (centeringEnabled) {
                positions[i + 1] = oO00oOo0.ooOoOO0o[i / 2];
            } else {
                positions[i + 1] = oO00oOo0.ooO0O0Oo[i / 2];
            }
        }

        // Converts in place, so from here the odd slots hold pixel y values.
        o0OOO0oo.pointValuesToPixel(positions);

        for (int i = 0; i < positions.length; i = i + 2) {

            float y = positions[i + 1];

            // Labels whose pixel y fails o0OOooo_4.o0oooOOo are skipped.
            if (o0OOooo_4.o0oooOOo(y)) {

                // The text always comes from ooO0O0Oo, even when the position was taken from the
                // centered array.
                String label = oO00oOo0.oOOooOoO().getFormattedValue(oO00oOo0.ooO0O0Oo[i / 2], oO00oOo0);

                ooo0OoO(c, label, x, y, anchor, labelRotationAngleDegrees);
            }
        }
    }

    @Override
    public void oo00OOo(Canvas c) {

        List<LimitLine> limitLines = oO00oOo0.oO0OO0Oo();

        if (limitLines == null || limitLines.size() <= 0)
            return;

        // Reuses the field array. Only the value slot is set for each line.
        float[] position = this.ooO0O0Oo;
        position[0] = 0f;
        position[1] = 0f;

        Path limitLinePath = this.linePath;
        limitLinePath.reset();

        for (int i = 0; i < limitLines.size(); i++) {
            LimitLine l = limitLines.get(i);

            // Limit lines for which l.ooo0OoO() is false are skipped.
            if (!l.ooo0OoO())
                continue;

            // The clip is the content rectangle grown vertically by the line's stroke width.
            // restoreToCount below removes it so it does not affect the next limit line or later
            // drawing.
            int clipRestoreCount = c.save();

            ooOoOO0o.set(o0OOooo_4.oO0O0());
            ooOoOO0o.inset(0.f, -l.ooOoOO0o());
            c.clipRect(ooOoOO0o);

            oOoOOo0.setStyle(Paint.Style.STROKE);
            oOoOOo0.setColor(l.ooO0O0Oo());
            oOoOOo0.setStrokeWidth(l.ooOoOO0o());
            oOoOOo0.setPathEffect(l.oO00oOo0());

            position[1] = l.oO0OOo0o();

            o0OOO0oo.pointValuesToPixel(position);

            // Draws a horizontal stroke across the content at the line's pixel y.
            limitLinePath.moveTo(o0OOooo_4.oO00oOo0(), position[1]);
            limitLinePath.lineTo(o0OOooo_4.oO00O000(), position[1]);

            c.drawPath(limitLinePath, oOoOOo0);

            // Cleared so the next limit line does not redraw this segment.
            limitLinePath.reset();

            String label = l.oO00O000();
            // draw the label only if it is not empty
            if (label != null && !label.equals("")) {

                oOoOOo0.setStyle(l.oo00OOo());
                oOoOOo0.setPathEffect(null);
                oOoOOo0.setColor(l.o0OOooo());
                // A thin fixed stroke for the label text, whatever the line's own width is.
                oOoOOo0.setStrokeWidth(0.5f);
                oOoOOo0.setTextSize(l.oo00O00O());

                float labelLineHeight = Utils.calcTextHeight(oOoOOo0, label);
                float xOffset = Utils.dpToPixel(4.f) + l.oo0o0o0();
                // Example: line width 2, text height 10 and l.oooO0O0() = 3 give yOffset 15. A top
                // label then has its baseline at y - 15 + 10 = y - 5, and a bottom label at y +
                // 15.
                float yOffset = l.ooOoOO0o() + labelLineHeight + l.oooO0O0();

                LimitLine.LimitLabelPosition position1 = l.ooOOOO0O();

                if (position1 == LimitLine.LimitLabelPosition.RIGHT_TOP) {

                    oOoOOo0.setTextAlign(Paint.Align.RIGHT);
                    c.drawText(label, o0OOooo_4.oO00O000() - xOffset, position[1] - yOffset + labelLineHeight, oOoOOo0);
                } else if (position1 == LimitLine.LimitLabelPosition.RIGHT_BOTTOM) {

                    oOoOOo0.setTextAlign(Paint.Align.RIGHT);
                    c.drawText(label, o0OOooo_4.oO00O000() - xOffset, position[1] + yOffset, oOoOOo0);
                } else if (position1 == LimitLine.LimitLabelPosition.LEFT_TOP) {

                    oOoOOo0.setTextAlign(Paint.Align.LEFT);
                    c.drawText(label, o0OOooo_4.oO00oOo0() + xOffset, position[1] - yOffset + labelLineHeight, oOoOOo0);
                } else {

                    oOoOOo0.setTextAlign(Paint.Align.LEFT);
                    c.drawText(label, o0OOooo_4.ooOooO00() + xOffset, position[1] + yOffset, oOoOOo0);
                }
            }

            c.restoreToCount(clipRestoreCount);
        }
    }

    /**
     * 计算标签尺寸及旋转后的标签尺寸
     */
    @Override
    protected void oo0o0o0() {
        // The paint must carry the axis typeface and size before measuring, because calcTextSize
        // measures with it.
        oooO0O0.setTypeface(oO00oOo0.o0OOO0oo());
        oooO0O0.setTextSize(oO00oOo0.oo00O00O());

        final String longest = oO00oOo0.oOOO0O00();

        PooledPoint labelSize = Utils.calcTextSize(oooO0O0, longest);

        // The padding is 3.5 times oo0o0o0(), then truncated. Example: width 40.6 with oo0o0o0() =
        // 5 gives 40.6 + 17.5 = 58.1, stored as 58.
        final int labelWidth = (int) (labelSize.width + oO00oOo0.oo0o0o0() * 3.5f);
        final float labelHeight = labelSize.height;

        // The rotated bounding box uses the unpadded width; padding is added afterwards for
        // o0OoOo.
        final PooledPoint labelRotatedSize = Utils.getRotatedRectSize(labelSize.width, labelHeight, oO00oOo0.oOO0o0O());

        oO00oOo0.oOO0o0O = Math.round(labelWidth);
        oO00oOo0.oOO00o = Math.round(labelHeight);
        oO00oOo0.o0OoOo = (int) (labelRotatedSize.width + (oO00oOo0.oo0o0o0() * 3.5f));
        oO00oOo0.ooOooo00 = Math.round(labelRotatedSize.height);

        PooledPoint.recycle(labelRotatedSize);
    }

    @Override
    public void ooOOOO0O(Canvas c) {

        // Nothing is drawn unless both flags are true.
        if (!oO00oOo0.oOOOooO() || !oO00oOo0.ooo0OoO())
            return;

        ooo0OoO.setColor(oO00oOo0.ooOOOO0O());
        ooo0OoO.setStrokeWidth(oO00oOo0.ooO0O0Oo());

        // TOP, TOP_INSIDE and BOTH_SIDED draw a vertical line at o0OOooo_4.oO00O000(). BOTTOM
        // variants and BOTH_SIDED draw one at oO00oOo0(), so BOTH_SIDED gets both.
        if (oO00oOo0.oOO00o() == XAxis.XAxisPosition.TOP
                || oO00oOo0.oOO00o() == XAxis.XAxisPosition.TOP_INSIDE
                || oO00oOo0.oOO00o() == XAxis.XAxisPosition.BOTH_SIDED) {
            c.drawLine(o0OOooo_4.oO00O000(), o0OOooo_4.ooOOOO0O(), o0OOooo_4.oO00O000(), o0OOooo_4.ooo0OoO(), ooo0OoO);
        }

        if (oO00oOo0.oOO00o() == XAxis.XAxisPosition.BOTTOM
                || oO00oOo0.oOO00o() == XAxis.XAxisPosition.BOTTOM_INSIDE
                || oO00oOo0.oOO00o() == XAxis.XAxisPosition.BOTH_SIDED) {
            c.drawLine(o0OOooo_4.oO00oOo0(), o0OOooo_4.ooOOOO0O(), o0OOooo_4.oO00oOo0(), o0OOooo_4.ooo0OoO(), ooo0OoO);
        }
    }

    @Override
    protected void oooO0O0(Canvas c, float x, float y, Path gridLinePath) {

        gridLinePath.moveTo(o0OOooo_4.oO00O000(), y);
        gridLinePath.lineTo(o0OOooo_4.oO00oOo0(), y);

        c.drawPath(gridLinePath, oo0o0o0);

        gridLinePath.reset();
    }
}
