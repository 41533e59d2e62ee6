/*
 * Row holding one full-width button for a BUTTON item, padded 12dp on every side. Binding sets the
 * button text from the setting and forwards clicks with this view's context.
 */
package com.xm.ark.debugtools.view;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import com.xm.ark.debugtools.model.subitem.DebugModelItemButtonFac;

/**
 * 按钮条目
 */
public class ButtonItemView extends LinearLayout {

    private final Button button;

    public ButtonItemView(Context context) {
        super(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        button = new Button(context);
        addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void bindItem(DebugModelItemButtonFac.DebugModelItemButton item) {
        button.setText(item.getSetting().showTitle());
        // The listener is replaced on every bind, so a reused view only triggers its latest item.
        button.setOnClickListener(v -> item.getSetting().onClick(getContext()));
    }
}
