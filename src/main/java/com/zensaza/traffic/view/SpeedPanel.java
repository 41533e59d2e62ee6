/*
 * Draws a speed gauge: a 270-degree grey track arc with a blue progress arc over it, plus an
 * inflated pointer image that is turned to match. Callers pass speeds to setCurScale, which turns
 * them into a fraction from 0.01 to 1.0. A looping ValueAnimator moves curScale toward that
 * fraction and redraws. Each time the animator repeats, setCurScale may accept the next target and
 * the pointer turns by the same change. Layout stores the size the arcs are drawn in and starts
 * the loop, while reset and pauseAnimations stop it.
 */
package com.zensaza.traffic.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.zensaza.traffic.R;
import com.obraren.step_obraren.StringLookup;

/**
 * 速度面板自定义view
 *
 */

public class SpeedPanel extends RelativeLayout {

    private Context context;
    private ImageView pointerView;
    /**
     * Rotation in degrees that reset gives the pointer image: the gauge's zero position.
     */
    private final float pointerStartAngle = 152.0f;
    private Paint trackPaint;
    private Paint progressPaint;
    private Paint outlinePaint;
    private Paint textPaint;
    // 当前进度的倍率
    private float curScale;
    /**
     * startValue and targetValue are fractions of the full sweep, from 0 to 1. They bound the
     * current animator run and the pointer turn, and setCurScale moves targetValue into startValue
     * before picking a new target.
     */
    private float startValue;
    private float targetValue;
    private ValueAnimator animator;
    /**
     * Set on each animator repeat and cleared by setCurScale, so at most one new target is taken
     * per 200 ms cycle and speed updates in between are dropped.
     */
    private boolean repeatPending;
    /**
     * Size in pixels recorded in onLayout; it stays zero until the first layout pass.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * Pointer rotation read just before each pointer animation, used as its starting angle.
     */
    private float pointerRotation;

    public SpeedPanel(Context context) {
        this(context, null);

        this.context = context;

        initPaints();
        initView();
    }

    public SpeedPanel(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SpeedPanel(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);

        this.context = context;


        initPaints();
        initView();
        initAnimator();

        setWillNotDraw(false);
    }

    @SuppressLint("NewApi")
    private void drawSweep(Canvas canvas, Paint paint, float sweepAngle) {
        // Arcs are inset 50 px from each edge, start at 135 degrees (the lower left) and run
        // clockwise, so a 270-degree sweep ends at the lower right and leaves the bottom quarter
        // open. The float-rectangle drawArc overload needs API 21, which is why the lint check is
        // suppressed.
        canvas.drawArc(50, 50,
                viewWidth - 50, viewHeight - 50, 135, sweepAngle, false, paint);
    }

    private void updateScale(ValueAnimator animation) {
        // The animated value lies between startValue and targetValue; invalidate makes draw
        // repaint the progress arc with it.
        curScale = (Float) animation.getAnimatedValue();
        invalidate();
    }

    private void initView() {
        // The layout's children are attached to this view, so super.draw paints the pointer image
        // before the arcs are drawn over it.
        LayoutInflater.from(context).inflate(R.layout.speed_panel_view, this, true);
        pointerView = findViewById(R.id.iv_pointer);
    }

    private void initPaints() {
        trackPaint = new Paint();
        trackPaint.setColor(0xfff3f4f8);
        // Track and progress use the same 12 dp stroke, so the progress arc covers the track
        // exactly where it runs.
        trackPaint.setStrokeWidth(SizeUtils.dp2px(12));
        trackPaint.setDither(true);
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setPathEffect(new CornerPathEffect(200));

        progressPaint = new Paint();
        progressPaint.setColor(0xff7698f7);
        progressPaint.setStrokeWidth(SizeUtils.dp2px(12));
        progressPaint.setDither(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);
        progressPaint.setPathEffect(new CornerPathEffect(200));

        textPaint = new Paint();
        textPaint.setColor(Color.RED);
        textPaint.setTextSize(SizeUtils.sp2px(12));
        textPaint.setDither(true);
        textPaint.setAntiAlias(true);
    }

    @SuppressLint("NewApi")
    private void drawTrack(Canvas canvas) {
        if (trackPaint != null) {
            drawSweep(canvas, trackPaint, 270);
        }
        if (outlinePaint != null) {
            canvas.drawArc(0, 0,
                    viewWidth, viewHeight, 135, 270, false, outlinePaint);
        }
    }

    private void animatePointer() {
        pointerRotation = pointerView.getRotation();
        // The turn is the change in fraction times the gauge's 270 degrees; for example, going
        // from 0.2 to 0.45 turns the pointer 67.5 degrees. When nothing changed, no animator is
        // created.
        float rotateDegree = 270f * (targetValue - startValue);
        if (rotateDegree == 0f) {
            return;
        }

        // Animates the pointer from the rotation just read to that value plus rotateDegree over
        // 200 ms, so turns add on to wherever the pointer stands.
        ObjectAnimator pointerAnim = ObjectAnimator.ofFloat(pointerView, StringLookup.decode(""),
                pointerRotation, pointerRotation + rotateDegree);
        pointerAnim.setDuration(200);
        pointerAnim.start();
    }

    private void initAnimator() {
        // Both ends are 0 at construction, and setCurScale later replaces them through
        // setFloatValues. Each run lasts 200 ms, repeats without end and reverses direction on
        // each repeat.
        animator = ValueAnimator.ofFloat(startValue, targetValue);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(200);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> updateScale(animation));

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // Lets setCurScale take the next speed, then turns the pointer by the gap between
                // the current startValue and targetValue.
                repeatPending = true;
                animatePointer();
            }
        });
    }

    private void drawProgress(Canvas canvas) {
        if (progressPaint != null) {
            // Nothing is drawn at zero, which is the state after reset.
            if (curScale == 0f) {
                return;
            }
            // Example: a curScale of 0.45 sweeps 121.5 degrees from the start of the track.
            drawSweep(canvas, progressPaint, 270 * curScale);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        drawTrack(canvas);
        drawProgress(canvas);
    }

    public void reset() {
        // 重置指针
        if (pointerView != null) {
            // Puts the pointer back at its zero angle and clears any view Animation on it.
            pointerView.setAnimation(null);
            pointerView.setRotation(pointerStartAngle);
            pointerRotation = 0.0f;
        }

        // A paused animator stops writing values into curScale; the next setCurScale call starts
        // it again.
        animator.pause();
        startValue = 0.0f;
        targetValue = 0f;
        curScale = 0.0f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The arcs are sized from these values, and start() is called on every layout pass.
        viewWidth = getRight() - getLeft();
        viewHeight = getBottom() - getTop();
        animator.start();
    }

    public void pauseAnimations() {
        // Stops the update loop; setCurScale starts it again because it checks isPaused.
        if (animator != null) {
            animator.pause();
        }
        if (pointerView != null) {
            pointerView.setAnimation(null);
        }
    }

    public void setCurScale(float curSpeed) {
        if (animator == null) {
            return;
        }
        // start() begins a fresh run over the current startValue and targetValue.
        if (animator.isPaused()) {
            animator.start();
        }

        // Between repeats the speed is ignored; only the first call after a repeat sets a new
        // target.
        if (!repeatPending) {
            return;
        }

        startValue = targetValue;
        // The speed is taken as a share of 100: below 1 gives 0.01, above 100 gives 1.0, and 45
        // gives 0.45. The floor of 0.01 means a target always draws at least 2.7 degrees of arc.
        if (curSpeed < 1.0f) {
            targetValue = 0.01f;
        } else if (curSpeed > 100) {
            targetValue = 1.0f;
        } else {
            targetValue = curSpeed / 100;
        }
        repeatPending = false;
        // The new range takes effect in the running animator; the pointer turns for it at the next
        // repeat.
        animator.setFloatValues(startValue, targetValue);
    }
}
