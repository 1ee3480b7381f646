/*
 * Assigns the Navigator and ViewModelProvider.Factory to NewRssFragment's package-private fields.
 * The factory must be set before onActivityCreated reads it.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.feed.news.rss;

import android.arch.lifecycle.ViewModelProvider;

import com.rennoto.app.android.onlineclass.ui.common.Navigator;

public final class NewRssFragmentInjector {

    public static void injectNavigator(NewRssFragment instance, Navigator navigator) {
        instance.navigator = navigator;
    }

    public static void injectViewModelFactory(NewRssFragment instance,
                                              ViewModelProvider.Factory factory) {
        instance.viewModelFactory = factory;
    }
}
