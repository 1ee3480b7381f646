/*
 * Queues HTTP downloads on a fixed worker pool, streams each response into its destination file
 * and relays progress, completion and failure to the request's listener through the main-thread
 * handler. add stamps the request with a fresh id and clears its flags. The worker checks that id
 * and the paused and cancelled flags before starting and between chunks, so pause, cancel and a
 * re-add stop a running transfer. After release, pending callbacks are dropped and getInstance
 * builds a new manager.
 */
package com.evmeto.ezdownloadmanager;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.DrawableRes;

import com.rennoto.wiget.uikit.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs HTTP downloads into their destination files on a pool of worker threads, higher priority
 * first, and reports to each request's listener on the main thread.
 */
public class EzDownloadManager implements DownloadManager {

    private static final int DEFAULT_THREAD_POOL_SIZE = 3;
    private static EzDownloadManager instance;

    private final AtomicInteger sequence = new AtomicInteger();
    /**
     * Holds live downloads by id. Pause, cancel and the end of a transfer remove entries, so
     * cancelAll reaches only downloads that have not finished or been paused.
     */
    private final Map<Integer, EzDownloadRequest> requests = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient();
    private final ThreadPoolExecutor executor;
    /** Set by release(): the host is gone, so no listener hears from this manager again. */
    private volatile boolean released;

    public EzDownloadManager() {
        this(DEFAULT_THREAD_POOL_SIZE);
    }

    public EzDownloadManager(int threadPoolSize) {
        // Core and maximum size are equal, so the pool never grows. Until threadPoolSize threads
        // exist, each task gets a thread at once whatever its priority; after that, tasks wait in
        // the priority queue. execute puts each DownloadTask into that queue as it is, which is
        // why DownloadTask implements Comparable.
        executor = new ThreadPoolExecutor(threadPoolSize, threadPoolSize, 0L, TimeUnit.MILLISECONDS,
                new PriorityBlockingQueue<>());
    }

    public static synchronized EzDownloadManager getInstance() {
        if (instance == null || instance.released) {
            instance = new EzDownloadManager();
        }
        return instance;
    }

    @Override
    public int add(EzDownloadRequest request) {
        // A new id is stamped on every add, including a re-add of a paused request. A task still
        // running under the old id sees the change and stops, and a stale task that has not
        // started yet skips the request.
        request.downloadId = sequence.incrementAndGet();
        request.paused = false;
        request.cancelled = false;
        requests.put(request.downloadId, request);
        executor.execute(new DownloadTask(request));
        return request.downloadId;
    }

    @Override
    public void pause(int downloadId) {
        // Removing first means a second pause or cancel of the same id does nothing. The worker
        // reads the flag between chunks.
        EzDownloadRequest request = requests.remove(downloadId);
        if (request != null) {
            request.paused = true;
        }
    }

    @Override
    public void cancel(int downloadId) {
        EzDownloadRequest request = requests.remove(downloadId);
        if (request != null) {
            request.cancelled = true;
        }
    }

    @Override
    public void cancelAll() {
        for (Integer downloadId : requests.keySet()) {
            cancel(downloadId);
        }
    }

    @Override
    public void release() {
        released = true;
        cancelAll();
        executor.shutdown();
    }

    /**
     * The file-type icon for an extension such as ".pdf" or "pdf"; other types get the zip icon.
     */
    @DrawableRes
    public int getFileIcon(String ext) {
        // Keeps the text after the last dot, or the whole string when there is no dot,
        // lower-cased: "Report.PDF" gives "pdf". null gives an empty type and so the zip icon.
        String type = ext == null ? "" : ext.substring(ext.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        switch (type) {
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp":
                return R.drawable.ic_kit_file_image;
            case "pdf":
                return R.drawable.ic_kit_file_doc_pdf;
            case "xls": case "xlsx": case "csv":
                return R.drawable.ic_kit_file_doc_excle;
            case "ppt": case "pptx":
                return R.drawable.ic_kit_file_doc_ppt;
            case "doc": case "docx":
                return R.drawable.ic_kit_file_doc_word;
            case "mp4": case "3gp":
                return R.drawable.ic_kit_file_video;
            case "mp3": case "amr":
                return R.drawable.ic_kit_file_audio;
            default:
                return R.drawable.ic_kit_file_doc_zip;
        }
    }

    private void download(EzDownloadRequest request) {
        int downloadId = request.downloadId;
        // A request paused before its turn ends silently, leaving any partial file for a later
        // add.
        if (request.paused) {
            return;
        }
        // A request cancelled before its turn is reported as complete, with isCancelled() true.
        if (request.cancelled) {
            postComplete(request);
            return;
        }
        File file = request.getDestinationFile();
        // Resume offset: the length of an existing target file, used only for resumable requests.
        // For example, 1000 bytes on disk asks for "bytes=1000-".
        long existing = request.isResumable() && file.exists() ? file.length() : 0;
        Request.Builder builder = new Request.Builder().url(request.getUri().toString());
        if (existing > 0) {
            builder.header("Range", "bytes=" + existing + "-");
        }
        try (Response response = client.newCall(builder.build()).execute()) {
            if (!response.isSuccessful()) {
                postFailed(request, response.code(), response.message());
                return;
            }
            // A server that ignores the range sends the whole file, which then replaces the part.
            if (response.code() != 206) {
                existing = 0;
            }
            ResponseBody body = response.body();
            // Total adds the resume offset to the body length. It is -1 when the server gives no
            // length, which keeps progress at 0. With 1000 bytes kept and a 3000-byte body, total
            // is 4000.
            long total = body.contentLength() < 0 ? -1 : existing + body.contentLength();
            long downloaded = existing;
            int lastProgress = -1;
            File dir = file.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            // Appends after a kept part, or truncates and writes from the start when the offset
            // was reset to 0.
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, existing > 0)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // Checked before each write, so pause, cancel or a re-add stops the transfer
                    // within one 8192-byte chunk.
                    if (request.paused || request.cancelled || request.downloadId != downloadId) {
                        break;
                    }
                    out.write(buffer, 0, read);
                    downloaded += read;
                    int progress = total > 0 ? (int) (downloaded * 100 / total) : 0;
                    // Posts only when the whole percent changes. In the example above, 2000 of
                    // 4000 bytes gives 50.
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        postProgress(request, total, downloaded, progress);
                    }
                }
            }
            requests.remove(downloadId);
            // A finished or cancelled transfer reports completion. A paused transfer, or one
            // superseded by a re-add, reports nothing.
            if (!request.paused && request.downloadId == downloadId) {
                postComplete(request);
            }
        } catch (IOException e) {
            requests.remove(downloadId);
            // Network and file errors report code -1 with the exception message.
            postFailed(request, -1, e.getMessage());
        }
    }

    private void postProgress(EzDownloadRequest request, long total, long downloaded, int progress) {
        EzDownloadStatusListener listener = request.getStatusListener();
        if (listener != null) {
            mainHandler.post(() -> {
                // Here and in the two methods below, released is read when the event runs, so
                // events queued before release() are dropped too.
                if (!released) {
                    listener.onProgress(request, total, downloaded, progress);
                }
            });
        }
    }

    private void postComplete(EzDownloadRequest request) {
        EzDownloadStatusListener listener = request.getStatusListener();
        if (listener != null) {
            mainHandler.post(() -> {
                if (!released) {
                    listener.onDownloadComplete(request);
                }
            });
        }
    }

    private void postFailed(EzDownloadRequest request, int code, String message) {
        EzDownloadStatusListener listener = request.getStatusListener();
        if (listener != null) {
            mainHandler.post(() -> {
                if (!released) {
                    listener.onDownloadFailed(request, code, message);
                }
            });
        }
    }

    private class DownloadTask implements Runnable, Comparable<DownloadTask> {
        private final EzDownloadRequest request;
        private final int downloadId;

        DownloadTask(EzDownloadRequest request) {
            this.request = request;
            this.downloadId = request.downloadId;
        }

        @Override
        public void run() {
            // Locking on the request makes a re-added request wait until the task still writing
            // its file has left download(), so the resume offset is read from a settled file.
            synchronized (request) {
                if (request.downloadId == downloadId) {
                    download(request);
                }
            }
        }

        @Override
        public int compareTo(DownloadTask other) {
            // The reversed comparison puts higher priorities first, since HIGH is the last
            // constant. Equal priorities run in add order, by ascending id.
            int byPriority = other.request.getPriority().compareTo(request.getPriority());
            return byPriority != 0 ? byPriority : Integer.compare(request.downloadId, other.request.downloadId);
        }
    }
}
