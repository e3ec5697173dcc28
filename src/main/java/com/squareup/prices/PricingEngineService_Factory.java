/*
 * Builds PricingEngineService objects for the Dagger graph. It keeps one provider for each of the
 * six constructor dependencies: clock, catalog access, features, itemization loader, pricing
 * engine and main scheduler. Each get() reads all six providers and hands the values to
 * newInstance, which calls the constructor. create is a static shortcut for this factory's
 * constructor.
 */
package com.squareup.prices;

import com.squareup.cogs.Cogs;
import com.squareup.settings.server.Features;
import com.squareup.shared.pricing.engine.PricingEngine;
import com.squareup.shared.pricing.engine.clienthelpers.ItemizationDetailsLoader;
import com.squareup.util.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class PricingEngineService_Factory implements Factory<PricingEngineService> {
  /**
   * Supplies the clock whose time zone the service passes to the pricing engine.
   */
  private final Provider<Clock> clockProvider;

  private final Provider<Cogs> cogsProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<ItemizationDetailsLoader> detailsLoaderProvider;

  private final Provider<PricingEngine> pricingEngineProvider;

  /**
   * Supplies the scheduler on which the service delivers catalog lookups.
   */
  private final Provider<Scheduler> mainSchedulerProvider;

  public PricingEngineService_Factory(Provider<Clock> clockProvider,
      Provider<Cogs> cogsProvider, Provider<Features> featuresProvider,
      Provider<ItemizationDetailsLoader> detailsLoaderProvider,
      Provider<PricingEngine> pricingEngineProvider, Provider<Scheduler> mainSchedulerProvider) {
    this.clockProvider = clockProvider;
    this.cogsProvider = cogsProvider;
    this.featuresProvider = featuresProvider;
    this.detailsLoaderProvider = detailsLoaderProvider;
    this.pricingEngineProvider = pricingEngineProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  @Override
  public PricingEngineService get() {
    // Every provider is read on each call, and a new service is built each time; any sharing comes
    // from how the dependencies are bound.
    return newInstance(clockProvider.get(), cogsProvider.get(), featuresProvider.get(), detailsLoaderProvider.get(), pricingEngineProvider.get(), mainSchedulerProvider.get());
  }

  /**
   * Takes the providers in the same order as the constructor parameters.
   */
  public static PricingEngineService_Factory create(Provider<Clock> clockProvider,
      Provider<Cogs> cogsProvider, Provider<Features> featuresProvider,
      Provider<ItemizationDetailsLoader> detailsLoaderProvider,
      Provider<PricingEngine> pricingEngineProvider, Provider<Scheduler> mainSchedulerProvider) {
    return new PricingEngineService_Factory(clockProvider, cogsProvider, featuresProvider, detailsLoaderProvider, pricingEngineProvider, mainSchedulerProvider);
  }

  /**
   * Builds a service directly from the dependencies, without providers.
   */
  public static PricingEngineService newInstance(Clock clock, Cogs cogs, Features features,
      ItemizationDetailsLoader detailsLoader, PricingEngine pricingEngine,
      Scheduler mainScheduler) {
    return new PricingEngineService(clock, cogs, features, detailsLoader, pricingEngine, mainScheduler);
  }
}
