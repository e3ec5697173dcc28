/*
 * Builds PosMainViewFactory instances from a PaymentViewFactory and a
 * SeparatedPrintoutsViewFactory, each held behind its own provider. get() resolves both and
 * delegates to newInstance, which calls the constructor. create wraps the two providers in a new
 * factory object.
 */
package com.squareup.ui.main;

import com.squareup.separatedprintouts.api.SeparatedPrintoutsViewFactory;
import com.squareup.tenderpayment.PaymentViewFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PosMainViewFactory_Factory implements Factory<PosMainViewFactory> {
  private final Provider<PaymentViewFactory> paymentViewFactoryProvider;

  private final Provider<SeparatedPrintoutsViewFactory> separatedPrintoutsViewFactoryProvider;

  public PosMainViewFactory_Factory(Provider<PaymentViewFactory> paymentViewFactoryProvider,
      Provider<SeparatedPrintoutsViewFactory> separatedPrintoutsViewFactoryProvider) {
    this.paymentViewFactoryProvider = paymentViewFactoryProvider;
    this.separatedPrintoutsViewFactoryProvider = separatedPrintoutsViewFactoryProvider;
  }

  @Override
  public PosMainViewFactory get() {
    // Argument order matters: the payment view factory comes first, matching the constructor
    // parameters in newInstance.
    return newInstance(paymentViewFactoryProvider.get(), separatedPrintoutsViewFactoryProvider.get());
  }

  /**
   * Returns a new factory object on every call. The no-argument factories in this package share
   * one instance, but no shared instance is kept here because each factory holds its own
   * providers.
   */
  public static PosMainViewFactory_Factory create(
      Provider<PaymentViewFactory> paymentViewFactoryProvider,
      Provider<SeparatedPrintoutsViewFactory> separatedPrintoutsViewFactoryProvider) {
    return new PosMainViewFactory_Factory(paymentViewFactoryProvider, separatedPrintoutsViewFactoryProvider);
  }

  public static PosMainViewFactory newInstance(PaymentViewFactory paymentViewFactory,
      SeparatedPrintoutsViewFactory separatedPrintoutsViewFactory) {
    return new PosMainViewFactory(paymentViewFactory, separatedPrintoutsViewFactory);
  }
}
