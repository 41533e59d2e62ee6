/*
 * A horizontal row that shows a debug switch item's title beside a Switch and passes the user's
 * toggles to that item's setting. bindItem can be called again on the same view to show another
 * item.
 */
package com.xm.ark.debugtools.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.xm.ark.debugtools.model.subitem.DebugModelItemSwitchFac;

/**
 * 开关条目：标题 + 开关，开关变化交给条目
 */
public class SwitchItemView extends LinearLayout {

    private final TextView titleView;
    private final Switch switchView;

    public SwitchItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        // Converts 12 dp to pixels for the padding on all four sides. For example, this gives 36
        // px on a screen with density 3.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setTextSize(15);
        switchView = new Switch(context);
        // Zero width with weight 1 lets the title take all the space the switch leaves, so the
        // switch keeps its natural width at the right.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void bindItem(DebugModelItemSwitchFac.DebugModelItemSwitch item) {
        DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch setting = item.getSetting();
        titleView.setText(setting.showTitle());
        // The old listener is removed before setChecked, so showing the stored value does not
        // report a change to this setting or to one bound earlier.
        switchView.setOnCheckedChangeListener(null);
        switchView.setChecked(setting.defaultValue());
        switchView.setEnabled(setting.canClick());
        switchView.setOnCheckedChangeListener((buttonView, isChecked) -> setting.onChangeValue(getContext(), isChecked));
    }

    public Switch getSwitchView() {
        return switchView;
    }
}
