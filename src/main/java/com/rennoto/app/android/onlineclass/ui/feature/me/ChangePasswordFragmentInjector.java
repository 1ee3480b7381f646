/*
 * Static setters that fill ChangePasswordFragment's package-visible fields with its view-model
 * factory, navigator and user repository. Each call only assigns one field, so all of them must
 * run before the fragment reads those fields.
 */
package com.rennoto.app.android.onlineclass.ui.feature.me;

import android.arch.lifecycle.ViewModelProvider;

import com.rennoto.app.android.onlineclass.data.repository.UserRepository;
import com.rennoto.app.android.onlineclass.ui.common.Navigator;

public final class ChangePasswordFragmentInjector {
  public static void injectViewModelFactory(ChangePasswordFragment target, ViewModelProvider.Factory viewModelFactory) {
    target.viewModelFactory = viewModelFactory;
  }

  public static void injectNavigator(ChangePasswordFragment target, Navigator navigator) {
    target.navigator = navigator;
  }

  public static void injectAuthRepository(ChangePasswordFragment target,
      UserRepository authRepository) {
    target.authRepository = authRepository;
  }
}
