/*
 * Keeps the Application passed to init and tracks the resumed Activity through lifecycle callbacks
 * registered on it; other utilities read both through the static getters. init must run before
 * either getter is used. Until then getApp returns null and getResumedActivity returns null.
 */
package com.rennoto.app.android.onlineclass.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * @Description 持有 Application，并记录当前位于前台的 Activity
 */
public final class Utils {
    private static Application app;
    /**
     * The reference is weak so a paused or finished Activity can still be collected. It starts
     * empty so get() returns null before the first resume.
     */
    private static WeakReference<Activity> resumedActivity = new WeakReference<>(null);

    private Utils() {
    }

    public static void init(Application application) {
        app = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // A new reference on every resume makes the most recently resumed Activity the
                // tracked one.
                resumedActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // The reference is cleared only if the paused Activity is the tracked one. If
                // another Activity has already resumed, its reference is kept.
                if (resumedActivity.get() == activity) {
                    resumedActivity = new WeakReference<>(null);
                }
            }

            // The remaining callbacks are required by the interface and do nothing.
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static Application getApp() {
        return app;
    }

    /**
     * 当前位于前台的 Activity，应用在后台时为 null
     */
    public static Activity getResumedActivity() {
        return resumedActivity.get();
    }
}
