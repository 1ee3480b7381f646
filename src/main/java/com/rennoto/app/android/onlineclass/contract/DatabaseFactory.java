/*
 * Supplies the OnlineClassDb by passing the Application from applicationProvider to
 * AppModule.provideDatabase. Nothing is cached here, so each get() builds another Room database. A
 * null result fails in Preconditions.checkNotNull with the given message.
 */
package com.rennoto.app.android.onlineclass.contract;

import android.app.Application;

import com.rennoto.app.android.onlineclass.data.local.db.OnlineClassDb;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseFactory implements Factory<OnlineClassDb> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public DatabaseFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public OnlineClassDb get() {
    return provideDatabase();
  }

  public static Factory<OnlineClassDb> create(AppModule module, Provider<Application> applicationProvider) {
    return new DatabaseFactory(module, applicationProvider);
  }

  public OnlineClassDb provideDatabase() {
    return Preconditions.checkNotNull(module.provideDatabase(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
