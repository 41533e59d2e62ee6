/*
 * Checks that YAxisLimitRenderer labels only the visible value range when zoomed: with a content
 * area 100 px wide and a transformer scaling values by 10, the entries come out 0 to 10 in steps
 * of 2.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YAxisLimitRendererTest {

    @Test
    public void zoomedInAxisLabelsTheVisibleValueRange() {
        // values 0..100 lie along x over 1000 px; the content shows pixels 0..100, values 0..10
        Matrix valueToPixel = new Matrix();
        valueToPixel.setScale(10f, 1f);
        YAxis axis = new YAxis();
        YAxisLimitRenderer renderer = new YAxisLimitRenderer(
                new ViewPortHandler(new RectF(0, 0, 100, 50), 20f), axis, new Transformer(valueToPixel));

        // The full range 0..100 is passed in, so narrowing it to 0..10 has to come from the view
        // port and the transformer.
        renderer.computeAxisValues(0f, 100f, false);

        assertArrayEquals(new float[]{0, 2, 4, 6, 8, 10}, axis.entries, 0.001f);
    }
}
