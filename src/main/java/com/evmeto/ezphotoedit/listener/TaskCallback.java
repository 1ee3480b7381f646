/*
 * Callback with start, finish and error notifications, where errors carry an int code and a
 * message.
 */
package com.evmeto.ezphotoedit.listener;

public interface TaskCallback {

    public void onStart();

    public void onError(int code, String error);

    public void onFinish();
}
