/*
 * Robolectric tests of YAxisLimitRenderer, built from MPAndroidChart's ViewPortHandler, YAxis and
 * Transformer. One test checks that the axis entries follow the visible value range under a
 * scaling matrix. The other records drawText calls on a stub Canvas to check where right-axis
 * labels are placed.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YAxisLimitRendererTest {

    @Test
    public void zoomedInAxisLabelsTheVisibleValueRange() {
        // values 0..100 lie along x over 1000 px; the content shows pixels 0..100, values 0..10
        Matrix valueToPixel = new Matrix();
        // Scale 10 on x maps value 100 to pixel 1000, so the 100 px wide content shows only values
        // 0 to 10.
        valueToPixel.setScale(10f, 1f);
        YAxis axis = new YAxis();
        YAxisLimitRenderer renderer = new YAxisLimitRenderer(
                new ViewPortHandler(new RectF(0, 0, 100, 50), 20f), axis, new Transformer(valueToPixel));

        // The requested range 0..100 is wider than what is visible. The entries must come from the
        // visible 0..10, which gives a step of 2 and six entries.
        renderer.computeAxisValues(0f, 100f, false);

        assertArrayEquals(new float[]{0, 2, 4, 6, 8, 10}, axis.entries, 0.001f);
    }

    /**
     * Native graphics mode makes Canvas and Paint run real graphics code instead of no-op stubs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rightAxisLabelsSitALineBelowTheChart() {
        // Overriding getAxisDependency to return RIGHT selects the right-axis label placement
        // without needing a chart.
        YAxis rightAxis = new YAxis() {
            @Override
            public AxisDependency getAxisDependency() {
                return AxisDependency.RIGHT;
            }
        };
        YAxisLimitRenderer renderer = new YAxisLimitRenderer(
                new ViewPortHandler(new RectF(0, 0, 100, 50), 1f), rightAxis, new Transformer(new Matrix()));
        renderer.computeAxisValues(0f, 100f, false);
        List<Float> baselines = new ArrayList<>();
        // Only drawText's y argument, the text baseline, is recorded; nothing is drawn.
        renderer.renderAxisLabels(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                baselines.add(y);
            }
        });

        // below the content's bottom edge (50): the 2.5dp gap and a label's text height
        float gap = 2.5f * Resources.getSystem().getDisplayMetrics().density;
        // The first baseline must be at least 50 plus the gap plus half the text size. The empty
        // check keeps get(0) from throwing when nothing was drawn.
        assertTrue(!baselines.isEmpty() && baselines.get(0) >= 50f + gap + rightAxis.getTextSize() / 2);
    }
}
