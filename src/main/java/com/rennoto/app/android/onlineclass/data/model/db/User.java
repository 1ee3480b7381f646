/*
 * Mutable account record with a setter for every field, parcelled field by field. Ten fields go
 * through the Parcel in one fixed order. All of them are Strings written with writeString except
 * role, which is written with writeInt, so nulls survive and role defaults to 0.
 */
package com.rennoto.app.android.onlineclass.data.model.db;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed-in user, keyed by userName (the phone); kept in Room and, as a Parcelable, in the auth
 * cache under "PREF_USER".
 */
public class User implements Parcelable {

    private String userName;

    private String password;

    /**
     * An int role code; an unset role reads as 0 and is parcelled as such.
     */
    private int role;

    private String avatarUrl;

    private String nickName;

    /**
     * A single token string, kept apart from the Token pair model.
     */
    private String token;

    private String platform;

    private String stemFrom;

    private String clientId;

    private String deviceId;

    /**
     * The no-arg form leaves every String null and role 0; callers fill it through the setters.
     */
    public User() {
    }

    /**
     * Reads the ten fields in the same order as writeToParcel, with role the only readInt. A
     * mismatch on either side would put each value into the wrong field.
     */
    protected User(Parcel in) {
        userName = in.readString();
        password = in.readString();
        role = in.readInt();
        avatarUrl = in.readString();
        nickName = in.readString();
        token = in.readString();
        platform = in.readString();
        stemFrom = in.readString();
        clientId = in.readString();
        deviceId = in.readString();
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getStemFrom() {
        return stemFrom;
    }

    public void setStemFrom(String stemFrom) {
        this.stemFrom = stemFrom;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the Parcel constructor field for field; writeString writes a null marker for
        // an unset String, which readString returns as null.
        dest.writeString(userName);
        dest.writeString(password);
        dest.writeInt(role);
        dest.writeString(avatarUrl);
        dest.writeString(nickName);
        dest.writeString(token);
        dest.writeString(platform);
        dest.writeString(stemFrom);
        dest.writeString(clientId);
        dest.writeString(deviceId);
    }

    /**
     * Android looks up this field by name when it reads a User back from a Parcel or Bundle.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
