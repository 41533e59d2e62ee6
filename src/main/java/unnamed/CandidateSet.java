/*
 * Builds scored rectangles around a touch point or a given rectangle, each constrained to the
 * screen, and returns them sorted and converted by a caller-supplied Mapper.
 */
package unnamed;

import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CandidateSet {
    @VisibleForTesting
    final List<Candidate> items;

    private CandidateSet(@NonNull List<Candidate> list) {
        this.items = list;
    }

    /**
     * Uses score 1000: on a 1080×1920 screen the box is 54×96 centred on the point, plus an 81×144
     * box scored round(1000 × 0.1) = 100.
     */
    @NonNull
    public static CandidateSet fromTouchPoint(@NonNull ScreenInfo2 info, @NonNull PointF origin) {
        return fromPointScaled(info, origin, 1000);
    }

    @NonNull
    private static RectF buildRect(@NonNull PointF origin, float w, float h) {
        return new RectF(origin.x - w / 2, origin.y - h / 2,
                origin.x + w / 2, origin.y + h / 2);
    }

    /**
     * The given rectangle always comes first in the list, and every candidate, including the
     * expanded one, passes through constrainTo(info).
     */
    @NonNull
    public static CandidateSet fromRect(@NonNull ScreenInfo2 info, @NonNull RectF rect, int score, boolean expand) {
        List<Candidate> list = new ArrayList<>();
        PointF origin = new PointF(rect.centerX(), rect.centerY());
        float w = rect.width(), h = rect.height();
        list.add(new Candidate(rect, score));
        if (expand) {
            // Surrounding area, 1.5x the size, at a tenth of the score
            RectF ex = buildRect(origin, 1.5f * w, 1.5f * h);
            list.add(new Candidate(ex, Math.round(score * 0.1f)));
        }

        List<Candidate> candidates = new ArrayList<>();
        for (Candidate candidate : list) {
            candidates.add(candidate.constrainTo(info));
        }

        return new CandidateSet(candidates);
    }

    @NonNull
    public static CandidateSet fromPointScaled(@NonNull ScreenInfo2 info, @NonNull PointF origin, int score) {
        float w = info.getWidth() * 0.05f, h = info.getHeight() * 0.05f;
        return fromRect(info, buildRect(origin, w, h), score, true);
    }

    @NonNull
    public CandidateSet transform(@NonNull Mapper mapper) {
        List<Candidate> list = new ArrayList<>();
        for (Candidate candidate : items) {
            list.add(candidate.transform(mapper));
        }
        return new CandidateSet(list);
    }

    @NonNull
    public <T> List<T> mapTopItems(int max, @NonNull Mapper<T> mapper) {
        List<T> result = new ArrayList<>();
        // Sorts items in place in Candidate's natural order, so this call reorders the set itself.
        // Every item is mapped, and the returned list is a subList view of that full result; a
        // negative max makes subList throw IndexOutOfBoundsException.
        Collections.sort(items);
        for (Candidate candidate : items) {
            result.add(mapper.map(candidate.rect, candidate.score));
        }
        return result.subList(0, Math.min(max, result.size()));
    }
}
