/*
 * Immutable carrier of a value with its Status. success and loading always set code 0 and no
 * message, while error keeps the given message and code alongside any data. Two Resources are
 * equal only when status, message, data and code all match, and hashCode is built from the same
 * four fields.
 */
package com.rennoto.app.android.onlineclass.data.transfer;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * A value with its loading status, an error message and the server or local error code.
 */
public class Resource<T> {

    @NonNull
    public final Status status;

    @Nullable
    public final T data;

    @Nullable
    public final String message;

    public final int code;

    public Resource(@NonNull Status status, @Nullable T data, @Nullable String message, int code) {
        this.status = status;
        this.data = data;
        this.message = message;
        this.code = code;
    }

    public static <T> Resource<T> success(@Nullable T data) {
        return new Resource<>(Status.SUCCESS, data, null, 0);
    }

    /**
     * data may hold a stale or partial value to show beside the error; code is whatever the caller
     * passes.
     */
    public static <T> Resource<T> error(String msg, @Nullable T data, int code) {
        return new Resource<>(Status.ERROR, data, msg, code);
    }

    public static <T> Resource<T> loading(@Nullable T data) {
        return new Resource<>(Status.LOADING, data, null, 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Resource<?> resource = (Resource<?>) o;
        // Code is compared too, so two errors with the same message but codes 401 and 500 are not
        // equal.
        return code == resource.code
                && status == resource.status
                && (message != null ? message.equals(resource.message) : resource.message == null)
                && (data != null ? data.equals(resource.data) : resource.data == null);
    }

    @Override
    public int hashCode() {
        // Combines the same fields as equals with the usual multiply-by-31 step, so equal
        // Resources hash alike.
        int result = status.hashCode();
        result = 31 * result + (message != null ? message.hashCode() : 0);
        result = 31 * result + (data != null ? data.hashCode() : 0);
        result = 31 * result + code;
        return result;
    }

    @Override
    public String toString() {
        return "Resource{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                ", code=" + code +
                '}';
    }
}
