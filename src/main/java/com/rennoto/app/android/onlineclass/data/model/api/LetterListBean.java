/*
 * Models one row of a conversation list from JSON: last message time, text and type, contact id
 * and name, message id, unread count and avatar parts. It is Parcelable so it can be passed
 * between Android components. getAvatar always builds the address from avatarDomain and avatarKey
 * and ignores the stored avatar field, even though that field is parceled. The nullable contactId
 * and msgId use a presence byte in the parcel, and the reading constructor must follow the write
 * order exactly.
 */
package com.rennoto.app.android.onlineclass.data.model.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.io.File;

public class LetterListBean implements Parcelable {

    private long lastTime;
    private String msg;
    private int msgType;
    /**
     * Boxed; a null value is encoded in the parcel as a single 0 byte with no long after it.
     */
    private Long contactId;
    private String contactName;
    private Long msgId;
    /**
     * Primitive, so an absent count reads as 0.
     */
    private int totalNoReadMsg;
    @Expose
    private String avatarKey;
    @Expose
    private String avatarDomain;
    @Expose
    private String avatar;

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public Long getContactId() {
        return contactId;
    }

    public void setContactId(Long contactId) {
        this.contactId = contactId;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public Long getMsgId() {
        return msgId;
    }

    public void setMsgId(Long msgId) {
        this.msgId = msgId;
    }

    public int getTotalNoReadMsg() {
        return totalNoReadMsg;
    }

    public void setTotalNoReadMsg(int totalNoReadMsg) {
        this.totalNoReadMsg = totalNoReadMsg;
    }

    public String getAvatarKey() {
        return avatarKey;
    }

    public void setAvatarKey(String avatarKey) {
        this.avatarKey = avatarKey;
    }

    public String getAvatarDomain() {
        return avatarDomain;
    }

    public void setAvatarDomain(String avatarDomain) {
        this.avatarDomain = avatarDomain;
    }

    /**
     * Unlike HomeworkSubmitBean, never consults avatar: domain d and key k give d/k on Android,
     * and there is no setter for avatar.
     */
    public String getAvatar() {
        return avatarDomain + File.separator + avatarKey;
    }



    public LetterListBean() {
    }


    /**
     * Lists every field except avatar.
     */
    @Override
    public String toString() {
        return "LetterListBean{" +
                "lastTime=" + lastTime +
                ", msg='" + msg + '\'' +
                ", msgType=" + msgType +
                ", contactId=" + contactId +
                ", contactName='" + contactName + '\'' +
                ", msgId=" + msgId +
                ", totalNoReadMsg=" + totalNoReadMsg +
                ", avatarKey='" + avatarKey + '\'' +
                ", avatarDomain='" + avatarDomain + '\'' +
                '}';
    }

    /**
     * Reads in the order writeToParcel writes: time, msg, type, contactId with its presence byte,
     * name, msgId with its presence byte, count, then the three avatar strings. For contactId = 5
     * and msgId = null, it reads byte 1 then 5, and later byte 0 with no long after it.
     */
    protected LetterListBean(Parcel in) {
        lastTime = in.readLong();
        msg = in.readString();
        msgType = in.readInt();
        if (in.readByte() == 0) {
            contactId = null;
        } else {
            contactId = in.readLong();
        }
        contactName = in.readString();
        if (in.readByte() == 0) {
            msgId = null;
        } else {
            msgId = in.readLong();
        }
        totalNoReadMsg = in.readInt();
        avatarKey = in.readString();
        avatarDomain = in.readString();
        avatar = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(lastTime);
        dest.writeString(msg);
        dest.writeInt(msgType);
        // Checked before writeLong so a null Long is never unboxed.
        if (contactId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(contactId);
        }
        dest.writeString(contactName);
        if (msgId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(msgId);
        }
        dest.writeInt(totalNoReadMsg);
        dest.writeString(avatarKey);
        dest.writeString(avatarDomain);
        dest.writeString(avatar);
    }

    @SuppressWarnings("unused")
    public static final Creator<LetterListBean> CREATOR = new Creator<LetterListBean>() {
        @Override
        public LetterListBean createFromParcel(Parcel in) {
            return new LetterListBean(in);
        }

        @Override
        public LetterListBean[] newArray(int size) {
            return new LetterListBean[size];
        }
    };
}
