package com.rennoto.app.android.onlineclass.data.model.db;

import android.support.annotation.NonNull;

import com.google.gson.a.a_2;

/**
 * Lesson row; catalogueId, lessonId, courseId and resourceId are marked non-null, and the other
 * fields may be absent.
 */
public class JxLesson {
    @NonNull
    public Long catalogueId;
    public Long parentCatalogueId;
    public String name;
    @NonNull
    public Long lessonId;
    @NonNull
    public Long courseId;

    @a_2
    public String lockContent;
    /**
     * Primitive int, so a missing value reads as 0 rather than null.
     */
    @a_2
    public int isLock;
    @NonNull
    public Long resourceId;
    @a_2
    public String ext;
    @a_2
    public String mimeType;
    @a_2
    public String key;
    @a_2
    public String domain;
    @a_2
    public Long size;
    @a_2
    public Long duration;
    @a_2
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
