/*
 * Mutable context that travels through a Parcel. A screen builds it with the team id, name and
 * role, sets whichever member, issue, submit or comment ids it is about, and passes it on.
 * writeToParcel and the Parcel constructor must list the nine fields in the same order with
 * matching read and write calls.
 */
package com.rennoto.app.android.onlineclass.data.model.context;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Team context handed between team screens (key "team_context"): the team, the user's role in it
 * and the member, issue, submission and comment the screen is about.
 */
public class BundleArguments implements Parcelable {

    /**
     * teamId has no setter; it is fixed by the public constructor or by reading from a Parcel.
     */
    private Long teamId;

    private String teamName;

    private int teamRole;

    private Long memberId;

    private String memberName;

    private Long issueId;

    private Long submitId;

    private Long commentId;

    /**
     * feedNewsType is an int code that this class does not define, and it reads as 0 when not set.
     */
    private int feedNewsType;

    /**
     * Sets only the team fields; the member, issue, submit and comment ids start null, memberName
     * starts null and feedNewsType starts 0.
     */
    public BundleArguments(Long teamId, String teamName, int teamRole) {
        this.teamId = teamId;
        this.teamName = teamName;
        this.teamRole = teamRole;
    }

    /**
     * Reads in exactly the order writeToParcel writes. Long fields use readValue so a null id
     * comes back null; reading one with readInt instead would throw on null or misalign every
     * later field.
     */
    protected BundleArguments(Parcel in) {
        teamId = (Long) in.readValue(Long.class.getClassLoader());
        teamName = in.readString();
        teamRole = in.readInt();
        memberId = (Long) in.readValue(Long.class.getClassLoader());
        memberName = in.readString();
        issueId = (Long) in.readValue(Long.class.getClassLoader());
        submitId = (Long) in.readValue(Long.class.getClassLoader());
        commentId = (Long) in.readValue(Long.class.getClassLoader());
        // feedNewsType is the last int written, so any new field must be added at the same
        // position on both sides.
        feedNewsType = in.readInt();
    }

    public Long getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public int getTeamRole() {
        return teamRole;
    }

    public void setTeamRole(int teamRole) {
        this.teamRole = teamRole;
    }

    public Long getMemberId() {
        return memberId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public Long getIssueId() {
        return issueId;
    }

    public void setIssueId(Long issueId) {
        this.issueId = issueId;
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

    public int getFeedNewsType() {
        return feedNewsType;
    }

    public void setFeedNewsType(int feedNewsType) {
        this.feedNewsType = feedNewsType;
    }

    @Override
    public String toString() {
        return "BundleArguments{" +
                "teamId=" + teamId +
                ", teamName='" + teamName + '\'' +
                ", teamRole=" + teamRole +
                ", memberId=" + memberId +
                ", memberName='" + memberName + '\'' +
                ", issueId=" + issueId +
                ", submitId=" + submitId +
                ", commentId=" + commentId +
                ", feedNewsType=" + feedNewsType +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each Long with its type and writes a null marker when it is unset, which
        // is why the ids use it while the int fields use writeInt.
        dest.writeValue(teamId);
        dest.writeString(teamName);
        dest.writeInt(teamRole);
        dest.writeValue(memberId);
        dest.writeString(memberName);
        dest.writeValue(issueId);
        dest.writeValue(submitId);
        dest.writeValue(commentId);
        dest.writeInt(feedNewsType);
    }

    /**
     * Android looks up this static CREATOR field to rebuild the object, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<BundleArguments> CREATOR = new Creator<BundleArguments>() {
        @Override
        public BundleArguments createFromParcel(Parcel in) {
            return new BundleArguments(in);
        }

        @Override
        public BundleArguments[] newArray(int size) {
            return new BundleArguments[size];
        }
    };
}
