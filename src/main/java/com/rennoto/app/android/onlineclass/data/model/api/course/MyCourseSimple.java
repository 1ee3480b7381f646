package com.rennoto.app.android.onlineclass.data.model.api.course;

/**
 * Entry of the course list; only the id is read, to fetch the course detail.
 */
public class MyCourseSimple {

    /**
     * Boxed, so it is null when not set; check it before fetching the detail.
     */
    private Long id;

    public Long getId() {
        return id;
    }
}
