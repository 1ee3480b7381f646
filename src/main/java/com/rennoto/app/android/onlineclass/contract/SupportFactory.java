package com.rennoto.app.android.onlineclass.contract;

import com.rennoto.app.android.onlineclass.support.AppExecutors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Wraps AppModule.provideSupport; each get builds a new AppExecutors.
 */
public final class SupportFactory implements Factory<AppExecutors> {
  private final AppModule module;

  public SupportFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AppExecutors get() {
    return provideSupport();
  }

  public static Factory<AppExecutors> create(AppModule module) {
    return new SupportFactory(module);
  }

  public AppExecutors provideSupport() {
    // A null from the module fails here instead of later at the point of use.
    return Preconditions.checkNotNull(module.provideSupport(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
