/*
 * Write CardFragment's two package-visible injected fields directly from outside the class.
 * injectViewModelFactory must run before onActivityCreated, because initViews builds the view
 * model with that factory.
 */
package com.rennoto.app.android.onlineclass.ui.feature.course.active;

import android.arch.lifecycle.ViewModelProvider;

import com.rennoto.app.android.onlineclass.ui.common.Navigator;

/**
 * Static setters for the injected fields of {@link CardFragment}.
 */
public final class CardFragmentSetters {

    public static void injectViewModelFactory(CardFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }

    public static void injectCommonHandler(CardFragment fragment, Navigator commonHandler) {
        fragment.commonHandler = commonHandler;
    }
}
