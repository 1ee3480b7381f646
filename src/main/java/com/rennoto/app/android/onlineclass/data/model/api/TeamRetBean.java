package com.rennoto.app.android.onlineclass.data.model.api;

/**
 * Answer to a team invitation code: whether the team exists, its id, and the user's position and
 * nickname in it.
 */
public class TeamRetBean {

    private boolean isExist;

    private Long teamId;

    private int position;

    private String nickName;

    /**
     * Named isIsExist after the field isExist; a primitive, so it is false when unset.
     */
    public boolean isIsExist() {
        return isExist;
    }

    public Long getTeamId() {
        return teamId;
    }

    public int getPosition() {
        return position;
    }

    public String getNickName() {
        return nickName;
    }
}
