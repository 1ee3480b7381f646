/*
 * Static setters that assign a view-model factory and a navigator into the package-private fields
 * of an ArchiveDetailFragment, so they can be filled from outside without constructor arguments.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.document;

import android.arch.lifecycle.ViewModelProvider;

import com.rennoto.app.android.onlineclass.ui.common.Navigator;

public final class ArchiveDetailFragmentInjector {
  public static void injectViewModelFactory(ArchiveDetailFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectNavigator(ArchiveDetailFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
