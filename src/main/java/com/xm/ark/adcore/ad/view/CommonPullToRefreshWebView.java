/*
 * Wraps an ObservableWebView in a frame and turns a downward pull from the top of the page into a
 * refresh. onInterceptTouchEvent watches each gesture and takes it over once it is clearly a
 * downward drag. onTouchEvent then decides on release whether the pull was long enough, and
 * autoRefresh notifies both kinds of listener. The refreshing flag is set by autoRefresh and
 * cleared only by finishRefresh, and it blocks new pulls until the page owner reports that the
 * reload is done.
 */
package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import unnamed.OnRefreshListener;
import unnamed.RefreshContainer;
import unnamed.RefreshListener;

/**
 * A pull-to-refresh layout around an ObservableWebView: pulling the page down from its top asks the
 * refresh listener to reload. It loads no more at the bottom.
 */
public class CommonPullToRefreshWebView extends FrameLayout implements RefreshContainer {

    private final ObservableWebView webView;
    private RefreshListener refreshListener;
    private OnRefreshListener onRefreshListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    /**
     * Must be cleared with finishRefresh after each reload, or no later pull or autoRefresh call
     * will fire.
     */
    private boolean refreshing;
    /**
     * Recorded on ACTION_DOWN in onInterceptTouchEvent and used by both touch methods as the start
     * of the gesture.
     */
    private float downY;
    private float downX;

    public CommonPullToRefreshWebView(Context context) {
        this(context, null);
    }

    public CommonPullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new ObservableWebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ObservableWebView getRefreshableView() {
        return webView;
    }

    public void setOnRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setEnableRefresh(boolean enable) {
        this.enableRefresh = enable;
    }

    public void setEnableLoadMore(boolean enable) {
        this.enableLoadMore = enable;
    }

    public void finishRefresh() {
        refreshing = false;
    }

    /**
     * When both listeners are set, both are called, each with this container.
     */
    public void autoRefresh() {
        if (enableRefresh && !refreshing) {
            refreshing = true;
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!enableRefresh || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Takes over a move only when it is past the touch slop, more vertical than
                // horizontal, and made while the page is at its top. With a slop of 24, a drag of
                // 30 pixels down and 10 across at scrollY 0 is taken over.
                return dy > slop && dy > Math.abs(event.getX() - downX) && webView.getScrollY() == 0;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP
                && event.getY() - downY > getHeight() / 6f) {
            autoRefresh();
        }
        // Returns true for every event, so the rest of a gesture that was taken over keeps
        // arriving here.
        return true;
    }
}
