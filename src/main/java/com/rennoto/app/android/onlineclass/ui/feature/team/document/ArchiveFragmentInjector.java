/*
 * Static setters that store the view-model factory and navigator in an ArchiveFragment's
 * package-private fields; the factory must be set before onActivityCreated, which builds the view
 * model.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.document;

import android.arch.lifecycle.ViewModelProvider;

import com.rennoto.app.android.onlineclass.ui.common.Navigator;

public final class ArchiveFragmentInjector {
  public static void injectViewModelFactory(ArchiveFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectNavigator(ArchiveFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
