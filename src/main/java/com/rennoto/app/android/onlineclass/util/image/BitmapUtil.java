/*
 * Writes a Bitmap to a file path, creating parent directories and choosing PNG or JPEG from the
 * extension.
 */
package com.rennoto.app.android.onlineclass.util.image;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * @Description 图片保存
 */
public final class BitmapUtil {
    private BitmapUtil() {
    }

    /**
     * 把 bitmap 存为 JPEG 文件（.png 结尾时存 PNG）
     */
    public static void saveBitmap2file(Bitmap bitmap, String path) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // The extension test ignores case. Any other extension, including .jpg or none, is saved
        // as JPEG.
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 90 applies to JPEG; PNG is lossless and ignores it.
            bitmap.compress(format, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
