/*
 * Parameter holder for course calls. stemFrom can only be given at construction, while the three
 * ids are set afterwards, so a caller fills only the ids a given call needs and the rest stay
 * null.
 */
package com.rennoto.app.android.onlineclass.data.model.api.request;

/**
 * Parameters of a course request: the app's stemFrom, course, lesson and resource ids.
 */
public class BaseRequestCourse {

    private String stemFrom;

    private Long courseId;

    private Long lessonId;

    private Long resourceId;

    /**
     * Leaves stemFrom null, and since it has no setter it stays null for the life of this object.
     */
    public BaseRequestCourse() {
    }

    public BaseRequestCourse(String stemFrom) {
        this.stemFrom = stemFrom;
    }

    public String getStemFrom() {
        return stemFrom;
    }

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public Long getLessonId() {
        return lessonId;
    }

    public void setLessonId(Long lessonId) {
        this.lessonId = lessonId;
    }

    public Long getResourceId() {
        return resourceId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }
}
