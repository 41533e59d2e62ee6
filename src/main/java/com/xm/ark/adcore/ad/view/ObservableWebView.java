/*
 * Extends the JS-bridge web view with two hooks. Every scroll change goes to an optional callback
 * after the web view has handled it. A touch that goes down and up without moving past the system
 * touch slop goes to an optional click listener. Neither hook consumes input, so the page still
 * gets every touch.
 */
package com.xm.ark.adcore.ad.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import wendu.dsbridge.DWebView;

/**
 * The SDK's JS-bridge web view: it tells a callback when it scrolls and a listener when it is tapped.
 */
public class ObservableWebView extends DWebView {

    public interface OnScrollChangedCallback {
        void onScroll(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    private OnScrollChangedCallback scrollChangedCallback;
    private View.OnClickListener customClickListener;
    private float downX;
    private float downY;

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        this.scrollChangedCallback = callback;
    }

    public void setCustomOncliclListener(View.OnClickListener listener) {
        this.customClickListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedCallback != null) {
            scrollChangedCallback.onScroll(l, t, oldl, oldt);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The down position is kept so that the matching up event can tell a tap from a drag.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && customClickListener != null) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            // Both axes must stay under the slop. With a slop of 24 px and a down at (100, 200),
            // an up at (110, 215) is a tap, but an up at (100, 230) is not.
            if (Math.abs(event.getX() - downX) < slop && Math.abs(event.getY() - downY) < slop) {
                customClickListener.onClick(this);
            }
        }
        return super.onTouchEvent(event);
    }
}
