/*
 * Vertical row with a 15sp title and a value line for a CHANGE item. Binding shows the setting's
 * initial value, and every click on the row replaces that text with what onChange returns.
 */
package com.xm.ark.debugtools.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm.ark.debugtools.model.subitem.DebugModelItemChangeFac;

/**
 * 切换条目：标题 + 当前值，点击切换并显示新值
 */
public class ChangeItemView extends LinearLayout {

    private final TextView titleView;
    private final TextView valueView;

    public ChangeItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setTextSize(15);
        valueView = new TextView(context);
        addView(titleView);
        addView(valueView);
    }

    public void bindItem(DebugModelItemChangeFac.DebugModelItemChange item) {
        titleView.setText(item.getSetting().showTitle());
        valueView.setText(item.getSetting().defaultValue());
        // The shown text is never read back; each click asks the setting again. For example, a
        // setting cycling A, B, C that starts at A shows B, then C, after two clicks.
        setOnClickListener(v -> valueView.setText(item.getSetting().onChange(getContext())));
    }
}
