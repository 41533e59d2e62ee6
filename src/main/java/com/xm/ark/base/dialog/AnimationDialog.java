/*
 * Subclasses supply a layout and bind it in init. show plays a 200 ms grow-and-fade-in on the
 * content view, and dismiss plays the reverse before really closing. A flag makes a repeated
 * dismiss close at once.
 */
package com.xm.ark.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * 带进出场动画（缩放 + 渐变）的对话框：内容布局由 getLayoutResource 给出，init 中绑定视图
 */
public abstract class AnimationDialog extends Dialog {

    private static final long ANIM_DURATION = 200;

    private boolean mDismissing;

    public AnimationDialog(Context context) {
        super(context);
    }

    protected abstract int getLayoutResource();

    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects a window feature request after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutResource());
        Window window = getWindow();
        if (window != null) {
            // A transparent window background means only the layout's own shape is visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Runs after setContentView, so findViewById in init finds the layout's views.
        init();
    }

    @Override
    public void show() {
        super.show();
        View content = findViewById(android.R.id.content);
        if (content != null) {
            content.setScaleX(0.8f);
            content.setScaleY(0.8f);
            content.setAlpha(0f);
            content.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(ANIM_DURATION).start();
        }
    }

    @Override
    public void dismiss() {
        View content = findViewById(android.R.id.content);
        // When there is no content view, the dialog is not showing, or an exit animation is
        // already running, it closes immediately instead.
        if (content == null || !isShowing() || mDismissing) {
            super.dismiss();
            return;
        }
        mDismissing = true;
        content.animate().scaleX(0.8f).scaleY(0.8f).alpha(0f).setDuration(ANIM_DURATION)
                .withEndAction(() -> {
                    mDismissing = false;
                    dismissNoAnimation();
                }).start();
    }

    /**
     * 立即关闭，不播放退场动画
     */
    public void dismissNoAnimation() {
        super.dismiss();
    }
}
