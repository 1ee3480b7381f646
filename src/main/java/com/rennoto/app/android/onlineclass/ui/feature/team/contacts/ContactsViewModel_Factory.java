/*
 * Dagger factory for ContactsViewModel. Each get or createViewModel call builds a new view model
 * with a repository taken from the provider at that moment, and create wraps a provider in a new
 * factory.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.contacts;

import com.rennoto.app.android.onlineclass.data.repository.TeamRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactsViewModel_Factory implements
    Factory {

  private final Provider<TeamRepository> repositoryProvider;

  @Override
  public Object get() {
    return createViewModel();
  }

  public ContactsViewModel_Factory(
      Provider<TeamRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public ContactsViewModel createViewModel() {
    return new ContactsViewModel(repositoryProvider.get());
  }

  public static Factory<ContactsViewModel> create(
      Provider<TeamRepository> repositoryProvider) {
    return new ContactsViewModel_Factory(repositoryProvider);
  }
}
