/*
 * Checks how AdvancedBannerRender puts a native ad's own view into a container and sets the
 * container's height. Each test places the container in an activity's root at a fixed width and
 * renders a ViewAd. It then idles the main looper so layout and posted work run, and reads the
 * height from the container's layout params. By default the expected height is the width divided
 * by 16:9, while the vertical style keeps the 400 it was given. A container laid out at zero
 * height is expected to be sized once a later layout gives it a height.
 */
package com.xm.ark.adcore.ad.view.banner_render;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xm.ark.adcore.ad.data.result.NativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdvancedBannerRenderTest {

    /** A native ad whose material is a view of its own (as a video ad's is). */
    private static class ViewAd extends NativeAd<Object> {
        /**
         * Returned as is by getAdvancedView. The other overrides return fixed values so the render
         * has text to show.
         */
        private final View material;

        ViewAd(View material) {
            super(new Object(), null);
            this.material = material;
        }

        @Override public String getTitle() { return "title"; }
        @Override public String getDescription() { return "description"; }
        @Override public List<String> getImageUrlList() { return Collections.emptyList(); }
        @Override public String getIconUrl() { return null; }
        @Override public String getBtnText() { return "open"; }
        @Override public String getSource() { return "test"; }
        @Override public String getSourceType() { return "test"; }
        @Override public boolean isIsApp() { return false; }
        @Override public void unRegisterView() { }
        @Override public int getAdTag() { return 0; }
        @Override public View getAdvancedView() { return material; }
    }

    /**
     * The container's size comes from the params it is added to the root with. The root becomes
     * the content view, so the container is measured and laid out with the activity.
     */
    private static FrameLayout containerOf(Activity activity, int width, int height) {
        FrameLayout container = new FrameLayout(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(container, new FrameLayout.LayoutParams(width, height));
        activity.setContentView(root);
        return container;
    }

    private static int renderAndLayOut(AdvancedBannerRender render, ViewGroup container, View material) {
        render.render(new ViewAd(material));
        // Idling runs the layout passes and any work the render posted, so the height read
        // afterwards is the one the render left.
        shadowOf(Looper.getMainLooper()).idle();
        return container.getLayoutParams().height;
    }

    @Test
    public void uprightMaterialInTheHorizontalStyleGetsA16To9Container() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = containerOf(activity, 320, 400);
        View material = new View(activity);

        int height = renderAndLayOut(new AdvancedBannerRender(container), container, material);

        assertSame(container, material.getParent());
        // 16f/9f rounds slightly above 16/9, so 320 divided by it is just under 180, and the cast
        // gives 179, the value the render must produce.
        assertEquals((int) (320 / (double) (16f / 9f)), height);
    }

    @Test
    public void uprightMaterialInTheVerticalStyleKeepsItsOwnRatio() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = containerOf(activity, 320, 400);
        AdvancedBannerRender render = new AdvancedBannerRender(container);
        // With VERTICAL, the expected height is the 400 the root's params gave the container, not
        // a 16:9 height.
        render.setImageStyle(AdvancedBannerRender.ImageStyle.VERTICAL);

        assertEquals(400, renderAndLayOut(render, container, new View(activity)));
    }

    @Test
    public void materialWithNoHeightYetIsSizedAtItsFirstMeasuredLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The container starts at zero height, so the first render has nothing to size from and
        // the height stays 0.
        FrameLayout container = containerOf(activity, 320, 0);
        assertEquals(0, renderAndLayOut(new AdvancedBannerRender(container), container, new View(activity)));

        container.getLayoutParams().height = 400; // the content arrives
        // requestLayout plus idling gives the container its first measured layout with a height.
        // The render is expected to answer that layout by applying 16:9 to the 320 width.
        container.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals((int) (320 / (double) (16f / 9f)), container.getLayoutParams().height);
    }
}
