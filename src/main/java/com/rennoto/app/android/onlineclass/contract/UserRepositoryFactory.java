/*
 * Supplies a TeamRepository by gathering executors, a TeamDao, a TeamApi and the database from
 * four providers and passing them to AppModule.provideUserRepository. That method forwards them in
 * the same order to the TeamRepository constructor. Each get() requests fresh values from every
 * provider, and a null result fails in Preconditions.checkNotNull with the given message.
 */
package com.rennoto.app.android.onlineclass.contract;

import com.rennoto.app.android.onlineclass.data.local.db.TeamDao;
import com.rennoto.app.android.onlineclass.data.remote.api.TeamApi;
import com.rennoto.app.android.onlineclass.data.repository.TeamRepository;
import com.rennoto.app.android.onlineclass.data.local.db.OnlineClassDb;
import com.rennoto.app.android.onlineclass.support.AppExecutors;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserRepositoryFactory implements Factory<TeamRepository> {
  private final AppModule module;

  private final Provider<AppExecutors> executorsProvider;

  private final Provider<TeamDao> teamDaoProvider;

  private final Provider<TeamApi> teamApiProvider;

  private final Provider<OnlineClassDb> dbProvider;

  public UserRepositoryFactory(AppModule module, Provider<AppExecutors> executorsProvider,
      Provider<TeamDao> teamDaoProvider, Provider<TeamApi> teamApiProvider,
      Provider<OnlineClassDb> dbProvider) {
    this.module = module;
    this.executorsProvider = executorsProvider;
    this.teamDaoProvider = teamDaoProvider;
    this.teamApiProvider = teamApiProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public TeamRepository get() {
    return provideUserRepository();
  }

  public static Factory<TeamRepository> create(AppModule module,
      Provider<AppExecutors> executorsProvider, Provider<TeamDao> teamDaoProvider,
      Provider<TeamApi> teamApiProvider, Provider<OnlineClassDb> dbProvider) {
    return new UserRepositoryFactory(module, executorsProvider, teamDaoProvider, teamApiProvider, dbProvider);
  }

  public TeamRepository provideUserRepository() {
    // The four providers run left to right before the module call. An exception from any one of
    // them stops construction, and the later providers are not called.
    return Preconditions.checkNotNull(module.provideUserRepository(executorsProvider.get(), teamDaoProvider.get(), teamApiProvider.get(), dbProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
