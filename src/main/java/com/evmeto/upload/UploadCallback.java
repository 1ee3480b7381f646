package com.evmeto.upload;

/**
 * Backend to manager callbacks; percent runs from 0 to 1.
 */
public interface UploadCallback {

    /**
     * UploadManager casts the request back to UploadTask, so a backend must pass back the request
     * it was given.
     */
    void onProgress(UploadRequest request, long uploaded, long total, double percent);

    void onSuccess(UploadRequest request);

    void onFailure(UploadRequest request, int code, String message);
}
