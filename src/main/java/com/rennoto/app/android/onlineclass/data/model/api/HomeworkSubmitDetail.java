/*
 * Holds one submission of an issue behind getters only, with the status, submission and reviews
 * nested as static holder classes. These have the same shape as those of FeedDetailEntity but keep
 * their times as numbers. Getters hand back the stored objects and lists themselves.
 */
package com.rennoto.app.android.onlineclass.data.model.api;

import java.util.List;

/**
 * One submission of an issue as a teacher sees it: the issue, the submitting member and the
 * submission with its review (issueStatus).
 */
public class HomeworkSubmitDetail {

    /**
     * Boxed Long ids and times read as null when absent, so unboxing them needs a null check
     * first.
     */
    private Long issueId;

    private String issueContent;

    private String producerName;

    private String consumerName;

    /**
     * Numeric, unlike the String createTime of FeedDetailEntity; this class does not fix a unit.
     */
    private Long createTime;

    private List<AttachmentBean> issueAnnexs;

    /**
     * Null when absent; getIssueStatus does no check, so read status, submit or read only after
     * testing it.
     */
    private IssueStatusBean issueStatus;

    public Long getIssueId() {
        return issueId;
    }

    public String getIssueContent() {
        return issueContent;
    }

    public String getProducerName() {
        return producerName;
    }

    public String getConsumerName() {
        return consumerName;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public List<AttachmentBean> getIssueAnnexs() {
        return issueAnnexs;
    }

    public IssueStatusBean getIssueStatus() {
        return issueStatus;
    }

    /**
     * Progress of the submission (status 4 submitted, 5 reviewed), with the submission and the
     * review.
     */
    public static class IssueStatusBean {

        /**
         * Primitive, so an unset status reads 0, which is neither of the two documented values.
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

            /**
             * Primitive long, so a missing submit time reads as 0 rather than null, unlike the
             * Long createTime of the outer class.
             */
            private long submitTime;

            private List<AttachmentBean> submitAnnex;

            public String getContent() {
                return content;
            }

            public long getSubmitTime() {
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

                /**
                 * Also a primitive long that defaults to 0 when absent, where FeedDetailEntity
                 * keeps readTime as a String.
                 */
                private long readTime;

                private String content;

                public String getTeacherName() {
                    return teacherName;
                }

                public long getReadTime() {
                    return readTime;
                }

                public String getContent() {
                    return content;
                }
            }
        }
    }
}
