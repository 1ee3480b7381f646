/*
 * Static setters assign the fragment's package-private navigator and view model factory; they have
 * to run before onActivityCreated, which uses both.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.otherfeed;

import android.arch.lifecycle.ViewModelProvider;

import com.rennoto.app.android.onlineclass.ui.common.Navigator;

public final class FeedOtherListFragmentInjector {
  public static void setNavigator(FeedOtherListFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void setViewModelFactory(FeedOtherListFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
