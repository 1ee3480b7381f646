/*
 * Sets NewsFragment's package-visible fields; both must be set before onActivityCreated, since
 * initView builds the view model from viewModelFactory.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.feed.news;

import android.arch.lifecycle.ViewModelProvider;

import com.rennoto.app.android.onlineclass.ui.common.Navigator;

public final class NewsFragmentInjector {

    public static void injectViewModelFactory(NewsFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }

    public static void injectFeedActions(NewsFragment fragment, Navigator feedActions) {
        fragment.feedActions = feedActions;
    }
}
