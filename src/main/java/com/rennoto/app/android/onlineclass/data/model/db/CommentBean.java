/*
 * Mutable comment record with a getter and setter for every field, used both as server data and as
 * a stored row. Besides the ids and text it records who wrote the comment (producer) and who it
 * answers (consumer), each by id and name. toString prints every field for logging.
 */
package com.rennoto.app.android.onlineclass.data.model.db;

/**
 * A comment on an issue, from the server and stored in Room keyed by issueId and commentId.
 */
public class CommentBean {

    /**
     * Together with commentId this identifies a stored row; both are boxed, so they stay null
     * until set.
     */
    private Long issueId;

    private Long commentId;

    /**
     * The member the comment is addressed to; it may be null when the comment answers no one,
     * since nothing here fills it.
     */
    private Long consumerId;

    private String producerName;

    private Long producerId;

    /**
     * A primitive long, so a missing time reads as 0; this class does not state its unit.
     */
    private long time;

    private String content;

    private String consumerName;

    public Long getIssueId() {
        return issueId;
    }

    public void setIssueId(Long issueId) {
        this.issueId = issueId;
    }

    public Long getCommentId() {
        return commentId;
    }

    public void setCommentId(Long commentId) {
        this.commentId = commentId;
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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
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

    @Override
    public String toString() {
        // Prints content in full, so a long comment makes a long log line.
        return "CommentBean{" +
                "issueId=" + issueId +
                ", commentId=" + commentId +
                ", consumerId=" + consumerId +
                ", producerName='" + producerName + '\'' +
                ", producerId=" + producerId +
                ", time=" + time +
                ", content='" + content + '\'' +
                ", consumerName='" + consumerName + '\'' +
                '}';
    }
}
