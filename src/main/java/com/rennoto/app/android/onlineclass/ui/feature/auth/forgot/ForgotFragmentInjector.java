/*
 * Static setters that fill ForgotFragment's package-private factory and navigator fields; both
 * must be set before onActivityCreated, which reads the factory.
 */
package com.rennoto.app.android.onlineclass.ui.feature.auth.forgot;

import android.arch.lifecycle.ViewModelProvider;

import com.rennoto.app.android.onlineclass.ui.common.Navigator;

/**
 * 用于注入ForgotFragment的Field
 *
 */
public final class ForgotFragmentInjector {
    public static void injectViewModelFactory(ForgotFragment ikFragment, ViewModelProvider.Factory viewModelFactory) {
        ikFragment.viewModelFactory = viewModelFactory;
    }

    public static void injectNavigator(ForgotFragment ikFragment, Navigator navigator) {
        ikFragment.navigator = navigator;
    }
}
