package com.evmeto.android.jdi.autoupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.evmeto.ezdownloadmanager.EzDownloadManager;
import com.evmeto.ezdownloadmanager.EzDownloadRequest;
import com.evmeto.ezdownloadmanager.EzDownloadStatusListener;
import com.rennoto.app.android.onlineclass.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the update description, a JSON object
 * {"versionCode": 12, "versionName": "1.2.0", "url": "https://.../app.apk", "description": "..."},
 * and when versionCode is above the app's own, offers the download in a dialog, downloads the APK
 * and starts its installation.
 */
public class UpdateChecker {

    /**
     * Must equal the provider authority declared in the manifest, or getUriForFile throws
     * IllegalArgumentException.
     */
    private static final String AUTHORITY = "com.rennoto.app.android.onlineclass.fileprovider";

    private final Activity activity;
    private final String url;
    private final boolean wifiMode;
    /**
     * check() works on its own thread; everything touching the UI is posted here.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UpdateChecker(Activity activity, String url, boolean wifiMode) {
        this.activity = activity;
        this.url = url;
        this.wifiMode = wifiMode;
    }

    /**
     * Fetches the description off the main thread and shows the offer when there is a newer
     * version (in wifi mode only while on Wi-Fi).
     */
    public void check() {
        new Thread(() -> {
            // The body is parsed whatever the status code. A reply that is not JSON fails as
            // JSONException and is only logged.
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                JSONObject update = new JSONObject(response.body().string());
                int versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
                // A missing or non-numeric versionCode throws and no offer is made. The optString
                // fields come back as "" when absent.
                int newVersionCode = update.getInt("versionCode");
                // An equal versionCode makes no offer. Wi-Fi is checked once here; the download
                // does not check it again.
                if (newVersionCode > versionCode && (!wifiMode || isWifi())) {
                    mainHandler.post(() -> offer(update.optString("versionName"), update.optString("description"),
                            update.optString("url"), newVersionCode));
                }
            } catch (IOException | JSONException | PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }).start();
    }

    private boolean isWifi() {
        NetworkInfo info = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private void offer(String versionName, String description, String apkUrl, int versionCode) {
        // The post can run after the activity has started finishing, and a dialog shown then would
        // fail.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.auto_update_title, versionName))
                .setMessage(description)
                .setPositiveButton(R.string.auto_update_download, (dialog, which) -> download(apkUrl, versionCode))
                .setNegativeButton(R.string.auto_update_later, null)
                .show();
    }

    private void download(String apkUrl, int versionCode) {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage(activity.getString(R.string.auto_update_downloading));
        // The dialog cannot be dismissed by the user; only completion or failure closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        // One file per versionCode in the cache dir; the FileProvider's paths must cover this
        // directory.
        File apk = new File(activity.getCacheDir(), "update_" + versionCode + ".apk");
        EzDownloadManager.getInstance().add(new EzDownloadRequest(Uri.parse(apkUrl))
                .setDestinationUri(Uri.fromFile(apk))
                .setStatusListener(new EzDownloadStatusListener() {
                    @Override
                    public void onDownloadComplete(EzDownloadRequest downloadRequest) {
                        progressDialog.dismiss();
                        install(apk);
                    }

                    @Override
                    public void onDownloadFailed(EzDownloadRequest downloadRequest, int errorCode, String errorMessage) {
                        progressDialog.dismiss();
                        Toast.makeText(activity, R.string.auto_update_failed, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onProgress(EzDownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
                        progressDialog.setProgress(progress);
                    }
                }));
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(activity, AUTHORITY, apk), "application/vnd.android.package-archive");
        // The read grant lets the package installer open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
