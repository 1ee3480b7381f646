/*
 * Models one submitted homework entry read from JSON: ids, submit time, read flag, text, submitter
 * name and id, avatar parts, the submitted attachments, and a list of ReadContentBean replies that
 * each carry their own attachments. Unlike the attachment class it is not Parcelable. getAvatar
 * prefers an explicit avatar string and otherwise joins avatarDomain and avatarKey.
 */
package com.rennoto.app.android.onlineclass.data.model.api;

import com.google.gson.annotations.Expose;

import java.io.File;
import java.util.List;

public class HomeworkSubmitBean {

    /**
     * Boxed Long, so a missing id stays null; unboxing it into a primitive long would throw
     * NullPointerException.
     */
    private Long issueId;
    private Long issueSubmitId;
    /**
     * Primitive long, so an absent value reads as 0 rather than null, unlike the boxed id fields.
     */
    private long submitTime;
    private boolean isRead;
    private String content;
    private String memberName;
    private Long memberId;
    /**
     * Gson leaves this null when the JSON omits the array, so callers that iterate it must check
     * for null.
     */
    private List<ReadContentBean> readContent;
    private List<AttachmentBean> submitAnnex;
    @Expose
    private String avatarDomain;
    @Expose
    private String avatarKey;
    @Expose
    private String avatar;


    public Long getIssueId() {
        return issueId;
    }

    public void setIssueId(Long issueId) {
        this.issueId = issueId;
    }

    public Long getIssueSubmitId() {
        return issueSubmitId;
    }

    public void setIssueSubmitId(Long issueSubmitId) {
        this.issueSubmitId = issueSubmitId;
    }

    public long getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(long submitTime) {
        this.submitTime = submitTime;
    }

    /**
     * isIsRead/setIsRead and isRead/setRead both read and write the same isRead field, so either
     * pair may be used; Gson binds the field directly, not through these accessors.
     */
    public boolean isIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getMemberId() {
        return memberId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public List<ReadContentBean> getReadContent() {
        return readContent;
    }

    public void setReadContent(List<ReadContentBean> readContent) {
        this.readContent = readContent;
    }

    public List<AttachmentBean> getSubmitAnnex() {
        return submitAnnex;
    }

    public void setSubmitAnnex(List<AttachmentBean> submitAnnex) {
        this.submitAnnex = submitAnnex;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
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
     * When avatar is null, builds the path from its two parts: domain d and key k give d/k on
     * Android. Any non-null avatar, even an empty one, is returned unchanged.
     */
    public String getAvatar() {
        return avatar == null ? avatarDomain + File.separator + avatarKey :avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public String toString() {
        return "HomeworkSubmitBean{" +
                "issueId='" + issueId + '\'' +
                ", issueSubmitId=" + issueSubmitId +
                ", submitTime=" + submitTime +
                ", isRead=" + isRead +
                ", content='" + content + '\'' +
                ", memberName='" + memberName + '\'' +
                ", memberId=" + memberId +
                ", readContent=" + readContent +
                ", submitAnnex=" + submitAnnex +
                ", avatarDomain='" + avatarDomain + '\'' +
                ", avatarKey='" + avatarKey + '\'' +
                ", avatar='" + avatar + '\'' +
                '}';
    }

    /**
     * One reply attached to a submission: an id, a name, reply text and its own list of
     * AttachmentBean files, whose key may arrive under the alternate readAnnexKey name.
     */
    public static class ReadContentBean {

        private Long teacherId;
        private String teacherName;
        private String readContent;
        private List<AttachmentBean> readAnnex;

        public String getReadContent() {
            return readContent;
        }

        public void setReadContent(String readContent) {
            this.readContent = readContent;
        }

        public Long getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(Long teacherId) {
            this.teacherId = teacherId;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public List<AttachmentBean> getReadAnnex() {
            return readAnnex;
        }

        public void setReadAnnex(List<AttachmentBean> readAnnex) {
            this.readAnnex = readAnnex;
        }

        @Override
        public String toString() {
            return "ReadContentBean{" +
                    "teacherId=" + teacherId +
                    ", teacherName='" + teacherName + '\'' +
                    ", readContent='" + readContent + '\'' +
                    ", readAnnex=" + readAnnex +
                    '}';
        }
    }

}
