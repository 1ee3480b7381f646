/*
 * Assigns a Navigator directly into a TeamEmptyFragment's navigator field, so injection wiring can
 * set it without a setter.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team;

import com.rennoto.app.android.onlineclass.ui.common.Navigator;

public final class TeamEmptyFragmentInjector {
  public static void injectNavigator(TeamEmptyFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
