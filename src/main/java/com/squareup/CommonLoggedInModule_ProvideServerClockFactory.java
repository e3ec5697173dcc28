/*
 * Builds a ServerClock for a Dagger graph from three inputs: a PersistentAccountStatusService, a
 * Clock and a RemoteLogger. get resolves the three providers in that order and passes the results
 * to CommonLoggedInModule.provideServerClock. If that returns null, a NullPointerException is
 * thrown. The constructor and create only store the providers, so nothing is built until get runs.
 */
package com.squareup;

import com.squareup.account.ServerClock;
import com.squareup.accountstatus.PersistentAccountStatusService;
import com.squareup.logging.RemoteLogger;
import com.squareup.util.Clock;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CommonLoggedInModule_ProvideServerClockFactory implements Factory<ServerClock> {
  private final Provider<PersistentAccountStatusService> accountStatusServiceProvider;

  /**
   * Passed as the second argument, which the static method takes as realtimeClock.
   */
  private final Provider<Clock> realtimeClockProvider;

  private final Provider<RemoteLogger> remoteLoggerProvider;

  public CommonLoggedInModule_ProvideServerClockFactory(Provider<PersistentAccountStatusService> accountStatusServiceProvider, Provider<Clock> realtimeClockProvider, Provider<RemoteLogger> remoteLoggerProvider) {
    this.accountStatusServiceProvider = accountStatusServiceProvider;
    this.realtimeClockProvider = realtimeClockProvider;
    this.remoteLoggerProvider = remoteLoggerProvider;
  }

  @Override
  public ServerClock get() {
    // Each get asks all three providers anew, and this factory keeps no ServerClock between calls.
    return provideServerClock(accountStatusServiceProvider.get(), realtimeClockProvider.get(), remoteLoggerProvider.get());
  }

  public static CommonLoggedInModule_ProvideServerClockFactory create(Provider<PersistentAccountStatusService> accountStatusServiceProvider, Provider<Clock> realtimeClockProvider, Provider<RemoteLogger> remoteLoggerProvider) {
    return new CommonLoggedInModule_ProvideServerClockFactory(accountStatusServiceProvider, realtimeClockProvider, remoteLoggerProvider);
  }

  /**
   * Static, so callers holding the three objects can build a clock without providers; the same
   * null check applies.
   */
  public static ServerClock provideServerClock(PersistentAccountStatusService accountStatusService, Clock realtimeClock, RemoteLogger remoteLogger) {
    return Preconditions.checkNotNull(CommonLoggedInModule.provideServerClock(accountStatusService, realtimeClock, remoteLogger), "Cannot return null from a non-@Nullable @Provides method");
  }
}
