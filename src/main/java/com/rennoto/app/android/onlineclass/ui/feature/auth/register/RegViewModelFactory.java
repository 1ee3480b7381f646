/*
 * Builds RegViewModel instances for injection: get() delegates to create(), which makes a new view
 * model and assigns a repository taken from the provider. The static create only wraps a provider
 * in a new factory.
 */
package com.rennoto.app.android.onlineclass.ui.feature.auth.register;

import com.rennoto.app.android.onlineclass.data.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegViewModelFactory implements Factory {

    private final Provider<UserRepository> repositoryProvider;

    public RegViewModelFactory(Provider<UserRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public Object get() {
        return create();
    }

    /**
     * Returns a new RegViewModel on each call and fetches repositoryProvider.get() each time.
     */
    public RegViewModel create() {
        RegViewModel result = new RegViewModel();
        RegViewModelInjector.injectRepository(result, repositoryProvider.get());
        return result;
    }

    public static Factory<RegViewModel> create(Provider<UserRepository> repositoryProvider) {
        return new RegViewModelFactory(repositoryProvider);
    }
}
