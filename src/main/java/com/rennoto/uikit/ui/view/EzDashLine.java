/*
 * Draws a horizontal dashed line along the top edge of the view, from x 0 to its width, in a fixed
 * color with a 3 px stroke. The path sits at y 0, so the stroke is centered on the top edge.
 */
package com.rennoto.uikit.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

public class EzDashLine extends View {

    private Context context;

    private int dashLength = 10;

    private PathEffect pathEffect;

    private Paint paint;

    private Path path;

    public EzDashLine(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
        this.context = context;

        paint = new Paint();
        path = new Path();
        // Dashes and gaps are each dashLength (10) px long, and the phase of 1 shifts the start of
        // the pattern by 1 px.
        pathEffect = new DashPathEffect(new float[]{dashLength, dashLength, dashLength, dashLength}, 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The paint is reset on every draw, so all its settings come from the lines below.
        paint.reset();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#162A2A2A"));
        paint.setStrokeWidth(3);
        path.reset();
        path.lineTo(getWidth(), 0);
        paint.setPathEffect(pathEffect);
        canvas.drawPath(path, paint);
    }
}
