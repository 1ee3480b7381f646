/*
 * Supplies an AppDao for the injection graph by passing the database from dbProvider to
 * AppModule.provideAccountDao. Each get() asks the provider again and calls the module again. A
 * null result from the module fails in Preconditions.checkNotNull with the given message instead
 * of being returned.
 */
package com.rennoto.app.android.onlineclass.contract;

import com.rennoto.app.android.onlineclass.data.local.db.AppDao;
import com.rennoto.app.android.onlineclass.data.local.db.OnlineClassDb;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountDaoFactory implements Factory<AppDao> {
  private final AppModule module;

  private final Provider<OnlineClassDb> dbProvider;

  public AccountDaoFactory(AppModule module, Provider<OnlineClassDb> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public AppDao get() {
    return provideAccountDao();
  }

  public static Factory<AppDao> create(AppModule module, Provider<OnlineClassDb> dbProvider) {
    return new AccountDaoFactory(module, dbProvider);
  }

  public AppDao provideAccountDao() {
    return Preconditions.checkNotNull(module.provideAccountDao(dbProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
