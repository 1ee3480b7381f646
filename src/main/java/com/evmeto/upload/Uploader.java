package com.evmeto.upload;

/**
 * Upload backend. It may block, so UploadManager calls it off the main thread.
 */
public interface Uploader {

    /**
     * The result is reported through the callback rather than returned.
     */
    void upload(UploadRequest request, UploadCallback callback);
}
