/*
 * Static setters that put a ViewModelProvider.Factory, a Navigator and an AppExecutors into the
 * package-visible fields viewModelFactory, commonHandler and supportHelper of
 * MyCourseCatalogueFragment, so they have to run before the fragment reads those fields.
 */
package com.rennoto.app.android.onlineclass.ui.feature.course.details;

import android.arch.lifecycle.ViewModelProvider;

import com.rennoto.app.android.onlineclass.support.AppExecutors;
import com.rennoto.app.android.onlineclass.ui.common.Navigator;

public final class CatalogueFragmentInjector {

    public static void injectViewModelFactory(MyCourseCatalogueFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }

    public static void injectNavigator(MyCourseCatalogueFragment fragment, Navigator navigator) {
        fragment.commonHandler = navigator;
    }

    public static void injectCommonHelper(MyCourseCatalogueFragment fragment, AppExecutors supportHelper) {
        fragment.supportHelper = supportHelper;
    }
}
