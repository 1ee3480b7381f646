/*
 * Draws a translucent white ring with a 100-degree arc in the chosen colour on top, and spins the
 * arc clockwise. startAnimation creates a linear ValueAnimator from 0 to 1 that repeats every
 * second; each update turns the value into a start angle and invalidates, and onDraw paints from
 * that angle. When the view is detached while the animator runs, it is stopped and flagged so that
 * reattaching restarts it.
 */
package com.rennoto.uikit.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 顺时旋转的圆环动画View
 */
public class EzLoadingRingView extends View {

    /**
     * Side of the square the ring is drawn in, anchored at the top-left corner.
     */
    private float diameter = 0;
    /**
     * Inset from each edge so the stroke is not clipped.
     */
    private float strokeInset = 0;
    private Paint paint;
    /**
     * Start angle of the arc in degrees, written by the animator and read by onDraw.
     */
    private float sweepStart = 0;
    @ColorInt
    private int color = Color.WHITE;
    ValueAnimator animator;
    private boolean restartOnAttach = false;

    public EzLoadingRingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public EzLoadingRingView(Context context) {
        this(context, null);
    }

    public EzLoadingRingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the measured height when the measured width exceeds getHeight(), and the measured
        // width otherwise. Before the first layout getHeight() is 0, so any positive measured
        // width picks the measured height.
        diameter = getMeasuredWidth() > getHeight() ? getMeasuredHeight() : getMeasuredWidth();
        // The 8 px stroke is centred on the path, so 4 px extend outward; an inset of 5 keeps the
        // whole stroke inside the view.
        strokeInset = 5;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.argb(100, 255, 255, 255));
        // For a 100 px diameter, the track circle is centred at (50, 50) with radius 45.
        canvas.drawCircle(diameter / 2, diameter / 2, diameter / 2 - strokeInset, paint);
        paint.setColor(color);
        // The arc's bounds match the track circle. It sweeps 100 degrees from sweepStart, with
        // angles measured clockwise from the 3 o'clock position.
        canvas.drawArc(new RectF(strokeInset, strokeInset, diameter - strokeInset, diameter - strokeInset), sweepStart, 100, false, paint);
    }

    /**
     * Does not invalidate, so the new colour shows on the next redraw, for example the next
     * animation frame.
     */
    public void setColorInt(int color) {
        this.color = color;
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(8);
    }

    /**
     * Stopping first ensures only one animator updates sweepStart at a time.
     */
    public void startAnimation() {
        stopAnimation();
        createAnimator(0, 1, 1000);
    }

    /**
     * A null animator means the animation was never started, so there is nothing to stop. The
     * reference is kept afterwards, so calling this again repeats the stop steps on the same
     * animator.
     */
    public void stopAnimation() {
        if (animator != null) {
            clearAnimation();
            animator.setRepeatCount(1);
            animator.cancel();
            animator.end();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a view that was animating when it was detached restarts here; the flag is cleared
        // so the restart happens once.
        if (restartOnAttach) {
            restartOnAttach = false;
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A stopped or never-started animator leaves restartOnAttach false, so reattaching does
        // not start it.
        if (animator != null && animator.isRunning()) {
            restartOnAttach = true;
            stopAnimation();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Each repeat maps 0–1 onto a full turn, giving one revolution per 1000 ms. For example, a
     * value of 0.25 gives a start angle of 90 degrees. The new animator replaces the field, and it
     * is started before being returned.
     */
    private ValueAnimator createAnimator(float start, float end, long duration) {
        animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                sweepStart = value * 360;
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        // A newly created animator is not running yet, so start is always reached here.
        if (!animator.isRunning())
            animator.start();
        return animator;
    }

}
