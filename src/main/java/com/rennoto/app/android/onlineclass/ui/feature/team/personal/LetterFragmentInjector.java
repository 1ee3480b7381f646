/*
 * Static setters fill the fragment's package-private navigator and view model factory; both are
 * needed before onActivityCreated runs setupList.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.personal;

import android.arch.lifecycle.ViewModelProvider;

import com.rennoto.app.android.onlineclass.ui.common.Navigator;

public final class LetterFragmentInjector {
  public static void setNavigator(LetterFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void setViewModelFactory(LetterFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
