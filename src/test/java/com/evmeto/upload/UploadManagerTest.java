/*
 * Checks that cancelling an upload by its tag stops a running backend call and that the backend's
 * failure reaches the listener. The lambda backend counts down started, spins until its request is
 * cancelled, reports code -2, then counts down stopped. The two latches order the steps: cancel is
 * only sent once the backend runs, and the main looper is idled only after the failure has been
 * reported.
 */
package com.evmeto.upload;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UploadManagerTest {

    @Test
    public void cancelByTagStopsTheRunningUploadAndReportsItsError() throws Exception {
        CountDownLatch started = new CountDownLatch(1);
        CountDownLatch stopped = new CountDownLatch(1);
        // Uploads until the request is cancelled, then reports the failure as a backend does.
        UploadManager manager = new UploadManager((request, callback) -> {
            started.countDown();
            while (!request.isCancelled()) {
                Thread.yield();
            }
            callback.onFailure(request, -2, "cancelled");
            stopped.countDown();
        });
        // A one-element array, because the anonymous listener cannot assign a local variable.
        int[] errorCode = {0};
        UploadTask task = new UploadTask("/tmp/a.pdf").setTag("key-1").setListener(new UploadListener() {
            @Override
            public void onError(UploadTask uploadTask, int code, String msg) {
                errorCode[0] = code;
            }

            @Override
            public void onProgress(UploadTask uploadTask, long uploaded, long total, double percent) {
            }

            @Override
            public void onComplete(UploadTask uploadTask) {
            }
        });

        manager.start(task);
        assertTrue(started.await(5, TimeUnit.SECONDS));
        // Cancels by the tag set on the task, not by the task object.
        manager.cancel("key-1");
        assertTrue(stopped.await(5, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(-2, errorCode[0]);
        // Releases the manager so it does not outlive this test.
        manager.release();
    }
}
