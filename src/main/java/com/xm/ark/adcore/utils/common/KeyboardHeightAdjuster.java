/*
 * Shrinks the activity's first content child while the soft keyboard covers part of the window,
 * and restores it afterwards. The constructor hooks a global-layout listener on that child. On
 * each layout pass, adjustLayout compares the visible window-frame height with the last one seen
 * and, when it changed, rewrites the child's height. release unhooks the listener.
 */
package com.xm.ark.adcore.utils.common;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.xm.ark.utils.StatusBarUtil;

/**
 * 适配布局高度，软键盘弹出时调整内容区域高度
 */

public class KeyboardHeightAdjuster {
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private View contentChild;
    private FrameLayout.LayoutParams childLayoutParams;
    private final FrameLayout contentFrame;
    /**
     * This starts at 0, so the first layout pass always runs an adjustment.
     */
    private int lastVisibleHeight;


    public KeyboardHeightAdjuster(Activity activity) {
        contentFrame = activity.findViewById(android.R.id.content);
        // The content frame must already have a child, so construct this after the layout is set.
        // Otherwise contentChild is null and the next line throws.
        contentChild = contentFrame.getChildAt(0);
        this.layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustLayout();
            }
        };
        contentChild.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        childLayoutParams = (FrameLayout.LayoutParams) contentChild.getLayoutParams();
    }

    private int getVisibleHeight() {
        Rect r = new Rect();
        contentChild.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

    private void adjustLayout() {
        int currentVisibleHeight = getVisibleHeight();
        if (currentVisibleHeight != lastVisibleHeight) {
            int mainContentHeight = contentFrame.getMeasuredHeight();
            int heightDifference = mainContentHeight - currentVisibleHeight;
            // A gap of more than a quarter of the content height is taken as the keyboard being
            // shown. For example, content 2000 and visible 1200 give a gap of 800, which is more
            // than 500, so the height shrinks. Visible 1900 gives a gap of 100, which restores the
            // full 2000.
            if (heightDifference > mainContentHeight / 4) {
                if (Build.VERSION.SDK_INT >= 19) {
                    // On API 19 and above, the status bar height is added back on top of the
                    // visible height. For example, 1200 plus the status bar height.
                    childLayoutParams.height = mainContentHeight
                            - heightDifference
                            + StatusBarUtil.getStatusBarHeight(contentFrame.getResources());
                } else {
                    childLayoutParams.height = mainContentHeight - heightDifference;
                }
            } else {
                childLayoutParams.height = mainContentHeight;
            }
            contentChild.requestLayout();
            // requestLayout triggers another layout pass and therefore another callback. Recording
            // the height here makes that callback see no change and stop.
            lastVisibleHeight = currentVisibleHeight;
        }

    }

    public void release() {
        if (this.layoutListener != null && this.contentChild != null) {
            this.contentChild.getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
            this.layoutListener = null;

        }
        int idle = 0;
        while (idle < 10) {

            idle++;
        }
    }
}
