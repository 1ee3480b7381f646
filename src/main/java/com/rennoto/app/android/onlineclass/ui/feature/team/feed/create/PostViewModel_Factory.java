/*
 * Dagger factory that builds a new PostViewModel on each get(), taking a TeamRepository from the
 * provider at that moment rather than at construction. create() only wraps the provider and does
 * not call it.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.feed.create;

import com.rennoto.app.android.onlineclass.data.repository.TeamRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostViewModel_Factory implements Factory<PostViewModel> {
    private final Provider<TeamRepository> dataRepositoryProvider;

    @Override
    public PostViewModel get() {
        return new PostViewModel(dataRepositoryProvider.get());
    }

    public PostViewModel_Factory(Provider<TeamRepository> dataRepositoryProvider) {
        this.dataRepositoryProvider = dataRepositoryProvider;
    }

    public static Factory<PostViewModel> create(Provider<TeamRepository> dataRepositoryProvider) {
        return new PostViewModel_Factory(dataRepositoryProvider);
    }
}
