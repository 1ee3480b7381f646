package com.evmeto.android.jdi.autoupdate.builder;

import android.app.Activity;

import com.evmeto.android.jdi.autoupdate.UpdateChecker;

/**
 * Builds an UpdateChecker for an activity and the url of the update description.
 */
public class UpdateBuilder {

    private Activity activity;
    private String url;
    private boolean wifiMode;

    public UpdateBuilder with(Activity activity) {
        this.activity = activity;
        return this;
    }

    public UpdateBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * When set, the update is offered and downloaded only on Wi-Fi.
     */
    public UpdateBuilder setWifiMode(boolean wifiMode) {
        this.wifiMode = wifiMode;
        return this;
    }

    /**
     * Unset fields pass on as null or false; check() uses both activity and url.
     */
    public UpdateChecker build() {
        return new UpdateChecker(activity, url, wifiMode);
    }
}
