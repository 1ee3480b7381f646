/*
 * Builds a new CommitFeedViewModel on every get(), using the TeamRepository that the provider
 * supplies at that moment. create only wraps the constructor so that injection code can obtain the
 * factory.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.detail.commit;

import com.rennoto.app.android.onlineclass.data.repository.TeamRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommitFeedViewModelFactory implements Factory {

    private final Provider<TeamRepository> teamRepositoryProvider;

    public CommitFeedViewModelFactory(Provider<TeamRepository> teamRepository) {
        this.teamRepositoryProvider = teamRepository;
    }

    @Override
    public CommitFeedViewModel get() {
        return new CommitFeedViewModel(teamRepositoryProvider.get());
    }

    public static Factory<CommitFeedViewModel> create(Provider<TeamRepository> teamRepository) {
        return new CommitFeedViewModelFactory(teamRepository);
    }

}
