/*
 * Assigns the Dagger activity injector to the application's package-private field, which
 * activityInjector() later returns.
 */
package com.rennoto.app.android.onlineclass;

import android.app.Activity;

import dagger.android.DispatchingAndroidInjector;

public final class AppInjector {
    public static void setActivityInjector(OnlineClassApp application, DispatchingAndroidInjector<Activity> activityInjector) {
        application.activityInjector = activityInjector;
    }
}
