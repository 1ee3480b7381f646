/*
 * Starts camera, gallery-pick and crop activities for a result, which the caller's
 * onActivityResult receives by requestCode. File paths handed to other apps become content URIs of
 * the app's FileProvider under AUTHORITY. Read and write grant flags let the target app use those
 * URIs.
 */
package com.rennoto.app.android.onlineclass.util.image;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * @Description 拍照、相册选图与裁剪，结果回到 Activity.onActivityResult
 */
public final class PhotoPickerUtils {
    /**
     * Must equal the FileProvider authority declared for the app, and output paths must lie inside
     * the paths it exposes; otherwise getUriForFile throws IllegalArgumentException.
     */
    private static final String AUTHORITY = "com.rennoto.app.android.onlineclass.fileprovider";

    private PhotoPickerUtils() {
    }

    /**
     * 拍照，照片写入 outPath
     */
    public static void startCamera(Activity activity, int requestCode, String outPath) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the photo to this URI instead of returning it in the result.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, toContentUri(activity, Uri.fromFile(new File(outPath))));
        // The target app needs write access to store the photo and read access to the URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 从相册选一张图片
     */
    public static void getPhotoFromAlbum(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // The result Intent's data holds the chosen image's URI.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 按 aspectX:aspectY 裁剪 source，结果写入 outPath
     */
    public static void photoZoom(Activity activity, Uri source, String outPath, int requestCode, int aspectX, int aspectY) {
        // If no installed app handles this action, startActivityForResult throws
        // ActivityNotFoundException.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(toContentUri(activity, source), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        // With return-data false, the cropped image is written to EXTRA_OUTPUT instead of coming
        // back as a bitmap extra.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, toContentUri(activity, Uri.fromFile(new File(outPath))));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * file:// 地址换成 FileProvider 的 content:// 地址（Android 7.0 起不能把 file:// 交给其他应用）
     */
    private static Uri toContentUri(Activity activity, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return FileProvider.getUriForFile(activity, AUTHORITY, new File(uri.getPath()));
        }
        return uri;
    }
}
