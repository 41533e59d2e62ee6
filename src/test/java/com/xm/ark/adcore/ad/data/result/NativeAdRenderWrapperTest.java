/*
 * Checks that NativeAdRenderWrapper, given a render whose container already sits in a parent, puts
 * its wrapper into the container's slot in that parent with the container's layout size.
 */
package com.xm.ark.adcore.ad.data.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.xm.ark.adcore.ad.view.style.INativeAdRender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeAdRenderWrapperTest {

    @Test
    public void wrappingAPlacedContainerKeepsItsPlaceAndSize() {
        Context context = RuntimeEnvironment.getApplication();
        LinearLayout parent = new LinearLayout(context);
        FrameLayout container = new FrameLayout(context);
        // Siblings on both sides make index 1 check the exact slot rather than the first or last
        // position.
        parent.addView(new View(context));
        parent.addView(container, new LinearLayout.LayoutParams(300, 200));
        parent.addView(new View(context));
        // A dynamic Proxy implements INativeAdRender and returns the container from getAdContainer
        // and null from every other method, so only the container reaches the wrapper.
        INativeAdRender render = (INativeAdRender) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{INativeAdRender.class},
                (proxy, method, args) -> method.getName().equals("getAdContainer") ? container : null);

        ViewGroup wrapper = new NativeAdRenderWrapper(render).getAdContainer();

        // The wrapper takes index 1, and its layout params carry the 300 x 200 given to the
        // container.
        assertSame(wrapper, parent.getChildAt(1));
        assertEquals(300, wrapper.getLayoutParams().width);
        assertEquals(200, wrapper.getLayoutParams().height);
    }
}
