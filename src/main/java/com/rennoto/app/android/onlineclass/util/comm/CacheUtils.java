/*
 * Caches Parcelable objects in files and gives paths to the app's storage directories. An instance
 * owns one directory. put writes a value's Parcel bytes to a file named by the key, and
 * getParcelable reads them back with the caller's Creator. remove deletes that file, and
 * getCacheSize sums the file lengths. The Creator must read fields in the same order that
 * writeToParcel wrote them.
 */
package com.rennoto.app.android.onlineclass.util.comm;

import android.content.Context;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;

import com.rennoto.app.android.onlineclass.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * @Description 文件缓存：每个 key 一个文件，内容为 Parcelable 的 Parcel 字节
 */
public class CacheUtils {
    private final File cacheDir;

    private CacheUtils(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static CacheUtils getInstance(File cacheDir) {
        // The mkdirs result is ignored; if the directory can't be created, later writes fail with
        // an IOException that is only printed.
        cacheDir.mkdirs();
        return new CacheUtils(cacheDir);
    }

    /**
     * 登录用户与 token 的缓存目录
     */
    public static File getAuthCacheFile() {
        // This only builds the path; getInstance creates the directory.
        return new File(Utils.getApp().getFilesDir(), "auth_cache");
    }

    /**
     * 文档数据的缓存目录
     */
    public static File getDocCacheFile() {
        return new File(Utils.getApp().getFilesDir(), "doc_cache");
    }

    /**
     * 下载文件的保存目录（外部存储可用时在应用的外部文件目录下）
     */
    public static String getDiskFileDir() {
        Context context = Utils.getApp();
        // The external files directory is used only when storage is mounted. getExternalFilesDir
        // can still return null, and then the internal files directory is used.
        File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? context.getExternalFilesDir("download") : null;
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * 临时文件目录（外部存储可用时在应用的外部缓存目录）
     */
    public static String getDiskCacheDir() {
        Context context = Utils.getApp();
        // Same fallback as getDiskFileDir, using the cache directories instead.
        File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? context.getExternalCacheDir() : null;
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public void put(String key, Parcelable value) {
        Parcel parcel = Parcel.obtain();
        // Opening the stream truncates any existing file for the key, so put replaces the previous
        // value. The key is used directly as a file name.
        try (OutputStream out = new FileOutputStream(new File(cacheDir, key))) {
            // If writeToParcel throws a runtime exception it propagates, but the finally block
            // still recycles the parcel.
            value.writeToParcel(parcel, 0);
            out.write(parcel.marshall());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each obtained Parcel goes back to the pool exactly once, whatever the outcome.
            parcel.recycle();
        }
    }

    /**
     * 没有缓存或读取失败时返回 null
     */
    public <T> T getParcelable(String key, Parcelable.Creator<T> creator) {
        File file = new File(cacheDir, key);
        // A missing file, or a directory with that name, gives null before any Parcel is obtained.
        if (!file.isFile()) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized to the file's length at this moment.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            // read may return fewer bytes than asked, so the loop runs until the buffer is full or
            // the stream ends. If the file shrank, only the bytes actually read are unmarshalled.
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            parcel.unmarshall(bytes, 0, read);
            // Rewinding after unmarshall is needed; otherwise the Creator would start reading at
            // the end of the data.
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            parcel.recycle();
        }
    }

    public void remove(String key) {
        // The delete result is ignored, so removing a missing key does nothing.
        new File(cacheDir, key).delete();
    }

    /**
     * 缓存文件的总字节数
     */
    public long getCacheSize() {
        long size = 0;
        // listFiles returns null when the directory is missing or unreadable, which gives 0. A
        // subdirectory adds its own length, not that of its contents.
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.length();
            }
        }
        return size;
    }
}
