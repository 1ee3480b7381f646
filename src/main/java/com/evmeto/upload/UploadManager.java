/*
 * Runs uploads one at a time on a single worker thread, in start order. It keeps started tasks by
 * tag and relays the uploader's callbacks to each task's listener through the main-thread handler.
 * Cancellation works through the task's own flag, which the worker checks before starting and the
 * uploader polls while it runs.
 */
package com.evmeto.upload;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Upload queue: runs the uploader for each started task on a worker thread and forwards its
 * callbacks to the task's listener on the main thread.
 */
public class UploadManager {

    private final Uploader uploader;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, UploadTask> tasks = new ConcurrentHashMap<>();
    /**
     * Tasks waiting for the worker, compared by identity, so starting the same task object twice
     * before it runs queues it only once.
     */
    private final Set<UploadTask> queued =
            Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));

    private final UploadCallback callback = new UploadCallback() {
        @Override
        public void onProgress(UploadRequest request, long uploaded, long total, double percent) {
            // start hands the uploader the task itself, which is why the reported request casts
            // back to UploadTask.
            UploadTask task = (UploadTask) request;
            post(task, () -> task.getListener().onProgress(task, uploaded, total, percent));
        }

        @Override
        public void onSuccess(UploadRequest request) {
            UploadTask task = (UploadTask) request;
            // Removes the entry only while the tag still maps to this task, so a newer task
            // started under the same tag stays.
            tasks.remove(task.getTag(), task);
            post(task, () -> task.getListener().onComplete(task));
        }

        @Override
        public void onFailure(UploadRequest request, int code, String message) {
            UploadTask task = (UploadTask) request;
            tasks.remove(task.getTag(), task);
            post(task, () -> task.getListener().onError(task, code, message));
        }
    };

    public UploadManager(Uploader uploader) {
        this.uploader = uploader;
    }

    public void start(UploadTask task) {
        // A task whose tag is already in use replaces the older entry in the map.
        tasks.put(task.getTag(), task);
        if (!queued.add(task)) {
            return;
        }
        executor.execute(() -> {
            // Leaving the set first lets the task be started again once it is running.
            queued.remove(task);
            // A task cancelled while waiting is skipped and reports nothing.
            if (!task.isCancelled()) {
                uploader.upload(task, callback);
            }
        });
    }

    /**
     * Marks the task with this tag cancelled; the uploader stops when it next polls isCancelled.
     */
    public void cancel(String tag) {
        UploadTask task = tasks.remove(tag);
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * Stops every task but keeps them known to the manager.
     */
    public void pauseAll() {
        for (UploadTask task : tasks.values()) {
            task.cancel();
        }
    }

    public void cancelAll() {
        pauseAll();
        tasks.clear();
    }

    public void release() {
        cancelAll();
        executor.shutdown();
    }

    private void post(UploadTask task, Runnable event) {
        // Tasks without a listener get no events.
        if (task.getListener() != null) {
            mainHandler.post(event);
        }
    }
}
