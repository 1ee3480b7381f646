package com.evmeto.upload;

/**
 * What a backend needs to upload one file; isCancelled is polled while the upload runs.
 */
public interface UploadRequest {

    String getName();

    String getFilePath();

    /**
     * The storage key.
     */
    Object getKey();

    /**
     * UploadManager also checks this before starting, so a task cancelled while queued never
     * reaches the backend.
     */
    boolean isCancelled();
}
