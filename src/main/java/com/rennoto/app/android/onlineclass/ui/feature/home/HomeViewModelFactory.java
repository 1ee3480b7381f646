/*
 * A Dagger-style factory that builds HomeViewModel from a provider of TeamRepository; get() and
 * createViewModel() each construct a new instance.
 */
package com.rennoto.app.android.onlineclass.ui.feature.home;

import com.rennoto.app.android.onlineclass.data.repository.TeamRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModelFactory implements Factory {

    private final Provider<TeamRepository> dataRepositoryProvider;

    public HomeViewModelFactory(Provider<TeamRepository> dataRepositoryProvider) {
        this.dataRepositoryProvider = dataRepositoryProvider;
    }

    @Override
    public Object get() {
        return createViewModel();
    }

    public HomeViewModel createViewModel() {
        // Takes the repository from the provider on every call; nothing is cached here.
        return new HomeViewModel(dataRepositoryProvider.get());
    }

    /**
     * Static entry point wrapping the constructor, typed as a Factory of HomeViewModel.
     */
    public static Factory<HomeViewModel> create(Provider<TeamRepository> dataRepositoryProvider) {
        return new HomeViewModelFactory(dataRepositoryProvider);
    }
}
