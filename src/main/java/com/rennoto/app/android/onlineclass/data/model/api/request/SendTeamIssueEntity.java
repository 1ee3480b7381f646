/*
 * Request body for publishing a team post. It has setters but no getters, so the values are read
 * back only by toString here. Receivers and attachments are lists of small beans, and the int
 * flags default to 0 when not set.
 */
package com.rennoto.app.android.onlineclass.data.model.api.request;

import com.rennoto.app.android.onlineclass.data.model.api.AnnexJsonsBean;

import java.util.List;

/**
 * JSON body of /communication/releaseIssue: a new notice, homework or other post of a team.
 */
public class SendTeamIssueEntity {

    private Long teamId;

    /**
     * type, isComment and submitType are int codes that this class does not define; an unset one
     * is sent as 0.
     */
    private int type;

    private String content;

    /**
     * A boxed Long, so a post without a deadline keeps it null rather than 0, unlike the int
     * fields.
     */
    private Long deadLine;

    /**
     * Receivers of the post as ConsumerJsonsBean entries; a null list stays null, not empty.
     */
    private List<ConsumerJsonsBean> consumerJsons;

    private int isComment;

    private int submitType;

    /**
     * Attachment entries, held as given; this class does not copy or check the list.
     */
    private List<AnnexJsonsBean> annexJsons;

    public void setTeamId(Long teamId) {
        this.teamId = teamId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDeadLine(Long deadLine) {
        this.deadLine = deadLine;
    }

    public void setConsumerJsons(List<ConsumerJsonsBean> consumerJsons) {
        this.consumerJsons = consumerJsons;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public void setSubmitType(int submitType) {
        this.submitType = submitType;
    }

    public void setAnnexJsons(List<AnnexJsonsBean> annexJsons) {
        this.annexJsons = annexJsons;
    }

    @Override
    public String toString() {
        // Prints both lists through List.toString, which calls each ConsumerJsonsBean's own
        // toString, so receivers show their memberId and position.
        return "SendTeamIssueEntity{" +
                "teamId=" + teamId +
                ", type=" + type +
                ", content='" + content + '\'' +
                ", deadLine=" + deadLine +
                ", consumerJsons=" + consumerJsons +
                ", isComment=" + isComment +
                ", submitType=" + submitType +
                ", annexJsons=" + annexJsons +
                '}';
    }

    /**
     * A receiver of the post: a member id ("0" for the whole team) and its position.
     */
    public static class ConsumerJsonsBean {

        /**
         * memberId is a String here, while the other models hold member ids as Long.
         */
        private String memberId;

        private int position;

        public ConsumerJsonsBean() {
        }

        /**
         * Sets only memberId; position stays 0 unless setPosition is called.
         */
        public ConsumerJsonsBean(String memberId) {
            this.memberId = memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public String toString() {
            return "ConsumerJsonsBean{" +
                    "memberId='" + memberId + '\'' +
                    ", position=" + position +
                    '}';
        }
    }
}
