/*
 * Draws a grey drop shadow offset below and right of a rectangle filling the view's bounds,
 * rendered on a software layer.
 */
package com.rennoto.app.android.onlineclass.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class LineShadowView extends View {
    private Paint shadowPaint;

    public LineShadowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        shadowPaint = new Paint();
        // Software rendering is needed because hardware-accelerated canvases ignore shadow layers
        // on shapes in older API levels.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        shadowPaint.setShadowLayer(
                10.0f, // shadow radius
                15.0f, // x direction of shadow
                15.0f, // y direction of shadow
                Color.GRAY // shadow color
        );

        // Spans from the origin to getRight() and getBottom(), which are positions in the parent
        // rather than the view's own size.
        RectF rect = new RectF(0, 0, getRight(), getBottom());
        canvas.drawRoundRect(rect, 0, -1, shadowPaint);
    }
}
