/*
 * Decodes a local image file with a power-of-two sample size, shows it fit-centred, and keeps one
 * Path of finger strokes drawn over it in view coordinates. Touches become strokes only while edit
 * state is on; otherwise the image view handles them as usual. Loading a new image clears the
 * strokes.
 */
package com.rennoto.uikit.ui.widget.handwriting;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Shows a local image fitted to the view; in edit state a finger draws on it.
 */
public class EzHandwritingView extends AppCompatImageView {
    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean editState;

    public EzHandwritingView(Context context) {
        this(context, null);
    }

    public EzHandwritingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        // A 5 dp stroke, e.g. 15 px at density 3.
        paint.setStrokeWidth(5 * getResources().getDisplayMetrics().density);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Decodes the file scaled down to about the screen size.
     */
    public void setImage(String localPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds-only pass: it fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(localPath, options);
        int screen = Math.max(getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels);
        options.inSampleSize = 1;
        // Doubles the sample size until the longer side is at most twice the screen's longer side.
        // E.g. an 8000 px image on a 1920 px screen (limit 3840) goes 1, 2, 4 and decodes at 2000
        // px.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > screen * 2) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        // Strokes are in view coordinates and not tied to the old image, so they are dropped.
        path.reset();
        setImageBitmap(BitmapFactory.decodeFile(localPath, options));
    }

    public void setHasEditState(boolean editState) {
        this.editState = editState;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!editState) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Each down starts a new subpath; every other action, including move, up and cancel,
            // extends the line to that point.
            path.moveTo(event.getX(), event.getY());
        } else {
            path.lineTo(event.getX(), event.getY());
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }
}
