/*
 * Static setters for LoginFragment's package-private factory and navigator fields; both must be
 * set before onActivityCreated, where the factory builds the view model.
 */
package com.rennoto.app.android.onlineclass.ui.feature.auth.login;

import android.arch.lifecycle.ViewModelProvider;

import com.rennoto.app.android.onlineclass.ui.common.Navigator;

/**
 * 用于注入LoginFragment的Field
 *
 */
public final class LoginFragmentInjector {
    public static void injectViewModelFactory(LoginFragment ikFragment, ViewModelProvider.Factory viewModelFactory) {
        ikFragment.viewModelFactory = viewModelFactory;
    }

    public static void injectNavigator(LoginFragment ikFragment, Navigator navigator) {
        ikFragment.navigator = navigator;
    }
}
