/*
 * Describes one file attachment from JSON: domain, key, type, extension, name, duration, rating
 * flag and local path. It carries the attachment between Android components as a Parcelable and
 * converts it into the UI kit's EzAttachmentInfo, whose url joins the domain and key with the
 * platform separator. Parceling and unparceling must keep the same field order, and the nullable
 * rating flag is packed into one byte.
 */
package com.rennoto.app.android.onlineclass.data.model.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rennoto.uikit.ui.model.EzAttachmentInfo;

import java.io.File;

public class AttachmentBean implements Parcelable {

    private String domain;

    // read-back attachments deliver the key as "readAnnexKey"
    @SerializedName(value = "fileKey", alternate = {"readAnnexKey"})
    private String fileKey;
    @Expose
    private String fileType;
    private String ext;
    private String fileName;
    @Expose
    private int fileDuration;
    /**
     * Boxed so it can be null, meaning no rating was supplied; the parcel code keeps that third
     * state.
     */
    @Expose
    private Boolean isRating;
    @Expose
    private String filePath;

    protected AttachmentBean(Parcel in) {
        domain = in.readString();
        fileKey = in.readString();
        fileType = in.readString();
        ext = in.readString();
        fileName = in.readString();
        fileDuration = in.readInt();
        // Decodes the tri-state byte: 0 gives null, 1 gives true, and any other value (2 as
        // written) gives false.
        byte tmpIsRating = in.readByte();
        isRating = tmpIsRating == 0 ? null : tmpIsRating == 1;
        filePath = in.readString();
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

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getFileDuration() {
        return fileDuration;
    }

    public void setFileDuration(int fileDuration) {
        this.fileDuration = fileDuration;
    }

    public Boolean getRating() {
        return isRating;
    }

    public void setRating(Boolean rating) {
        isRating = rating;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }


    public AttachmentBean() {
    }


    @Override
    public String toString() {
        return "AttachmentBean{" +
                "domain='" + domain + '\'' +
                ", fileKey='" + fileKey + '\'' +
                ", fileType='" + fileType + '\'' +
                ", ext='" + ext + '\'' +
                ", fileName='" + fileName + '\'' +
                ", fileDuration=" + fileDuration +
                ", isRating=" + isRating +
                ", filePath='" + filePath + '\'' +
                '}';
    }

    /**
     * Integer.valueOf throws NumberFormatException when fileType is null or not a decimal number.
     * There is no catch, so the finally block still fills the other fields, but the exception
     * reaches the caller and nothing is returned. With domain d and key k the url becomes d/k on
     * Android, where File.separator is '/'.
     */
    public EzAttachmentInfo convertThisToEzAttachmentInfo() {
        EzAttachmentInfo attachmentInfo = new EzAttachmentInfo();
        try {
            attachmentInfo.setType(Integer.valueOf(this.getFileType()));
        } finally {
            attachmentInfo.setExtension(this.getExt());
            attachmentInfo.setTitle(this.getFileName());
            attachmentInfo.setUrl(this.getDomain() + File.separator + this.getFileKey());
            attachmentInfo.setDuration(this.getFileDuration());
        }
        return attachmentInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(domain);
        dest.writeString(fileKey);
        dest.writeString(fileType);
        dest.writeString(ext);
        dest.writeString(fileName);
        dest.writeInt(fileDuration);
        // Encodes null as 0, true as 1 and false as 2 so the constructor can restore all three
        // states.
        dest.writeByte((byte) (isRating == null ? 0 : isRating ? 1 : 2));
        dest.writeString(filePath);
    }

    /**
     * Rebuilds instances through the Parcel constructor; it must stay a public static field named
     * CREATOR for the framework to find it.
     */
    @SuppressWarnings("unused")
    public static final Creator<AttachmentBean> CREATOR = new Creator<AttachmentBean>() {
        @Override
        public AttachmentBean createFromParcel(Parcel in) {
            return new AttachmentBean(in);
        }

        @Override
        public AttachmentBean[] newArray(int size) {
            return new AttachmentBean[size];
        }
    };
}
