/*
 * Team member record that works as a stored row, as a mutable bean and as a Parcelable. The Parcel
 * constructor and writeToParcel both list the seven fields in one fixed order, with the two Long
 * ids going through readValue and writeValue so they survive being null. domain and fileKey are
 * kept next to avatar for locating the member's picture.
 */
package com.rennoto.app.android.onlineclass.data.model.db;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A team member (role 1 teacher, 2 student), stored in Room keyed by memberId; Parcelable so a
 * picked list can travel in a Bundle.
 */
public class Contacts implements Parcelable {

    private Long memberId;

    private String memberName;

    /**
     * role is an int; an unset role reads as 0, which matches neither of the roles in the class
     * comment.
     */
    private int role;

    private Long teamId;

    private String avatar;

    private String domain;

    private String fileKey;

    /**
     * Leaves every field null and role 0; the setters fill it afterwards.
     */
    public Contacts() {
    }

    /**
     * Sets the four identifying fields only; avatar, domain and fileKey stay null until set.
     */
    public Contacts(Long memberId, String memberName, int role, Long teamId) {
        this.memberId = memberId;
        this.memberName = memberName;
        this.role = role;
        this.teamId = teamId;
    }

    /**
     * Order must match writeToParcel exactly: memberId, memberName, role, teamId, avatar, domain,
     * fileKey. Since a Parcel carries no field names, any mismatch shifts every later field.
     */
    protected Contacts(Parcel in) {
        memberId = (Long) in.readValue(Long.class.getClassLoader());
        memberName = in.readString();
        role = in.readInt();
        teamId = (Long) in.readValue(Long.class.getClassLoader());
        avatar = in.readString();
        domain = in.readString();
        fileKey = in.readString();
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

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public Long getTeamId() {
        return teamId;
    }

    public void setTeamId(Long teamId) {
        this.teamId = teamId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    @Override
    public String toString() {
        return "Contacts{" +
                "memberId=" + memberId +
                ", memberName='" + memberName + '\'' +
                ", role=" + role +
                ", teamId=" + teamId +
                ", avatar='" + avatar + '\'' +
                ", domain='" + domain + '\'' +
                ", fileKey='" + fileKey + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Mirrors the Parcel constructor; a new field must be added at the same position on both
        // sides.
        dest.writeValue(memberId);
        dest.writeString(memberName);
        dest.writeInt(role);
        dest.writeValue(teamId);
        dest.writeString(avatar);
        dest.writeString(domain);
        dest.writeString(fileKey);
    }

    /**
     * Android finds this field by name to rebuild each Contacts in a picked list.
     */
    public static final Creator<Contacts> CREATOR = new Creator<Contacts>() {
        @Override
        public Contacts createFromParcel(Parcel in) {
            return new Contacts(in);
        }

        @Override
        public Contacts[] newArray(int size) {
            return new Contacts[size];
        }
    };
}
