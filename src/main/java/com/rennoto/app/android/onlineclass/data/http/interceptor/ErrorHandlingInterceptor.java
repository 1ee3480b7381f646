/*
 * Inspects each response body after the call returns and turns JSON error payloads into a response
 * whose code and message carry the server's error. Token codes go to the RefreshHandler, whose
 * response replaces the original; other errors are rebuilt here. The body is read from a clone of
 * the buffered source, so the same ResponseBody can still be read afterwards.
 */
package com.rennoto.app.android.onlineclass.data.http.interceptor;

import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.rennoto.app.android.onlineclass.data.model.api.ErrorResponse;
import com.rennoto.app.android.onlineclass.support.http.RefreshHandler;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;
import okio.Buffer;
import okio.BufferedSource;
import timber.log.Timber;

public class ErrorHandlingInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final Gson gson = new Gson();
    private RefreshHandler retryHandler;

    public ErrorHandlingInterceptor(RefreshHandler handler) {
        this.retryHandler = handler;
    }

    /**
     * 解析响应中的错误信息：token 失效时交给 RefreshHandler 处理，
     * 其他错误转换为带错误码和错误信息的响应。
     *
     * @param chain 拦截链
     * @throws IOException
     */
    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        Response response = chain.proceed(request);

        ResponseBody responseBody = response.body();
        // -1 means unknown length and still goes on to parsing; only an explicit 0 is skipped.
        long contentLength = responseBody.contentLength();

        Timber.d(" ---- TokenHandlerInterceptor --");
        if (!HttpHeaders.hasBody(response)) {
            Timber.d("END HTTP");
        } else if (hasEncodedBody(response.headers())) {
            Timber.d("HTTP (encoded body omitted)");
        } else if (contentLength != 0) {
            BufferedSource source = responseBody.source();
            // Buffers the whole body in memory so it can be inspected without being consumed.
            source.request(Long.MAX_VALUE);

            Buffer buffer = source.buffer();

            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    charset = contentType.charset(UTF8);
                } catch (UnsupportedCharsetException e) {
                    // An unsupported charset leaves the response untouched.
                    return response;
                }
            }

            if (isPlaintext(buffer)) {
                boolean isError = false;
                int errCode = -1;
                String err = "未知错误！";
                try {
                    JsonParser elementParser = new JsonParser();
                    JsonElement element = elementParser.parse(buffer.clone().readString(charset));
                    if (element.isJsonObject()) {
                        // Entries are visited in JSON order, and that order matters. message or
                        // errmsg is taken only after errcode or status has been seen, and status
                        // overwrites any earlier errcode with -200. E.g.
                        // {"status":0,"message":"ok"} ends with isError true and code -200.
                        for (final Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                            if ("errcode".equals(entry.getKey())) {
                                try {
                                    // The value is parsed from its JSON text, so a number like
                                    // 40101 parses, while a quoted string keeps its quotes and
                                    // lands in the catch with code 555.
                                    errCode = Integer.valueOf(String.valueOf(entry.getValue()));
                                    isError = true;
                                } catch (Exception e) {
                                    errCode = 555;
                                    err = e.getLocalizedMessage();
                                    isError = true;
                                }
                            }
                            if ("status".equals(entry.getKey())) {
                                errCode = -200;
                            }
                            if ("message".equals(entry.getKey()) || "errmsg".equals(entry.getKey())) {
                                if (errCode == -200) {
                                    isError = true;
                                }
                                if (errCode != -1) {
                                    try {
                                        // String.valueOf on a JsonElement gives its JSON text, so
                                        // a string message keeps its surrounding quotes.
                                        err = String.valueOf(entry.getValue());
                                        // Case-insensitive substring checks map token messages to
                                        // the codes handled below: 40101 for a missing token,
                                        // 40102 for an expired one.
                                        if (err.toLowerCase().indexOf("token not found") > -1) {
                                            errCode = 40101;
                                        }
                                        if (err.toLowerCase().indexOf("token is expire") > -1) {
                                            errCode = 40102;
                                        }
                                    } catch (Exception e) {
                                        errCode = 556;
                                        err = e.getLocalizedMessage();
                                    }
                                }
                            }
                        }
                    } else if (element.isJsonArray()) {
                        // The first element that Gson maps to a non-null ErrorResponse decides the
                        // error; elements that fail to map are logged and skipped.
                        for (final JsonElement elem : element.getAsJsonArray()) {
                            try {
                                ErrorResponse errorResponse = gson.fromJson(elem, ErrorResponse.class);
                                if(errorResponse != null) {
                                    isError = true;
                                    errCode = errorResponse.getErrcode();
                                    err = errorResponse.getMessage();
                                    break;
                                }
                            }catch (Exception e){
                                ThrowableExtension.printStackTrace(e);
                            }
                        }
                    }
                } catch (Exception ex) {
                    ThrowableExtension.printStackTrace(ex);
                    isError = true;
                    // Any failure to parse the body as JSON counts as an error with code 5557 and
                    // the exception's message.
                    errCode = 5557;
                    err = ex.getLocalizedMessage();
                }
                if (isError) {
                    // With no handler, token codes fall through and are rebuilt like any other
                    // error.
                    if (errCode == 40101) {
                        if (retryHandler != null) {
                            return retryHandler.onUnauthorized(chain, response);
                        }
                    } else if (errCode == 40102) {
                        if (retryHandler != null) {
                            return retryHandler.onForbidden(chain, response);
                        }
                    }

                    Timber.d("err code:%s,err:%s", errCode, err);
                    // A null message, e.g. from an exception without one, leaves the response as
                    // received.
                    if (err != null) {
                        // The rebuilt response keeps the request and body but not the original
                        // headers, and its message is the error text.
                        response = new Response.Builder()
                                .protocol(Protocol.HTTP_1_1)
                                .body(responseBody)
                                .request(request)
                                // -200 only marks a "status" body; OkHttp rejects negative codes, so
                                // any negative code keeps the HTTP status.
                                .code(errCode < 0 ? response.code() : errCode)
                                .message(err)
                                .build();
                    }
                }
            } else {
                Timber.d("<-- END HTTP (binary " + buffer.size() + "-byte body omitted)");
            }
        }
        return response;
    }

    /**
     * Checks up to 16 code points within the first 64 bytes; any control character other than
     * whitespace marks the body as binary. An EOFException, as when the 64-byte cut splits a
     * multi-byte character, also yields false.
     */
    private boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    Log.d("-code-", "isPlaintext: " + codePoint);
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            Log.d("-code-", "isPlaintext: " + e.getLocalizedMessage());
            ThrowableExtension.printStackTrace(e);
        } catch (Exception e) {
            Log.d("-code-", "isPlaintext: " + e.getLocalizedMessage());
            ThrowableExtension.printStackTrace(e);
        }
        return false;
    }

    /**
     * True for any Content-Encoding other than identity, e.g. gzip, since such a body cannot be
     * read as text here.
     */
    private boolean hasEncodedBody(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }
}
