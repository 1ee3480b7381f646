/*
 * Supplies a TeamDao by getting the database from dbProvider and passing it to
 * AppModule.provideCacheDao. Nothing is cached here: each get() repeats both steps. A null DAO
 * from the module fails in Preconditions.checkNotNull with the given message instead of being
 * returned.
 */
package com.rennoto.app.android.onlineclass.contract;

import com.rennoto.app.android.onlineclass.data.local.db.OnlineClassDb;
import com.rennoto.app.android.onlineclass.data.local.db.TeamDao;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CacheDaoFactory implements Factory<TeamDao> {
  private final AppModule module;

  private final Provider<OnlineClassDb> dbProvider;

  public CacheDaoFactory(AppModule module, Provider<OnlineClassDb> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public TeamDao get() {
    return provideCacheDao();
  }

  public static Factory<TeamDao> create(AppModule module, Provider<OnlineClassDb> dbProvider) {
    return new CacheDaoFactory(module, dbProvider);
  }

  public TeamDao provideCacheDao() {
    return Preconditions.checkNotNull(module.provideCacheDao(dbProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
