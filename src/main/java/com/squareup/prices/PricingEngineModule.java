/*
 * Dagger bindings for the pricing engine and the itemization details loader that
 * PricingEngineService consumes.
 */
package com.squareup.prices;

import com.squareup.analytics.Analytics;
import com.squareup.shared.pricing.engine.PricingEngine;
import com.squareup.shared.pricing.engine.PricingEngineImpl;
import com.squareup.shared.pricing.engine.clienthelpers.ItemizationDetailsLoader;
import com.squareup.util.Clock;

import dagger.Module;
import dagger.Provides;

@Module
public abstract class PricingEngineModule {

  @Provides
  public static PricingEngine providePricingEngine(final Analytics analytics, final Clock clock) {
    // The app Clock is adapted to the catalog logging Clock by forwarding both time reads, and
    // analytics reach the engine through RealPricingAnalytics.
    return PricingEngineImpl.newPricingEngine(
        new com.squareup.shared.catalog.logging.Clock() {
          @Override public long getElapsedRealtime() {
            return clock.getElapsedRealtime();
          }

          @Override public long getUptimeMillis() {
            return clock.getUptimeMillis();
          }
        },
        new RealPricingAnalytics(analytics));
  }

  @Provides
  public static ItemizationDetailsLoader provideItemizationDetailsLoader() {
    // No scope annotation is present, so each injection gets a new loader.
    return new ItemizationDetailsLoader();
  }
}
