/*
 * Supplies a CourseRepository by gathering executors, a TeamDao, a CourseApi and the database from
 * four providers and passing them to AppModule.provideMainRepository. The module then reorders
 * them for the CourseRepository constructor. Each get() asks every provider again, and a null
 * result fails in Preconditions.checkNotNull.
 */
package com.rennoto.app.android.onlineclass.contract;

import com.rennoto.app.android.onlineclass.data.local.db.OnlineClassDb;
import com.rennoto.app.android.onlineclass.data.local.db.TeamDao;
import com.rennoto.app.android.onlineclass.data.remote.api.CourseApi;
import com.rennoto.app.android.onlineclass.data.repository.CourseRepository;
import com.rennoto.app.android.onlineclass.support.AppExecutors;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainRepositoryFactory implements Factory<CourseRepository> {
  private final AppModule module;

  private final Provider<AppExecutors> executorsProvider;

  private final Provider<TeamDao> teamDaoProvider;

  private final Provider<CourseApi> courseApiProvider;

  private final Provider<OnlineClassDb> dbProvider;

  public MainRepositoryFactory(AppModule module, Provider<AppExecutors> executorsProvider,
      Provider<TeamDao> teamDaoProvider, Provider<CourseApi> courseApiProvider,
      Provider<OnlineClassDb> dbProvider) {
    this.module = module;
    this.executorsProvider = executorsProvider;
    this.teamDaoProvider = teamDaoProvider;
    this.courseApiProvider = courseApiProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public CourseRepository get() {
    return provideMainRepository();
  }

  public static Factory<CourseRepository> create(AppModule module,
      Provider<AppExecutors> executorsProvider, Provider<TeamDao> teamDaoProvider,
      Provider<CourseApi> courseApiProvider, Provider<OnlineClassDb> dbProvider) {
    return new MainRepositoryFactory(module, executorsProvider, teamDaoProvider, courseApiProvider, dbProvider);
  }

  public CourseRepository provideMainRepository() {
    // Providers are invoked left to right: executors, DAO, API, then database. Since the DAO
    // provider may itself request the database, one get() here can reach the database provider
    // more than once.
    return Preconditions.checkNotNull(module.provideMainRepository(executorsProvider.get(), teamDaoProvider.get(), courseApiProvider.get(), dbProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
