/*
 * Shows a photo letterboxed on a black surface. In edit mode it records touch strokes in photo
 * coordinates and draws each one onto the drawing canvas's bitmap as it grows. Touch points pass
 * through the inverse of the same fit-centre matrix that render uses, so strokes line up with the
 * shown photo at any view size. undo and clear work from the stroke list, and loadImage resets it
 * for a new photo. Rendering needs both a photo and a live surface, and the surface callbacks
 * repaint when either arrives.
 */
package com.evmeto.ezphotoedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.evmeto.ezphotoedit.canvas.DrawingCanvas;
import com.evmeto.ezphotoedit.listener.OnUpdateListener;
import com.evmeto.ezphotoedit.listener.PhotoEditListener;
import com.evmeto.ezphotoedit.stroke.Stroke;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Marking canvas: shows a photo fitted to the view and, in edit mode, draws handwriting strokes
 * over it in photo pixels. Not in edit mode, a horizontal fling asks for the previous/next photo.
 */
public class EzPhotoEditSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private final DrawingCanvas drawingCanvas = new DrawingCanvas();
    /**
     * Every stroke drawn on the current photo, in order: undo drops the last one and clear empties
     * the list.
     */
    private final List<Stroke> strokes = new ArrayList<>();
    private Stroke currentStroke;
    private boolean edit;
    private PhotoEditListener listener;
    /**
     * Numbers each loadImage call, so only the latest decode is shown.
     */
    private int loadCount;
    private boolean surfaceReady;

    private final Matrix matrix = new Matrix();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final GestureDetector gestureDetector;

    public EzPhotoEditSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
        // Repaints whenever the drawing canvas reports an update.
        drawingCanvas.setListener(new OnUpdateListener() {
            @Override
            public void onUpdate() {
                render();
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event keeps the rest of the gesture coming to the detector,
                // which needs those events to see a fling.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only mostly horizontal flings count. A leftward fling (negative x velocity) asks
                // for the next photo, and a rightward one for the previous.
                if (listener == null || Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                if (velocityX < 0) {
                    listener.onNext();
                } else {
                    listener.onPrevious();
                }
                return true;
            }
        });
    }

    public void setPhotoEditListener(PhotoEditListener listener) {
        this.listener = listener;
    }

    /**
     * Decodes the photo off the UI thread, then shows it with no strokes and reports the result.
     */
    public void loadImage(final String localPath) {
        final int load = ++loadCount;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = BitmapFactory.decodeFile(localPath);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked before the bitmap, so a superseded load reports 501 even if its
                        // decode failed. After loads 1 and 2 start, load 1's result is dropped
                        // whenever it arrives.
                        if (load != loadCount) {
                            report(501, "A newer image is loading");
                        } else if (bitmap == null) {
                            report(500, "The image could not be loaded");
                        } else {
                            // Strokes belong to the previous photo, so they are dropped before the
                            // new background is set.
                            strokes.clear();
                            currentStroke = null;
                            drawingCanvas.setBackground(bitmap);
                            report(200, "ok");
                        }
                    }
                });
            }
        }).start();
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
        // Abandons any stroke in progress, so later move events of that touch are ignored.
        currentStroke = null;
    }

    public void undo() {
        if (!strokes.isEmpty()) {
            strokes.remove(strokes.size() - 1);
            // Rebuilds the canvas from the strokes that remain.
            drawingCanvas.redrawPaths(strokes);
            render();
        }
    }

    public void clear() {
        strokes.clear();
        currentStroke = null;
        if (drawingCanvas.getBitmap() != null) {
            drawingCanvas.refresh();
            render();
        }
    }

    public boolean hasHandwriting() {
        return !strokes.isEmpty();
    }

    /**
     * The photo with the strokes drawn on it, or null when nothing is drawn.
     */
    public Bitmap getHandwritingBitmap() {
        Bitmap bitmap = drawingCanvas.getBitmap();
        if (strokes.isEmpty() || bitmap == null) {
            return null;
        }
        // An immutable copy, so later drawing does not change the bitmap handed out.
        return bitmap.copy(bitmap.getConfig(), false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without edit mode or a photo, touches go only to the fling detector.
        if (!edit || drawingCanvas.getBitmap() == null) {
            return gestureDetector.onTouchEvent(event);
        }
        Matrix inverse = new Matrix();
        // Maps view coordinates back to photo pixels. A 2000 x 1000 photo in a 1000 x 1000 view is
        // scaled by 0.5 and shifted down 250, so a touch at (500, 500) lands on (1000, 500).
        updateMatrix().invert(inverse);
        float[] point = {event.getX(), event.getY()};
        inverse.mapPoints(point);
        PointF p = new PointF(point[0], point[1]);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentStroke = new Stroke();
                currentStroke.getPath().moveTo(p.x, p.y);
                currentStroke.addPoint(p);
                // Added at touch-down, so undo can remove a stroke that is still being drawn.
                strokes.add(currentStroke);
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentStroke != null) {
                    currentStroke.addPoint(p);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (currentStroke != null) {
                    // The smoothed path lags one point behind; finish it at the finger.
                    currentStroke.getPath().lineTo(p.x, p.y);
                }
                break;
        }
        if (currentStroke != null) {
            // Each event draws only the growing stroke onto the canvas, not the whole list.
            drawingCanvas.drawPaths(Collections.singletonList(currentStroke));
            render();
        }
        // Cleared after the final draw, so the closing segment to the lift point is still painted.
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            currentStroke = null;
        }
        return true;
    }

    /**
     * Photo pixels to view pixels: the photo fitted and centred in the view.
     */
    private Matrix updateMatrix() {
        Bitmap bitmap = drawingCanvas.getBitmap();
        // Recomputed on each call, since the view or photo size can change. Callers must have a
        // photo loaded, because the bitmap is dereferenced here.
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        return matrix;
    }

    private void render() {
        Bitmap bitmap = drawingCanvas.getBitmap();
        // Skips drawing before surfaceCreated, after surfaceDestroyed or with no photo.
        // surfaceCreated repaints to catch up.
        if (bitmap == null || !surfaceReady) {
            return;
        }
        Canvas canvas = getHolder().lockCanvas();
        if (canvas == null) {
            return;
        }
        // Black fills the bars that fit-centre scaling leaves around the photo.
        canvas.drawColor(Color.BLACK);
        canvas.drawBitmap(bitmap, updateMatrix(), null);
        getHolder().unlockCanvasAndPost(canvas);
    }

    private void report(int code, String message) {
        if (listener != null) {
            listener.onResult(code, message);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        render();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        render();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }
}
