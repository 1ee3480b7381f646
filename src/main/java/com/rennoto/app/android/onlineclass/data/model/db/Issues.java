/*
 * Holds one issue record and lets Android pass it between components as a Parcelable.
 * writeToParcel flattens the fields in a fixed order, and the protected Parcel constructor,
 * reached through CREATOR, reads them back in exactly that order. Each nullable Long is framed by
 * a presence byte, so null survives the round trip. Several fields carry Gson @Expose, and the
 * getters and setters only read and write the private fields.
 */
package com.rennoto.app.android.onlineclass.data.model.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;

public class Issues implements Parcelable {

    /**
     * Written and read as a plain int between phone and issueSubject in the parcel layout.
     */
    private int issueType;//问题类型

    /**
     * Must mirror writeToParcel field for field. If a field is added or the order changes on only
     * one side, every later value shifts into the wrong field.
     */
    protected Issues(Parcel in) {
        // A 0 byte means the Long was null and no long follows; otherwise the long comes next. An
        // issueId of 42 is stored as byte 1, then 42L.
        if (in.readByte() == 0) {
            issueId = null;
        } else {
            issueId = in.readLong();
        }
        if (in.readByte() == 0) {
            teamId = null;
        } else {
            teamId = in.readLong();
        }
        phone = in.readString();
        issueType = in.readInt();
        issueSubject = in.readString();
        issueContent = in.readString();
        issueComment = in.readString();
        producerName = in.readString();
        // issueDeadline is a primitive long, so it is read directly with no presence byte.
        issueDeadline = in.readLong();
        issueSubmit = in.readString();
        if (in.readByte() == 0) {
            producerId = null;
        } else {
            producerId = in.readLong();
        }
        viewCount = in.readInt();
        issueRead = in.readString();
        if (in.readByte() == 0) {
            createTime = null;
        } else {
            createTime = in.readLong();
        }
        isComment = in.readInt();
        isSubmit = in.readInt();
        issueStatus = in.readInt();
    }

    /**
     * Parcelable requires this static CREATOR; createFromParcel hands off to the Parcel
     * constructor.
     */
    public static final Creator<Issues> CREATOR = new Creator<Issues>() {
        @Override
        public Issues createFromParcel(Parcel in) {
            return new Issues(in);
        }

        @Override
        public Issues[] newArray(int size) {
            return new Issues[size];
        }
    };

    public int getIssueType() {
        return issueType;
    }

    public void setIssueType(int issueType) {
        this.issueType = issueType;
    }

    @NonNull
    private Long issueId;

    private String issueSubject;//问题标题
    private String issueContent;//问题内容
    private String producerName;
    @Expose
    private long issueDeadline;  //完成时间
    private Long producerId;  //问题拥有者Id
    private int viewCount;   //阅读人数


    /**
     * Sets only six fields. The others keep their defaults: null for subject, content, producer
     * and createTime, 0 for deadline and counts, and "-1" for the three declared string defaults.
     */
    public Issues(@NonNull Long issueId, Long teamId, String phone, int issueType, String issueContent, int issueStatus) {
        this.issueId = issueId;
        this.teamId = teamId;
        this.phone = phone;
        this.issueType = issueType;
        this.issueContent = issueContent;
        this.issueStatus = issueStatus;
    }

    public Long getIssueId() {
        return issueId;
    }

    public void setIssueId(Long issueId) {
        this.issueId = issueId;
    }

    public String getIssueSubject() {
        return issueSubject;
    }

    public void setIssueSubject(String issueSubject) {
        this.issueSubject = issueSubject;
    }

    public String getIssueContent() {
        return issueContent;
    }

    public void setIssueContent(String issueContent) {
        this.issueContent = issueContent;
    }

    public String getProducerName() {
        return producerName;
    }

    public void setProducerName(String producerName) {
        this.producerName = producerName;
    }

    public long getIssueDeadline() {
        return issueDeadline;
    }

    public void setIssueDeadline(long issueDeadline) {
        this.issueDeadline = issueDeadline;
    }

    public Long getProducerId() {
        return producerId;
    }

    public void setProducerId(Long producerId) {
        this.producerId = producerId;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }


    public Long getTeamId() {
        return teamId;
    }

    public void setTeamId(Long teamId) {
        this.teamId = teamId;
    }

    @Expose
    private Long teamId;//队伍Id
    @Expose
    private String phone;  //手机号

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Expose
    private Long createTime;   // 创建时间

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    /**
     * These "-1" initialisers also run before the Parcel constructor body, which then overwrites
     * them with whatever was parcelled, including null.
     */
    @Expose
    private String issueComment = "-1";  // 评论内容
    @Expose
    private String issueSubmit = "-1";   // 问题提交内容
    @Expose
    private String issueRead = "-1";

    public String getIssueComment() {
        return issueComment;
    }

    public void setIssueComment(String issueComment) {
        this.issueComment = issueComment;
    }

    public String getIssueSubmit() {
        return issueSubmit;
    }

    public void setIssueSubmit(String issueSubmit) {
        this.issueSubmit = issueSubmit;
    }

    public String getIssueRead() {
        return issueRead;
    }

    public void setIssueRead(String issueRead) {
        this.issueRead = issueRead;
    }

    @Expose
    private int isComment;

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    @Expose
    private int isSubmit;

    public int getIsSubmit() {
        return isSubmit;
    }

    public void setIsSubmit(int isSubmit) {
        this.isSubmit = isSubmit;
    }

    @Expose
    private int issueStatus;

    public int getIssueStatus() {
        return issueStatus;
    }

    public void setIssueStatus(int issueStatus) {
        this.issueStatus = issueStatus;
    }

    @Override
    public String toString() {
        return "Issues{" +
                "issueId=" + issueId +
                ", teamId=" + teamId +
                ", phone='" + phone + '\'' +
                ", issueType=" + issueType +
                ", issueSubject='" + issueSubject + '\'' +
                ", issueContent='" + issueContent + '\'' +
                ", issueComment='" + issueComment + '\'' +
                ", producerName='" + producerName + '\'' +
                ", issueDeadline=" + issueDeadline +
                ", issueSubmit='" + issueSubmit + '\'' +
                ", producerId=" + producerId +
                ", viewCount=" + viewCount +
                ", issueRead='" + issueRead + '\'' +
                ", createTime=" + createTime +
                ", isComment=" + isComment +
                ", isSubmit=" + isSubmit +
                ", issueStatus=" + issueStatus +
                '}';
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order must match the Parcel constructor exactly. Each nullable Long writes flag byte 0
     * alone, or byte 1 followed by its value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (issueId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(issueId);
        }
        if (teamId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(teamId);
        }
        dest.writeString(phone);
        dest.writeInt(issueType);
        dest.writeString(issueSubject);
        dest.writeString(issueContent);
        dest.writeString(issueComment);
        dest.writeString(producerName);
        // Primitive long, so it is written raw with no flag byte.
        dest.writeLong(issueDeadline);
        dest.writeString(issueSubmit);
        if (producerId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(producerId);
        }
        dest.writeInt(viewCount);
        dest.writeString(issueRead);
        if (createTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(createTime);
        }
        dest.writeInt(isComment);
        dest.writeInt(isSubmit);
        dest.writeInt(issueStatus);
    }
}
