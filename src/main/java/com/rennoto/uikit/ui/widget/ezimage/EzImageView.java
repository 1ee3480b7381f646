/*
 * Keeps two matrices. baseMatrix is the image matrix the normal scale type produced, captured when
 * zooming starts, and zoomMatrix holds the user's scaling and panning on top of it. Pinch, double
 * tap and drag all go through zoomBy or zoomMatrix. applyZoom combines both matrices, pulls the
 * result back against the view's edges and switches to MATRIX scale type. Returning to scale 1
 * clears zoomMatrix and restores the saved scale type, and a new drawable also ends any zoom.
 */
package com.rennoto.uikit.ui.widget.ezimage;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.rennoto.uikit.ui.b.RectUtils;

/**
 * Image page that zooms (pinch, or double tap for 2x) up to 4x and pans while zoomed; a single tap
 * is a click.
 */
public class EzImageView extends AppCompatImageView {
    private static final float MAX_SCALE = 4f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    /**
     * Current zoom relative to the base fit, kept between 1 and MAX_SCALE.
     */
    private float scale = 1f;
    /**
     * Scale type to restore when the zoom returns to 1; null until the first zoom.
     */
    private ScaleType baseScaleType;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public EzImageView(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // When zoomed, a factor of 1/scale brings the scale back to 1 (e.g. 3 gives 1/3);
                // otherwise the image doubles around the tap point.
                zoomBy(scale > 1f ? 1f / scale : 2f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Panning only while zoomed; at scale 1 a drag moves nothing here.
                if (scale > 1f) {
                    zoomMatrix.postTranslate(-distanceX, -distanceY);
                    applyZoom();
                }
                return true;
            }
        });
    }

    /**
     * Drops the image (the page is gone).
     */
    public void release() {
        setImageDrawable(null);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // zoomMatrix is null if this runs from the superclass constructor, before field
        // initializers. A new image ends any zoom, and the focus point does not matter because
        // reaching 1 resets zoomMatrix.
        if (zoomMatrix != null && scale > 1f) {
            zoomBy(1f / scale, 0, 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed the pager must not take the drag.
        getParent().requestDisallowInterceptTouchEvent(scale > 1f);
        return true;
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        if (getDrawable() == null) {
            return;
        }
        // Captures the fit matrix only while not already in MATRIX mode; once zoomed,
        // getImageMatrix would include the zoom.
        if (baseScaleType == null || getScaleType() != ScaleType.MATRIX) {
            baseScaleType = getScaleType();
            baseMatrix.set(getImageMatrix());
        }
        // Because of the clamp, a factor can be trimmed: at scale 3 a pinch factor of 2 gives 4,
        // so zoomMatrix is scaled by 4/3, not 2.
        float newScale = RectUtils.clamp(scale * factor, 1f, MAX_SCALE);
        zoomMatrix.postScale(newScale / scale, newScale / scale, focusX, focusY);
        scale = newScale;
        // Back at 1, dropping the zoom matrix and restoring the scale type lets the view compute
        // its own fit again.
        if (scale <= 1f) {
            zoomMatrix.reset();
            setScaleType(baseScaleType);
        } else {
            applyZoom();
        }
    }

    /**
     * Shows base then zoom, shifted so no gap shows where the image covers the view.
     */
    private void applyZoom() {
        Matrix matrix = new Matrix(baseMatrix);
        matrix.postConcat(zoomMatrix);
        // The drawable's rectangle mapped into view coordinates through both matrices.
        RectF bounds = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        matrix.mapRect(bounds);
        RectF kept = new RectF(bounds);
        RectUtils.keepInsideRect(kept, new Rect(0, 0, getWidth(), getHeight()));
        // The same shift goes into zoomMatrix so later gestures start from the corrected position;
        // e.g. if kept.left is 0 where bounds.left was 30, both matrices move by -30.
        zoomMatrix.postTranslate(kept.left - bounds.left, kept.top - bounds.top);
        matrix.postTranslate(kept.left - bounds.left, kept.top - bounds.top);
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
    }
}
