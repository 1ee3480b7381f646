/*
 * Static setters that write a Navigator, a ViewModelProvider.Factory and an AppExecutors instance
 * into package-visible fields of FeedDetailsFragment; setupViews reads all three, so they must be
 * called before that fragment's onActivityCreated.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.detail.details;

import android.arch.lifecycle.ViewModelProvider;

import com.rennoto.app.android.onlineclass.support.AppExecutors;
import com.rennoto.app.android.onlineclass.ui.common.Navigator;

/**
 * Field injection for {@link FeedDetailsFragment}.
 */
public final class FeedDetailsFragmentInjector {
    public static void setNavigator(FeedDetailsFragment feedDetailsFragment, Navigator navigator) {
        feedDetailsFragment.navigator = navigator;
    }

    public static void setViewModelFactory(FeedDetailsFragment feedDetailsFragment, ViewModelProvider.Factory viewModelFactory) {
        feedDetailsFragment.viewModelFactory = viewModelFactory;
    }

    /**
     * The value stored in listener is later passed to the binding component's setAppExecutors in
     * setupViews.
     */
    public static void setListener(FeedDetailsFragment feedDetailsFragment, AppExecutors listener) {

        feedDetailsFragment.listener = listener;
    }

}
