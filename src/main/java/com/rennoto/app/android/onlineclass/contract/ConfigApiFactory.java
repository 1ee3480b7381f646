/*
 * Exposes AppModule.provideConfigApi, which yields a CourseApi, as a Factory. Each get() calls the
 * module anew without caching. A null result fails in Preconditions.checkNotNull with the given
 * message.
 */
package com.rennoto.app.android.onlineclass.contract;

import com.rennoto.app.android.onlineclass.data.remote.api.CourseApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigApiFactory implements Factory<CourseApi> {
  private final AppModule module;

  public ConfigApiFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CourseApi get() {
    return provideConfigApi();
  }

  public static Factory<CourseApi> create(AppModule module) {
    return new ConfigApiFactory(module);
  }

  public CourseApi provideConfigApi() {
    return Preconditions.checkNotNull(module.provideConfigApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
