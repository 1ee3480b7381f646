/*
 * Keeps one EventLiveData per integer key in a static map and creates it on the first observe or
 * post. Because the value is held in the LiveData, a value posted before anyone observes is
 * delivered to the first observer; once the last observer leaves, the key and its value are
 * dropped.
 */
package com.rennoto.app.android.onlineclass.support.event;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.support.annotation.NonNull;
import android.util.SparseArray;

/**
 * @Description 事件总线
 */
public final class LiveEventBus {
    private static SparseArray<EventLiveData> liveEvents = new SparseArray<>();

    @NonNull
    private static EventLiveData getEvent(int key) {
        EventLiveData eventLiveData = liveEvents.get(key);
        if (eventLiveData == null) {
            eventLiveData = new EventLiveData(key);
            liveEvents.put(key, eventLiveData);
        }
        return eventLiveData;
    }

    public static void observe(int key, @NonNull LifecycleOwner
            owner, @NonNull Observer<Object> observer) {
        getEvent(key).observe(owner, observer);
    }

    public static void remove(int key) {
        liveEvents.remove(key);
    }

    public static void post(int key, @NonNull Object value) {
        getEvent(key).publish(value);
    }
}
