/*
 * Assigns the navigator into RegisterFragment's package-private field before its buttons are used.
 */
package com.rennoto.app.android.onlineclass.ui.feature.auth.register;

import com.rennoto.app.android.onlineclass.ui.common.Navigator;

public final class RegisterFragmentInjector {

    public static void injectNavigator(RegisterFragment instance, Navigator navigator) {
        instance.navigator = navigator;
    }

}
