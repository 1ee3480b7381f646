/*
 * Holds the detail of one issue as shown on a page and converts it to and from the Issues database
 * entity. convertToIssues copies the page fields into a new Issues and adds the team id and name,
 * which the bean itself lacks. The two static methods go the other way: one converts a single
 * Issues, and the other converts a list by looping over the single version. commentList is copied
 * in neither direction, so it only holds what was set on the bean directly or parsed from JSON.
 */
package com.rennoto.app.android.onlineclass.data.model.api;

import com.google.gson.annotations.Expose;
import com.rennoto.app.android.onlineclass.data.model.db.CommentBean;
import com.rennoto.app.android.onlineclass.data.model.db.Issues;

import java.util.ArrayList;
import java.util.List;

/**
 * 该类是页面明细
 */

public class TeamIssuePageBean{

    private int isComment;
    private Long issueId;
    private String issueSubject;
    private String issueContent;
    private String producerName;
    /**
     * Boxed, so it can be null here; convertToIssues replaces null with 0.
     */
    private Long issueDeadline;
    private int isSubmit;
    @Expose
    private String issueRead;
    private int issueType;
    @Expose
    private String issueComment;
    private Long createTime;
    @Expose
    private String issueSubmit;//提交的人员
    private Long producerId;//生产者id
    private int viewCount;
    @Expose
    private int issueStatus ;

    /**
     * Not touched by either conversion, so beans built from Issues have a null list.
     */
    @Expose
    private List<CommentBean> commentList;//最近评论列表

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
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

    public Long getIssueDeadline() {
        return issueDeadline;
    }

    public void setIssueDeadline(Long issueDeadline) {
        this.issueDeadline = issueDeadline;
    }

    public int getIsSubmit() {
        return isSubmit;
    }

    public void setIsSubmit(int isSubmit) {
        this.isSubmit = isSubmit;
    }

    public String getIssueRead() {
        return issueRead;
    }

    public void setIssueRead(String issueRead) {
        this.issueRead = issueRead;
    }

    public int getIssueType() {
        return issueType;
    }

    public void setIssueType(int issueType) {
        this.issueType = issueType;
    }

    public String getIssueComment() {
        return issueComment;
    }

    public void setIssueComment(String issueComment) {
        this.issueComment = issueComment;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getIssueSubmit() {
        return issueSubmit;
    }

    public void setIssueSubmit(String issueSubmit) {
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

    public List<CommentBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentBean> commentList) {
        this.commentList = commentList;
    }

    public int getIssueStatus() {
        return issueStatus;
    }

    public void setIssueStatus(int issueStatus) {
        this.issueStatus = issueStatus;
    }

    @Override
    public String toString() {
        return "TeamIssuePageBean{" +
                "isComment=" + isComment +
                ", issueId=" + issueId +
                ", issueSubject='" + issueSubject + '\'' +
                ", issueContent='" + issueContent + '\'' +
                ", producerName='" + producerName + '\'' +
                ", issueDeadline=" + issueDeadline +
                ", isSubmit=" + isSubmit +
                ", issueRead='" + issueRead + '\'' +
                ", issueType=" + issueType +
                ", issueComment='" + issueComment + '\'' +
                ", createTime=" + createTime +
                ", issueSubmit='" + issueSubmit + '\'' +
                ", producerId=" + producerId +
                ", viewCount=" + viewCount +
                ", issueStatus=" + issueStatus +
                ", commentList=" + commentList +
                '}';
    }

    /**
     * 将页面数据转换成数据库对象
     */
    public Issues convertToIssues(Long teamId, String teamName) {
        // The id, team, type, content and status go through the Issues constructor, and the rest
        // are set one by one below; teamId and teamName come only from the caller.
        Issues issue = new Issues(issueId, teamId, teamName, issueType, issueContent, issueStatus);
        issue.setIsComment(isComment);
        issue.setIssueSubject(issueSubject);
        issue.setProducerName(producerName);
        // Only the deadline gets a default. The ternary unboxes a non-null value to long and uses
        // 0 for null, so a missing deadline causes no unboxing error here.
        issue.setIssueDeadline(issueDeadline == null ? 0 : issueDeadline);
        issue.setIsSubmit(isSubmit);
        issue.setIssueRead(issueRead);
        issue.setIssueComment(issueComment);
        // createTime and producerId are handed over as they are, without any default.
        issue.setCreateTime(createTime);
        issue.setIssueSubmit(issueSubmit);
        issue.setProducerId(producerId);
        issue.setViewCount(viewCount);
        return issue;
    }

    /**
     * 将Issues的List转换成TeamIssuePageBean的List
     */
    public static List<TeamIssuePageBean> convertIssuesListToTeamIssuePageList(List<Issues> list) {
        // Stays null unless the input has at least one element, so both a null list and an empty
        // list give null rather than an empty list; callers must check for null.
        List<TeamIssuePageBean> beans = null;
        TeamIssuePageBean bean;
        if (list != null && list.size() > 0 ) {
            beans = new ArrayList<>();
            // Input order is kept. Null elements come back null from the single converter and are
            // skipped, so [a, null, b] gives a list of two beans.
            for (Issues item: list) {
                bean = convertIssuesToTeamIssuePage(item);
                if (bean != null) {
                    beans.add(bean);
                }
            }
        }
        return beans;
    }

    /**
     * 将Issues实例转换为TeamIssuePageBean实例
     */
    public static TeamIssuePageBean convertIssuesToTeamIssuePage(Issues item) {
        // Null input returns null; otherwise every field except commentList is copied one to one
        // from the entity.
        TeamIssuePageBean bean = null;
        if (item != null) {
            bean = new TeamIssuePageBean();
            bean.setCreateTime(item.getCreateTime());
            bean.setIsComment(item.getIsComment());
            bean.setIsSubmit(item.getIsSubmit());
            bean.setIssueComment(item.getIssueComment());
            bean.setIssueContent(item.getIssueContent());
            bean.setIssueDeadline(item.getIssueDeadline());
            bean.setIssueId(item.getIssueId());
            bean.setIssueRead(item.getIssueRead());
            bean.setIssueSubject(item.getIssueSubject());
            bean.setIssueSubmit(item.getIssueSubmit());
            bean.setIssueType(item.getIssueType());
            bean.setProducerId(item.getProducerId());
            bean.setProducerName(item.getProducerName());
            bean.setViewCount(item.getViewCount());
            bean.setIssueStatus(item.getIssueStatus());
        }
        return bean;
    }
}
