package com.rennoto.app.android.onlineclass.data.model.db;

/**
 * Room row for one team file of a user (phone): an upload (isUpload 1) or a download entry, with
 * its progress; keyed by phone, teamId and fileKey.
 */
public class Archive {

    public Long teamId;

    public String phone;

    public String path;

    public String name;

    public String thumb;

    public int type;

    public String ext;

    public String creator;

    public Long creatorId;

    public long size;

    public int duration;

    public Long createAt;

    public float uploadProgress;

    public float downloadProgress;

    public String fileDomain;

    public String fileKey;

    public Long id;

    public int formType;

    /**
     * An int flag: 1 marks an upload, any other value a download entry.
     */
    public int isUpload;

    /**
     * Primitives default to 0 or false, while the boxed ids and createAt start null.
     */
    public boolean isStart;
}
