/*
 * Drives the debug panel through Robolectric. Models are built with the copy and edit item
 * factories and registered on the manager; the activities the manager starts are read back from
 * the shadows and built by hand. The grid page lists one cell per model, a click on a cell starts
 * the item page, and the item page's container holds one view per item. Each test first clears the
 * manager's static instance and re-initialises the utility library, so that activities start from
 * the current test's application.
 */
package com.xm.ark.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.xm.ark.debugtools.DebugToolPageActivity;
import com.xm.ark.debugtools.DebugToolSecondPageActivity;
import com.xm.ark.debugtools.DebugToolUtils;
import com.xm.ark.debugtools.R;
import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.model.subitem.DebugModelItemCopyFac;
import com.xm.ark.debugtools.model.subitem.DebugModelItemEditFac;
import com.xm.ark.debugtools.view.CopyItemView;
import com.xm.ark.debugtools.view.EditItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Debug panel: the module grid opens a module's item page; an edit item hands the typed value to its module and
 * keeps the old value when the module refuses it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DebugToolPanelTest {

    /**
     * The panel and the utility library keep the context they were first given; each test starts them anew with its
     * own application, as the app start does.
     */
    static void startPanelFresh() {
        // Nulling the static field makes the next DebugToolUtils.getManager call build a new
        // manager for this test's application; a leftover instance would keep the context of an
        // earlier test.
        try {
            java.lang.reflect.Field field = com.xm.ark.debugtools.DebugToolManager.class.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field ends the test here, instead of letting it run against a
            // stale manager.
            throw new AssertionError(e);
        }
        // The library gets the same application that getNextStartedActivity is asked about later.
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
    }

    @org.junit.Before
    public void setUp() {
        // Runs before every test, so the order in which the tests run does not matter.
        startPanelFresh();
    }

    @Test
    public void gridOpensModulePageAndEditItemChangesItsValue() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> accepted = new ArrayList<>();
        // A copy item only shows a title and a fixed value; it is registered first, so it takes
        // the grid's first cell.
        DebugModel display = DebugModel.newDebugModel(app, "display")
                .appendItem(new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
                    @Override
                    public String showTitle() {
                        return "channel";
                    }

                    @Override
                    public String defaultValue() {
                        return "c-1";
                    }
                }));
        // The edit item starts out showing defaultValue and hands every submitted text to
        // onChangeValue; the boolean answer decides whether the view keeps the new text.
        DebugModel edit = DebugModel.newDebugModel(app, "edit")
                .appendItem(new DebugModelItemEditFac().create(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEditAdapter() {
                    @Override
                    public String showTitle() {
                        return "user id";
                    }

                    @Override
                    public String defaultValue() {
                        return "7";
                    }

                    @Override
                    public boolean onChangeValue(Context context, String value) {
                        // Only all-digit text is accepted and recorded, so "42" is kept and "not a
                        // number" is refused without touching accepted.
                        if (value.matches("\\d+")) {
                            accepted.add(value);
                            return true;
                        }
                        return false;
                    }
                }));
        // Models appear in the grid in the order they are added; openDebugPage starts the grid
        // from the application, which is why its intent is read from the application's shadow.
        DebugToolUtils.getManager(app).addModel(display).addModel(edit).openDebugPage();

        Intent gridIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(DebugToolPageActivity.class.getName(), gridIntent.getComponent().getClassName());
        DebugToolPageActivity grid = Robolectric.buildActivity(DebugToolPageActivity.class, gridIntent).setup().get();
        RecyclerView recyclerView = grid.findViewById(R.id.recyclerView);
        // An explicit measure and layout at a fixed 1080 by 1920 makes the RecyclerView bind its
        // cells, so getChildAt returns them.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);
        // One cell per model: display and edit.
        assertEquals(2, recyclerView.getAdapter().getItemCount());
        // Child 1 is the edit model's cell, because that model was added second.
        recyclerView.getChildAt(1).performClick();

        // The item page is started by the grid activity, not by the application, so the intent
        // comes from the grid's shadow.
        Intent pageIntent = shadowOf(grid).getNextStartedActivity();
        assertNotNull(pageIntent);
        DebugToolSecondPageActivity page =
                Robolectric.buildActivity(DebugToolSecondPageActivity.class, pageIntent).setup().get();
        ViewGroup container = page.findViewById(R.id.ll_item_container);
        // The edit model has one item, so the container's first child is its EditItemView.
        EditItemView editView = (EditItemView) container.getChildAt(0);
        assertEquals("7", editView.getEditText().getText().toString());

        editView.getEditText().setText("42");
        // The button submits the typed text; onChangeValue returns true for "42", so the value is
        // recorded and stays in the field.
        editView.getButton().performClick();
        assertEquals("[42]", accepted.toString());
        assertEquals("42", editView.getEditText().getText().toString());

        // A refused value leaves accepted at [42] and puts the field back to the last accepted
        // value, not the typed one.
        editView.getEditText().setText("not a number");
        editView.getButton().performClick();
        assertEquals("[42]", accepted.toString());
        assertEquals("42", editView.getEditText().getText().toString());
        // Drains whatever the clicks left queued on the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void copyItemShowsModuleValue() {
        Application app = RuntimeEnvironment.getApplication();
        DebugModel display = DebugModel.newDebugModel(app, "display")
                .appendItem(new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
                    @Override
                    public String showTitle() {
                        return "channel";
                    }

                    @Override
                    public String defaultValue() {
                        return "c-1";
                    }
                }));
        // setDebugModel followed by show opens the item page for a single model directly, without
        // the grid.
        DebugToolUtils.getManager(app).setDebugModel(display).show();
        Intent pageIntent = shadowOf(app).getNextStartedActivity();
        DebugToolSecondPageActivity page =
                Robolectric.buildActivity(DebugToolSecondPageActivity.class, pageIntent).setup().get();
        ViewGroup container = page.findViewById(R.id.ll_item_container);
        // The copy item's value view shows the module's defaultValue.
        assertEquals("c-1", ((CopyItemView) container.getChildAt(0)).getValueView().getText().toString());
    }
}
