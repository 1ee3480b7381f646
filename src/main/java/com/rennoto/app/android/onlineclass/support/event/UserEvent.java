/*
 * Event that wraps a single User in a public mutable field.
 */
package com.rennoto.app.android.onlineclass.support.event;

import com.rennoto.app.android.onlineclass.data.model.db.User;

/**
 * @Description 通用用户事件封装了一个User
 */
public class UserEvent extends BaseEvent {
    public User user;

    public UserEvent(User user) {
        this.user = user;
    }
}
