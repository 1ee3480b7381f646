/*
 * Assigns the Navigator and ViewModelProvider.Factory to RssFragment's package-private fields. The
 * factory must be set before onActivityCreated runs setupViewPager.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.feed.news.rss;

import android.arch.lifecycle.ViewModelProvider;

import com.rennoto.app.android.onlineclass.ui.common.Navigator;

public final class RssFragmentInjector {

    public static void injectNavigator(RssFragment instance, Navigator navigator) {
        instance.navigator = navigator;
    }

    public static void injectViewModelFactory(RssFragment instance,
                                              ViewModelProvider.Factory factory) {
        instance.viewModelFactory = factory;
    }
}
