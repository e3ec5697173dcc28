/*
 * Builds FileBackedAuthenticator instances for Dagger from six providers. The constructor and
 * create only store the providers, and nothing is resolved until get. get asks each provider in
 * turn and hands the results to newInstance. Each get call constructs a new
 * FileBackedAuthenticator object.
 */
package com.squareup.account;

import com.squareup.accountstatus.PersistentAccountStatusService;
import com.squareup.analytics.Analytics;
import com.squareup.log.OhSnapLogger;
import com.squareup.queue.CorruptQueueRecorder;
import com.squareup.server.account.LogoutService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileBackedAuthenticator_Factory implements Factory<FileBackedAuthenticator> {
  /**
   * Providers are held instead of values, so each dependency is looked up only when an
   * authenticator is built.
   */
  private final Provider<PersistentAccountService> persistentAccountServiceProvider;

  private final Provider<PersistentAccountStatusService> persistentAccountStatusServiceProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<OhSnapLogger> ohSnapLoggerProvider;

  private final Provider<LogoutService> logoutServiceProvider;

  private final Provider<CorruptQueueRecorder> corruptQueueRecorderProvider;

  public FileBackedAuthenticator_Factory(
      Provider<PersistentAccountService> persistentAccountServiceProvider,
      Provider<PersistentAccountStatusService> persistentAccountStatusServiceProvider,
      Provider<Analytics> analyticsProvider, Provider<OhSnapLogger> ohSnapLoggerProvider,
      Provider<LogoutService> logoutServiceProvider,
      Provider<CorruptQueueRecorder> corruptQueueRecorderProvider) {
    this.persistentAccountServiceProvider = persistentAccountServiceProvider;
    this.persistentAccountStatusServiceProvider = persistentAccountStatusServiceProvider;
    this.analyticsProvider = analyticsProvider;
    this.ohSnapLoggerProvider = ohSnapLoggerProvider;
    this.logoutServiceProvider = logoutServiceProvider;
    this.corruptQueueRecorderProvider = corruptQueueRecorderProvider;
  }

  /**
   * Resolves all six providers on every call, in the order the constructor parameters are listed,
   * and passes the results to newInstance.
   */
  @Override
  public FileBackedAuthenticator get() {
    return newInstance(
        persistentAccountServiceProvider.get(),
        persistentAccountStatusServiceProvider.get(),
        analyticsProvider.get(),
        ohSnapLoggerProvider.get(),
        logoutServiceProvider.get(),
        corruptQueueRecorderProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; it performs no lookups.
   */
  public static FileBackedAuthenticator_Factory create(
      Provider<PersistentAccountService> persistentAccountServiceProvider,
      Provider<PersistentAccountStatusService> persistentAccountStatusServiceProvider,
      Provider<Analytics> analyticsProvider, Provider<OhSnapLogger> ohSnapLoggerProvider,
      Provider<LogoutService> logoutServiceProvider,
      Provider<CorruptQueueRecorder> corruptQueueRecorderProvider) {
    return new FileBackedAuthenticator_Factory(
        persistentAccountServiceProvider,
        persistentAccountStatusServiceProvider,
        analyticsProvider,
        ohSnapLoggerProvider,
        logoutServiceProvider,
        corruptQueueRecorderProvider);
  }

  /**
   * Builds an authenticator directly from already resolved dependencies, passing them in
   * FileBackedAuthenticator's constructor order. get uses it, and it can also be called without
   * any providers.
   */
  public static FileBackedAuthenticator newInstance(
      PersistentAccountService persistentAccountService,
      PersistentAccountStatusService persistentAccountStatusService, Analytics analytics,
      OhSnapLogger ohSnapLogger, LogoutService logoutService,
      CorruptQueueRecorder corruptQueueRecorder) {
    return new FileBackedAuthenticator(persistentAccountService, persistentAccountStatusService,
        analytics, ohSnapLogger, logoutService, corruptQueueRecorder);
  }
}
