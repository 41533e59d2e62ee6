/*
 * Shows the items of one debug model as a vertical list of views. start puts the title and tag
 * into the intent, and onCreate reads them back. The model is looked up by tag in
 * DebugToolManager, and each item is turned into a view chosen by its type. The exit button closes
 * the page and reports the click to SensorsData analytics.
 */
package com.xm.ark.debugtools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.model.subitem.DebugModelItem;
import com.xm.ark.debugtools.model.subitem.DebugModelItemButtonFac;
import com.xm.ark.debugtools.model.subitem.DebugModelItemChangeFac;
import com.xm.ark.debugtools.model.subitem.DebugModelItemCopyFac;
import com.xm.ark.debugtools.model.subitem.DebugModelItemEditFac;
import com.xm.ark.debugtools.model.subitem.DebugModelItemSwitchFac;
import com.xm.ark.debugtools.view.ButtonItemView;
import com.xm.ark.debugtools.view.ChangeItemView;
import com.xm.ark.debugtools.view.CopyItemView;
import com.xm.ark.debugtools.view.EditItemView;
import com.xm.ark.debugtools.view.SwitchItemView;
import com.obraren.step_obraren.StringLookup;

import java.util.List;

public class DebugToolSecondPageActivity extends AppCompatActivity {

    private ImageView exitButton;
    private TextView titleView;
    private LinearLayout itemContainer;
    private long modelId;
    private String title;
    private DebugModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_debug_tool_second_page);

        // The tag defaults to 0 when the extra is missing; these keys must match those written in
        // start.
        modelId = getIntent().getLongExtra(StringLookup.decode(""), 0L);
        title = getIntent().getStringExtra(StringLookup.decode(""));

        // initView must run first, because initData and bindEvents use the views it finds.
        initView();
        initData();
        bindEvents();

        DebugModel model = DebugToolManager.getInstance(this).getModel(modelId);
        this.model = model;
        // If the tag is not in the manager's map, or the model has no items, the page shows only
        // its title.
        if (model != null) {
            List<DebugModelItem> debugModelItems = model.getDebugModelItems();
            if (debugModelItems != null && debugModelItems.size() > 0) {
                addItemViews(debugModelItems);
            }
        }

    }

    private void initData() {
        // A missing or empty title extra falls back to a default text.
        if (TextUtils.isEmpty(title)) {
            titleView.setText(StringLookup.decode(""));
        } else {
            titleView.setText(title);
        }

    }

    private void initView() {
        titleView = findViewById(R.id.tv_page_title);
        exitButton = findViewById(R.id.iv_exit);
        itemContainer = findViewById(R.id.ll_item_container);
    }

    public static void start(Context context, DebugModel debugModel) {
        Intent intent = new Intent(context, DebugToolSecondPageActivity.class);
        intent.putExtra(StringLookup.decode(""), debugModel.showTitle);
        intent.putExtra(StringLookup.decode(""), debugModel.getDebugModelTag());
        // Starting from a non-Activity context needs NEW_TASK, or Android refuses the launch.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private void addItemViews(List<DebugModelItem> debugModelItems) {
        for (DebugModelItem debugModelItem : debugModelItems) {
            // Each item type is cast to its matching item class, so an item's type and class must
            // agree or the cast fails. Views are added in list order, and unknown types add
            // nothing.
            switch (debugModelItem.getItemType()) {
                case COPY:
                    CopyItemView copyItemView = new CopyItemView(this);
                    copyItemView.bindItem((DebugModelItemCopyFac.DebugModelItemCopy) debugModelItem);
                    itemContainer.addView(copyItemView);
                    break;
                case EDIT:
                    EditItemView editItemView = new EditItemView(this);
                    editItemView.bindItem((DebugModelItemEditFac.DebugModelItemEdit) debugModelItem);
                    itemContainer.addView(editItemView);
                    break;
                case SWITCH:
                    SwitchItemView switchItemView = new SwitchItemView(this);
                    switchItemView.bindItem((DebugModelItemSwitchFac.DebugModelItemSwitch) debugModelItem);
                    itemContainer.addView(switchItemView);
                    break;
                case CHANGE:
                    ChangeItemView changeItemView = new ChangeItemView(this);
                    changeItemView.bindItem((DebugModelItemChangeFac.DebugModelItemChange) debugModelItem);
                    itemContainer.addView(changeItemView);
                    break;
                case BUTTON:
                    ButtonItemView buttonItemView = new ButtonItemView(this);
                    buttonItemView.bindItem((DebugModelItemButtonFac.DebugModelItemButton) debugModelItem);
                    itemContainer.addView(buttonItemView);
                    break;
                default:
                    break;
            }
        }

    }

    private void bindEvents() {
        exitButton.setOnClickListener(v -> onExitClick(v));
    }

    @SensorsDataInstrumented
    private void onExitClick(View v) {
        // Closes the page first, then reports the click to the analytics helper.
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
