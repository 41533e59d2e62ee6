/*
 * Full-screen gift effect: the constructor sets the box and ribbon paints and a dimmed backdrop,
 * onDraw paints a box with a band down its middle at the view's centre, and openGiftAnimation
 * grows the whole view to full size, hides it and then runs the caller's callback.
 */
package com.xm.ark.support.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * 全屏礼盒：礼盒放大打开，动画结束后回调
 */
public class CommonRewardGiftView extends View {

    private static final long OPEN_DURATION = 600L;

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ribbonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CommonRewardGiftView(Context context) {
        super(context);
        boxPaint.setColor(Color.rgb(0xE5, 0x39, 0x35));
        ribbonPaint.setColor(Color.rgb(0xFF, 0xD5, 0x4F));
        // Alpha 0x99 is 153 of 255, so the black behind the box is about 60% opaque.
        setBackgroundColor(Color.argb(0x99, 0, 0, 0));
    }

    /**
     * 播放打开动画，结束后执行 onOpened
     */
    public void openGiftAnimation(Runnable onOpened) {
        setVisibility(VISIBLE);
        // Scales from 20% to 100% with the pivot at 0.5 of the view's own size, so it grows from
        // its centre.
        ScaleAnimation animation = new ScaleAnimation(0.2f, 1f, 0.2f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(OPEN_DURATION);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                // The view is already GONE when onOpened runs; a null callback is allowed.
                setVisibility(GONE);
                if (onOpened != null) {
                    onOpened.run();
                }
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        startAnimation(animation);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The box side is a third of the shorter edge: a 900×1800 view gives 300, so the box spans
        // x 300–600 and y 750–1050, and the band spans x 420–480.
        float size = Math.min(getWidth(), getHeight()) / 3f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawRect(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2, boxPaint);
        canvas.drawRect(cx - size / 10, cy - size / 2, cx + size / 10, cy + size / 2, ribbonPaint);
    }
}
