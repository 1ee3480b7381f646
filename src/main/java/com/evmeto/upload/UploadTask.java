package com.evmeto.upload;

/**
 * One file to upload. The tag identifies the task for UploadManager.cancel and is the storage key.
 */
public class UploadTask implements UploadRequest {

    private final String filePath;
    private String name;
    private String tag;
    private boolean resumable;
    private UploadListener listener;
    /**
     * Written by cancel and reset, and read through isCancelled from the thread that runs the
     * upload, so it is volatile.
     */
    private volatile boolean cancelled;

    public UploadTask(String filePath) {
        this.filePath = filePath;
    }

    public UploadTask setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public UploadTask setResumable(boolean resumable) {
        this.resumable = resumable;
        return this;
    }

    public UploadTask setListener(UploadListener listener) {
        this.listener = listener;
        return this;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Clears the cancelled state so the task can be started again.
     */
    public void reset() {
        cancelled = false;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    @Override
    public Object getKey() {
        // The tag doubles as the key, so a task without a tag has a null key.
        return tag;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    void cancel() {
        cancelled = true;
    }

    UploadListener getListener() {
        return listener;
    }
}
