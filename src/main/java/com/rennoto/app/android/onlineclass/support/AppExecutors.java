/*
 * Shared executors for three kinds of work. Disk tasks run one at a time in submission order on a
 * single thread, network tasks run up to three at once, and main-thread tasks are posted to the
 * main looper.
 */
package com.rennoto.app.android.onlineclass.support;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * @Description 全局线程池：磁盘、网络和主线程
 */
public class AppExecutors {
    private final Executor diskIO;
    private final Executor networkIO;
    private final Executor mainThread;

    public AppExecutors() {
        this.diskIO = Executors.newSingleThreadExecutor();
        this.networkIO = Executors.newFixedThreadPool(3);
        this.mainThread = new MainThreadExecutor();
    }

    public Executor diskIO() {
        return diskIO;
    }

    public Executor networkIO() {
        return networkIO;
    }

    public Executor mainThread() {
        return mainThread;
    }

    private static class MainThreadExecutor implements Executor {
        private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable command) {
            // Posting always queues the task, even when called on the main thread, so it never
            // runs inline.
            mainThreadHandler.post(command);
        }
    }
}
