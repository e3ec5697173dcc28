/*
 * Supplies MinesweeperHelper instances for Dagger and holds one Provider per constructor
 * dependency. Each get call pulls a value from every provider and builds a new helper through
 * newInstance. Whether dependencies are shared between helpers therefore depends on how each
 * provider is bound.
 */
package com.squareup.ms;

import com.squareup.analytics.Analytics;
import com.squareup.log.OhSnapLogger;
import com.squareup.util.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MinesweeperHelper_Factory implements Factory<MinesweeperHelper> {
  private final Provider<MinesweeperService> minesweeperServiceProvider;

  private final Provider<MinesweeperTicket> minesweeperTicketProvider;

  private final Provider<OhSnapLogger> ohSnapLoggerProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<Clock> clockProvider;

  public MinesweeperHelper_Factory(Provider<MinesweeperService> minesweeperServiceProvider,
      Provider<MinesweeperTicket> minesweeperTicketProvider,
      Provider<OhSnapLogger> ohSnapLoggerProvider, Provider<Analytics> analyticsProvider,
      Provider<Clock> clockProvider) {
    this.minesweeperServiceProvider = minesweeperServiceProvider;
    this.minesweeperTicketProvider = minesweeperTicketProvider;
    this.ohSnapLoggerProvider = ohSnapLoggerProvider;
    this.analyticsProvider = analyticsProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public MinesweeperHelper get() {
    // The argument order must match the MinesweeperHelper constructor: service, ticket, logger,
    // analytics, clock.
    return newInstance(
        minesweeperServiceProvider.get(),
        minesweeperTicketProvider.get(),
        ohSnapLoggerProvider.get(),
        analyticsProvider.get(),
        clockProvider.get());
  }

  /**
   * Static entry point that only stores the providers; nothing is resolved until get is called.
   */
  public static MinesweeperHelper_Factory create(Provider<MinesweeperService> minesweeperServiceProvider,
      Provider<MinesweeperTicket> minesweeperTicketProvider, Provider<OhSnapLogger> ohSnapLoggerProvider,
      Provider<Analytics> analyticsProvider, Provider<Clock> clockProvider) {
    return new MinesweeperHelper_Factory(
        minesweeperServiceProvider, minesweeperTicketProvider, ohSnapLoggerProvider, analyticsProvider, clockProvider);
  }

  /**
   * Builds a helper directly from already-resolved dependencies without touching any provider; get
   * delegates here.
   */
  public static MinesweeperHelper newInstance(MinesweeperService minesweeperService,
      MinesweeperTicket minesweeperTicket, OhSnapLogger ohSnapLogger, Analytics analytics, Clock clock) {
    return new MinesweeperHelper(minesweeperService, minesweeperTicket, ohSnapLogger, analytics, clock);
  }
}
