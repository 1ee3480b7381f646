/*
 * Carries one download's settings through chainable setters. It also holds the id and the paused
 * and cancelled flags, which EzDownloadManager writes on add, pause and cancel and reads from its
 * worker threads.
 */
package com.evmeto.ezdownloadmanager;

import android.net.Uri;

import java.io.File;

/**
 * One download: source url, target file, listener and an opaque context object. A resumable
 * request continues an existing partial target file.
 */
public class EzDownloadRequest {

    /**
     * Declaration order matters: the manager compares constants by it, so HIGH runs before NORMAL,
     * and NORMAL before LOW.
     */
    public enum Priority {
        LOW, NORMAL, HIGH
    }

    private final Uri uri;
    private Uri destinationUri;
    private String localPath;
    private Priority priority = Priority.NORMAL;
    private EzDownloadStatusListener statusListener;
    private Object downloadContext;
    private boolean resumable;
    /**
     * Replaced on every add. The manager compares it with the id a task captured, to detect a
     * re-add.
     */
    int downloadId;
    /**
     * Volatile because the caller's thread sets these flags while a worker polls them between
     * chunks.
     */
    volatile boolean paused;
    volatile boolean cancelled;

    public EzDownloadRequest(Uri uri) {
        this.uri = uri;
    }

    public EzDownloadRequest setDestinationUri(Uri destinationUri) {
        this.destinationUri = destinationUri;
        return this;
    }

    public EzDownloadRequest setPriority(Priority priority) {
        this.priority = priority;
        return this;
    }

    public EzDownloadRequest setLocalPath(String localPath) {
        this.localPath = localPath;
        return this;
    }

    public EzDownloadRequest setStatusListener(EzDownloadStatusListener statusListener) {
        this.statusListener = statusListener;
        return this;
    }

    public EzDownloadRequest setDownloadContext(Object downloadContext) {
        this.downloadContext = downloadContext;
        return this;
    }

    public EzDownloadRequest setResumable(boolean resumable) {
        this.resumable = resumable;
        return this;
    }

    public Object getDownloadContext() {
        return downloadContext;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public Uri getDestinationUri() {
        return destinationUri;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    Uri getUri() {
        return uri;
    }

    Priority getPriority() {
        return priority;
    }

    EzDownloadStatusListener getStatusListener() {
        return statusListener;
    }

    boolean isResumable() {
        return resumable;
    }

    /**
     * The destination uri's path, or the local path when no destination uri is set.
     */
    File getDestinationFile() {
        // One of the two must give a path, since File rejects a null path with
        // NullPointerException.
        return new File(destinationUri != null ? destinationUri.getPath() : localPath);
    }
}
