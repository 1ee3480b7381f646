/*
 * Performs member injection for FeedDetailsManageFragment: each static method assigns one
 * dependency straight to a fragment field, and the AppExecutors instance is stored in the field
 * named eventBus.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.detail.manage;

import android.arch.lifecycle.ViewModelProvider;

import com.rennoto.app.android.onlineclass.support.AppExecutors;
import com.rennoto.app.android.onlineclass.ui.common.Navigator;

public final class FeedDetailsManageFragmentInjector {
    public static void injectNavigator(FeedDetailsManageFragment instance, Navigator navigator) {
        instance.navigator = navigator;
    }

    public static void injectAppExecutors(FeedDetailsManageFragment instance, AppExecutors appExecutors) {
        instance.eventBus = appExecutors;
    }

    public static void injectViewModelFactory(FeedDetailsManageFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
