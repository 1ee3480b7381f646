/*
 * Static setters that fill the viewModelFactory and navigator fields of MyCourseListFragment. They
 * have to run before the fragment's onActivityCreated reads them.
 */
package com.rennoto.app.android.onlineclass.ui.feature.course.list;

import android.arch.lifecycle.ViewModelProvider;

import com.rennoto.app.android.onlineclass.ui.common.Navigator;

public final class MyCourseListFragmentInjector {

    public static void injectViewModelFactory(MyCourseListFragment frag, ViewModelProvider.Factory viewModelFactory) {
        frag.viewModelFactory = viewModelFactory;
    }

    public static void injectNavigator(MyCourseListFragment frag, Navigator navigator) {
        frag.navigator = navigator;
    }
}
