/*
 * Clips the image to a path rebuilt on each draw. With auto circle on, the path is a centred
 * circle; otherwise it is a rounded rectangle from the stored radii, which start at zero and so
 * clip to the plain bounds.
 */
package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * An ImageView clipped to a circle, to one corner radius, or to four corner radii (pixels).
 */
public class RoundImageView extends ImageView {

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private boolean autoCircle;
    /**
     * Four x/y pairs in the order Path.addRoundRect reads them: top-left, top-right, bottom-right,
     * bottom-left.
     */
    private final float[] radii = new float[8];

    public RoundImageView(Context context) {
        super(context);
    }

    public void setAutoCircle(boolean autoCircle) {
        this.autoCircle = autoCircle;
        invalidate();
    }

    public void setCusCorner(int corner) {
        setPartCorner(corner, corner, corner, corner);
    }

    /**
     * The parameters come in a different order from the array, and negative radii are clamped to
     * zero.
     */
    public void setPartCorner(int leftTop, int leftBottom, int rightTop, int rightBottom) {
        radii[0] = radii[1] = Math.max(0, leftTop);
        radii[2] = radii[3] = Math.max(0, rightTop);
        radii[4] = radii[5] = Math.max(0, rightBottom);
        radii[6] = radii[7] = Math.max(0, leftBottom);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        if (autoCircle) {
            // The shorter side is the diameter, so a 200 by 100 view gets a radius of 50 centred
            // at (100, 50).
            float radius = Math.min(getWidth(), getHeight()) / 2f;
            clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
        }
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
