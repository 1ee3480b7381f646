/*
 * Holds one shared Retrofit setup. Builder collects the base URL, Accept value, logging flag and
 * RefreshHandler, builds an OkHttpClient with the interceptor chain, and writes the URL and client
 * into the singleton. getRetrofit then lazily creates a Retrofit with Gson conversion on that
 * client. Builder.build() must run before getRetrofit, whose base URL check fails otherwise. Each
 * build clears the cached Retrofit, so the next call uses the new URL and client.
 */
package com.rennoto.app.android.onlineclass.data.http;

import com.rennoto.app.android.onlineclass.data.http.interceptor.BaseUrlInterceptor;
import com.rennoto.app.android.onlineclass.data.http.interceptor.ErrorHandlingInterceptor;
import com.rennoto.app.android.onlineclass.data.http.interceptor.SignInterceptor;
import com.rennoto.app.android.onlineclass.support.DefaultHeadersInterceptor;
import com.rennoto.app.android.onlineclass.support.http.RefreshHandler;
import com.rennoto.app.android.onlineclass.util.ObjectsUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import timber.log.Timber;

public class ApiClient {

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and class
     * initialisation makes that happen once.
     */
    private static class SingletonHolder {
        private static final ApiClient instance = new ApiClient();
    }

    public static synchronized ApiClient getInstance() {
        return SingletonHolder.instance;
    }

    private ApiClient() {}

    /**
     * Only Builder.build() writes these three fields; retrofit is null after each build and is
     * derived on demand from the other two.
     */
    private String baseUrl;
    private OkHttpClient okHttpClient;
    private Retrofit retrofit;

    public Retrofit getRetrofit() {
        ObjectsUtil.checkNotNull(baseUrl, "Base URL required.");
        // Built once and cached until the next Builder.build().
        if (retrofit == null) {
            retrofit = createRetrofitBuilder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(new DefaultHeadersInterceptor())
                    .build();
        }
        return retrofit;
    }

    protected Retrofit.Builder createRetrofitBuilder() {
        return new Retrofit.Builder();
    }

    /**
     * The OkHttpClient is made on the first build() and reused by later build() calls on the same
     * Builder, so logging, Accept or handler changes made after that never reach the client.
     */
    public static class Builder {
        private String baseUrl;
        private OkHttpClient client;
        private String accept;
        /**
         * Handed by reference to BaseUrlInterceptor, which merges it into every request.
         */
        private Headers.Builder headers;
        private boolean loggingEnabled;
        private RefreshHandler tokenHandler;

        public Builder baseUrl(String baseUrl) {
            ObjectsUtil.checkNotNull(baseUrl, "baseUrl == null");
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder enableLogging(boolean enable) {
            this.loggingEnabled = enable;
            return this;
        }

        public Builder accept(String accept) {
            ObjectsUtil.checkNotNull(accept, "accept == null");
            this.accept = accept;
            return this;
        }

        public Builder tokenHandler(RefreshHandler handler) {
            this.tokenHandler = handler;
            return this;
        }

        /**
         * The same singleton is returned each time, so a second build replaces the URL and client
         * for every caller of getInstance.
         */
        public ApiClient build() {
            ObjectsUtil.checkNotNull(baseUrl, "Base URL required.");
            prepareClient();

            ApiClient client = ApiClient.getInstance();
            client.baseUrl = baseUrl;
            client.okHttpClient = this.client;
            client.retrofit = null;

            return client;
        }

        private Headers.Builder createHeaders() {
            Headers.Builder headerBuilder = new Headers.Builder();
            // These defaults go on every request; a request header of the same name replaces them
            // in BaseUrlInterceptor.
            headerBuilder.add("Content-Encoding", "gzip");
            headerBuilder.add("X-Client-Type", "android");
            return headerBuilder;
        }

        private void prepareClient() {
            if (client == null) {
                HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(message -> {
                    Timber.d(message);
                });

                // When disabled, the interceptor stays at HttpLoggingInterceptor's default level
                // NONE and logs nothing.
                if (loggingEnabled) {
                    logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                }

                if (ObjectsUtil.isEmpty(headers)) {
                    headers = createHeaders();
                }

                if (!ObjectsUtil.isEmpty(accept)) {
                    headers.add("Accept", accept);
                }

                BaseUrlInterceptor baseUrlInterceptor = new BaseUrlInterceptor(headers);

                // Order matters: the base URL rewrite and header merge run first, then signing
                // adds its headers, then error parsing. Logging sits last, so it records the final
                // request and the raw network response before error parsing rebuilds it.
                client = new OkHttpClient.Builder()
                        .addInterceptor(baseUrlInterceptor)
                        .addInterceptor(new SignInterceptor())
                        .addInterceptor(new ErrorHandlingInterceptor(tokenHandler))
                        .addInterceptor(logInterceptor)
                        .followSslRedirects(true)
                        .followRedirects(true)
                        .connectTimeout(15, TimeUnit.SECONDS)
                        .writeTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(10, TimeUnit.SECONDS)
                        .build();
            }
        }
    }
}
