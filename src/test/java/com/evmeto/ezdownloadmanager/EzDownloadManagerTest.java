/*
 * Runs EzDownloadManager against a local HttpServer that serves a 200 KB byte pattern and records
 * each request's Range header. The listener stores progress values and the completed request, and
 * throws on any failure. awaitMain polls while idling the Robolectric main looper, so anything
 * delivered through that looper runs during the wait. Each test adds a request, waits on that
 * shared state and then compares the file on disk with the served bytes.
 */
package com.evmeto.ezdownloadmanager;

import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EzDownloadManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final byte[] content = new byte[200 * 1024];
    private final List<String> ranges = new ArrayList<>();
    private HttpServer server;
    private EzDownloadManager manager;
    private File target;
    private final List<Integer> progresses = new ArrayList<>();
    private EzDownloadRequest completed;

    @Before
    public void setUp() throws IOException {
        for (int i = 0; i < content.length; i++) {
            // Fills a varying byte pattern, so the file comparison checks real content rather than
            // zeros.
            content[i] = (byte) (i * 31);
        }
        // Port 0 lets the system choose a free port; request() reads it back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Serves the content from the requested range start, in 1 KB pieces; /slow pauses between them.
        server.createContext("/", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(range);
            // Strips every non-digit, so "bytes=5000-" becomes 5000; only an open-ended range is
            // understood.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            // A ranged request gets 206 and the remaining length, e.g. 204800 - 5000 = 199800
            // bytes.
            exchange.sendResponseHeaders(range == null ? 200 : 206, content.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int i = from; i < content.length; i += 1024) {
                    out.write(content, i, Math.min(1024, content.length - i));
                    out.flush();
                    // /slow sleeps 20 ms per 1 KB piece, roughly 4 s for 200 pieces, which leaves
                    // time to cancel mid-transfer.
                    if (exchange.getRequestURI().getPath().equals("/slow")) {
                        Thread.sleep(20);
                    }
                }
            } catch (IOException | InterruptedException ignored) {
            }
        });
        server.start();
        manager = new EzDownloadManager(2);
        target = new File(folder.getRoot(), "file.bin");
    }

    @After
    public void tearDown() {
        manager.release();
        server.stop(0);
    }

    private EzDownloadRequest request(String path) {
        return new EzDownloadRequest(Uri.parse("http://127.0.0.1:" + server.getAddress().getPort() + path))
                .setDestinationUri(Uri.fromFile(target))
                .setStatusListener(new EzDownloadStatusListener() {
                    @Override
                    public void onDownloadComplete(EzDownloadRequest downloadRequest) {
                        completed = downloadRequest;
                    }

                    @Override
                    public void onDownloadFailed(EzDownloadRequest downloadRequest, int errorCode, String errorMessage) {
                        // Failures are thrown as AssertionError carrying the code and message.
                        throw new AssertionError(errorCode + " " + errorMessage);
                    }

                    @Override
                    public void onProgress(EzDownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
                        progresses.add(progress);
                    }
                });
    }

    private void awaitMain(BooleanSupplier condition) throws InterruptedException {
        // Up to 1000 rounds of 10 ms, about 10 s, before the final assert fails.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Runs whatever has been posted to the main looper, so listener updates delivered
            // there take effect.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void downloadReportsProgressTo100AndWritesTheWholeFile() throws Exception {
        manager.add(request("/file"));
        awaitMain(() -> completed != null);

        // The last reported progress must be 100.
        assertEquals(100, (int) progresses.get(progresses.size() - 1));
        assertArrayEquals(content, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void cancelStopsTheDownloadAndStillReportsCompletion() throws Exception {
        int id = manager.add(request("/slow"));
        // Waits for the first progress report, so cancel hits a running transfer.
        awaitMain(() -> !progresses.isEmpty());
        manager.cancel(id);
        awaitMain(() -> completed != null);

        assertTrue(completed.isCancelled());
        // Completion is still reported after cancel, and the file is shorter than 204,800 bytes.
        assertTrue(target.length() < content.length);
    }

    @Test
    public void resumableRequestContinuesPartialFileWithRange() throws Exception {
        try (FileOutputStream out = new FileOutputStream(target)) {
            // Pre-writes the first 5000 bytes as a partial download.
            out.write(content, 0, 5000);
        }
        manager.add(request("/file").setResumable(true));
        awaitMain(() -> completed != null);

        // Exactly one request, asking from byte 5000, the length of the partial file; the rest was
        // appended to it.
        assertEquals(Arrays.asList("bytes=5000-"), ranges);
        assertArrayEquals(content, Files.readAllBytes(target.toPath()));
    }
}
