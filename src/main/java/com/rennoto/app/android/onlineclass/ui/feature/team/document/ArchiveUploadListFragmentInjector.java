/*
 * Static setters that fill an ArchiveUploadListFragment's package-private DAO, view-model factory
 * and executors. All three are read in initAdapter during onActivityCreated, where the DAO and
 * executors back the upload recorder, so they must be injected before that callback runs.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.document;

import android.arch.lifecycle.ViewModelProvider;

import com.rennoto.app.android.onlineclass.data.local.db.AppDao;
import com.rennoto.app.android.onlineclass.support.AppExecutors;

public final class ArchiveUploadListFragmentInjector {
  public static void injectAppDao(ArchiveUploadListFragment instance, AppDao appDao) {
    instance.appDao = appDao;
  }

  public static void injectViewModelFactory(ArchiveUploadListFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAppExecutors(ArchiveUploadListFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
