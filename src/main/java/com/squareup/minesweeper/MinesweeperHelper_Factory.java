/*
 * Dagger factory for MinesweeperHelper that wraps five providers: the Minesweeper service, the
 * ticket store, OhSnapLogger, Analytics and Clock. get() resolves all five in constructor order on
 * each call. create builds the factory, and newInstance builds the helper directly from given
 * values without any providers.
 */
package com.squareup.minesweeper;

import com.squareup.analytics.Analytics;
import com.squareup.log.OhSnapLogger;
import com.squareup.ms.MinesweeperTicket;
import com.squareup.util.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * This factory does no caching: each get() constructs a new MinesweeperHelper, so the single
 * app-scope instance has to come from whatever holds the factory.
 */
public final class MinesweeperHelper_Factory implements Factory<MinesweeperHelper> {
  private final javax.inject.Provider<MinesweeperService> minesweeperServiceProvider;
  private final javax.inject.Provider<MinesweeperTicket> minesweeperTicketProvider;
  private final javax.inject.Provider<OhSnapLogger> ohSnapLoggerProvider;
  private final javax.inject.Provider<Analytics> analyticsProvider;
  private final javax.inject.Provider<Clock> clockProvider;

  public MinesweeperHelper_Factory(javax.inject.Provider<MinesweeperService> minesweeperServiceProvider, javax.inject.Provider<MinesweeperTicket> minesweeperTicketProvider, javax.inject.Provider<OhSnapLogger> ohSnapLoggerProvider, javax.inject.Provider<Analytics> analyticsProvider, javax.inject.Provider<Clock> clockProvider) {
    this.minesweeperServiceProvider = minesweeperServiceProvider;
    this.minesweeperTicketProvider = minesweeperTicketProvider;
    this.ohSnapLoggerProvider = ohSnapLoggerProvider;
    this.analyticsProvider = analyticsProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public MinesweeperHelper get() {
    // The argument order matches MinesweeperHelper's constructor, where OhSnapLogger comes before
    // Analytics and Clock even though the helper declares its fields in a different order.
    return new MinesweeperHelper(minesweeperServiceProvider.get(), minesweeperTicketProvider.get(), ohSnapLoggerProvider.get(), analyticsProvider.get(), clockProvider.get());
  }

  public static MinesweeperHelper_Factory create(javax.inject.Provider<MinesweeperService> minesweeperServiceProvider, javax.inject.Provider<MinesweeperTicket> minesweeperTicketProvider, javax.inject.Provider<OhSnapLogger> ohSnapLoggerProvider, javax.inject.Provider<Analytics> analyticsProvider, javax.inject.Provider<Clock> clockProvider) {
    return new MinesweeperHelper_Factory(minesweeperServiceProvider, minesweeperTicketProvider, ohSnapLoggerProvider, analyticsProvider, clockProvider);
  }

  public static MinesweeperHelper newInstance(MinesweeperService minesweeperService, MinesweeperTicket minesweeperTicket, OhSnapLogger ohSnapLogger, Analytics analytics, Clock clock) {
    return new MinesweeperHelper(minesweeperService, minesweeperTicket, ohSnapLogger, analytics, clock);
  }
}
