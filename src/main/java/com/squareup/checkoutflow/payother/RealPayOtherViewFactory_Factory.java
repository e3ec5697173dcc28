/*
 * Lets Dagger build RealPayOtherViewFactory, fetching the layout runner factory from its provider
 * on every get().
 */
package com.squareup.checkoutflow.payother;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Builds the pay-other view factory with the layout runner factory its provider gives. */
public final class RealPayOtherViewFactory_Factory implements Factory<RealPayOtherViewFactory> {
  /**
   * Held unresolved until get() runs.
   */
  private final Provider<PayOtherLayoutRunner.Factory> layoutRunnerFactoryProvider;

  public RealPayOtherViewFactory_Factory(
      Provider<PayOtherLayoutRunner.Factory> layoutRunnerFactoryProvider) {
    this.layoutRunnerFactoryProvider = layoutRunnerFactoryProvider;
  }

  @Override
  public RealPayOtherViewFactory get() {
    // Each call makes a new view factory around whatever layout runner factory the provider
    // returns at that moment.
    return newInstance(layoutRunnerFactoryProvider.get());
  }

  public static RealPayOtherViewFactory_Factory create(
      Provider<PayOtherLayoutRunner.Factory> layoutRunnerFactoryProvider) {
    return new RealPayOtherViewFactory_Factory(layoutRunnerFactoryProvider);
  }

  /**
   * For callers that already hold the layout runner factory.
   */
  public static RealPayOtherViewFactory newInstance(PayOtherLayoutRunner.Factory layoutRunnerFactory) {
    return new RealPayOtherViewFactory(layoutRunnerFactory);
  }
}
