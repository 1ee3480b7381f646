/*
 * Lets Retrofit API methods return LiveData<ApiResponse<T>>. get accepts only that return type.
 * Each adapted call becomes a LiveData that enqueues the request the first time it gets an active
 * observer, then posts a single ApiResponse built from either the response or the failure.
 */
package com.rennoto.app.android.onlineclass.support;

import android.arch.lifecycle.LiveData;

import com.rennoto.app.android.onlineclass.data.transfer.ApiResponse;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Retrofit call adapter factory for API methods returning LiveData&lt;ApiResponse&lt;T&gt;&gt;: the call
 * is enqueued when the LiveData first becomes active and its result is posted once.
 */
public class DefaultHeadersInterceptor extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null tells Retrofit this factory does not handle the type, so other factories
        // are tried.
        if (getRawType(returnType) != LiveData.class) {
            return null;
        }
        Type observableType = getParameterUpperBound(0, (ParameterizedType) returnType);
        // A LiveData of anything other than a parameterized ApiResponse, such as LiveData<String>,
        // is rejected when the service method is set up.
        if (getRawType(observableType) != ApiResponse.class || !(observableType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("LiveData type must be a parameterized ApiResponse");
        }
        // The T inside ApiResponse<T> is the type the converter parses the body into.
        Type bodyType = getParameterUpperBound(0, (ParameterizedType) observableType);
        return new CallAdapter<Object, LiveData<ApiResponse<Object>>>() {
            @Override
            public Type responseType() {
                return bodyType;
            }

            @Override
            public LiveData<ApiResponse<Object>> adapt(Call<Object> call) {
                return new LiveData<ApiResponse<Object>>() {
                    private final AtomicBoolean started = new AtomicBoolean(false);

                    @Override
                    protected void onActive() {
                        super.onActive();
                        // A Retrofit Call can be enqueued only once, so the flag stops later
                        // inactive-to-active cycles from enqueuing again; later observers just
                        // receive the value already posted.
                        if (started.compareAndSet(false, true)) {
                            call.enqueue(new Callback<Object>() {
                                @Override
                                public void onResponse(Call<Object> call, Response<Object> response) {
                                    postValue(new ApiResponse<>(response));
                                }

                                @Override
                                public void onFailure(Call<Object> call, Throwable throwable) {
                                    postValue(new ApiResponse<>(throwable));
                                }
                            });
                        }
                    }
                };
            }
        };
    }
}
