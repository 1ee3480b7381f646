package com.rennoto.app.android.onlineclass.data.model.db;

/**
 * Room row marking one attachment (studentKey) of a homework submission as rated, with the upload
 * key and local path of the rated image; createAt is stamped when the rating is submitted.
 */
public class CheckRating {

    public Long issueSubmitId;

    public String studentKey;

    public Long createAt;

    public String uploadKey;

    public String localPath;

    /**
     * There is no empty constructor, so every column is passed in, with createAt as the time of
     * rating.
     */
    public CheckRating(Long issueSubmitId, String studentKey, Long createAt, String uploadKey, String localPath) {
        this.issueSubmitId = issueSubmitId;
        this.studentKey = studentKey;
        this.createAt = createAt;
        this.uploadKey = uploadKey;
        this.localPath = localPath;
    }
}
