package com.rennoto.app.android.onlineclass.ui.feature.team.feed;

import android.arch.lifecycle.ViewModelProvider;

import com.rennoto.app.android.onlineclass.ui.common.Navigator;

/**
 * Sets the fields FeedFragment reads in onActivityCreated; call before that point.
 */
public final class FeedFragmentInjector {

    public static void injectViewModelFactory(FeedFragment instance, ViewModelProvider.Factory factory) {
        instance.viewModelFactory = factory;
    }

    /**
     * Nothing checks for null; a null navigator throws when a toolbar action or upload button is
     * clicked.
     */
    public static void injectNavigator(FeedFragment instance, Navigator navigator) {
        instance.navigator = navigator;
    }
}
