/*
 * Static helpers that write a Navigator, a ViewModelProvider.Factory and a UserRepository straight
 * into a TeamFragment's fields; each call replaces the earlier value, with no null checks.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team;

import android.arch.lifecycle.ViewModelProvider;

import com.rennoto.app.android.onlineclass.data.repository.UserRepository;
import com.rennoto.app.android.onlineclass.ui.common.Navigator;

public final class TeamFragmentInjector {
  /**
   * Assigns the navigator field.
   */
  public static void injectAppSettings(TeamFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectViewModelFactory(TeamFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectRepository(TeamFragment instance, UserRepository repository) {
    instance.repository = repository;
  }
}
