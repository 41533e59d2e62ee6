/*
 * Resizes the first child of an activity's content FrameLayout to match the part of the window
 * that stays visible, for example when something covers its lower part. assistWindow builds an
 * instance that registers a global layout listener. On each layout pass the helper measures the
 * visible frame height. When that height has changed since the last pass, it sets the child's
 * height and requests layout. The instance is kept alive only by that listener.
 */
package com.quavafen.stepaward.business.web;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.quavafen.stepaward.base.utils.DeviceUtils2;

import java.lang.ref.WeakReference;

/**
 * 通过改变可见窗口的可见高度，来自适应窗口
 */
public class WindowResizeHelper {


    private Activity activity;
    private View contentView;
    private FrameLayout.LayoutParams contentLayoutParams;
    /**
     * Starts at 0, so the first layout pass with a nonzero visible height always resizes.
     */
    private int previousHeight;
    private boolean fullscreen;

    private WindowResizeHelper(Activity activity, boolean fullscreen) {
        this.fullscreen = fullscreen;
        WeakReference<Activity> reference = new WeakReference<>(activity);
        this.activity = reference.get();
        // Assumes the content view is a FrameLayout; its first child must also use
        // FrameLayout.LayoutParams.
        FrameLayout viewGroup = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = viewGroup.getChildAt(0);
        // With no child, no listener is registered and the helper does nothing.
        if (contentView == null) {
            return;
        }
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                resizeContent();
            }
        });
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private int computeVisibleHeight() {
        if (contentView == null) {
            return 0;
        }
        Rect rect = new Rect();
         contentView.getWindowVisibleDisplayFrame(rect);

        return rect.bottom - rect.top;

    }

    /**
     * Activity根布局中，第一个宽高填充父类的控件使用该类
     * @param fullscreen 是否是全屏
     */
    public static void assistWindow(Activity activity, boolean fullscreen) {
        new WindowResizeHelper(activity, fullscreen);
    }

    private void resizeContent() {
        if (contentView == null || contentLayoutParams == null || activity == null) {
            return;
        }
        int visibleHeight = computeVisibleHeight();
        if (visibleHeight != previousHeight) {
            Rect rect = new Rect();
            contentView.getRootView().getWindowVisibleDisplayFrame(rect);

            // For example, total 2000 and visible 1200 give a difference of 800, which is above
            // 500, so the height becomes 1200. Visible 1900 gives 100, so the height stays 2000.
            int totalHeight = rect.bottom - rect.top;
            // 状态栏高度
            if (!fullscreen) {
                // The visible display frame excludes the status bar, so its height is added back
                // when not fullscreen.
                totalHeight += DeviceUtils2.getStatusBarHeight(activity) ;
            }
            // 总高度-可见部分的高度,
            // 需要判断这个差值是否>总高度的四分之一
            // 是的话才算被遮挡的高度
            int heightDif = totalHeight - visibleHeight;
            // Covered parts smaller than a quarter of the total are ignored. In the first branch
            // totalHeight minus heightDif equals visibleHeight.
            if (heightDif > totalHeight / 4) {
                //布局需要设置的高度 = 整个布局的高度 - 被遮挡的高度
                contentLayoutParams.height = totalHeight - heightDif;
            } else {
                //布局需要设置的高度 = 整个布局的高度
                contentLayoutParams.height = totalHeight;
            }

            contentView.requestLayout();
            // Stored after resizing, so later layout passes with the same visible height skip the
            // work and do not request layout again.
            previousHeight = visibleHeight;
        }

    }
}
