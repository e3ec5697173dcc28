/*
 * Builds RealPricingEngineController objects for the Dagger graph. It holds one provider for each
 * constructor dependency. Each get() reads every provider and passes the values through
 * newInstance to the constructor, and create is a static shortcut for the constructor of this
 * factory.
 */
package com.squareup.prices;

import com.squareup.payment.Transaction;
import com.squareup.settings.server.Features;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class RealPricingEngineController_Factory implements Factory<RealPricingEngineController> {
  /**
   * Supplies the main-thread scheduler that the controller uses to deliver pricing results.
   */
  private final Provider<Scheduler> schedulerProvider;

  private final Provider<Transaction> transactionProvider;

  private final Provider<PricingEngineService> pricingEngineServiceProvider;

  private final Provider<Features> featuresProvider;

  public RealPricingEngineController_Factory(Provider<Scheduler> schedulerProvider,
      Provider<Transaction> transactionProvider,
      Provider<PricingEngineService> pricingEngineServiceProvider,
      Provider<Features> featuresProvider) {
    this.schedulerProvider = schedulerProvider;
    this.transactionProvider = transactionProvider;
    this.pricingEngineServiceProvider = pricingEngineServiceProvider;
    this.featuresProvider = featuresProvider;
  }

  @Override
  public RealPricingEngineController get() {
    // Providers are read on every call and a new controller is built each time; whether the
    // dependencies are shared depends on how they are bound.
    return newInstance(schedulerProvider.get(), transactionProvider.get(), pricingEngineServiceProvider.get(), featuresProvider.get());
  }

  public static RealPricingEngineController_Factory create(Provider<Scheduler> schedulerProvider,
      Provider<Transaction> transactionProvider,
      Provider<PricingEngineService> pricingEngineServiceProvider,
      Provider<Features> featuresProvider) {
    return new RealPricingEngineController_Factory(schedulerProvider, transactionProvider, pricingEngineServiceProvider, featuresProvider);
  }

  /**
   * Lets a caller that already holds the four dependencies build a controller without providers.
   */
  public static RealPricingEngineController newInstance(Scheduler scheduler, Transaction transaction,
      PricingEngineService pricingEngineService, Features features) {
    return new RealPricingEngineController(scheduler, transaction, pricingEngineService, features);
  }
}
