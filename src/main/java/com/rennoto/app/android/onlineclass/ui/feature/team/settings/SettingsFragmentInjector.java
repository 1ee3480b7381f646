/*
 * Static setters that assign a Navigator and a ViewModelProvider.Factory directly to a
 * SettingsFragment's package-visible fields. Both must be set before onActivityCreated, which
 * builds the view model and wires the click handlers.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.settings;

import android.arch.lifecycle.ViewModelProvider;

import com.rennoto.app.android.onlineclass.ui.common.Navigator;

/**
 * 动态注入逻辑
 */
public final class SettingsFragmentInjector {

    public static void setListener(SettingsFragment instance, Navigator listener) {
        instance.listener = listener;
    }

    public static void setViewModelFactory(SettingsFragment instance, ViewModelProvider.Factory factory) {
        instance.viewModelFactory = factory;
    }

}
