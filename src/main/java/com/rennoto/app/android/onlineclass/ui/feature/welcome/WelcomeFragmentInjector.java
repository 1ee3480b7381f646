/*
 * Assigns WelcomeFragment's package-private navigator, which both button handlers need.
 */
package com.rennoto.app.android.onlineclass.ui.feature.welcome;

import com.rennoto.app.android.onlineclass.ui.common.Navigator;

public final class WelcomeFragmentInjector {
    public static void setNavigator(WelcomeFragment instance, Navigator navigator) {
        instance.navigator = navigator;
    }
}
