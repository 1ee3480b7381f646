/*
 * Request body for a student's submission to an issue, filled only through setters and read back
 * only by toString.
 */
package com.rennoto.app.android.onlineclass.data.model.api.request;

import com.rennoto.app.android.onlineclass.data.model.api.AnnexJsonsBean;

import java.util.List;

/**
 * JSON body of /communication/submitIssue: a student's answer to an issue.
 */
public class StudentSubmitIssueEntity {

    private Long teamId;

    private Long issueId;

    private String content;

    /**
     * Attachments are held as given, and a list that is never set stays null.
     */
    private List<AnnexJsonsBean> annexJsons;

    public void setTeamId(Long teamId) {
        this.teamId = teamId;
    }

    public void setIssueId(Long issueId) {
        this.issueId = issueId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAnnexJsons(List<AnnexJsonsBean> annexJsons) {
        this.annexJsons = annexJsons;
    }

    @Override
    public String toString() {
        // content is printed in full, so a long answer makes a long log line.
        return "StudentSubmitIssueEntity{" +
                "teamId=" + teamId +
                ", issueId=" + issueId +
                ", content='" + content + '\'' +
                ", annexJsons=" + annexJsons +
                '}';
    }
}
