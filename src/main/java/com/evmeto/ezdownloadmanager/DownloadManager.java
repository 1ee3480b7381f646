package com.evmeto.ezdownloadmanager;

/**
 * Download queue.
 */
public interface DownloadManager {

    /**
     * Queues the request and returns its download id.
     */
    int add(EzDownloadRequest request);

    /**
     * Stops the download and keeps the partial file; adding the request again resumes it.
     */
    void pause(int downloadId);

    /**
     * Drops the download; its listener still gets onDownloadComplete, with isCancelled() true.
     */
    void cancel(int downloadId);

    void cancelAll();

    /**
     * Cancels everything, and no listener hears from this manager afterwards.
     */
    void release();
}
