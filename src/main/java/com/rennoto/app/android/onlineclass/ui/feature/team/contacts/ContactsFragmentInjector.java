/*
 * Assigns a given view-model factory and navigator straight onto a ContactsFragment's fields, one
 * static method for each, with no checks on the values passed in.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.contacts;

import android.arch.lifecycle.ViewModelProvider;

import com.rennoto.app.android.onlineclass.ui.common.Navigator;

public final class ContactsFragmentInjector {

    public static void injectViewModelFactory(ContactsFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }

    public static void injectNavigator(ContactsFragment fragment, Navigator navigator) {
        fragment.navigator = navigator;
    }

}
