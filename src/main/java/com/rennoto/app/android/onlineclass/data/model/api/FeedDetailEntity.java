/*
 * Holds an issue's details behind getters only, so code outside the class cannot change an entity
 * once it is filled. The member's status, submission and teacher reviews are nested static holders
 * of fields. Getters return the stored lists and objects themselves, with no copying, so changing
 * a returned list changes the entity.
 */
package com.rennoto.app.android.onlineclass.data.model.api;

import java.util.List;

/**
 * Detail of an issue as seen by the current member, with the member's submission and its review
 * (issueStatus).
 */
public class FeedDetailEntity {

    private String producerName;

    private String issueContent;

    /**
     * Times here are Strings, unlike HomeworkSubmitDetail, which keeps its times as numbers; this
     * class does no parsing.
     */
    private String createTime;

    /**
     * Boxed, so an absent deadline reads as null, and unboxing it into a long would then throw a
     * NullPointerException.
     */
    private Long deadline;

    /**
     * Primitive ints, so a missing value reads as 0 and cannot be told apart from an explicit 0.
     */
    private int submitType;

    private int isSubmit;

    private List<AttachmentBean> issueAnnexs;

    /**
     * May be null when no status is set; getIssueStatus returns it without a check, so callers
     * must test it before reading status, submit or read.
     */
    private IssueStatusBean issueStatus;

    public String getProducerName() {
        return producerName;
    }

    public String getIssueContent() {
        return issueContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Long getDeadline() {
        return deadline;
    }

    public int getSubmitType() {
        return submitType;
    }

    public int getIsSubmit() {
        return isSubmit;
    }

    public List<AttachmentBean> getIssueAnnexs() {
        return issueAnnexs;
    }

    public IssueStatusBean getIssueStatus() {
        return issueStatus;
    }

    /**
     * Progress of the member on the issue (status 4 submitted, 5 reviewed), with the submission
     * and the review.
     */
    public static class IssueStatusBean {

        /**
         * An int, so an unset status reads 0, which matches neither 4 nor 5.
         */
        private int status;

        private int issueType;

        private SubmitBean submit;

        private ReadBean read;

        public int getStatus() {
            return status;
        }

        public int getIssueType() {
            return issueType;
        }

        public SubmitBean getSubmit() {
            return submit;
        }

        public ReadBean getRead() {
            return read;
        }

        /**
         * The member's submission.
         */
        public static class SubmitBean {

            private String content;

            private String submitTime;

            private List<AttachmentBean> submitAnnex;

            public String getContent() {
                return content;
            }

            public String getSubmitTime() {
                return submitTime;
            }

            public List<AttachmentBean> getSubmitAnnex() {
                return submitAnnex;
            }
        }

        /**
         * Teachers' reviews of the submission.
         */
        public static class ReadBean {

            /**
             * One ReadBean can hold several teacher reviews in contentList, beside a separate
             * attachment list in readAnnex.
             */
            private List<ContentListBean> contentList;

            private List<AttachmentBean> readAnnex;

            public List<ContentListBean> getContentList() {
                return contentList;
            }

            public List<AttachmentBean> getReadAnnex() {
                return readAnnex;
            }

            /**
             * One teacher's review text and time.
             */
            public static class ContentListBean {

                private String teacherName;

                private String readTime;

                private String content;

                public String getTeacherName() {
                    return teacherName;
                }

                public String getReadTime() {
                    return readTime;
                }

                public String getContent() {
                    return content;
                }
            }
        }
    }
}
