/*
 * Builds a view intent that lets another app open a local file through this app's FileProvider.
 */
package com.rennoto.app.android.onlineclass.util;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * @Description 用其他应用打开本地文件
 */
public final class OpenFilesUtil {
    private OpenFilesUtil() {
    }

    public static Intent getFileIntentByType(Activity activity, String path, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority must match the provider declared for the app, and the file must lie in one
        // of its configured paths.
        intent.setDataAndType(FileProvider.getUriForFile(activity,
                "com.rennoto.app.android.onlineclass.fileprovider", new File(path)), mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
