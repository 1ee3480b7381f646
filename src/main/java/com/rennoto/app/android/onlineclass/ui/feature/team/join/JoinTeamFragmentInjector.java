/*
 * Static setters fill JoinTeamFragment's package-private navigator and viewModelFactory fields,
 * one field per call, before the fragment uses them.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.join;

import android.arch.lifecycle.ViewModelProvider;

import com.rennoto.app.android.onlineclass.ui.common.Navigator;

public final class JoinTeamFragmentInjector {
    public static void injectNavigator(JoinTeamFragment feedDetailFragment, Navigator Navigator) {
        feedDetailFragment.navigator = Navigator;
    }

    public static void injectViewModelFactory(JoinTeamFragment feeFragment, ViewModelProvider.Factory viewModelFactory) {
        feeFragment.viewModelFactory = viewModelFactory;
    }
}
