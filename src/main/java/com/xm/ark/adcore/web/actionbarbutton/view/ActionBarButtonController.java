/*
 * Builds one view per page-requested button and adds it to the given title-bar container. It
 * remembers those views so that a later bindButtons or destroy removes exactly them. Removal
 * always uses the container from the latest bind.
 */
package com.xm.ark.adcore.web.actionbarbutton.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.xm.ark.adcore.web.actionbarbutton.data.ActionBarButtonList;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts the buttons that a web page asks for into the title bar; a tap runs the button's JS function in
 * the page. Binding again replaces the buttons bound before.
 */
public class ActionBarButtonController {

    private final Context context;
    private final List<View> boundViews = new ArrayList<>();
    private ViewGroup container;

    public ActionBarButtonController(Context context) {
        // The application context only serves resources for sizing, so the controller keeps no
        // Activity.
        this.context = context.getApplicationContext();
    }

    public void bindButtons(ActionBarButtonList buttonList, ViewGroup container, final WebView webView) {
        // Removes the previous views from the previous container before the new container is
        // stored.
        destroy();
        this.container = container;
        // The container is stored even on this early return, so the next destroy targets it.
        if (buttonList == null || buttonList.getButtons() == null || container == null) {
            return;
        }
        // 35 dp, for example 105 px at density 3; it is used as both the width and the height of
        // icon buttons.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35,
                context.getResources().getDisplayMetrics());
        for (final ActionBarButtonList.Button button : buttonList.getButtons()) {
            View view;
            if (!TextUtils.isEmpty(button.getIcon())) {
                ImageView image = new ImageView(container.getContext());
                Glide.with(container.getContext()).load(button.getIcon()).into(image);
                view = image;
                container.addView(view, size, size);
            } else {
                TextView text = new TextView(container.getContext());
                text.setText(button.getText());
                view = text;
                // Text buttons get the container's default layout parameters.
                container.addView(view);
            }
            view.setOnClickListener(v -> {
                if (webView != null && !TextUtils.isEmpty(button.getCallback())) {
                    // For example, callback "share" runs share() in the page; the result is
                    // ignored.
                    webView.evaluateJavascript(button.getCallback() + "()", null);
                }
            });
            boundViews.add(view);
        }
    }

    public void destroy() {
        if (container != null) {
            for (View view : boundViews) {
                container.removeView(view);
            }
        }
        boundViews.clear();
    }
}
