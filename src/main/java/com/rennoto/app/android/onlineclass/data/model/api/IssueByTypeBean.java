/*
 * Models one issue entry from JSON (subject, content, producer, deadline, counters, type and a
 * nested IssueStatusBean) and makes it Parcelable so it can be passed between Android components.
 * Two nullable ids, issueId and producerId, are parceled as a presence byte followed by the long
 * only when the id is present. The reading constructor must consume fields in exactly the order
 * they are written. issueStatus is not among the parceled fields, so an instance rebuilt from a
 * parcel has it null.
 */
package com.rennoto.app.android.onlineclass.data.model.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class IssueByTypeBean implements Parcelable {

    /**
     * Boxed so an absent id stays null; writeToParcel checks for null before unboxing into
     * writeLong.
     */
    private Long issueId;
    private String issueSubject;
    private String issueContent;
    private String producerName;
    /**
     * Primitive, so a missing deadline reads as 0.
     */
    @Expose
    private long issueDeadline;
    private int issueRead;
    private int issueType;
    /**
     * Filled by JSON or by the setter, but not carried through writeToParcel.
     */
    @Expose
    private IssueStatusBean issueStatus;
    private int issueComment;
    private long createTime;
    private int issueSubmit;
    private Long producerId;
    private int viewCount;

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

    public int getIssueRead() {
        return issueRead;
    }

    public void setIssueRead(int issueRead) {
        this.issueRead = issueRead;
    }

    public int getIssueType() {
        return issueType;
    }

    public void setIssueType(int issueType) {
        this.issueType = issueType;
    }

    public IssueStatusBean getIssueStatus() {
        return issueStatus;
    }

    public void setIssueStatus(IssueStatusBean issueStatus) {
        this.issueStatus = issueStatus;
    }

    public int getIssueComment() {
        return issueComment;
    }

    public void setIssueComment(int issueComment) {
        this.issueComment = issueComment;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getIssueSubmit() {
        return issueSubmit;
    }

    public void setIssueSubmit(int issueSubmit) {
        this.issueSubmit = issueSubmit;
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


    public IssueByTypeBean() {
    }


    @Override
    public String toString() {
        return "IssueByTypeBean{" +
                "issueId=" + issueId +
                ", issueSubject='" + issueSubject + '\'' +
                ", issueContent='" + issueContent + '\'' +
                ", producerName='" + producerName + '\'' +
                ", issueDeadline=" + issueDeadline +
                ", issueRead=" + issueRead +
                ", issueType=" + issueType +
                ", issueStatus=" + issueStatus +
                ", issueComment=" + issueComment +
                ", createTime=" + createTime +
                ", issueSubmit=" + issueSubmit +
                ", producerId=" + producerId +
                ", viewCount=" + viewCount +
                '}';
    }

    /**
     * Mirrors writeToParcel: a 0 presence byte sets the id to null and skips the long, and any
     * other byte is followed by the long. For issueId = 7 and producerId = null, the stream starts
     * with 1, 7 and ends with 0, viewCount.
     */
    protected IssueByTypeBean(Parcel in) {
        if (in.readByte() == 0) {
            issueId = null;
        } else {
            issueId = in.readLong();
        }
        issueSubject = in.readString();
        issueContent = in.readString();
        producerName = in.readString();
        issueDeadline = in.readLong();
        issueRead = in.readInt();
        issueType = in.readInt();
        issueComment = in.readInt();
        createTime = in.readLong();
        issueSubmit = in.readInt();
        if (in.readByte() == 0) {
            producerId = null;
        } else {
            producerId = in.readLong();
        }
        viewCount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of these writes defines the parcel layout. A new field needs its write and its
     * read inserted at the same position in both methods, or every later value is read misaligned.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This guard keeps a null Long from being unboxed, which would throw NullPointerException.
        if (issueId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(issueId);
        }
        dest.writeString(issueSubject);
        dest.writeString(issueContent);
        dest.writeString(producerName);
        dest.writeLong(issueDeadline);
        dest.writeInt(issueRead);
        dest.writeInt(issueType);
        dest.writeInt(issueComment);
        dest.writeLong(createTime);
        dest.writeInt(issueSubmit);
        if (producerId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(producerId);
        }
        dest.writeInt(viewCount);
    }

    /**
     * The framework looks this field up by name; newArray only allocates, and createFromParcel
     * delegates to the protected constructor.
     */
    @SuppressWarnings("unused")
    public static final Creator<IssueByTypeBean> CREATOR = new Creator<IssueByTypeBean>() {
        @Override
        public IssueByTypeBean createFromParcel(Parcel in) {
            return new IssueByTypeBean(in);
        }

        @Override
        public IssueByTypeBean[] newArray(int size) {
            return new IssueByTypeBean[size];
        }
    };
}
