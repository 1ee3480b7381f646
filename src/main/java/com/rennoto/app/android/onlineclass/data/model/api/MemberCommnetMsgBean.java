/*
 * Holds an issue and the comments on it in fields read through getters only, with each comment in
 * a nested holder that carries just its text.
 */
package com.rennoto.app.android.onlineclass.data.model.api;

import java.util.List;

/**
 * An issue with the new comments members left on it.
 */
public class MemberCommnetMsgBean {

    /**
     * Ids are boxed Long and read null when absent, while issueType is a primitive int that reads
     * 0.
     */
    private Long issueId;

    private int issueType;

    private String issueSubject;

    private String issueContent;

    private Long producerId;

    private String producerName;

    /**
     * May be null when absent; getCommentList returns the stored list itself, so test it before
     * iterating, and note that changes to the returned list change this bean.
     */
    private List<CommentListBean> commentList;

    public Long getIssueId() {
        return issueId;
    }

    public int getIssueType() {
        return issueType;
    }

    public String getIssueSubject() {
        return issueSubject;
    }

    public String getIssueContent() {
        return issueContent;
    }

    public Long getProducerId() {
        return producerId;
    }

    public String getProducerName() {
        return producerName;
    }

    public List<CommentListBean> getCommentList() {
        return commentList;
    }

    /**
     * One comment text.
     */
    public static class CommentListBean {

        private String content;

        public String getContent() {
            return content;
        }
    }
}
