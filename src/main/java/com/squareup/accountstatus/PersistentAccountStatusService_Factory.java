/*
 * Builds PersistentAccountStatusService for Dagger from seven providers. get() resolves the device
 * ID provider, event sink, cache, crash reporter and clock immediately, wraps the
 * AccountStatusService provider in DoubleCheck.lazy so the network service is created on first
 * use, and passes the session token provider unresolved so the token is read per request. No
 * scoping happens here, so each get() constructs a new service.
 */
package com.squareup.accountstatus;

import com.squareup.badbus.BadEventSink;
import com.squareup.log.CrashReporter;
import com.squareup.server.accountstatus.AccountStatusService;
import com.squareup.settings.DeviceIdProvider;
import com.squareup.util.Clock;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersistentAccountStatusService_Factory
    implements Factory<PersistentAccountStatusService> {
  /**
   * One provider per constructor argument, held unresolved until get().
   */
  private final Provider<DeviceIdProvider> deviceIdProvider;

  private final Provider<AccountStatusService> accountStatusServiceProvider;

  private final Provider<BadEventSink> eventSinkProvider;

  private final Provider<TransitionalAccountStatusResponseCache>
      accountStatusResponseCacheProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<String> sessionTokenProvider;

  public PersistentAccountStatusService_Factory(
      Provider<DeviceIdProvider> deviceIdProvider,
      Provider<AccountStatusService> accountStatusServiceProvider,
      Provider<BadEventSink> eventSinkProvider,
      Provider<TransitionalAccountStatusResponseCache> accountStatusResponseCacheProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<Clock> clockProvider,
      Provider<String> sessionTokenProvider) {
    this.deviceIdProvider = deviceIdProvider;
    this.accountStatusServiceProvider = accountStatusServiceProvider;
    this.eventSinkProvider = eventSinkProvider;
    this.accountStatusResponseCacheProvider = accountStatusResponseCacheProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.clockProvider = clockProvider;
    this.sessionTokenProvider = sessionTokenProvider;
  }

  /**
   * Each call yields a fresh instance with initialized=false, so init() must be called on each one
   * before setPreferences().
   */
  @Override
  public PersistentAccountStatusService get() {
    // DoubleCheck.lazy memoizes with double-checked locking, so concurrent first uses of the Lazy
    // still resolve the provider once; each service gets its own Lazy.
    return newInstance(
        deviceIdProvider.get(),
        DoubleCheck.lazy(accountStatusServiceProvider),
        eventSinkProvider.get(),
        accountStatusResponseCacheProvider.get(),
        crashReporterProvider.get(),
        clockProvider.get(),
        sessionTokenProvider);
  }

  /**
   * Static builder taking the same providers; nothing is resolved until get().
   */
  public static PersistentAccountStatusService_Factory create(
      Provider<DeviceIdProvider> deviceIdProvider,
      Provider<AccountStatusService> accountStatusServiceProvider,
      Provider<BadEventSink> eventSinkProvider,
      Provider<TransitionalAccountStatusResponseCache> accountStatusResponseCacheProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<Clock> clockProvider,
      Provider<String> sessionTokenProvider) {
    return new PersistentAccountStatusService_Factory(
        deviceIdProvider,
        accountStatusServiceProvider,
        eventSinkProvider,
        accountStatusResponseCacheProvider,
        crashReporterProvider,
        clockProvider,
        sessionTokenProvider);
  }

  /**
   * Builds the service straight from the given values without touching any provider; the caller
   * supplies the Lazy and the session token Provider itself.
   */
  public static PersistentAccountStatusService newInstance(
      DeviceIdProvider deviceId,
      Lazy<AccountStatusService> accountStatusService,
      BadEventSink eventSink,
      TransitionalAccountStatusResponseCache accountStatusResponseCache,
      CrashReporter crashReporter,
      Clock clock,
      Provider<String> sessionTokenProvider) {
    return new PersistentAccountStatusService(
        deviceId,
        accountStatusService,
        eventSink,
        accountStatusResponseCache,
        crashReporter,
        clock,
        sessionTokenProvider);
  }
}
