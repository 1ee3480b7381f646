/*
 * Holds one letter or message in a team conversation and is passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor share a fixed field order, and the three
 * nullable ids are framed by presence bytes. getAvatar and getFileUrl build their results from
 * other fields rather than returning the stored value alone. equals and hashCode use the same five
 * fields, the three ids plus msgType and msgTime, so records that differ only in content or media
 * still compare equal.
 */
package com.rennoto.app.android.onlineclass.data.model.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;

import java.io.File;

/**
 * 信件属性
 */
public class LetterRecordBean implements Parcelable {

    @Expose
    @NonNull
    private Long teamId;   //队伍Id
    @Expose
    @NonNull
    private Long memberId;

    @NonNull
    private Long producerId;

    private String msg;
    @NonNull
    private int msgType;
    @NonNull
    private long msgTime;

    @Expose
    private String avatarDomain;  //用来合成
    @Expose
    private String avatarKey;
    @Expose
    private String avatar;

    public LetterRecordBean() {
    }

    @Expose
    private String fileName;
    @Expose
    private String domain;
    @Expose
    private String ext;
    @Expose
    private String fileUrl;
    @Expose
    private int msgDuration;  // 声音时长
    @Expose
    private String size;

    /**
     * Reads in the same order writeToParcel writes. Each id starts with a flag byte, where 0 means
     * null and 1 means a long follows.
     */
    protected LetterRecordBean(Parcel in) {
        if (in.readByte() == 0) {
            teamId = null;
        } else {
            teamId = in.readLong();
        }
        if (in.readByte() == 0) {
            memberId = null;
        } else {
            memberId = in.readLong();
        }
        if (in.readByte() == 0) {
            producerId = null;
        } else {
            producerId = in.readLong();
        }
        msg = in.readString();
        msgType = in.readInt();
        // msgTime is a primitive long and has no flag byte.
        msgTime = in.readLong();
        avatarDomain = in.readString();
        avatarKey = in.readString();
        avatar = in.readString();
        fileName = in.readString();
        domain = in.readString();
        ext = in.readString();
        fileUrl = in.readString();
        msgDuration = in.readInt();
        size = in.readString();
    }

    public static final Creator<LetterRecordBean> CREATOR = new Creator<LetterRecordBean>() {
        @Override
        public LetterRecordBean createFromParcel(Parcel in) {
            return new LetterRecordBean(in);
        }

        @Override
        public LetterRecordBean[] newArray(int size) {
            return new LetterRecordBean[size];
        }
    };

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

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public Long getProducerId() {
        return producerId;
    }

    public void setProducerId(Long producerId) {
        this.producerId = producerId;
    }

    public String getAvatarDomain() {
        return avatarDomain;
    }

    public void setAvatarDomain(String avatarDomain) {
        this.avatarDomain = avatarDomain;
    }

    public String getAvatarKey() {
        return avatarKey;
    }

    public void setAvatarKey(String avatarKey) {
        this.avatarKey = avatarKey;
    }

    /**
     * Falls back to joining avatarDomain and avatarKey with the platform separator when avatar was
     * never set. On Android the separator is "/", so "d" and "k" give "d/k", and if both are null
     * the result is "null/null".
     */
    public String getAvatar() {
        if (avatar == null) {
            return avatarDomain + File.separator + avatarKey;
        } else {
            return avatar;
        }
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setFileUrl(String fileUrl) {

        this.fileUrl = fileUrl;
    }

    /**
     * Builds the URL from domain and msg and does not read the stored fileUrl field. For example,
     * domain "d" with msg "m" gives "d/m", and a null domain gives the empty string.
     */
    public String getFileUrl() {
        if (domain != null) {
            return domain + File.separator + msg;
        } else {
            return "";
        }
    }

    public int getMsgDuration() {
        return msgDuration;
    }

    public void setMsgDuration(int msgDuration) {
        this.msgDuration = msgDuration;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    @NonNull
    public Long getTeamId() {
        return teamId;
    }

    public void setTeamId(@NonNull Long teamId) {
        this.teamId = teamId;
    }

    @NonNull
    public Long getMemberId() {
        return memberId;
    }

    public void setMemberId(@NonNull Long memberId) {
        this.memberId = memberId;
    }

    @Override
    public String toString() {
        return "LetterRecordBean{" +
                "teamId=" + teamId +
                ", memberId=" + memberId +
                ", producerId=" + producerId +
                ", msg='" + msg + '\'' +
                ", msgType=" + msgType +
                ", msgTime=" + msgTime +
                ", avatarDomain='" + avatarDomain + '\'' +
                ", avatarKey='" + avatarKey + '\'' +
                ", avatar='" + avatar + '\'' +
                ", fileName='" + fileName + '\'' +
                ", domain='" + domain + '\'' +
                ", ext='" + ext + '\'' +
                ", fileUrl='" + fileUrl + '\'' +
                ", msgDuration=" + msgDuration +
                ", size='" + size + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the contract the Parcel constructor depends on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (teamId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(teamId);
        }
        if (memberId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(memberId);
        }
        if (producerId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(producerId);
        }
        dest.writeString(msg);
        dest.writeInt(msgType);
        dest.writeLong(msgTime);
        dest.writeString(avatarDomain);
        dest.writeString(avatarKey);
        dest.writeString(avatar);
        dest.writeString(fileName);
        dest.writeString(domain);
        dest.writeString(ext);
        // The stored fileUrl field is parcelled as is, not the value getFileUrl derives.
        dest.writeString(fileUrl);
        dest.writeInt(msgDuration);
        dest.writeString(size);
    }

    // compares boxed ids by value, null-safe
    private static boolean sameId(Long first, Long second) {
        return first == null ? second == null : first.equals(second);
    }

    /**
     * Identity is teamId, memberId, producerId, msgType and msgTime only. msg, avatar and the file
     * fields are ignored, so two records with the same ids, type and time are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        LetterRecordBean other = (LetterRecordBean) obj;
        // Ids are compared by value through sameId, so two separately boxed Longs of 5 match and
        // two nulls match.
        if (!sameId(getTeamId(), other.getTeamId())) {
            return false;
        } else if (!sameId(getMemberId(), other.getMemberId())) {
            return false;
        } else if (!sameId(getProducerId(), other.getProducerId())) {
            return false;
        } else if (getMsgType() != other.getMsgType()) {
            return false;
        } else if (getMsgTime() != other.getMsgTime()) {
            return false;
        }
        return true;
    }

    /**
     * Uses exactly the fields equals checks, so equal records always hash alike, with null ids
     * counting as 0.
     */
    @Override
    public int hashCode() {
        int result = teamId != null ? teamId.hashCode() : 0;
        result = 31 * result + (memberId != null ? memberId.hashCode() : 0);
        result = 31 * result + (producerId != null ? producerId.hashCode() : 0);
        result = 31 * result + msgType;
        // Folds the high 32 bits into the low ones. For msgTime 2^32+1, shifting gives 1, the xor
        // gives 2^32, and the int cast gives 0.
        result = 31 * result + (int) (msgTime ^ (msgTime >>> 32));
        return result;
    }
}
