package com.rennoto.app.android.onlineclass.data.model.api;

/**
 * Yes/no answer of a check (phone registered, SMS code valid).
 */
public class RetBooleanBean {

    /**
     * A primitive, so it reads false unless set; there is no separate unset state.
     */
    private boolean isTrue;

    public boolean isTrue() {
        return isTrue;
    }
}
