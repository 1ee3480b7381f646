package com.rennoto.app.android.onlineclass.data.model.api;

/**
 * Result of posting a comment: the issue it was posted on.
 */
public class SendCommentResponse {

    /**
     * Boxed, so it stays null when not set.
     */
    private Long issueId;

    public Long getIssueId() {
        return issueId;
    }
}
