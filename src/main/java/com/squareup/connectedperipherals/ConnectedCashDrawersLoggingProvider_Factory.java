/*
 * A Dagger factory that builds a ConnectedCashDrawersLoggingProvider from a provider of the
 * CashDrawerTracker.
 */
package com.squareup.connectedperipherals;

import com.squareup.cashdrawer.CashDrawerTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectedCashDrawersLoggingProvider_Factory implements Factory<ConnectedCashDrawersLoggingProvider> {
  private final Provider<CashDrawerTracker> cashDrawerTrackerProvider;

  public ConnectedCashDrawersLoggingProvider_Factory(Provider<CashDrawerTracker> cashDrawerTrackerProvider) {
    this.cashDrawerTrackerProvider = cashDrawerTrackerProvider;
  }

  @Override
  public ConnectedCashDrawersLoggingProvider get() {
    // Each call fetches the tracker and wraps it in a new logging provider, so nothing is cached
    // here.
    return newInstance(cashDrawerTrackerProvider.get());
  }

  public static ConnectedCashDrawersLoggingProvider_Factory create(Provider<CashDrawerTracker> cashDrawerTrackerProvider) {
    // Only stores the provider; nothing is fetched until get().
    return new ConnectedCashDrawersLoggingProvider_Factory(cashDrawerTrackerProvider);
  }

  /**
   * Builds one from a tracker the caller already has.
   */
  public static ConnectedCashDrawersLoggingProvider newInstance(CashDrawerTracker cashDrawerTracker) {
    return new ConnectedCashDrawersLoggingProvider(cashDrawerTracker);
  }
}
