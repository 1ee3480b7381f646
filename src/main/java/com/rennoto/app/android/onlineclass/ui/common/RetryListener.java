/*
 * Callback interface with one method, retry, for callers to implement.
 */
package com.rennoto.app.android.onlineclass.ui.common;

/**
 * 描述：重试监听
 */
public interface RetryListener {
    void retry();
}
