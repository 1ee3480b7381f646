/*
 * Holds one course entry for a phone number as plain public fields. courseId and phone are marked
 * @NonNull, the timestamps, progress and last-position ids are boxed and may be null, and toString
 * prints every field.
 */
package com.rennoto.app.android.onlineclass.data.model.db;

import android.support.annotation.NonNull;

public class JxCourse {

    @NonNull
    public String phone;

    @NonNull
    public Long courseId;

    public String thumb;
    public String name;
    public Long createAt;
    public Long lastStudyAt;
    /**
     * Boxed Long, so it can be null, and anything that unboxes it must check first.
     */
    public Long progress;
    public Long lastLessonId;
    public Long lstResourceId;

    @Override
    public String toString() {
        return "JxCourse{" +
                "phone='" + phone + '\'' +
                ", courseId=" + courseId +
                ", thumb='" + thumb + '\'' +
                ", name='" + name + '\'' +
                ", createAt=" + createAt +
                ", lastStudyAt=" + lastStudyAt +
                ", progress=" + progress +
                ", lastLessonId=" + lastLessonId +
                ", lstResourceId=" + lstResourceId +
                '}';
    }
}
