package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

public abstract class ClipPathFiller extends PathFillBase {

    public ClipPathFiller(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
    }

    private boolean isClipPathSupported() {
        return Utils2.getSdkInt() >= 18;
    }

    /**
     * Fills the provided Path object with the provided color
     *  @param c           - Canvas
     * @param clpPth         - Path to fill
     * @param fillColor    - Filling Color
     * @param fillAlpha    - Alpha value
     */
    protected void fillPath(Canvas c, Path clpPth, int fillColor, int fillAlpha) {

        int color = (fillColor & 0x00ffffff) | (fillAlpha << 24);

        if (isClipPathSupported()) {
            int saveCount = c.save();
            c.clipPath(clpPth);
            c.drawColor(color);
            c.restoreToCount(saveCount);
        } else {

            // save
            Paint.Style previous = renderPaint.getStyle();
            int previousColor = renderPaint.getColor();

            // set
            renderPaint.setStyle(Paint.Style.FILL);
            renderPaint.setColor(color);

            c.drawPath(clpPth, renderPaint);

            // restore
            renderPaint.setColor(previousColor);
            renderPaint.setStyle(previous);
        }
    }

    /**
     * Fills the provided Path object with the provided drawable.
     *  @param c           - Canvas
     * @param clipPath     - Path to fill
     * @param drawable     - Filling Drawable
     */
    protected void fillWithDrawable(Canvas c, Path clipPath, Drawable drawable) {

        if (isClipPathSupported()) {
            int saveCount = c.save();
            c.clipPath(clipPath);

            drawable.setBounds((int) ViewBounds.getLeft(),
                    (int) ViewBounds.getTop(),
                    (int) ViewBounds.getRight(),
                    (int) ViewBounds.getBottom());

            drawable.draw(c);
            c.restoreToCount(saveCount);
        } else {
            throw new RuntimeException("Fill-drawables not (yet) supported below API level 18, " +
                    "this code was run on API level " + Utils2.getSdkInt() + ".");
        }
    }
}
