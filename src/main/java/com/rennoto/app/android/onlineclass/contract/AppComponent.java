/*
 * Injector contract: the Builder must receive the Application before build(), and the built
 * component injects the app object.
 */
package com.rennoto.app.android.onlineclass.contract;

import android.app.Application;

import com.rennoto.app.android.onlineclass.OnlineClassApp;

/**
 * Custom Application injector component for Dependency Injection
 */
public interface AppComponent {
    interface Builder {
        Builder application(Application application);
        AppComponent build();
    }
    void inject(OnlineClassApp application);
}
