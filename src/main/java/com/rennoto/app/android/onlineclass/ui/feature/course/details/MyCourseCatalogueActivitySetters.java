package com.rennoto.app.android.onlineclass.ui.feature.course.details;

import android.arch.lifecycle.ViewModelProvider;

/**
 * Static setter for the injected field of {@link MyCourseCatalogueActivity}.
 */
public final class MyCourseCatalogueActivitySetters {

    /**
     * Sets the injected view model factory; it must be set before onCreate reaches initViews.
     */
    public static void injectViewModelFactory(MyCourseCatalogueActivity activity, ViewModelProvider.Factory viewModelFactory) {
        activity.viewModelFactory = viewModelFactory;
    }
}
