/*
 * Keeps the result of a team join, with getters and setters for every field except subject, which
 * has only a getter, plus a debug string.
 */
package com.rennoto.app.android.onlineclass.data.model.api;

/**
 * Result of joining a team: team id, the user's position and member id, nickname and subject.
 */
public class JoinTeamEntity {

    private Long teamId;

    /**
     * Primitive ints, so position and subject read 0 when unset.
     */
    private int position;

    private Long userId;

    private String nickName;

    private int subject;

    public Long getTeamId() {
        return teamId;
    }

    public void setTeamId(Long teamId) {
        this.teamId = teamId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getSubject() {
        return subject;
    }

    @Override
    public String toString() {
        // Quotes nickName but not the numbers, for example JoinTeamEntity{teamId=1, position=0,
        // userId=2, nickName='a', subject=0}; a null id prints as null.
        return "JoinTeamEntity{" +
                "teamId=" + teamId +
                ", position=" + position +
                ", userId=" + userId +
                ", nickName='" + nickName + '\'' +
                ", subject=" + subject +
                '}';
    }
}
