/*
 * A horizontal row of three text tabs built in code. Tapping one recolours the row and tells the
 * listener the new index. selected starts at 0, so the first tab is highlighted from construction.
 */
package com.zensaza.traffic.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The three operator tabs of the coverage page; a tap selects a tab and reports its index. */
public class OperatorTablayout extends LinearLayout {
    private static final String[] TABS = {"China Mobile", "China Unicom", "China Telecom"};

    public interface OnTabChangeListener {
        void onTabChange(int index);
    }

    private OnTabChangeListener listener;
    private int selected;

    public OperatorTablayout(Context context) {
        this(context, null);
    }

    public OperatorTablayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < TABS.length; i++) {
            TextView tab = new TextView(context);
            tab.setText(TABS[i]);
            tab.setGravity(Gravity.CENTER);
            // Padding values are raw pixels, not dp.
            tab.setPadding(0, 24, 0, 24);
            final int index = i;
            tab.setOnClickListener(v -> select(index));
            // Width 0 with weight 1 gives each tab an equal third of the row.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        paint();
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        this.listener = listener;
    }

    public int getSelected() {
        return selected;
    }

    private void select(int index) {
        // Tapping the tab already selected does nothing, so the listener hears only real changes;
        // tapping the first tab right after construction fires nothing.
        if (index == selected) {
            return;
        }
        selected = index;
        paint();
        if (listener != null) {
            listener.onTabChange(index);
        }
    }

    private void paint() {
        // Casts every child to TextView, so any other kind of child added to this layout would
        // throw here.
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setTextColor(i == selected ? Color.WHITE : Color.DKGRAY);
            tab.setBackgroundColor(i == selected ? 0xFF7291F3 : 0xFFF3F4F8);
        }
    }
}
