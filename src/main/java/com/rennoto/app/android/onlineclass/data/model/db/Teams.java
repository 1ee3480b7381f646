/*
 * Holds a user's membership in one team: ids, role, nickname, counters and the latest issue
 * summary. It is Serializable, and Gson fills it from JSON, where @SerializedName maps the JSON
 * key position to role, memberName to nickname and memberId to lastCreateId. The constructor sets
 * the identity fields, and the rest arrive through setters or deserialisation. clone gives a
 * field-by-field copy.
 */
package com.rennoto.app.android.onlineclass.data.model.db;

import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Teams implements Serializable, Cloneable {

    @NonNull
    private Long teamId;  //队伍的Id
    @NonNull
    @Expose
    private String phone;

    /**
     * JSON key "position" fills role, so a JSON "role" key would not reach this field.
     */
    @Expose
    @SerializedName(value = "position")
    private int role;

    @Expose
    @SerializedName(value = "memberName")
    private String nickname;
    @Expose
    private int subjectId;
    @Expose
    private String code;
    @Expose
    private int lastPage;
    private String teamName;
    @Expose
    private Long joinTime;

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public int getTeamMsg() {
        return teamMsg;
    }

    public void setTeamMsg(int teamMsg) {
        this.teamMsg = teamMsg;
    }

    public String getLatestIssueContent() {
        return latestIssueContent;
    }

    public void setLatestIssueContent(String latestIssueContent) {
        this.latestIssueContent = latestIssueContent;
    }

    @Expose
    private String avatarKey;
    @Expose
    private String avatarDomain;
    @Expose
    private int teamMsg;
    @Expose
    private String latestIssueContent;

    public Long getTeamId() {
        return teamId;
    }

    public void setTeamId(Long teamId) {
        this.teamId = teamId;
    }

    public int getTotalMember() {
        return totalMember;
    }

    public void setTotalMember(int totalMember) {
        this.totalMember = totalMember;
    }

    @Expose
    private int totalMember;

    public Long getLatestIssueDate() {
        return latestIssueDate;
    }

    public void setLatestIssueDate(Long latestIssueDate) {
        this.latestIssueDate = latestIssueDate;
    }

    @Expose
    private Long latestIssueDate;

    @NonNull
    public String getPhone() {
        return phone;
    }

    public void setPhone(@NonNull String phone) {
        this.phone = phone;
    }

    /**
     * Filled from the JSON key "memberId" despite the field name.
     */
    @Expose
    @SerializedName(value = "memberId")
    private Long lastCreateId;

    public Long getLastCreateId() {
        return lastCreateId;
    }

    public void setLastCreateId(Long lastCreateId) {
        this.lastCreateId = lastCreateId;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getLastPage() {
        return lastPage;
    }

    public void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }

    public Long getCurrentUserTeamMemberId() {
        return currentUserTeamMemberId;
    }

    public void setCurrentUserTeamMemberId(Long currentUserTeamMemberId) {
        this.currentUserTeamMemberId = currentUserTeamMemberId;
    }


    @Expose
    private Long currentUserTeamMemberId;  //我的TeamMember的Id

    public Long getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(Long joinTime) {
        this.joinTime = joinTime;
    }

    public String getAvatarKey() {
        return avatarKey;
    }

    public void setAvatarKey(String avatarKey) {
        this.avatarKey = avatarKey;
    }

    public String getAvatarDomain() {
        return avatarDomain;
    }

    public void setAvatarDomain(String avatarDomain) {
        this.avatarDomain = avatarDomain;
    }

    /**
     * Fields left out here, such as code, counters, avatars and dates, start as null or 0 until
     * set.
     */
    public Teams(@NonNull Long teamId, String phone, int role, String nickname, int subjectId,
                 Long currentUserTeamMemberId) {
        this.teamId = teamId;
        this.phone = phone;
        this.role = role;
        this.nickname = nickname;
        this.subjectId = subjectId;
        this.currentUserTeamMemberId = currentUserTeamMemberId;
    }

    @Override
    public String toString() {
        return "Teams{" +
                "teamId=" + teamId +
                ", phone='" + phone + '\'' +
                ", role=" + role +
                ", nickname='" + nickname + '\'' +
                ", subjectId=" + subjectId +
                ", code='" + code + '\'' +
                ", lastPage=" + lastPage +
                ", teamName='" + teamName + '\'' +
                ", joinTime=" + joinTime +
                ", avatarKey='" + avatarKey + '\'' +
                ", avatarDomain='" + avatarDomain + '\'' +
                ", teamMsg=" + teamMsg +
                ", latestIssueContent='" + latestIssueContent + '\'' +
                ", totalMember=" + totalMember +
                ", lastCreateId=" + lastCreateId +
                ", latestIssueDate=" + latestIssueDate +
                ", currentUserTeamMemberId=" + currentUserTeamMemberId +
                '}';
    }

    /**
     * Object.clone copies every field. All fields are int, Long or String, which cannot be changed
     * in place, so the copy and the original share no mutable state. If super.clone throws, the
     * exception is swallowed and null is returned.
     */
    @Override
    public Teams clone() {
        Teams teams = null;
        try {
            teams = (Teams) super.clone();
        } catch (Exception e) {
        }
        return teams;
    }
}
