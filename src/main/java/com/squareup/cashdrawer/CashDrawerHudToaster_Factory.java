/*
 * Dagger factory for CashDrawerHudToaster. get() pulls one value from each of the four providers
 * and builds a new toaster, while newInstance builds one from values already in hand.
 */
package com.squareup.cashdrawer;

import com.squareup.analytics.Analytics;
import com.squareup.register.widgets.HudToaster;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CashDrawerHudToaster_Factory implements Factory<CashDrawerHudToaster> {
  private final Provider<CashDrawerTracker> cashDrawerTrackerProvider;
  private final Provider<HudToaster> hudToasterProvider;
  private final Provider<Res> resProvider;
  private final Provider<Analytics> analyticsProvider;

  /**
   * Providers are stored and not called here, so dependencies are resolved only when get() runs.
   */
  public CashDrawerHudToaster_Factory(Provider<CashDrawerTracker> cashDrawerTrackerProvider,
      Provider<HudToaster> hudToasterProvider, Provider<Res> resProvider,
      Provider<Analytics> analyticsProvider) {
    this.cashDrawerTrackerProvider = cashDrawerTrackerProvider;
    this.hudToasterProvider = hudToasterProvider;
    this.resProvider = resProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public CashDrawerHudToaster get() {
    // Each call yields a distinct toaster that builds its own listener, so repeated calls never
    // share one registration.
    return newInstance(cashDrawerTrackerProvider.get(), hudToasterProvider.get(), resProvider.get(), analyticsProvider.get());
  }

  public static CashDrawerHudToaster_Factory create(
      Provider<CashDrawerTracker> cashDrawerTrackerProvider, Provider<HudToaster> hudToasterProvider,
      Provider<Res> resProvider, Provider<Analytics> analyticsProvider) {
    return new CashDrawerHudToaster_Factory(cashDrawerTrackerProvider, hudToasterProvider, resProvider, analyticsProvider);
  }

  public static CashDrawerHudToaster newInstance(CashDrawerTracker cashDrawerTracker,
      HudToaster hudToaster, Res res, Analytics analytics) {
    return new CashDrawerHudToaster(cashDrawerTracker, hudToaster, res, analytics);
  }
}
