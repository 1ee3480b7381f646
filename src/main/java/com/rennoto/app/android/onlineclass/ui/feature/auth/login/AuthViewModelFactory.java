/*
 * Dagger Factory that builds AuthViewModel instances by hand. Each get() creates a new view model
 * with the no-argument constructor, then fills its repository and application fields through
 * AuthViewModelInjector, asking each Provider for a fresh value every time. create() is a static
 * shortcut returning a new factory over the same two providers.
 */
package com.rennoto.app.android.onlineclass.ui.feature.auth.login;

import android.app.Application;

import com.rennoto.app.android.onlineclass.data.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthViewModelFactory implements Factory<com.rennoto.app.android.onlineclass.ui.feature.auth.login.AuthViewModel> {
    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<Application> applicationProvider;

    public AuthViewModelFactory(Provider<UserRepository> userRepositoryProvider, Provider<Application> applicationProvider) {
        this.userRepositoryProvider = userRepositoryProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public com.rennoto.app.android.onlineclass.ui.feature.auth.login.AuthViewModel get() {
        return createViewModel();
    }

    /**
     * Fields are injected after construction, so the view model's initializers run while
     * userRepository is still null. Its switchMap lambdas read the field only when a trigger
     * fires, so this order works.
     */
    public com.rennoto.app.android.onlineclass.ui.feature.auth.login.AuthViewModel createViewModel() {
        com.rennoto.app.android.onlineclass.ui.feature.auth.login.AuthViewModel instance = new com.rennoto.app.android.onlineclass.ui.feature.auth.login.AuthViewModel();
        com.rennoto.app.android.onlineclass.ui.feature.auth.login.AuthViewModelInjector.injectUserRepository(instance, userRepositoryProvider.get());
        com.rennoto.app.android.onlineclass.ui.feature.auth.login.AuthViewModelInjector.injectApplication(instance, applicationProvider.get());
        return instance;
    }

    public static Factory<com.rennoto.app.android.onlineclass.ui.feature.auth.login.AuthViewModel> create(Provider<UserRepository> userRepositoryProvider, Provider<Application> applicationProvider) {
        return new AuthViewModelFactory(userRepositoryProvider, applicationProvider);
    }
}
