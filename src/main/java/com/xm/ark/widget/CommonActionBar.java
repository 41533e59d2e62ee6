/*
 * Title bar built in code as a horizontal LinearLayout of three children: a square back button, a
 * title that takes the spare width, and a right-hand container holding a hidden menu TextView. The
 * getters hand out each child so screens set icons, text, visibility and listeners themselves.
 */
package com.xm.ark.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm.ark.R;

/**
 * The title bar of the SDK's screens: a back button, a title and a menu area on the right.
 */
public class CommonActionBar extends LinearLayout {

    private final ImageView backButton;
    private final TextView title;
    private final LinearLayout menuContainer;
    private final TextView menu;

    public CommonActionBar(Context context) {
        this(context, null);
    }

    public CommonActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 48dp in pixels, e.g. 96px at density 2; this value is both the bar's minimum height and
        // the back button's width and height.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics());
        setMinimumHeight(height);

        backButton = new ImageView(context);
        backButton.setImageResource(R.mipmap.icon_common_back_black);
        backButton.setScaleType(ImageView.ScaleType.CENTER);
        addView(backButton, new LayoutParams(height, height));

        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setSingleLine(true);
        title.setGravity(Gravity.CENTER_VERTICAL);
        // Width 0 with weight 1 gives the title all the width left after the button and the menu,
        // which pushes the menu to the right edge.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        menuContainer = new LinearLayout(context);
        menuContainer.setOrientation(HORIZONTAL);
        menuContainer.setGravity(Gravity.CENTER_VERTICAL);
        menu = new TextView(context);
        // GONE until a caller makes it visible through getMenu, so by default it takes no space.
        menu.setVisibility(View.GONE);
        menuContainer.addView(menu);
        addView(menuContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getMenu() {
        return menu;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    /**
     * Nothing handles back taps until a listener is set here.
     */
    public void setBackButtonOnClickListener(OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    public LinearLayout getMenuContainer() {
        return menuContainer;
    }
}
