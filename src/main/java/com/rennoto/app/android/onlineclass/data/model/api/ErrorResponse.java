/*
 * Wraps a numeric errcode and a message with getters, setters and a debug string.
 */
package com.rennoto.app.android.onlineclass.data.model.api;

/**
 * Server status body {errcode, message}; also the result of calls that return no data.
 */
public class ErrorResponse {

    private int errcode;

    private String message;

    /**
     * Leaves errcode at 0 and message null until the setters run.
     */
    public ErrorResponse() {
    }

    public ErrorResponse(int errcode, String message) {
        this.errcode = errcode;
        this.message = message;
    }

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Quotes the message, so a null message prints as message='null'; for example, (0, null)
        // gives ErrorResponse{errcode=0, message='null'}.
        return "ErrorResponse{" +
                "errcode=" + errcode +
                ", message='" + message + '\'' +
                '}';
    }
}
