/*
 * App-level helpers built on Utils.getApp and Utils.getResumedActivity: a top-activity check, the
 * app's own package name, and launching another package.
 */
package com.rennoto.app.android.onlineclass.util.comm;

import android.app.Activity;
import android.content.Intent;

import com.rennoto.app.android.onlineclass.util.Utils;

/**
 * @Description 应用信息与启动
 */
public final class AppUtils {
    private AppUtils() {
    }

    /**
     * 应用在前台且最上层的 Activity 是给定的类
     */
    public static boolean isTopActivity(String className) {
        Activity top = Utils.getResumedActivity();
        // Compares the fully qualified class name, and returns false when no Activity is resumed.
        return top != null && top.getClass().getName().equals(className);
    }

    public static String getAppPackageName() {
        return Utils.getApp().getPackageName();
    }

    public static void launchApp(String packageName) {
        Intent intent = Utils.getApp().getPackageManager().getLaunchIntentForPackage(packageName);
        // No launch intent is returned for a package that is not installed or has no launcher
        // activity; then nothing happens.
        if (intent != null) {
            // NEW_TASK is needed because the start comes from the Application context rather than
            // an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Utils.getApp().startActivity(intent);
        }
    }
}
