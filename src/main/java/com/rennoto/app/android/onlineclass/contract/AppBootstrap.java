/*
 * Sets up injection at app start: init builds the app component, injects the application, then
 * registers activity callbacks that inject later activities and their fragments as they appear.
 * Only onActivityCreated does any work; the other callbacks are empty. init must run before the
 * first activity is created, or that activity gets no callbacks.
 */
package com.rennoto.app.android.onlineclass.contract;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.rennoto.app.android.onlineclass.OnlineClassApp;

import dagger.android.AndroidInjection;
import dagger.android.support.AndroidSupportInjection;
import dagger.android.support.HasSupportFragmentInjector;

/**
 * Builds the Dagger graph for the app, then injects each activity that hosts injectable fragments
 * when it is created, and each fragment marked with {@link AppScope} before it attaches.
 */
public final class AppBootstrap {

    private AppBootstrap() {
    }

    public static void init(OnlineClassApp app) {
        // The application is injected before the callbacks are registered, so its fields are set
        // before any activity is handled.
        DaggerAppComponent.builder().application(app).build().inject(app);
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                handleActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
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

    private static void handleActivity(Activity activity) {
        // MyCourseCatalogueActivity injects itself; only the fragment host is injected here.
        if (activity instanceof HasSupportFragmentInjector) {
            AndroidInjection.inject(activity);
        }
        // Every FragmentActivity gets the fragment callback, even one not injected above; passing
        // true also covers fragments nested inside other fragments.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                    new FragmentManager.FragmentLifecycleCallbacks() {
                        @Override
                        public void onFragmentPreAttached(FragmentManager fm, Fragment f, Context context) {
                            // Pre-attach runs before the fragment's onAttach, so a marked fragment
                            // has its fields before any of its own lifecycle code; fragments
                            // without the marker are left alone.
                            if (f instanceof AppScope) {
                                AndroidSupportInjection.inject(f);
                            }
                        }
                    }, true);
        }
    }
}
