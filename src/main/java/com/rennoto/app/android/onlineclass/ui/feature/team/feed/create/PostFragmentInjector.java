/*
 * Each static method writes one dependency straight into a PostFragment field: the Navigator, the
 * ViewModelProvider.Factory, or the AppExecutors instance kept as its upload manager. Nothing is
 * checked, so a null argument is stored as is.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.feed.create;

import android.arch.lifecycle.ViewModelProvider;

import com.rennoto.app.android.onlineclass.support.AppExecutors;
import com.rennoto.app.android.onlineclass.ui.common.Navigator;

public final class PostFragmentInjector {
    public static void injectAdapter(PostFragment instance, Navigator mNavigator) {
        instance.navigator = mNavigator;
    }

    public static void injectViewModelFactory(PostFragment instance, ViewModelProvider.Factory mViewModelFactory) {
        instance.viewModelFactory = mViewModelFactory;
    }

    public static void injectCallback(PostFragment instance, AppExecutors mUploadManager) {
        instance.uploadManager = mUploadManager;
    }
}
