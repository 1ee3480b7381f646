package com.evmeto.upload;

/**
 * Upload events of one task, delivered on the main thread; percent runs from 0 to 1.
 */
public interface UploadListener {

    void onError(UploadTask task, int code, String message);

    void onProgress(UploadTask task, long uploaded, long total, double percent);

    /**
     * The manager forgets the task before onComplete or onError is posted.
     */
    void onComplete(UploadTask task);
}
