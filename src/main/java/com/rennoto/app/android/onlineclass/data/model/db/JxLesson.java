/*
 * Holds one lesson row as public fields: its catalogue position, the lesson, course and resource
 * ids, lock state and media details such as mime type, storage key, domain, size and durations.
 * The Gson @Expose marks are on the lock and media fields, and toString lists every field.
 */
package com.rennoto.app.android.onlineclass.data.model.db;

import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;

public class JxLesson {
    @NonNull
    public Long catalogueId;
    public Long parentCatalogueId;
    public String name;
    @NonNull
    public Long lessonId;
    @NonNull
    public Long courseId;

    @Expose
    public String lockContent;
    /**
     * A primitive int, so it defaults to 0 when never set.
     */
    @Expose
    public int isLock;
    @NonNull
    public Long resourceId;
    @Expose
    public String ext;
    @Expose
    public String mimeType;
    @Expose
    public String key;
    @Expose
    public String domain;
    /**
     * size, duration and studyDuration are boxed and can be null.
     */
    @Expose
    public Long size;
    @Expose
    public Long duration;
    @Expose
    public Long studyDuration;


    @Override
    public String toString() {
        return "JxLesson{" +
                "catalogueId=" + catalogueId +
                ", parentCatalogueId=" + parentCatalogueId +
                ", name='" + name + '\'' +
                ", lessonId=" + lessonId +
                ", courseId=" + courseId +
                ", lockContent='" + lockContent + '\'' +
                ", isLock=" + isLock +
                ", resourceId=" + resourceId +
                ", ext='" + ext + '\'' +
                ", mimeType='" + mimeType + '\'' +
                ", key='" + key + '\'' +
                ", domain='" + domain + '\'' +
                ", size=" + size +
                ", duration=" + duration +
                ", studyDuration=" + studyDuration +
                '}';
    }
}
