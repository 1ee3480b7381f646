/*
 * Exposes AppModule.provideAuthApi, which yields a UserApi, as a Factory. It keeps no cache, so
 * each get() calls the module again. A null return fails in Preconditions.checkNotNull with the
 * given message.
 */
package com.rennoto.app.android.onlineclass.contract;

import com.rennoto.app.android.onlineclass.data.remote.api.UserApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthApiFactory implements Factory<UserApi> {
  private final AppModule module;

  public AuthApiFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public UserApi get() {
    return provideAuthApi();
  }

  public static Factory<UserApi> create(AppModule module) {
    return new AuthApiFactory(module);
  }

  public UserApi provideAuthApi() {
    return Preconditions.checkNotNull(module.provideAuthApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
