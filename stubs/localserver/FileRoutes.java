// Stands in for the app's own server and its Qiniu storage: upload tokens, uploads as the Qiniu SDK sends them, downloads by key.
package localserver;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import static localserver.LocalServer.GSON;
import static localserver.LocalServer.obj;

/**
 * The storage side: /app/fileUploadToken hands out upload tokens (accessKey:sign:base64(policy), as
 * the Qiniu SDK parses them); POST / takes the SDK's form upload (token, key, x:name, crc32, file),
 * /mkblk, /bput and /mkfile its resumable upload; GET /KEY serves a file (with Range), KEY?imageInfo
 * its size and format, KEY?imageMogr2/thumbnail/!Np a scaled copy.
 */
final class FileRoutes {
    private static final String BUCKET = "onlineclass";
    private static final long TOKEN_LIFETIME = 3600_000L;
    private static final Pattern THUMBNAIL = Pattern.compile("imageMogr2/thumbnail/!(\\d+)p");

    private final LocalServer server;
    private final Data data;

    FileRoutes(LocalServer server) {
        this.server = server;
        this.data = server.data;
    }

    void register() {
        server.userRoutes.put("/app/fileUploadToken", c -> {
            long deadline = System.currentTimeMillis() + TOKEN_LIFETIME;
            String policy = b64(GSON.toJson(obj("scope", BUCKET, "deadline", deadline / 1000)).getBytes(StandardCharsets.UTF_8));
            String token = "local:" + b64(LocalServer.digest("SHA-1", (LocalServer.APP_SECRET + policy).getBytes(StandardCharsets.UTF_8)))
                    + ":" + policy;
            data.uploadTokens.put(token, deadline);
            return obj("storageCode", "qiniu", "storageBucket", BUCKET, "storageToken", token);
        });
    }

    static String ext(String name) {
        int dot = name == null ? -1 : name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }

    private static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().encodeToString(bytes);
    }

    /** A stored file; unknown keys are an API error. */
    Data.StoredFile existing(String key) {
        Data.StoredFile f = key == null ? null : data.files.get(key);
        if (f == null) {
            throw new LocalServer.ApiError(40404, "文件不存在");
        }
        return f;
    }

    Data.StoredFile put(String key, String name, byte[] content) {
        Data.StoredFile f = new Data.StoredFile();
        f.key = key;
        f.name = name == null ? key.substring(key.lastIndexOf('/') + 1) : name;
        f.content = content;
        data.files.put(key, f);
        return f;
    }

    private static void qiniu(HttpExchange ex, int code, Object json) throws IOException {
        ex.getResponseHeaders().set("X-Reqid", LocalServer.randomHex(8));
        LocalServer.send(ex, code, GSON.toJson(json));
    }

    /** Checks an upload token; answers 401 as the storage does when it is unknown or expired. */
    private boolean tokenOk(HttpExchange ex, String token) throws IOException {
        Long deadline = token == null ? null : data.uploadTokens.get(token);
        if (deadline == null || deadline < System.currentTimeMillis()) {
            qiniu(ex, 401, obj("error", deadline == null ? "bad token" : "expired token"));
            return false;
        }
        return true;
    }

    /** Stores an upload; the same key with other content is refused (614) as the storage does. */
    private void store(HttpExchange ex, String key, String name, byte[] content) throws IOException {
        String hash = LocalServer.hex(LocalServer.digest("SHA-1", content));
        key = key == null ? hash : key;
        Data.StoredFile old = data.files.get(key);
        if (old != null && !Arrays.equals(old.content, content)) {
            qiniu(ex, 614, obj("error", "file exists"));
            return;
        }
        put(key, name, content);
        qiniu(ex, 200, obj("hash", hash, "key", key));
    }

    /** The name the app sends as x:name (hex of the UTF-8 bytes), else the part's file name. */
    private static String name(String hexName, String fallback) {
        if (hexName == null || hexName.isEmpty() || hexName.length() % 2 != 0 || !hexName.matches("[0-9a-fA-F]*")) {
            return fallback;
        }
        byte[] bytes = new byte[hexName.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hexName.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static final class Part {
        String fileName;
        byte[] content;

        String text() {
            return new String(content, StandardCharsets.UTF_8);
        }
    }

    void formUpload(HttpExchange ex, byte[] body) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        Map<String, Part> parts = boundary.find() ? multipart(body, boundary.group(1)) : new HashMap<>();
        Part file = parts.get("file");
        synchronized (server) {
            if (!tokenOk(ex, parts.containsKey("token") ? parts.get("token").text() : null)) {
                return;
            }
            if (file == null) {
                qiniu(ex, 400, obj("error", "file is empty"));
                return;
            }
            if (parts.containsKey("crc32")) {
                CRC32 crc = new CRC32();
                crc.update(file.content);
                if (crc.getValue() != Long.parseLong(parts.get("crc32").text())) {
                    qiniu(ex, 406, obj("error", "crc32 not match"));
                    return;
                }
            }
            store(ex, parts.containsKey("key") ? parts.get("key").text() : null,
                    name(parts.containsKey("x:name") ? parts.get("x:name").text() : null, file.fileName), file.content);
        }
    }

    private static Map<String, Part> multipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Map<String, Part> parts = new HashMap<>();
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int headersEnd = indexOf(body, headerEnd, start);
            int next = headersEnd < 0 ? -1 : indexOf(body, delimiter, headersEnd);
            if (next < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                Part part = new Part();
                part.fileName = fileName.find() ? fileName.group(1) : null;
                part.content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
                parts.put(name.group(1), part);
            }
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** mkblk/SIZE and bput/CTX/OFFSET collect a block; mkfile/SIZE[/key/K][/mimeType/M/fname/N][/x:name/V] joins the blocks named in the body. */
    void resumableUpload(HttpExchange ex, String path, byte[] body) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String[] segments = path.substring(1).split("/");
        synchronized (server) {
            if (!tokenOk(ex, auth != null && auth.startsWith("UpToken ") ? auth.substring(8) : null)) {
                return;
            }
            if (segments[0].equals("mkblk") || segments[0].equals("bput")) {
                Data.Block block;
                String ctx;
                if (segments[0].equals("mkblk")) {
                    block = new Data.Block();
                    block.size = Integer.parseInt(segments[1]);
                    ctx = LocalServer.randomHex(12);
                    data.blocks.put(ctx, block);
                } else {
                    ctx = segments[1];
                    block = data.blocks.get(ctx);
                    if (block == null || block.content.size() != Integer.parseInt(segments[2])) {
                        qiniu(ex, 701, obj("error", "bad block context or offset"));
                        return;
                    }
                }
                block.content.write(body);
                CRC32 crc = new CRC32();
                crc.update(body);
                qiniu(ex, 200, obj("ctx", ctx, "checksum", b64(LocalServer.digest("SHA-1", body)), "crc32", crc.getValue(),
                        "offset", block.content.size(), "host", server.domain(),
                        "expired_at", (System.currentTimeMillis() + TOKEN_LIFETIME) / 1000));
                return;
            }
            Map<String, String> params = new HashMap<>();
            for (int i = 2; i + 1 < segments.length; i += 2) {
                params.put(segments[i], new String(Base64.getUrlDecoder().decode(segments[i + 1]), StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            for (String ctx : new String(body, StandardCharsets.UTF_8).split(",")) {
                Data.Block block = data.blocks.remove(ctx.trim());
                if (block == null || block.content.size() != block.size) {
                    qiniu(ex, 701, obj("error", "bad block context"));
                    return;
                }
                block.content.writeTo(content);
            }
            if (content.size() != Long.parseLong(segments[1])) {
                qiniu(ex, 400, obj("error", "file size mismatch"));
                return;
            }
            store(ex, params.get("key"), name(params.get("x:name"), params.get("fname")), content.toByteArray());
        }
    }

    /** GET of a stored file by key, or its image info / thumbnail. */
    void download(HttpExchange ex, String key, String query) throws IOException {
        Data.StoredFile f;
        synchronized (server) {
            f = data.files.get(key);
        }
        if (f == null) {
            LocalServer.send(ex, 404, GSON.toJson(obj("error", "Document not found")));
            return;
        }
        if ("imageInfo".equals(query) || query != null && query.startsWith("imageMogr2/")) {
            image(ex, f, query);
            return;
        }
        String type = URLConnection.guessContentTypeFromName(f.name);
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher from = Pattern.compile("bytes=(\\d+)-$").matcher(range == null ? "" : range);
        if (from.find() && Integer.parseInt(from.group(1)) < f.content.length) {
            int start = Integer.parseInt(from.group(1));
            ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + (f.content.length - 1) + "/" + f.content.length);
            LocalServer.send(ex, 206, Arrays.copyOfRange(f.content, start, f.content.length));
        } else {
            LocalServer.send(ex, 200, f.content);
        }
    }

    private static void image(HttpExchange ex, Data.StoredFile f, String query) throws IOException {
        ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(f.content));
        Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
        if (!readers.hasNext()) {
            LocalServer.send(ex, 400, GSON.toJson(obj("error", "unsupported format")));
            return;
        }
        ImageReader reader = readers.next();
        reader.setInput(in);
        String format = reader.getFormatName().toLowerCase();
        BufferedImage image = reader.read(0);
        if ("imageInfo".equals(query)) {
            LocalServer.send(ex, 200, GSON.toJson(obj("size", f.content.length, "format", format,
                    "width", image.getWidth(), "height", image.getHeight(),
                    "colorModel", image.getColorModel().hasAlpha() ? "rgba" : "rgb")));
            return;
        }
        Matcher thumbnail = THUMBNAIL.matcher(query);
        if (!thumbnail.matches()) {
            LocalServer.send(ex, 400, GSON.toJson(obj("error", "unsupported operation")));
            return;
        }
        int percent = Integer.parseInt(thumbnail.group(1));
        BufferedImage scaled = new BufferedImage(Math.max(1, image.getWidth() * percent / 100),
                Math.max(1, image.getHeight() * percent / 100),
                image.getColorModel().hasAlpha() ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        Graphics2D g = scaled.createGraphics();
        g.drawImage(image, 0, 0, scaled.getWidth(), scaled.getHeight(), null);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(scaled, format, out);
        ex.getResponseHeaders().set("Content-Type", "image/" + format);
        LocalServer.send(ex, 200, out.toByteArray());
    }
}
