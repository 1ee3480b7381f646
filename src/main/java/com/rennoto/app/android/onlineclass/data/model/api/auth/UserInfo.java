/*
 * Read-only profile value with two getters and a toString for logging; nothing in the class sets
 * its fields.
 */
package com.rennoto.app.android.onlineclass.data.model.api.auth;

/**
 * Profile from /communication/personalInfo: nickname and avatar URL.
 */
public class UserInfo {

    private String nikeName;

    private String avatar;

    public String getNikeName() {
        return nikeName;
    }

    public String getAvatar() {
        return avatar;
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "nikeName='" + nikeName + '\'' +
                ", avatar='" + avatar + '\'' +
                '}';
    }
}
