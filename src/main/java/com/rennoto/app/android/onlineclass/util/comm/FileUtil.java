/*
 * Builds image directory paths under the app's external files directory, or under the internal
 * files directory when external storage is unavailable, creating each directory on demand.
 * getFileSize returns 0 for null, missing or non-regular files.
 */
package com.rennoto.app.android.onlineclass.util.comm;

import android.content.Context;

import com.rennoto.app.android.onlineclass.util.Utils;

import java.io.File;

/**
 * @Description 图片文件目录（在 FileProvider 可访问的应用外部文件目录下，不可用时在内部目录）
 */
public final class FileUtil {
    private FileUtil() {
    }

    /**
     * 拍照、裁剪的原图目录
     */
    public static String getCacheSourceImageFileDirPath() {
        return imageDir("source_image");
    }

    /**
     * 批改前的原图目录
     */
    public static String getScoreOriginalImageFileDir() {
        return imageDir("score_original");
    }

    /**
     * 批改后的图片目录
     */
    public static String getScoreRatingImageFileDir() {
        return imageDir("score_rating");
    }

    public static long getFileSize(File file) {
        return file != null && file.isFile() ? file.length() : 0L;
    }

    private static String imageDir(String name) {
        Context context = Utils.getApp();
        // getExternalFilesDir(null) returns null when shared storage is unavailable, which selects
        // the internal fallback.
        File base = context.getExternalFilesDir(null);
        File dir = new File(base != null ? base : context.getFilesDir(), name);
        // Called on every request; an existing directory is left as it is.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
