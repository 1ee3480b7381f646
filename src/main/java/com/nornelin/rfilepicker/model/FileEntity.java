/*
 * Mutable holder for one picker row: the media-store query fills it field by field through its
 * setters, and it also carries the row's selection state.
 */
package com.nornelin.rfilepicker.model;

/**
 * One row of the picker: a folder (file id 0, dir id = its own key, dirFileCount = its files) or a
 * file (dir id = the key of its folder).
 */
public class FileEntity {
    /**
     * Media-store id of a file, also its key in the files array.
     */
    private long fileId;
    /**
     * Boxed, so it is null until set; the query sets it on every entity it builds.
     */
    private Long dirId;
    private int dirFileCount;
    private String fileName;
    private String filePath;
    private long fileSize;
    /**
     * In milliseconds, already converted from the media store's seconds.
     */
    private long fileModifiedTime;
    /**
     * Thumbnail path; null unless the row is an image with a thumbnail row.
     */
    private String fileThumbnail;
    /**
     * Selection flag; false when the entity is created, and the query never sets it.
     */
    private boolean select;

    public long getFileId() {
        return fileId;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public Long getDirId() {
        return dirId;
    }

    public void setDirId(Long dirId) {
        this.dirId = dirId;
    }

    public int getDirFileCount() {
        return dirFileCount;
    }

    public void setDirFileCount(int dirFileCount) {
        this.dirFileCount = dirFileCount;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getFileModifiedTime() {
        return fileModifiedTime;
    }

    public void setFileModifiedTime(long fileModifiedTime) {
        this.fileModifiedTime = fileModifiedTime;
    }

    public String getFileThumbnail() {
        return fileThumbnail;
    }

    public void setFileThumbnail(String fileThumbnail) {
        this.fileThumbnail = fileThumbnail;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
