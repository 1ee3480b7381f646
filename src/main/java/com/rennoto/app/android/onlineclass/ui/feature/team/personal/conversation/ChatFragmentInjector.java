/*
 * Static setters that write a Navigator, an AppExecutors and a ViewModelProvider.Factory straight
 * into a ChatFragment's package-visible fields, so its dependencies are assigned from outside
 * rather than through a constructor.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.personal.conversation;

import android.arch.lifecycle.ViewModelProvider;

import com.rennoto.app.android.onlineclass.support.AppExecutors;
import com.rennoto.app.android.onlineclass.ui.common.Navigator;

/**
 * 动态注入逻辑
 */
public final class ChatFragmentInjector {

    public static void setListener(ChatFragment instance, Navigator listener) {
        instance.adminCallback = listener;
    }

    /**
     * Stores the given AppExecutors as the fragment's ioExecutor; no other field is touched.
     */
    public static void setCallbacks(ChatFragment instance, AppExecutors ioExecutor) {
        instance.ioExecutor = ioExecutor;
    }

    public static void setViewModelFactory(ChatFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

}
