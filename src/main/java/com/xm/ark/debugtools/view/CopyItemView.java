/*
 * Read-only row for a COPY item: a title above smaller value text. Binding registers refresh as
 * the item's update listener, so the item can later push new values into this view. A click copies
 * the value as currently shown, labelled with the title, and toasts it. Before any bind, a click
 * copies empty text.
 */
package com.xm.ark.debugtools.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.xm.ark.debugtools.model.subitem.DebugModelItemCopyFac;

/**
 * 只读条目：标题 + 值，点击复制值
 */
public class CopyItemView extends LinearLayout {

    private final TextView titleView;
    private final TextView valueView;
    private DebugModelItemCopyFac.DebugModelItemCopy item;

    public CopyItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setTextSize(15);
        valueView = new TextView(context);
        valueView.setTextSize(13);
        valueView.setTextIsSelectable(false);
        addView(titleView);
        addView(valueView);
        setOnClickListener(v -> copy());
    }

    public void bindItem(DebugModelItemCopyFac.DebugModelItemCopy item) {
        this.item = item;
        // Registered before the first refresh; every later update call on the item reruns refresh
        // for this view.
        item.setUpdateListener(this::refresh);
        refresh();
    }

    private void refresh() {
        titleView.setText(item.getSetting().showTitle());
        valueView.setText(item.getSetting().defaultValue());
    }

    private void copy() {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Without a clipboard service, nothing is copied and no toast is shown.
        if (clipboard != null) {
            // Copies the displayed text, so it matches the last refresh, not a fresh read of the
            // setting.
            clipboard.setPrimaryClip(ClipData.newPlainText(titleView.getText(), valueView.getText()));
            Toast.makeText(getContext(), valueView.getText(), Toast.LENGTH_SHORT).show();
        }
    }

    public TextView getValueView() {
        return valueView;
    }
}
