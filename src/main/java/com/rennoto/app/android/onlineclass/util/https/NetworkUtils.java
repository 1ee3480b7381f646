/*
 * Reports whether the active network is a connected mobile-data network, reading
 * ConnectivityManager through the Application context.
 */
package com.rennoto.app.android.onlineclass.util.https;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.rennoto.app.android.onlineclass.util.Utils;

/**
 * @Description 网络状态
 */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    /**
     * 当前使用的是移动数据网络
     */
    public static boolean is4G() {
        ConnectivityManager manager = (ConnectivityManager) Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both lead to false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Any connected mobile network counts, whatever its generation; Wi-Fi and other types give
        // false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
