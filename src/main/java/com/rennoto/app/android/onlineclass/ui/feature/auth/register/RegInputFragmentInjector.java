/*
 * Assigns the view model factory and navigator straight into RegInputFragment's package-private
 * fields, and both calls must happen before onActivityCreated uses them.
 */
package com.rennoto.app.android.onlineclass.ui.feature.auth.register;

import android.arch.lifecycle.ViewModelProvider;

import com.rennoto.app.android.onlineclass.ui.common.Navigator;

/**
 * @Description 注入页面相关对象
 */
public final class RegInputFragmentInjector {

    public static void injectViewModelFactory(RegInputFragment instance, ViewModelProvider.Factory factory) {
        instance.viewModelFactory = factory;
    }

    public static void injectNavigator(RegInputFragment instance, Navigator navigator) {
        instance.navigator = navigator;
    }

}
