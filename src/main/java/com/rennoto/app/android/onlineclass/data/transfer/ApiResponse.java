/*
 * Wraps one Retrofit outcome. A completed response keeps its HTTP code, and its body only when the
 * code is 2xx. Otherwise message holds the error body text, or the status message when that text
 * is blank or unreadable. A thrown error becomes code 500 with the throwable's message.
 */
package com.rennoto.app.android.onlineclass.data.transfer;

import android.support.annotation.Nullable;

import java.io.IOException;

import retrofit2.Response;

/**
 * A Retrofit result: the HTTP code, the body on success, else the error body text or the status
 * message.
 */
public class ApiResponse<T> {

    public final int code;

    @Nullable
    public final T body;

    @Nullable
    public final String message;

    /**
     * Network or conversion failures have no HTTP code, so 500 keeps isSuccessful false.
     */
    public ApiResponse(Throwable error) {
        code = 500;
        body = null;
        message = error.getMessage();
    }

    public ApiResponse(Response<T> response) {
        code = response.code();
        if (response.isSuccessful()) {
            body = response.body();
            message = null;
        } else {
            String errorMessage = null;
            if (response.errorBody() != null) {
                try {
                    errorMessage = response.errorBody().string();
                } catch (IOException ignored) {
                }
            }
            // A blank error body such as "  " falls back to the status line message.
            if (errorMessage == null || errorMessage.trim().length() == 0) {
                errorMessage = response.message();
            }
            message = errorMessage;
            body = null;
        }
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }
}
