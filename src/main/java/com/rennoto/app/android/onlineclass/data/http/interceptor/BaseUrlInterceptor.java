/*
 * Rewrites each request before it goes out. A base_url request header, or the
 * onlineclass.tokenHost system property when that header is present, supplies a new scheme, host
 * and port. The shared default headers are merged under the request's own headers.
 */
package com.rennoto.app.android.onlineclass.data.http.interceptor;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import timber.log.Timber;

/**
 * 动态指定baseUrl
 */

public class BaseUrlInterceptor implements Interceptor {
    private Headers.Builder headers;

    public BaseUrlInterceptor(Headers.Builder headers) {
        this.headers = headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Response response;
        // This runs only when no builder was given; there are then no fixed headers to add.
        if (headers == null) {
            headers = new Headers.Builder();
        }
        // The property is read only when the header exists, and then wins over the header value;
        // with no header, baseUrl is null and the URL is left as built.
        String baseUrl = original.header("base_url") == null ? null : System.getProperty("onlineclass.tokenHost", original.header("base_url"));
        Timber.d(" baseurl -- " + baseUrl);
        if (!TextUtils.isEmpty(baseUrl)) {
            HttpUrl newHttpUrl = HttpUrl.parse(baseUrl);
            Request.Builder builder = original.newBuilder();
            builder.removeHeader("base_url");
            // Only scheme, host and port are swapped; the original path and query are kept.
            response = chain.proceed(builder.url(original
                    .url()
                    .newBuilder()
                    .scheme(newHttpUrl.scheme())
                    .host(newHttpUrl.host())
                    .port(newHttpUrl.port())
                    .build())
                    .headers(mergeHeaders(original.headers()))
                    .build());
        } else {
            response = chain.proceed(original.newBuilder()
                    .headers(mergeHeaders(original.headers()))
                    .build());
        }
        return response;
    }

    /**
     * Starts from a copy of the defaults and drops every name the request sets, so a request
     * header replaces its default instead of doubling it; e.g. a default Accept plus a request
     * Accept yields only the request's value. base_url is stripped so it is not sent on.
     */
    private Headers mergeHeaders(Headers requestHeaders) {
        Headers.Builder merged = headers.build().newBuilder();
        for (String name : requestHeaders.names()) {
            merged.removeAll(name);
        }
        for (int i = 0; i < requestHeaders.size(); i++) {
            merged.add(requestHeaders.name(i), requestHeaders.value(i));
        }
        merged.removeAll("base_url");
        return merged.build();
    }
}
