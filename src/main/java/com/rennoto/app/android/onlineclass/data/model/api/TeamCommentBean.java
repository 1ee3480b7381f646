/*
 * Holds one comment on a work report and can be passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must walk the fields in the same order: commnetId,
 * consumerId, producerName, producerId, time, content, consumerName. CREATOR is what the platform
 * calls to rebuild instances, and it delegates to that constructor.
 */
package com.rennoto.app.android.onlineclass.data.model.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 工作汇报评论信息
 */

public class TeamCommentBean implements Parcelable {


    private Long commnetId;//评论Id
    private Long consumerId;//消费者id
    private String producerName;//生产者名字
    private Long producerId;//生产者id
    private Long time;//评论时间
    private String content;//评论内容
    private String consumerName;//消费者名字 所评论的人

    public Long getCommnetId() {
        return commnetId;
    }

    public TeamCommentBean() {
    }

    public void setCommnetId(Long commnetId) {
        this.commnetId = commnetId;
    }

    public Long getConsumerId() {
        return consumerId;
    }

    public void setConsumerId(Long consumerId) {
        this.consumerId = consumerId;
    }

    public String getProducerName() {
        return producerName;
    }

    public void setProducerName(String producerName) {
        this.producerName = producerName;
    }

    public Long getProducerId() {
        return producerId;
    }

    public void setProducerId(Long producerId) {
        this.producerId = producerId;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getConsumerName() {
        return consumerName;
    }

    public void setConsumerName(String consumerName) {
        this.consumerName = consumerName;
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Each nullable Long is
     * preceded by a flag byte, where 0 means null and anything else means a long follows.
     * Reordering or adding a field here without the same change in writeToParcel shifts every
     * later read.
     */
    protected TeamCommentBean(Parcel in) {
        if (in.readByte() == 0) {
            commnetId = null;
        } else {
            commnetId = in.readLong();
        }
        if (in.readByte() == 0) {
            consumerId = null;
        } else {
            consumerId = in.readLong();
        }
        producerName = in.readString();
        if (in.readByte() == 0) {
            producerId = null;
        } else {
            producerId = in.readLong();
        }
        if (in.readByte() == 0) {
            time = null;
        } else {
            time = in.readLong();
        }
        content = in.readString();
        consumerName = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content bitmask is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeLong cannot carry null, so a presence byte of 0 or 1 goes first and the value
        // follows only when present. For example, a null commnetId takes one byte, while a set one
        // takes a byte plus a long.
        if (commnetId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(commnetId);
        }
        if (consumerId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(consumerId);
        }
        // Strings need no flag because writeString accepts null and readString gives it back.
        dest.writeString(producerName);
        if (producerId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(producerId);
        }
        if (time == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(time);
        }
        dest.writeString(content);
        dest.writeString(consumerName);
    }

    /**
     * Required static field for Parcelable; the platform uses it to rebuild single objects and to
     * allocate typed arrays.
     */
    public static final Creator<TeamCommentBean> CREATOR = new Creator<TeamCommentBean>() {
        @Override
        public TeamCommentBean createFromParcel(Parcel in) {
            return new TeamCommentBean(in);
        }

        @Override
        public TeamCommentBean[] newArray(int size) {
            return new TeamCommentBean[size];
        }
    };

    @Override
    public String toString() {
        return "TeamCommentBean{" +
                "commnetId=" + commnetId +
                ", consumerId=" + consumerId +
                ", producerName='" + producerName + '\'' +
                ", producerId=" + producerId +
                ", time=" + time +
                ", content='" + content + '\'' +
                ", consumerName='" + consumerName + '\'' +
                '}';
    }
}
