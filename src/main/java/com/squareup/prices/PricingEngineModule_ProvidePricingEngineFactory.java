/*
 * Supplies the PricingEngine from PricingEngineModule. The factory keeps providers for Analytics
 * and Clock, and each get() reads both and passes them to the module method. A null result from
 * that method is rejected.
 */
package com.squareup.prices;

import com.squareup.analytics.Analytics;
import com.squareup.shared.pricing.engine.PricingEngine;
import com.squareup.util.Clock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PricingEngineModule_ProvidePricingEngineFactory implements Factory<PricingEngine> {
  private final Provider<Analytics> analyticsProvider;
  private final Provider<Clock> clockProvider;

  public PricingEngineModule_ProvidePricingEngineFactory(Provider<Analytics> analyticsProvider,
      Provider<Clock> clockProvider) {
    this.analyticsProvider = analyticsProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public PricingEngine get() {
    // Both providers are read on every call, so each call builds a new engine.
    return providePricingEngine(analyticsProvider.get(), clockProvider.get());
  }

  public static PricingEngineModule_ProvidePricingEngineFactory create(
      Provider<Analytics> analyticsProvider, Provider<Clock> clockProvider) {
    return new PricingEngineModule_ProvidePricingEngineFactory(analyticsProvider, clockProvider);
  }

  public static PricingEngine providePricingEngine(Analytics analytics, Clock clock) {
    // checkNotNull throws with this message instead of passing null into the graph.
    return Preconditions.checkNotNull(PricingEngineModule.providePricingEngine(analytics, clock), "Cannot return null from a non-@Nullable @Provides method");
  }
}
