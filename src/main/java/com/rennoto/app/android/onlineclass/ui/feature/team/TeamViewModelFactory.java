/*
 * Dagger Factory that builds a TeamViewModel around a TeamRepository taken from an injected
 * Provider; create is the static entry point used when wiring the graph.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.rennoto.app.android.onlineclass.data.repository.TeamRepository;

public final class TeamViewModelFactory implements Factory<TeamViewModel> {
  private final Provider<TeamRepository> repositoryProvider;

  public TeamViewModelFactory(Provider<TeamRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TeamViewModel get() {
    // Asks the provider on every call and always returns a new TeamViewModel, so each call yields
    // its own request and result streams.
    return new TeamViewModel(repositoryProvider.get());
  }

  /**
   * Returns the factory typed as Factory<TeamViewModel> for callers wiring the graph.
   */
  public static Factory<TeamViewModel> create(Provider<TeamRepository> repositoryProvider) {
    return new TeamViewModelFactory(repositoryProvider);
  }
}
