/*
 * Assigns the package-private dependencies of EditFragment from outside the class, which must
 * happen before the fragment's onActivityCreated.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.settings.nickname;

import android.arch.lifecycle.ViewModelProvider;

import com.rennoto.app.android.onlineclass.ui.common.Navigator;

public final class EditFragmentInjector {
    public static void setNavigator(EditFragment instance, Navigator navigator) {
        instance.navigator = navigator;
    }

    public static void setViewModelFactory(EditFragment instance, ViewModelProvider.Factory factory) {
        instance.viewModelFactory = factory;
    }
}
