/*
 * Glide transformation that overlays the download-completed badge on the bottom-right corner of a
 * bitmap; loadProgressImage applies it when progress reaches 100. The badge drawable is decoded on
 * each call and drawn onto a newly created ARGB_8888 bitmap rather than one taken from the pool.
 */
package com.rennoto.app.android.onlineclass.support.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.util.comm.SizeUtils;

import java.security.MessageDigest;

public class DownloadBadgeTransformation extends BitmapTransformation {
    private Context context;

    public DownloadBadgeTransformation(Context context) {
        super();
        this.context = context;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool
                                 pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return addBadge(toTransform);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

    /**
     * 增加下载完成标记
     */
    private Bitmap addBadge(@NonNull Bitmap bitmap) {
        Bitmap rightBmp = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.ico_download_completed);
        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();
        // The output grows by offset/2 in each direction, and the badge is shifted offset pixels
        // past the source's corner. Example: with offset 4 px, a 100×100 source and a 30×30 badge
        // give a 102×102 output with the badge drawn at (74, 74).
        int offset = SizeUtils.dp2px(2);
        Bitmap output = Bitmap.createBitmap(srcWidth + offset / 2, srcHeight + offset / 2, Bitmap
                .Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawBitmap(rightBmp, bitmap.getWidth() - rightBmp.getWidth() + offset, bitmap.getHeight() - rightBmp
                .getHeight() + offset, null);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return output;
    }
}
