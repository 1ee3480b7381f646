/*
 * Static setters that fill MeFragment's package-visible fields with the view-model factory,
 * navigator, user repository and executors. Each call only assigns one field. All four must run
 * before onActivityCreated, because it reads the factory and later steps use the other three.
 */
package com.rennoto.app.android.onlineclass.ui.feature.me;

import android.arch.lifecycle.ViewModelProvider;

import com.rennoto.app.android.onlineclass.data.repository.UserRepository;
import com.rennoto.app.android.onlineclass.support.AppExecutors;
import com.rennoto.app.android.onlineclass.ui.common.Navigator;

public final class MeFragmentInjector {
  public static void injectViewModelFactory(MeFragment target, ViewModelProvider.Factory viewModelFactory) {
    target.viewModelFactory = viewModelFactory;
  }

  public static void injectNavigator(MeFragment target, Navigator navigator) {
    target.navigator = navigator;
  }

  public static void injectUserRepository(MeFragment target, UserRepository userRepository) {
    target.userRepository = userRepository;
  }

  public static void injectAppExecutors(MeFragment target, AppExecutors appExecutors) {
    target.appExecutors = appExecutors;
  }
}
