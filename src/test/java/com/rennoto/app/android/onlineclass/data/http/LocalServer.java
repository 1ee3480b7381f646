/*
 * Serves HTTP on a free local port with a single handler for every path. Each request's path and
 * headers are appended to the public lists, which tests read by index in arrival order. reply sets
 * the status used for every response and replaces the queue of bodies. url exposes the chosen
 * port, and apiClient points the app's client at this server. close stops it at once.
 */
package com.rennoto.app.android.onlineclass.data.http;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Test server on 127.0.0.1 answering requests with the given JSON replies in turn (the last one
 * repeats), recording the requests' paths and headers.
 */
public final class LocalServer implements AutoCloseable {

    /**
     * Copy-on-write lists, because the server thread appends while the test thread reads.
     */
    public final List<String> paths = new CopyOnWriteArrayList<>();
    public final List<Headers> headers = new CopyOnWriteArrayList<>();

    private final HttpServer server;
    private volatile int status = 200;
    /**
     * Until reply is called, every request gets 200 with "{}".
     */
    private final List<String> bodies = new CopyOnWriteArrayList<>(Collections.singletonList("{}"));

    public LocalServer() throws IOException {
        // Port 0 lets the system pick a free port, which url reads back, and backlog 0 takes the
        // system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            paths.add(exchange.getRequestURI().getPath());
            headers.add(exchange.getRequestHeaders());
            // Takes bodies from the head until one is left, which then repeats: after reply(200,
            // "a", "b") requests get "a", "b", "b", and so on.
            String body = bodies.size() > 1 ? bodies.remove(0) : bodies.get(0);
            byte[] out = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
            // The length is the exact byte count of the UTF-8 body, so the client reads a
            // fixed-length response.
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream stream = exchange.getResponseBody()) {
                stream.write(out);
            }
        });
        server.start();
    }

    public void reply(int status, String... bodies) {
        this.status = status;
        this.bodies.clear();
        this.bodies.addAll(Arrays.asList(bodies));
    }

    public String url() {
        // The trailing slash lets the string serve as a base URL for relative API paths.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Builds the app's ApiClient against this server, as OnlineClassApp does for the real one. */
    public ApiClient apiClient(com.rennoto.app.android.onlineclass.support.http.RefreshHandler handler) {
        // InterceptorsTest reads this Accept value back from the recorded headers.
        return new ApiClient.Builder()
                .accept("application/vnd.jxapi.v1.0+json")
                .tokenHandler(handler)
                .baseUrl(url())
                .build();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
