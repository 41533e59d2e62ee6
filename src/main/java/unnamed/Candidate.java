/*
 * Sorting a list of candidates puts the best score first. constrainTo and transform return new
 * candidates that keep the score and leave this one unchanged.
 */
package unnamed;

import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.NonNull;

/** A metering region with its score; higher scores sort first. */
public class Candidate implements Comparable<Candidate> {
    final RectF rect;
    final int score;

    public Candidate(@NonNull RectF rect, int score) {
        this.rect = rect;
        this.score = score;
    }

    /** This region cut to the bounds of the screen. */
    @NonNull
    public Candidate constrainTo(@NonNull ScreenInfo2 info) {
        // Each edge is clamped on its own: the region (-10, 20, 50, 3000) on a 1080 by 1920 screen
        // becomes (0, 20, 50, 1920).
        RectF bounded = new RectF(
                Math.max(0, rect.left), Math.max(0, rect.top),
                Math.min(info.getWidth(), rect.right), Math.min(info.getHeight(), rect.bottom));
        return new Candidate(bounded, score);
    }

    /** This region with its corners mapped by the mapper (the bounding box of the result). */
    @NonNull
    public Candidate transform(@NonNull Mapper<?> mapper) {
        // The box starts inverted at the float extremes so the first mapped corner sets every
        // edge. All four corners are mapped because a rotation can move any of them to the
        // outside.
        RectF result = new RectF(Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE);
        PointF[] corners = {new PointF(rect.left, rect.top), new PointF(rect.right, rect.top),
                new PointF(rect.left, rect.bottom), new PointF(rect.right, rect.bottom)};
        for (PointF corner : corners) {
            PointF p = mapper.mapPoint(corner);
            result.left = Math.min(result.left, p.x);
            result.top = Math.min(result.top, p.y);
            result.right = Math.max(result.right, p.x);
            result.bottom = Math.max(result.bottom, p.y);
        }
        return new Candidate(result, score);
    }

    @Override
    public int compareTo(@NonNull Candidate other) {
        return -Integer.compare(score, other.score);
    }
}
