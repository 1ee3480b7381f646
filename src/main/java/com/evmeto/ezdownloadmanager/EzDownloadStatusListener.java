package com.evmeto.ezdownloadmanager;

/**
 * Download callbacks, delivered on the main thread. A cancelled request still gets
 * onDownloadComplete, with isCancelled() true.
 */
public interface EzDownloadStatusListener {

    void onDownloadComplete(EzDownloadRequest downloadRequest);

    /**
     * errorCode is the HTTP status, or -1 for an I/O error.
     */
    void onDownloadFailed(EzDownloadRequest downloadRequest, int errorCode, String errorMessage);

    /**
     * progress runs from 0 to 100. totalBytes is -1 when the server sends no length, and progress
     * then stays 0.
     */
    void onProgress(EzDownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress);
}
