/*
 * Dagger factory that makes a new NewsViewModel on every get(), passing the TeamRepository pulled
 * from the provider at that moment; createFactory is a static way to build one from the provider.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.feed.news;

import com.rennoto.app.android.onlineclass.data.repository.TeamRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewsViewModelFactory implements Factory {

    private final Provider<TeamRepository> daggerProvider;

    public NewsViewModelFactory(Provider<TeamRepository> feedRepositoryProvider) {
        daggerProvider = feedRepositoryProvider;
    }

    @Override
    public Object get() {
        return provideViewModel();
    }

    public NewsViewModel provideViewModel() {
        return new NewsViewModel(daggerProvider.get());
    }

    public static Factory<NewsViewModel> createFactory(Provider<TeamRepository> feedRepositoryProvider) {
        return new NewsViewModelFactory(feedRepositoryProvider);
    }
}
