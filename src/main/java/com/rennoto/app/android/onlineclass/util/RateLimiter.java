/*
 * Throttles work per key. shouldFetch returns true and stores the time when a key is new or its
 * stored time is more than timeout old, and returns false otherwise. reset forgets a key so its
 * next call passes.
 */
package com.rennoto.app.android.onlineclass.util;

import android.os.SystemClock;
import android.support.v4.util.ArrayMap;

import java.util.concurrent.TimeUnit;

/**
 * @Description 按 key 限制请求频率：同一 key 在 timeout 内只允许一次
 */
public class RateLimiter<KEY> {
    private final ArrayMap<KEY, Long> timestamps = new ArrayMap<>();
    private final long timeout;

    public RateLimiter(int timeout, TimeUnit timeUnit) {
        this.timeout = timeUnit.toMillis(timeout);
    }

    public synchronized boolean shouldFetch(KEY key) {
        Long lastFetched = timestamps.get(key);
        // uptimeMillis is not moved by wall-clock changes but does not advance during deep sleep.
        long now = SystemClock.uptimeMillis();
        // The test is strictly greater: with a 1000 ms timeout, a call exactly 1000 ms later is
        // still refused.
        if (lastFetched == null || now - lastFetched > timeout) {
            timestamps.put(key, now);
            return true;
        }
        return false;
    }

    public synchronized void reset(KEY key) {
        timestamps.remove(key);
    }
}
