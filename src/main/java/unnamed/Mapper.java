/*
 * Implementations turn a view-space point into camera space, and a view rectangle plus a score
 * into the camera's region type T.
 */
package unnamed;

import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.NonNull;

/** Maps metering regions from view coordinates to those of a camera, and to the camera's region type. */
public interface Mapper<T> {
    @NonNull
    PointF mapPoint(@NonNull PointF point);

    @NonNull
    T map(@NonNull RectF rect, int score);
}
