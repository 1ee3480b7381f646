/*
 * Uploads a list of attachments to Qiniu storage in three stages. First, images are compressed in
 * the background and their URLs are replaced by the compressed files. Next, an upload token is
 * fetched from TeamApi, and each attachment is then put to storage in its own network task.
 * start() drives the chain: the compression listener triggers the token request, which on success
 * hands off to uploadFiles on the main thread. Every UploadListener call made here is posted to
 * the main thread, one result per attachment.
 */
package com.rennoto.app.android.onlineclass.support.http.upload;

import android.content.Context;
import android.util.Log;

import com.rennoto.app.android.onlineclass.data.http.ApiClient;
import com.rennoto.app.android.onlineclass.data.remote.api.TeamApi;
import com.rennoto.app.android.onlineclass.data.model.api.AnnexJsonsBean;
import com.rennoto.app.android.onlineclass.data.model.api.UploadFileToken;
import com.rennoto.app.android.onlineclass.support.AppExecutors;
import com.rennoto.app.android.onlineclass.util.CompressUtil;
import com.rennoto.app.android.onlineclass.util.ObjectsUtil;
import com.rennoto.app.android.onlineclass.util.QiniuTools;
import com.rennoto.app.android.onlineclass.util.Utils;
import com.rennoto.uikit.ui.model.EzAttachmentInfo;
import com.rennoto.uikit.ui.b.FileNameUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import timber.log.Timber;
import retrofit2.Call;
import org.json.JSONObject;

/**
 * AttachmentUploader  上传工具类
 */
public class AttachmentUploader {

    private final List<EzAttachmentInfo> attachments;
    private final AppExecutors executors;
    /**
     * Holds the last non-null token fetched and is kept between runs, so a later null response can
     * fall back to it.
     */
    private UploadFileToken token;
    /**
     * Counts the attachments with photoType > 0, once, in the constructor; compressAll compares
     * completedCount against it.
     */
    private int photoCount = 0;
    /**
     * Shared by all instances. When the system property onlineclass.uploadHost is set, uploads go
     * to that single host through a FixedZone; otherwise the zone is left null.
     */
    private static UploadManager uploadManager = new UploadManager(new com.qiniu.android.storage.Configuration.Builder().zone(System.getProperty("onlineclass.uploadHost") == null ? null : new com.qiniu.android.common.FixedZone(new String[]{System.getProperty("onlineclass.uploadHost")})).build());
    private UploadListener listener;
    /**
     * Compressions finished in the current run, incremented from the compression callbacks and
     * reset by start.
     */
    private AtomicInteger completedCount = new AtomicInteger(0);
    private Context context;

    /**
     * The list is stored as given, not copied, so compression rewrites the URLs on the caller's
     * own EzAttachmentInfo objects.
     */
    public AttachmentUploader(List<EzAttachmentInfo> files, AppExecutors executors, UploadListener listener) {
        this.executors = executors;
        this.listener = listener;

        // An empty list is rejected with a NullPointerException, the same as a null list.
        if (files == null || files.size() <= 0) {
            throw new NullPointerException("file paths is null!");
        }

        this.attachments = files;

        for (int i = 0; i < files.size(); i++) {
            if (files.get(i).getPhotoType() > 0) {
                photoCount++;
            }
        }
    }

    /**
     * Optional; compressAll falls back to Utils.getApp() when no context has been set.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public void start() {
        // Resetting the count lets the same uploader be started again without the old count ending
        // the new compression early.
        completedCount.getAndSet(0);
        Timber.d("------ start Compress");

        // The callback's file arguments are ignored; it only signals that compression is finished
        // and moves on to the token request.
        compressAll(new CompressUtil.CompressToFileListener() {
            @Override
            public void onComplete(File success, File source) {

                Timber.d("------ Compress 完成");
                requestUploadToken();

            }
        });


    }


    /**
     * Starts one asynchronous compression per image and counts non-images inline; the listener
     * fires once the counts show every attachment handled. Example: with photos at positions 0 and
     * 2 and a document at 1, the document sets noImage to 1, which cannot reach 3 on its own. The
     * listener therefore fires from the callback that brings completedCount to 2. With two
     * documents and no photos, noImage reaches 2 at the second document and the listener fires
     * there.
     */
    private void compressAll(CompressUtil.CompressToFileListener listener) {

        Timber.d("---------- 开始压缩了");

        if (attachments != null && attachments.size() > 0) {

            Timber.d("---------- 开始压缩了 size: %s", attachments.size());

            int noImage = 0;

            for (int i = 0; i < attachments.size(); i++) {

                final int photoType = attachments.get(i).getPhotoType();
                Timber.d("---------- 文件类型 %s, %s , photo count:%s", photoType, attachments.get(i).toString(), photoCount);
                if (photoType > 0) {

                    File source = new File(attachments.get(i).getUrl());

                    if (context == null) {
                        context = Utils.getApp();
                    }
                    // Copied into an effectively final local so the callback writes back to the
                    // attachment it was started for.
                    int index = i;
                    CompressUtil.getInstance(context).setAppExecutors(executors)
                            .compressToFileAsync(source, new CompressUtil.CompressToFileListener() {
                                @Override
                                public void onComplete(File success, File source) {

                                    // Incremented before the result is checked, so a failed
                                    // compression still counts toward photoCount.
                                    completedCount.getAndIncrement();

                                    // Only a compressed file that exists replaces the URL;
                                    // otherwise the original path is kept and uploaded as it is.
                                    if (success != null && success.exists()) {
                                        attachments.get(index).setUrl(success.getAbsolutePath());
                                        Log.d("----压缩", "onComplete:完成@@@@ 新的图片文件信息： " + attachments.get(index).toString() + " \n tmp count:" + completedCount.get());

                                        // For photoType 2, the uncompressed original is marked for
                                        // deletion when the process exits.
                                        if (photoType == 2) {
                                            source.deleteOnExit();
                                        }

                                        if (completedCount.get() >= photoCount) {
                                            if (listener != null)
                                                listener.onComplete(success, source);
                                        }
                                    } else {
                                        Timber.d("-------- new file is not exists");

                                        if (completedCount.get() >= photoCount) {
                                            listener.onComplete(null, null);
                                        }
                                    }
                                }
                            });


                } else {
                    noImage++;
                    Timber.d("--- no image count :%s , is complete :%s", noImage, completedCount.get() + noImage < attachments.size());

                    if ((completedCount.get() + noImage) >= attachments.size()) {
                        listener.onComplete(null, null);
                    }

                }
            }
        }

    }


    /**
     * If a new token is null, the one saved earlier is reused. Without either, or when the request
     * fails, nothing is uploaded and onFailure is called with a null path.
     */
    private void requestUploadToken() {
        // The token request blocks, so it runs on networkIO, and every outcome is posted back to
        // the main thread.
        executors.networkIO().execute(() -> {

            Call<UploadFileToken> response = ApiClient.getInstance().getRetrofit().create(TeamApi.class).getFileUploadToken();

            try {
                UploadFileToken token = response.execute().body();

                if (token != null) {
                    this.token = token;
                }

                if (this.token != null) {
                    executors.mainThread().execute(() -> uploadFiles(this.token.getStorageToken()));
                } else {
                    executors.mainThread().execute(() -> listener.onFailure(null));
                }

            } catch (IOException e) {
                e.printStackTrace();
                executors.mainThread().execute(() -> listener.onFailure(null));
            }
        });

    }

    /**
     * Starts one upload per attachment without waiting for the others; callbacks may arrive in any
     * order, with one onSuccess or onFailure per file.
     */
    private void uploadFiles(String token) {

        Timber.d("开始上传了！！！！ --------> file size: %s", attachments.size());
        for (EzAttachmentInfo attachment : attachments) {
            // A random UUID is used as the storage key unless the attachment already carries a
            // key, in which case that key is reused.
            String key = UUID.randomUUID().toString();

            if (ObjectsUtil.isNotEmpty(attachment.getKey())) {
                key = attachment.getKey();
            }

            final AnnexJsonsBean bean = new AnnexJsonsBean();
            bean.setName(attachment.getTitle());
            // AnnexType is the file type derived from the title, turned into a string by
            // concatenation.
            bean.setAnnexType(FileNameUtil.getFileType(attachment.getTitle()) + "");

            HashMap<String, String> customVars = new HashMap();
            // The title is sent as the custom variable x:name after passing through
            // QiniuTools.convertStringToHex.
            customVars.put("x:name", QiniuTools.convertStringToHex(attachment.getTitle()));
            String finalKey = key;
            executors.networkIO().execute(() -> {
                UploadOptions uploadOptions = new UploadOptions(customVars, null, false, new UpProgressHandler() {
                    // 上传进度回调
                    @Override
                    public void progress(String key, double percent) {
                        executors.mainThread().execute(() -> {
                            // Paths reported here and in the results are the URLs after
                            // compression, which may differ from the paths first passed in.
                            if (listener != null)
                                listener.onProgress(attachment.getUrl(), percent);
                        });
                    }
                }, null);

                uploadManager.put(attachment.getUrl(), finalKey, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject jsonObject) {
                        Log.i("qiniu", "a 七牛上传 完成:" + info + "\n" + key);
                        // A failed upload goes to onFailure, a stored one to onSuccess.
                        executors.mainThread().execute(() -> {
                            if (listener != null && !info.isOK()) {
                                listener.onFailure(attachment.getUrl());
                            } else if (listener != null) {
                                // The bean takes its key from the storage response and its
                                // duration from the attachment, and is handed on together with the
                                // path.
                                bean.setKey(key);
                                bean.setDuration(attachment.getDuration());
                                listener.onSuccess(attachment.getUrl(), bean);
                            }
                        });
                    }
                }, uploadOptions);
            });
        }

    }


    /**
     * All three callbacks arrive on the main thread, and the percent in onProgress comes straight
     * from the upload library.
     */
    public interface UploadListener {
        void onSuccess(String path, AnnexJsonsBean jsonsBean);

        /**
         * An upload that failed, or a null path when no upload token could be had.
         */
        void onFailure(String path);

        void onProgress(String path, double percent);
    }
}
