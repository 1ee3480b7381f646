/*
 * Read-only value for one team file: every field is private with only a getter and there are no
 * setters or constructors, so the values come from whatever builds the object from the server
 * response.
 */
package com.rennoto.app.android.onlineclass.data.model.api;

/**
 * One team file from the server; fileName is hex-encoded.
 */
public class TeamArchiveBean {

    private Long id;

    private Long teamId;

    private String fileKey;

    private String fileName;

    /**
     * A primitive long, so an absent size reads as 0 rather than null, unlike the Long ids around
     * it.
     */
    private long fileSize;

    private String fileType;

    private String nickName;

    private Long memberId;

    private String avatarDomain;

    public Long getId() {
        return id;
    }

    public Long getTeamId() {
        return teamId;
    }

    public String getFileKey() {
        return fileKey;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFileType() {
        return fileType;
    }

    public String getNickName() {
        return nickName;
    }

    public Long getMemberId() {
        return memberId;
    }

    public String getAvatarDomain() {
        return avatarDomain;
    }
}
