/*
 * Event with no fields; its type alone is the payload.
 */
package com.rennoto.app.android.onlineclass.support.event;

public class SignalEvent extends BaseEvent {
    public SignalEvent() {
    }
}
