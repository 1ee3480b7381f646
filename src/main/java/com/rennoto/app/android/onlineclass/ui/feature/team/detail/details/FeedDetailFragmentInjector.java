/*
 * Static setters that write a Navigator, a ViewModelProvider.Factory and an AppExecutors instance
 * straight into package-visible fields of FeedDetailFragment, so the fragment gets its
 * dependencies without constructor arguments.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.detail.details;

import android.arch.lifecycle.ViewModelProvider;

import com.rennoto.app.android.onlineclass.support.AppExecutors;
import com.rennoto.app.android.onlineclass.ui.common.Navigator;

/**
 * Field injection for {@link FeedDetailFragment}.
 */
public final class FeedDetailFragmentInjector {
    public static void setNavigator(FeedDetailFragment feedDetailFragment, Navigator navigator) {
        feedDetailFragment.feedNavigator = navigator;
    }

    public static void setViewModelFactory(FeedDetailFragment feedDetailFragment, ViewModelProvider.Factory viewModelFactory) {
        feedDetailFragment.viewModelFactory = viewModelFactory;
    }

    /**
     * The AppExecutors argument is stored in the fragment's binder field, despite this method's
     * name.
     */
    public static void setListener(FeedDetailFragment feedDetailFragment, AppExecutors listener) {

        feedDetailFragment.binder = listener;
    }

}
