/*
 * Writes the three package-private injected fields of CommitFeedFragment. injectViewModelFactory
 * has to run before onActivityCreated, where the factory is read, and injectUploader before any
 * publish press.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.detail.commit;

import android.arch.lifecycle.ViewModelProvider;

import com.rennoto.app.android.onlineclass.support.AppExecutors;
import com.rennoto.app.android.onlineclass.ui.common.Navigator;

public final class CommitFeedFragmentInjector {

    public static void injectCommonCallback(CommitFeedFragment fragment, Navigator object) {
        fragment.commonCallback = object;
    }

    public static void injectViewModelFactory(CommitFeedFragment fragment, ViewModelProvider.Factory object) {
        fragment.viewModelFactory = object;
    }

    public static void injectUploader(CommitFeedFragment fragment, AppExecutors object) {
        fragment.uploader = object;
    }

}
