/*
 * Holds eight String fields, each with a plain getter and setter, so one mutable instance can be
 * filled field by field before it is handed on.
 */
package com.rennoto.app.android.onlineclass.data.model.api;

/**
 * Fields of an auth request (sign-in, registration, SMS code, password, device report); each call
 * sends only the fields it needs.
 */
public class AuthBean {

    /**
     * No field has a default value or a check, so any field a caller never sets stays null, and
     * any string, including an empty one, is stored as given.
     */
    private String phone;

    private String password;

    private String stemFrom;

    private String platform;

    private String deviceId;

    private String smsCode;

    private String action;

    private String trueName;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getStemFrom() {
        return stemFrom;
    }

    public void setStemFrom(String stemFrom) {
        this.stemFrom = stemFrom;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getAction() {
        return action;
    }

    /**
     * Stores the value as passed; nothing in this class limits action to a set of known values.
     */
    public void setAction(String action) {
        this.action = action;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }
}
