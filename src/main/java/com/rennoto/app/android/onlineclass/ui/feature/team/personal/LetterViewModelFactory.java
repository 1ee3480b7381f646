/*
 * Supplies LetterViewModel instances for dependency injection: get and createViewModel each build
 * a new view model around a repository fetched from the provider at that moment, and create wraps
 * a provider in a new factory.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.personal;

import com.rennoto.app.android.onlineclass.data.repository.TeamRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LetterViewModelFactory implements Factory<LetterViewModel> {
  private final Provider<TeamRepository> provider;

  public LetterViewModelFactory(Provider<TeamRepository> provider) {
    this.provider = provider;
  }

  @Override
  public LetterViewModel get() {
    return createViewModel();
  }

  public LetterViewModel createViewModel() {
    return new LetterViewModel(provider.get());
  }

  public static Factory<LetterViewModel> create(Provider<TeamRepository> provider) {
    return new LetterViewModelFactory(provider);
  }
}
