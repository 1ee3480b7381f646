/*
 * Assigns HomeFragment's package-private dependency fields; both must run before
 * onActivityCreated, which reads viewModelFactory.
 */
package com.rennoto.app.android.onlineclass.ui.feature.home;

import android.arch.lifecycle.ViewModelProvider;

import com.rennoto.app.android.onlineclass.ui.common.Navigator;

public final class HomeFragmentInjector {

    public static void injectNavigator(HomeFragment instance, Navigator navigator) {
        instance.navigator = navigator;
    }

    public static void injectViewModelFactory(HomeFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

}
