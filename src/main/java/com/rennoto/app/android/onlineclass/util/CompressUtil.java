/*
 * Shrinks an image file on the disk executor and reports the result on the main thread.
 * setAppExecutors must be called before compressToFileAsync, which reads the executors. compress
 * first reads only the image bounds, then picks a power-of-two sample size so the longest side
 * fits 1280. It decodes at that size and writes a quality-80 JPEG into the compress folder of the
 * app cache.
 */
package com.rennoto.app.android.onlineclass.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.rennoto.app.android.onlineclass.support.AppExecutors;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * @Description 图片压缩：在磁盘线程把图片缩到最长边 1280 以内并存为 JPEG，主线程回调
 */
public class CompressUtil {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;
    private static CompressUtil instance;

    private final File outputDir;
    private AppExecutors appExecutors;

    /**
     * Only the cache directory path is kept, not the context itself.
     */
    private CompressUtil(Context context) {
        outputDir = new File(context.getApplicationContext().getCacheDir(), "compress");
    }

    public static synchronized CompressUtil getInstance(Context context) {
        if (instance == null) {
            instance = new CompressUtil(context);
        }
        return instance;
    }

    public CompressUtil setAppExecutors(AppExecutors appExecutors) {
        this.appExecutors = appExecutors;
        return this;
    }

    /**
     * 回调 onComplete(压缩后的文件, 原文件)；压缩失败时第一个参数为 null
     */
    public void compressToFileAsync(File source, CompressToFileListener listener) {
        AppExecutors executors = appExecutors;
        executors.diskIO().execute(() -> {
            File compressed = compress(source);
            executors.mainThread().execute(() -> listener.onComplete(compressed, source));
        });
    }

    private File compress(File source) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Doubles until the longest side fits: for 4000 x 3000 it tries 4000, 2000, then 1000,
        // giving sample 4, so the result can end up well under 1280.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        outputDir.mkdirs();
        // The timestamp prefix keeps repeated compressions of the same file from overwriting each
        // other.
        File target = new File(outputDir, System.currentTimeMillis() + "_" + source.getName() + ".jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            return target;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path after the decode succeeds, so the bitmap's memory is freed
            // whether the write worked or failed.
            bitmap.recycle();
        }
    }

    public interface CompressToFileListener {
        void onComplete(File compressed, File source);
    }
}
