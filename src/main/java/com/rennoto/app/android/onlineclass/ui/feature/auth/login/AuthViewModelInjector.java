/*
 * Static setters that write an AuthViewModel's package-private userRepository and application
 * fields; AuthViewModelFactory calls both right after creating the instance.
 */
package com.rennoto.app.android.onlineclass.ui.feature.auth.login;

import android.app.Application;

import com.rennoto.app.android.onlineclass.data.repository.UserRepository;

/**
 * Injector
 */
public final class AuthViewModelInjector {
    public static void injectUserRepository(com.rennoto.app.android.onlineclass.ui.feature.auth.login.AuthViewModel expressionViewModel, UserRepository userRepository) {
        expressionViewModel.userRepository = userRepository;
    }

    public static void injectApplication(com.rennoto.app.android.onlineclass.ui.feature.auth.login.AuthViewModel expressionViewModel, Application application) {
        expressionViewModel.application = application;
    }
}
