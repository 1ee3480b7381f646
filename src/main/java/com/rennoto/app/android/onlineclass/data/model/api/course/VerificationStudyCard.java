package com.rennoto.app.android.onlineclass.data.model.api.course;

/**
 * A verified study card; its id is used to activate it.
 */
public class VerificationStudyCard {

    /**
     * Boxed, so it is null when not set; check it before activating.
     */
    private Long id;

    public Long getId() {
        return id;
    }
}
