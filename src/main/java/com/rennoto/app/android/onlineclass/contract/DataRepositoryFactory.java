/*
 * Supplies a UserRepository by pulling executors, an AppDao and a UserApi from their providers and
 * passing them to AppModule.provideDataRepository. Each get() builds a fresh repository, because
 * the module method constructs a new one per call. A null return fails in
 * Preconditions.checkNotNull with the given message.
 */
package com.rennoto.app.android.onlineclass.contract;

import com.rennoto.app.android.onlineclass.data.local.db.AppDao;
import com.rennoto.app.android.onlineclass.data.remote.api.UserApi;
import com.rennoto.app.android.onlineclass.data.repository.UserRepository;
import com.rennoto.app.android.onlineclass.support.AppExecutors;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataRepositoryFactory implements Factory<UserRepository> {
  private final AppModule module;

  private final Provider<AppExecutors> executorsProvider;

  private final Provider<AppDao> appDaoProvider;

  private final Provider<UserApi> userApiProvider;

  public DataRepositoryFactory(AppModule module, Provider<AppExecutors> executorsProvider,
      Provider<AppDao> appDaoProvider, Provider<UserApi> userApiProvider) {
    this.module = module;
    this.executorsProvider = executorsProvider;
    this.appDaoProvider = appDaoProvider;
    this.userApiProvider = userApiProvider;
  }

  @Override
  public UserRepository get() {
    return provideDataRepository();
  }

  public static Factory<UserRepository> create(AppModule module,
      Provider<AppExecutors> executorsProvider, Provider<AppDao> appDaoProvider,
      Provider<UserApi> userApiProvider) {
    return new DataRepositoryFactory(module, executorsProvider, appDaoProvider, userApiProvider);
  }

  public UserRepository provideDataRepository() {
    // Java evaluates the arguments left to right, so the executors provider runs first, then the
    // DAO provider, then the API provider. If an earlier provider throws, the later ones are not
    // called.
    return Preconditions.checkNotNull(module.provideDataRepository(executorsProvider.get(), appDaoProvider.get(), userApiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
