package com.rennoto.app.android.onlineclass.contract;

import com.rennoto.app.android.onlineclass.data.remote.api.TeamApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Wraps AppModule.provideUserApi, which yields a TeamApi.
 */
public final class UserApiFactory implements Factory<TeamApi> {
  private final AppModule module;

  public UserApiFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public TeamApi get() {
    return provideUserApi();
  }

  public static Factory<TeamApi> create(AppModule module) {
    return new UserApiFactory(module);
  }

  public TeamApi provideUserApi() {
    // Rejects a null API so the failure shows during injection.
    return Preconditions.checkNotNull(module.provideUserApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
