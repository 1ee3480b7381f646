/*
 * Dagger factory that builds a new FeedDetailsManageViewModel on every get(), fetching the
 * TeamRepository from the provider at that moment; create only constructs the factory itself.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.detail.manage;

import com.rennoto.app.android.onlineclass.data.repository.TeamRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedDetailsManageViewModelFactory implements Factory<FeedDetailsManageViewModel> {
    private final Provider<TeamRepository> provider;

    public FeedDetailsManageViewModelFactory(Provider<TeamRepository> provider) {
        this.provider = provider;
    }

    @Override
    public FeedDetailsManageViewModel get() {
        return new FeedDetailsManageViewModel(provider.get());
    }

    public static Factory<FeedDetailsManageViewModel> create(Provider<TeamRepository> provider) {
        return new FeedDetailsManageViewModelFactory(provider);
    }
}
