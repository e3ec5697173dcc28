/*
 * Builds SqliteEmployeesStore instances from six providers, one for each constructor argument.
 * get() pulls a value from every provider on each call and passes them in order to newInstance, so
 * each call opens a new store. The static create method offers the same construction without
 * calling the constructor directly.
 */
package com.squareup.permissions;

import android.app.Application;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import java.io.File;

import javax.inject.Provider;

import shadow.com.squareup.sqlbrite3.SqlBrite;

public final class SqliteEmployeesStore_Factory implements Factory<SqliteEmployeesStore> {
  private final Provider<Application> contextProvider;

  private final Provider<File> userDirProvider;

  private final Provider<SqlBrite> sqlBriteProvider;

  /**
   * The main and file scheduler providers share one type, so only argument position decides which
   * scheduler the store uses for delivery and which for disk work.
   */
  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<Scheduler> fileSchedulerProvider;

  private final Provider<PasscodesSettings> passcodesSettingsProvider;

  public SqliteEmployeesStore_Factory(
      Provider<Application> contextProvider,
      Provider<File> userDirProvider,
      Provider<SqlBrite> sqlBriteProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<Scheduler> fileSchedulerProvider,
      Provider<PasscodesSettings> passcodesSettingsProvider) {
    this.contextProvider = contextProvider;
    this.userDirProvider = userDirProvider;
    this.sqlBriteProvider = sqlBriteProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.fileSchedulerProvider = fileSchedulerProvider;
    this.passcodesSettingsProvider = passcodesSettingsProvider;
  }

  @Override
  public SqliteEmployeesStore get() {
    // Provider values are fetched in constructor order; swapping the two scheduler arguments here
    // would compile but swap their roles.
    return newInstance(
        contextProvider.get(),
        userDirProvider.get(),
        sqlBriteProvider.get(),
        mainSchedulerProvider.get(),
        fileSchedulerProvider.get(),
        passcodesSettingsProvider.get());
  }

  public static SqliteEmployeesStore_Factory create(
      Provider<Application> contextProvider,
      Provider<File> userDirProvider,
      Provider<SqlBrite> sqlBriteProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<Scheduler> fileSchedulerProvider,
      Provider<PasscodesSettings> passcodesSettingsProvider) {
    return new SqliteEmployeesStore_Factory(
        contextProvider,
        userDirProvider,
        sqlBriteProvider,
        mainSchedulerProvider,
        fileSchedulerProvider,
        passcodesSettingsProvider);
  }

  /**
   * Direct construction path, used by get() and open to callers that already hold the
   * dependencies.
   */
  public static SqliteEmployeesStore newInstance(
      Application context,
      File userDirectory,
      SqlBrite sqlBrite,
      Scheduler mainScheduler,
      Scheduler fileScheduler,
      PasscodesSettings passcodesSettings) {
    return new SqliteEmployeesStore(
        context,
        userDirectory,
        sqlBrite,
        mainScheduler,
        fileScheduler,
        passcodesSettings);
  }
}
