/*
 * Implements the generic Uploader on top of the Qiniu SDK. One UploadManager is built per instance
 * with a DbRecorder and a key generator, so upload records are kept in the given data source. Each
 * upload call fetches a fresh storage token from TeamApi synchronously, then hands the file to the
 * manager with a progress handler and a cancellation check tied to the request. The result is
 * reported through UploadCallback, either as success or as a failure with a status code and
 * message.
 */
package com.rennoto.app.android.onlineclass.support.http.upload;

import android.util.Log;

import com.rennoto.app.android.onlineclass.data.http.ApiClient;
import com.rennoto.app.android.onlineclass.data.remote.api.TeamApi;
import com.rennoto.app.android.onlineclass.data.model.api.UploadFileToken;
import com.rennoto.app.android.onlineclass.data.repository.DbRecorder;
import com.rennoto.app.android.onlineclass.util.EncryptUtil;
import com.rennoto.app.android.onlineclass.util.QiniuTools;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.evmeto.upload.UploadCallback;
import com.evmeto.upload.UploadRequest;
import com.evmeto.upload.Uploader;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import retrofit2.Call;
import org.json.JSONObject;

/**
 * QiniuUploader , 七牛上传实现
 */
public class QiniuUploader implements Uploader {

    private UploadManager uploadManager;
    private DbRecorder dataSource;


    public QiniuUploader(DbRecorder dataSource) {
        this.dataSource = dataSource;
        initUploadManager();
    }


    private void initUploadManager() {
        // key 由传入值与反转后的文件绝对路径拼接后取 md5
        KeyGenerator keyGen = new KeyGenerator() {
            /**
             * 获取key值
             * @param file 文件
             * @return 使用的key
             */
            @Override
            public String gen(String filePath, File file) {
                // Example: a filePath of "doc" and an absolute path of /a/b.jpg give the md5 of
                // "doc_._gpj.b/a/".
                String md5 = EncryptUtil.md5(filePath + "_._" + new StringBuffer(file.getAbsolutePath()).reverse());
                return md5;
            }
        };
        // The onlineclass.uploadHost property selects a FixedZone as in AttachmentUploader;
        // dataSource is the recorder and keyGen names its entries.
        uploadManager = new UploadManager(new com.qiniu.android.storage.Configuration.Builder().zone(System.getProperty("onlineclass.uploadHost") == null ? null : new com.qiniu.android.common.FixedZone(new String[]{System.getProperty("onlineclass.uploadHost")})).recorder(dataSource, keyGen).build());
    }


    /**
     * 上传方法实现
     *
     * @param request  请求实体
     * @param callback 回调接口
     */
    @Override
    public void upload(UploadRequest request, UploadCallback callback) {

        // Returns without calling back, so a caller waiting on the callback gets no result in this
        // case.
        if (uploadManager == null) {
            Log.e("- uploader -", "upload, qn upload manager is null! ");
            return;
        }

        Log.d("- uploader -", "upload: ------ ");


        HashMap<String, String> customVars = new HashMap();
        customVars.put("x:name", QiniuTools.convertStringToHex(request.getName()));
        UploadOptions uploadOptions = new UploadOptions(customVars, null, false, new UpProgressHandler() {
            // 上传进度回调
            @Override
            public void progress(String key, double percent) {
                // The handler supplies only a percent, so both byte counts are passed as zero.
                callback.onProgress(request, 0L, 0L, percent);
            }
        }, new UpCancellationSignal() {
            // 取消上传监听器，返回true 则表示取消上传
            @Override
            public boolean isCancelled() {
                // Reads the request's current cancelled state each time it is asked.
                return request.isCancelled();
            }
        });

        // execute() blocks the calling thread until the token arrives, and a new token is fetched
        // for every file.
        Call<UploadFileToken> response = ApiClient.getInstance().getRetrofit().create(TeamApi.class).getFileUploadToken();

        try {
            UploadFileToken token = response.execute().body();

            if (token != null) {
                // The storage key is request.getKey() converted to a string.
                uploadManager.put(request.getFilePath(), request.getKey().toString(), token.getStorageToken(), new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo i, JSONObject jsonObject) {
                        Log.d("--- upload ", "complete: " + i.toString() + " json response:" + jsonObject);

                        if (i.isOK()) {
                            callback.onSuccess(request);
                        } else {
                            // The SDK's status code and error text are passed through unchanged.
                            callback.onFailure(request, i.statusCode, i.error);
                        }
                    }
                }, uploadOptions);

            } else {
                // If the token is null or an IOException occurs, the callback gets a failure.
                Log.d("- uploader -", "-- upload: qn token is null ");
                callback.onFailure(request, ResponseInfo.InvalidToken, "upload token is null");
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Reported as ResponseInfo.NetworkError, carrying the exception's message.
            callback.onFailure(request, ResponseInfo.NetworkError, e.getMessage());
        }
    }


}
