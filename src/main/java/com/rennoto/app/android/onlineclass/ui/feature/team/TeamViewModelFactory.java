package com.rennoto.app.android.onlineclass.ui.feature.team;

import dagger.a.c;

import javax.a.a_2;

import com.rennoto.app.android.onlineclass.data.repository.TeamRepository;

/**
 * Builds a new TeamViewModel on every get(), taking a repository from the provider each time.
 */
public final class TeamViewModelFactory implements c {
  private final a_2<TeamRepository> repositoryProvider;

  public TeamViewModelFactory(a_2<TeamRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public Object b() {
    return get();
  }

  public TeamViewModel get() {
    return new TeamViewModel(repositoryProvider.b());
  }

  /**
   * Returns the factory typed as c<TeamViewModel> for callers wiring the graph.
   */
  public static c<TeamViewModel> create(a_2<TeamRepository> repositoryProvider) {
    return new TeamViewModelFactory(repositoryProvider);
  }
}
