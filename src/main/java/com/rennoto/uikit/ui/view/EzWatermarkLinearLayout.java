/*
 * Both setters store state and invalidate. dispatchDraw draws the children first, then the
 * drawable at its intrinsic size, anchored inside the right and top padding so it sits above them.
 */
package com.rennoto.uikit.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout that, when shown, draws a stamp drawable at its top right corner over the children.
 */
public class EzWatermarkLinearLayout extends LinearLayout {
    /**
     * null until setResId is called with a nonzero id; while null, nothing extra is drawn.
     */
    private Drawable watermark;
    private boolean showWaterMark;

    public EzWatermarkLinearLayout(Context context) {
        super(context);
    }

    public EzWatermarkLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowWaterMark(boolean show) {
        showWaterMark = show;
        // invalidate triggers a redraw so the flag takes effect without any other change.
        invalidate();
    }

    public void setResId(@DrawableRes int resId) {
        // 0 clears the watermark instead of looking up a resource.
        watermark = resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first and the watermark after, so it appears on top of them.
        super.dispatchDraw(canvas);
        if (showWaterMark && watermark != null) {
            int w = watermark.getIntrinsicWidth();
            int h = watermark.getIntrinsicHeight();
            // For example, width 300, right padding 10, top padding 8 and a 40x20 drawable give
            // bounds (250, 8, 290, 28).
            watermark.setBounds(getWidth() - getPaddingRight() - w, getPaddingTop(),
                    getWidth() - getPaddingRight(), getPaddingTop() + h);
            watermark.draw(canvas);
        }
    }
}
