package com.rennoto.app.android.onlineclass.data.transfer;

/**
 * State of a {@link Resource}.
 */
public enum Status {
    SUCCESS,
    ERROR,
    LOADING,
    /**
     * Resource's factories never produce UNKNOWN; only the constructor can set it.
     */
    UNKNOWN
}
