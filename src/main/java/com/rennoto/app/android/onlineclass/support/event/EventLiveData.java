/*
 * LiveData for one event-bus key. publish posts values from any thread for main-thread delivery,
 * and removing the last observer unregisters the key from LiveEventBus, so later use creates a
 * fresh instance.
 */
package com.rennoto.app.android.onlineclass.support.event;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;

/**
 * @Description 按 key 区分的事件 LiveData
 */
public class EventLiveData extends LiveData<Object> {

    private final int key;

    public EventLiveData(int key) {
        this.key = key;
    }

    public void publish(Object object) {
        postValue(object);
    }

    /**
     * 移除观察者后，若已没有观察者，则从事件总线中移除该事件
     */
    @Override
    public void removeObserver(Observer<Object> observer) {
        super.removeObserver(observer);
        if (!hasObservers()) {
            LiveEventBus.remove(key);
        }
    }
}
