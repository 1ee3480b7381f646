/*
 * Shared mutable parameter holder for team and issue calls. A caller picks a constructor for the
 * ids it has and sets the rest through setters. The Long ids and Strings stay null when unset, but
 * the four int fields default to 0.
 */
package com.rennoto.app.android.onlineclass.data.model.api.request;

/**
 * Parameters of a team/issue request (ids, text, attachments, message type and duration, page);
 * each repository call reads the ones it sends.
 */
public class BaseRequestIssue {

    private Long teamId;

    private Long issueId;

    private Long memberId;

    private Long submitId;

    private Long commentId;

    private String content;

    /**
     * The attachments travel as one String here, not as a list; this class does not parse or check
     * its contents.
     */
    private String annexs;

    /**
     * msgType, duration, pageSize and pageNumber are primitive ints, so an unset value reads as 0
     * and cannot be told apart from a deliberate 0.
     */
    private int msgType;

    private int duration;

    private int pageSize;

    private int pageNumber;

    /**
     * Leaves every id and string null and every int 0; fill what the call needs through the
     * setters.
     */
    public BaseRequestIssue() {
    }

    /**
     * Sets only teamId; issueId and the other ids stay null until set.
     */
    public BaseRequestIssue(Long teamId) {
        this.teamId = teamId;
    }

    /**
     * Sets teamId and issueId for calls about one issue of a team; member, submit and comment ids
     * stay null.
     */
    public BaseRequestIssue(Long teamId, Long issueId) {
        this.teamId = teamId;
        this.issueId = issueId;
    }

    public Long getTeamId() {
        return teamId;
    }

    public void setTeamId(Long teamId) {
        this.teamId = teamId;
    }

    public Long getIssueId() {
        return issueId;
    }

    public void setIssueId(Long issueId) {
        this.issueId = issueId;
    }

    public Long getMemberId() {
        return memberId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public Long getSubmitId() {
        return submitId;
    }

    public void setSubmitId(Long submitId) {
        this.submitId = submitId;
    }

    public Long getCommentId() {
        return commentId;
    }

    public void setCommentId(Long commentId) {
        this.commentId = commentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAnnexs() {
        return annexs;
    }

    public void setAnnexs(String annexs) {
        this.annexs = annexs;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }
}
