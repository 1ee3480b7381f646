/*
 * Keeps an off-screen bitmap that copies a background image and has stroke paths painted over it
 * with one shared red, round-capped paint. setBackground comes first: it allocates the bitmap and
 * a Canvas around it, copies the background in and notifies the listener. drawPaths paints strokes
 * on top of what is there, while redrawPaths and refresh copy the background back first. Without a
 * background, drawBackground swaps in a fresh 600x800 gray bitmap, so a bitmap taken earlier from
 * getBitmap no longer matches the one being drawn on. release recycles both bitmaps and empties
 * the stored stroke list.
 */
package com.evmeto.ezphotoedit.canvas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import com.evmeto.ezphotoedit.listener.OnUpdateListener;
import com.evmeto.ezphotoedit.stroke.Stroke;

import java.util.List;

public class DrawingCanvas {

    private Bitmap bitmap = null;
    private Bitmap background = null;
    private Canvas canvas = null;

    private Paint paint;
    private List<Stroke> paths;

    private OnUpdateListener listener;

    public DrawingCanvas() {
        initPaint();
    }

    public void setBackground(Bitmap bg) {
        if (bg == null) return;

        this.background = bg;

        Log.d("--ss--", "drawBitmap: bg w:" + bg.getWidth() + " h:" + bg.getHeight());

        // Images wider than 5000 or taller than 6000 pixels get a 16-bit bitmap, half the memory
        // of ARGB_8888 but with no alpha channel; for example, 4000x7000 takes this branch because
        // of its height.
        if (bg.getWidth() > 5000 || bg.getHeight() > 6000) {
            // 尺寸太大，用RGB_565
            bitmap = Bitmap.createBitmap(bg.getWidth(), bg.getHeight(), Bitmap.Config.RGB_565);
        } else {
            bitmap = Bitmap.createBitmap(bg.getWidth(), bg.getHeight(), Bitmap.Config.ARGB_8888);
        }

        // Every later draw goes through this canvas, so it must be rebuilt for each new bitmap.
        canvas = new Canvas(bitmap);
        drawBackground();

        if (listener != null) listener.onUpdate();
    }

    public void drawPaths(List<Stroke> paths) {
        // A null argument keeps the last list, so drawPaths(null) paints the remembered strokes
        // again without touching the background.
        if (paths != null) this.paths = paths;

        if (this.paths != null) {
            for (Stroke path : this.paths) {
                // Each stroke's own width is set on the single shared paint before drawing, and
                // color and cap stay as initPaint set them.
                paint.setStrokeWidth(path.strokeWidth);

                if (canvas != null)
                    canvas.drawPath(path.getPath(), paint);
            }
        }

        canvas.save();
        canvas.restore();
    }

    public void redrawPaths(List<Stroke> paths) {
        if (paths != null) this.paths = paths;

        if (this.paths != null) {
            // Unlike drawPaths, this copies the background back first, so strokes removed from the
            // list disappear; with no remembered list nothing is repainted at all.
            drawBackground();
            for (Stroke path : this.paths) {
                paint.setStrokeWidth(path.strokeWidth);
                canvas.drawPath(path.getPath(), paint);
            }
        }

        canvas.save();
        canvas.restore();
    }

    public void refresh() {
        drawBackground();
        canvas.save();
        canvas.restore();
    }

    public void recycleBackground() {
        if (background != null) background.recycle();
        background = null;
        // With background now null, this takes the branch that replaces the bitmap with the gray
        // 600x800 one.
        drawBackground();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setListener(OnUpdateListener listener) {
        this.listener = listener;
    }

    private Paint initPaint() {
        // The paint is built once, and later calls return the existing object unchanged.
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setFilterBitmap(true);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(10);
            paint.setColor(Color.RED);
        }
        return paint;
    }

    private void drawBackground() {
        if (canvas == null) return;
        // The source and destination rectangles are both the full background size, so it is copied
        // 1:1 at the top-left corner.
        if (background != null)
            canvas.drawBitmap(background,
                    new Rect(0, 0, background.getWidth(), background.getHeight()),
                    new Rect(0, 0, background.getWidth(), background.getHeight()), null);
        else {
            // With no background, a new 600x800 ARGB bitmap and canvas replace the current ones
            // and are filled gray.
            bitmap = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            canvas.drawColor(Color.GRAY);
        }
    }

    public void release() {
        if (background != null) {
            background.recycle();
            background = null;
        }

        if (canvas != null) canvas = null;

        // paths is the list object the caller passed in, so clearing it also empties that caller's
        // list.
        if (paths != null) {
            paths.clear();
            paths = null;
        }

        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

}
