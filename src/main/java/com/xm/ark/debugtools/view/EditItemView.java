/*
 * Edit row for an EDIT item: a title, then an input that fills the width beside a button. bindItem
 * loads the title, the starting value and the button text. A button press sends the input to the
 * setting's onChangeValue. currentValue remembers the last accepted text, so a rejected entry is
 * replaced by that text rather than by the setting's original value.
 */
package com.xm.ark.debugtools.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm.ark.debugtools.model.subitem.DebugModelItemEditFac;

/**
 * 编辑条目：标题 + 输入框 + 按钮；按下按钮把输入交给条目，条目不接受时恢复原值
 */
public class EditItemView extends LinearLayout {

    private static final String DEFAULT_BUTTON_TEXT = "OK";

    private final TextView titleView;
    private final EditText editText;
    private final Button button;
    private DebugModelItemEditFac.DebugModelItemEdit item;
    private String currentValue;

    public EditItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setTextSize(15);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        editText = new EditText(context);
        button = new Button(context);
        // Zero width with weight 1 lets the input take all the space the button leaves.
        row.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        row.addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(titleView);
        addView(row);
        button.setOnClickListener(v -> submit());
    }

    public void bindItem(DebugModelItemEditFac.DebugModelItemEdit item) {
        this.item = item;
        titleView.setText(item.getSetting().showTitle());
        currentValue = item.getSetting().defaultValue();
        editText.setText(currentValue);
        String buttonText = item.rightButtonShow();
        // Null or empty button text falls back to OK, as happens for an adapter-only setting whose
        // rightButtonShow is null.
        button.setText(TextUtils.isEmpty(buttonText) ? DEFAULT_BUTTON_TEXT : buttonText);
    }

    private void submit() {
        String value = editText.getText().toString();
        // Example: bound to 10, the user enters 20 and it is accepted, then enters x and it is
        // rejected; the field goes back to 20, not 10.
        if (item.getSetting().onChangeValue(getContext(), value)) {
            currentValue = value;
        } else {
            editText.setText(currentValue);
        }
    }

    public EditText getEditText() {
        return editText;
    }

    public Button getButton() {
        return button;
    }
}
