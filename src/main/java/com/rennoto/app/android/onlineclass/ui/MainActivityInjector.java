/*
 * Assigns MainActivity's package-private dependency fields from outside the class, with one static
 * setter per field. It sits in the same package so it can reach them. The navigator and
 * user-repository setters must run before MainActivity.onCreate, which reads both.
 */
package com.rennoto.app.android.onlineclass.ui;

import android.support.v4.app.Fragment;

import com.rennoto.app.android.onlineclass.data.repository.UserRepository;
import com.rennoto.app.android.onlineclass.ui.common.Navigator;

import dagger.android.DispatchingAndroidInjector;

public final class MainActivityInjector {

    public static void setAndroidInjector(MainActivity activity, DispatchingAndroidInjector<Fragment> injector) {
        // This injector is what supportFragmentInjector returns, so fragments injected before this
        // call would receive null.
        activity.androidInjector = injector;
    }

    public static void setNavigationHelper(MainActivity activity, Navigator navigationHelper) {
        activity.navigationHelper = navigationHelper;
    }

    public static void setAccountManager(MainActivity activity, UserRepository accountManager) {
        activity.accountManager = accountManager;
    }
}
