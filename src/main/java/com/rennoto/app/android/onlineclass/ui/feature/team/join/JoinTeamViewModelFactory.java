/*
 * Supplies JoinTeamViewModel for dependency injection: get reads both repository providers at call
 * time and builds a new view model on every call. create is a static shorthand for the
 * constructor.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.join;

import com.rennoto.app.android.onlineclass.data.repository.TeamRepository;
import com.rennoto.app.android.onlineclass.data.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JoinTeamViewModelFactory implements Factory<JoinTeamViewModel> {
    private final Provider<UserRepository> teamRepositoryProvider;
    private final Provider<TeamRepository> joinRepositoryProvider;

    public JoinTeamViewModelFactory(
            Provider<UserRepository> teamRepositoryProvider,
            Provider<TeamRepository> joinRepositoryProvider
    ) {
        this.teamRepositoryProvider = teamRepositoryProvider;
        this.joinRepositoryProvider = joinRepositoryProvider;
    }

    @Override
    public JoinTeamViewModel get() {
        // Argument order follows the view model constructor: the UserRepository first, the
        // TeamRepository second.
        return new JoinTeamViewModel(teamRepositoryProvider.get(),joinRepositoryProvider.get());
    }

    public static Factory<JoinTeamViewModel> create(
            Provider<UserRepository> teamRepositoryProvider,
            Provider<TeamRepository> joinRepositoryProvider) {
        return new JoinTeamViewModelFactory(teamRepositoryProvider,joinRepositoryProvider);
    }
}
