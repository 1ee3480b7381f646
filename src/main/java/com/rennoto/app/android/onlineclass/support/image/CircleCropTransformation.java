/*
 * Glide bitmap transformation that crops an image to a square of its shorter side and draws it as
 * an anti-aliased circle with a 2 px white outline. transform ignores the requested output size
 * and hands off to cropToCircle. cropToCircle takes the result bitmap from Glide's pool and paints
 * the source through a scaled BitmapShader.
 */
package com.rennoto.app.android.onlineclass.support.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * @Description 圆形头像，带边框
 */

public class CircleCropTransformation extends BitmapTransformation {
    private Context context;

    public CircleCropTransformation(Context context) {
        super();
        this.context = context.getApplicationContext();
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool
                                 pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return cropToCircle(pool, toTransform);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

    private Bitmap cropToCircle(BitmapPool pool, Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int size = Math.min(width, height);
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The radius leaves 2 px on each side for the stroke. Example: a 100×80 source gives size
        // 80, radius 38 and centre 40, and a factor of 2·38/80 = 0.95 scales the source to 95×76.
        int radius = (size - 4) / 2;
        int x = size / 2;
        int y = size / 2;
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        // 缩放图像，圆形边框位于期望的半径上
        float factor = 2.0f * radius / Math.min(height, width);
        Matrix matrix = new Matrix();
        matrix.setScale(factor, factor);
        // The matrix only scales and does not translate, so the circle samples the scaled source
        // from its top-left corner; CLAMP repeats the edge pixels wherever the circle reaches past
        // them.
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);

        // 画边框
        Paint stroke = new Paint();
        stroke.setAntiAlias(true);
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setStrokeWidth(2);
        stroke.setColor(Color.WHITE);
        stroke.setStrokeJoin(Paint.Join.ROUND);
        stroke.setStrokeCap(Paint.Cap.ROUND);
        PaintFlagsDrawFilter paintFlagsDrawFilter =
                new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.setDrawFilter(paintFlagsDrawFilter);
        canvas.drawCircle(x, y, radius, paint);
        canvas.drawCircle(x, y, radius, stroke);
        return result;
    }
}
