/*
 * Abstract base type with no state, extended by the event classes.
 */
package com.rennoto.app.android.onlineclass.support.event;

/**
 * @Description 事件封装BaseEvent
 */
public abstract class BaseEvent {

    public BaseEvent() {
    }
}
