/*
 * Robolectric tests for the NewAppWidget provider. Each test binds a widget id to the provider in
 * the shadow AppWidgetManager, calls onUpdate for that id, and reads back the view the shadow
 * built from the RemoteViews it was given. Without a generator, the test checks the provider's
 * default layout. With one, it installs TitleWidget through WidgetApi and expects the widget's
 * bound text plus its onUpdate and onDisable callbacks, which TitleWidget records in the shared
 * calls list. tearDown clears the provider's static listener after every test.
 */
package com.xm.ark.support.functions.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.xm.ark.support.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewAppWidgetTest {

    /**
     * Shared between the tests and TitleWidget, which appends one marker per callback so a test
     * can check which callbacks ran and in what order. JUnit creates a fresh instance for each
     * test, so the list starts empty each time.
     */
    private final List<String> calls = new ArrayList<>();

    @After
    public void tearDown() {
        // The setter is static, so a listener left set here would still be in place for later
        // tests in the same run.
        NewAppWidget.setIWidgetUpdateListener(null);
    }

    private Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private ShadowAppWidgetManager widgets() {
        return shadowOf(AppWidgetManager.getInstance(app()));
    }

    /** A widget placed on the home screen (enabling it reports through ModuleService, which the hidden names leave empty). */
    private int bind(int id) {
        // Binding registers the id with the shadow manager under the provider's component, so
        // getViewFor can later return what onUpdate drew for that id.
        widgets().bindAppWidgetId(id, new ComponentName(app(), NewAppWidget.class));
        return id;
    }

    @Test
    public void updateWithoutGeneratorDrawsTheDefaultLayout() {
        int id = bind(1);
        new NewAppWidget().onUpdate(app(), AppWidgetManager.getInstance(app()), new int[]{id});
        View view = widgets().getViewFor(id);
        // The default layout is expected to have its label as the first child of a ViewGroup root;
        // any other shape fails on the casts.
        TextView label = (TextView) ((ViewGroup) view).getChildAt(0);
        assertEquals(app().getString(com.quavafen.stepaward.R.string.app_name), label.getText().toString());
    }

    @Test
    public void generatorDrawsItsViewsAndHearsDisable() {
        // The generator is installed before onUpdate, so the provider is expected to draw the
        // generator's layout and forward lifecycle calls to it.
        WidgetApi.setWidgetViewGenerator(new TitleWidget());
        int id = bind(2);
        NewAppWidget provider = new NewAppWidget();
        provider.onUpdate(app(), AppWidgetManager.getInstance(app()), new int[]{id});
        TextView title = widgets().getViewFor(id).findViewById(R.id.tv_title_1);
        assertEquals("steps", title.getText().toString());
        provider.onDisabled(app());
        // Expects exactly one onUpdate and then one onDisable to have reached the generator, in
        // that order.
        assertEquals(List.of("update", "disable"), calls);
    }

    /**
     * Generator double that draws layout_cus_widget_2 with a fixed title and records its callbacks
     * in calls instead of doing work; the size arguments are ignored.
     */
    private class TitleWidget extends BaseWidgetView {
        @Override
        protected int getLayoutRes() {
            return R.layout.layout_cus_widget_2;
        }

        @Override
        protected void bindViews(RemoteViews views) {
            views.setTextViewText(R.id.tv_title_1, "steps");
        }

        @Override
        public void onUpdate(Context context, AppWidgetManager manager, int[] ids, int size) {
            calls.add("update");
        }

        @Override
        public void onDisable(Context context, int size) {
            calls.add("disable");
        }

        @Override
        public void updateWidget(Object data) {
        }
    }
}
